/*
 * Base for plain Activity screens that carry a banner. setContentView binds the AdFragment from
 * the new layout. On each onResume where Premium.isPremium is true, the banner is hidden and
 * pageContentView is stretched to fill its parent. Back presses finish with a custom back
 * animation.
 */
package com.obnonor.videolibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnonor.videolibrary.ads.AdFragment;

import unnamed.Premium;
import unnamed.R;

/**
 * This "entry-point" for all activities which make use of banner ads, so we can manage them from one place.
 */
public abstract class AbstractBannerActivity extends Activity {

    protected AdFragment adFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        adFragment = (AdFragment) getFragmentManager().findFragmentById(R.id.adFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Premium.isPremium(getApplicationContext())) {
            // adFragment is null if setContentView has not run or the layout has no adFragment, so
            // the lookup is retried here.
            if (adFragment == null) {
                adFragment = (AdFragment) getFragmentManager().findFragmentById(R.id.adFragment);
            }

            if (adFragment != null) {
                adFragment.hideAd();
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            layoutParams.setMargins(0, 0, 0, 0);

            // Layouts used with this class must contain a LinearLayout with id pageContentView, or
            // resumes with Premium.isPremium true fail here. The new params also replace any
            // margins from the layout XML.
            LinearLayout layout = (LinearLayout) findViewById(R.id.pageContentView);
            layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
