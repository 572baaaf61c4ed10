/*
 * Builds a RotationItemView from code. The constructor registers the view while this instance's
 * InjectionHelper is current. create then runs onFinishInflate, which inflates
 * rotation_solvent_list into the card and has the helper fill card and videoThumbnail through
 * bindViews. The injected flag stops a second onFinishInflate call from inflating the layout
 * again.
 */
package com.obnonor.videolibrary.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class RotationItemView_
    extends RotationItemView
    implements ViewFinder, ViewInjectionListener
{

    private boolean injected = false;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    public RotationItemView_(Context context) {
        super(context);
        setupInjection();
    }

    /**
     * Call this instead of the constructor. The constructor does not inflate, so bind on a bare
     * instance would meet null child views.
     */
    public static RotationItemView create(Context context) {
        RotationItemView_ instance = (new RotationItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On a repeat call, inflating again would add a second copy of the layout as children, so
        // only the parent's handling runs.
        if (injected) {
            super.onFinishInflate();
            return;
        }
        injected = true;
        // The layout is attached under this card because this is passed as the root.
        inflate(getContext(), R.layout.rotation_solvent_list, this);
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
        // Both ids must exist in rotation_solvent_list with the cast types, or bind fails on a
        // null field or a ClassCastException.
        card = ((CardView) viewFinder.findViewById(R.id.card));
        videoThumbnail = ((ImageView) viewFinder.findViewById(R.id.videoThumbnail));
    }

}
