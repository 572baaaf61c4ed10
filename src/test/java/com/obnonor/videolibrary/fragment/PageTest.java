/*
 * Robolectric tests for the Page view. Children added to it are placed inside its content view,
 * and its page view takes its background from the backgroundColor attribute or, when that is
 * absent, from the page_background_color resource.
 */
package com.obnonor.videolibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PageTest {

    private static int color(View view) {
        // The cast to ColorDrawable means the background must be a plain color; any other drawable
        // fails the test with a ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void childrenGoIntoContentViewAndPageTakesAttributeColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.backgroundColor, "#FF112233").build();
        Page page = new Page(activity, attrs);
        TextView child = new TextView(activity);
        page.addView(child);

        // One direct child means the TextView went into pageContentView rather than sitting beside
        // the page's own layout.
        assertEquals(1, page.getChildCount());
        assertSame(page.findViewById(R.id.pageContentView), child.getParent());
        assertEquals(0xFF112233, color(page.findViewById(R.id.page)));
    }

    @Test
    public void pageWithoutAttributeTakesDefaultColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page(activity);
        assertEquals(activity.getResources().getColor(R.color.page_background_color),
                color(page.findViewById(R.id.page)));
    }
}
