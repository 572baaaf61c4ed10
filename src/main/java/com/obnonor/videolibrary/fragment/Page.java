/*
 * Makes a RelativeLayout that inflates its own page layout, tints the inner page view with a
 * background color, and puts every child added after that into an inner LinearLayout. The color
 * comes from the Page styleable attribute, or from the page_background_color resource when the
 * attribute is absent. The first addView call, made by the inflation in init, sets up the content
 * view reference. Later children from XML or code then land inside it.
 */
package com.obnonor.videolibrary.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.R;

public class Page extends RelativeLayout {

    /**
     * Holds the color from init until addView can apply it to the page view, and the last value
     * passed to setPageBackgroundColor after that.
     */
    private int backgroundColor;

    /**
     * Stays null until the first addView call; this null check is what tells addView the page
     * layout has not been attached yet.
     */
    private LinearLayout pageContentView;

    public Page(Context context) {
        super(context);
        init(context, null);
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attributes must be read before inflate, because inflating calls addView, which
        // applies backgroundColor straight away.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Page, 0, 0);

        try {
            this.backgroundColor = a.getColor(R.styleable.Page_backgroundColor,
                    getResources().getColor(R.color.page_background_color));
        } finally {
            // Recycling in finally returns the TypedArray even if getColor throws.
            a.recycle();
        }

        inflate(context, R.layout.page, this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first child is the inflated page layout; later children go into its content view.
        if (pageContentView == null) {
            // The inflated layout is attached before the lookups, so findViewById can reach its
            // views.
            super.addView(child, index, params);
            pageContentView = (LinearLayout) findViewById(R.id.pageContentView);
            View page = findViewById(R.id.page);
            page.setBackgroundColor(backgroundColor);
        } else {
            // The caller's index and params pass unchanged to the content view, so indexes count
            // only the content children.
            pageContentView.addView(child, index, params);
        }
    }

    public void setPageBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // The page view found on each call is the one inside the inflated layout.
        View page = findViewById(R.id.page);
        if (page != null) {
            page.setBackgroundColor(backgroundColor);
        }
        // The color change is redrawn, and a layout pass is requested as well.
        invalidate();
        requestLayout();
    }
}
