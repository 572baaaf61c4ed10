/*
 * Adds layout inflation and view binding to TimelineItem. Every constructor registers the view
 * while its own InjectionHelper is current. onFinishInflate, which runs its body once thanks to
 * the injected flag, inflates the timeline layout into this view and has the helper assign the
 * thumbnail, segment, title, length and time fields. The one-argument constructor is for creating
 * the view in code and calls onFinishInflate itself. The constructors that take attributes leave
 * that call to the framework.
 */
package com.obnonor.videolibrary.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class TimelineItem_
    extends TimelineItem
    implements ViewFinder, ViewInjectionListener
{

    private boolean injected = false;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    public TimelineItem_(Context context) {
        super(context);
        setupInjection();
        // No XML inflation follows this constructor, so the layout is added and bound here.
        onFinishInflate();
    }

    /**
     * Used when the view is declared in XML. The layout inflater calls onFinishInflate once the
     * view's children are added, and that call inflates the timeline layout.
     */
    public TimelineItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjection();
    }

    public TimelineItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInjection();
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would add another copy of the timeline layout under
        // this view.
        if (injected) {
            super.onFinishInflate();
            return;
        }
        injected = true;
        // Passing this as the root makes the inflated views children of this item, so the lookups
        // in bindViews search inside it.
        inflate(getContext(), R.layout.timeline, this);
        injectionHelper.inject(this);
        super.onFinishInflate();
    }

    // Makes this view's helper current while registering, then puts the previous one back.
    private void setupInjection() {
        InjectionHelper injectionHelper = InjectionHelper.replaceCurrent(this.injectionHelper);
        InjectionHelper.register(this);
        InjectionHelper.replaceCurrent(injectionHelper);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        // Each field is cast to the type TimelineItem declares for it. A mismatched view type
        // under an id throws a ClassCastException during injection.
        thumbnail = ((VideoView) viewFinder.findViewById(R.id.thumbinail));
        segment = ((RangeSelector) viewFinder.findViewById(R.id.segment));
        title = ((TextView) viewFinder.findViewById(R.id.title));
        length = ((TextView) viewFinder.findViewById(R.id.length));
        timeBegin = ((EditText) viewFinder.findViewById(R.id.timeBegin));
        timeEnd = ((EditText) viewFinder.findViewById(R.id.timeEnd));
    }

}
