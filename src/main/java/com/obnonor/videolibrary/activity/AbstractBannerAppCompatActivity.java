/*
 * Shared AppCompat base for screens that carry ads. It turns the action bar's home button into a
 * back press and binds the AdFragment when a layout is set. On every resume where
 * Premium.isPremium is true, it hides the banner and widens pageContentView. It reacts to rewarded
 * video events, mostly with toasts, and reloads after a close. maybeShowInterstitial lets
 * subclasses count calls per AdPlacement against a remote limit kept in shared preferences.
 */
package com.obnonor.videolibrary.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.obnonor.videolibrary.ads.AdFragment;

import unnamed.AdPlacement;
import unnamed.AppUtils;
import unnamed.Premium;
import unnamed.R;

/**
 * This "entry-point" for all activities which make use of banner ads, so we can manage them from one place.
 *
 */
public abstract class AbstractBannerAppCompatActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Looked up through the platform FragmentManager, since AdFragment is an android.app.Fragment,
     * not a support one.
     */
    protected AdFragment adFragment;

    private RewardedVideoAd rewardedVideoAd;

    private DialogInterface.OnClickListener retryListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so the Up arrow is
        // enabled only if one exists.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void setContentView(int layoutResID)  {
        super.setContentView(layoutResID);
        adFragment = (AdFragment) getFragmentManager().findFragmentById(R.id.adFragment);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow is handled as a back press, so subclass overrides of onBackPressed,
            // such as PreviewActivity's placement count, and the back animation both apply.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests only when no rewarded video ad is loaded, using the application's second key.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(AppUtils.getApplication(getApplicationContext()).getSecondKey(),
                    new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication(){
        Toast.makeText(this, "onRewardedVideoAdLeftApplication",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted(){
        // we don't do anything with this currently;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
        // Requests the next ad as soon as one is closed, so a fresh one can be ready for the next
        // showing.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdOpened(){
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the reward's type, then calls retryListener with a null dialog and index 0, so
     * that listener must not use its dialog argument.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, reward.getType(), Toast.LENGTH_SHORT).show();
        retryListener.onClick(null, 0);
    }
    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onResume() {
        super.onResume();

        if (Premium.isPremium(getApplicationContext())) {
            if (adFragment == null) {
                adFragment = (AdFragment) getFragmentManager().findFragmentById(R.id.adFragment);
            }

            if (adFragment != null) {
                adFragment.hideAd();
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            layoutParams.setMargins(0, 0, 0, 0);

            // pageContentView must be a LinearLayout in every layout used here. The new params
            // replace those from the XML, margins included.
            LinearLayout layout = (LinearLayout) findViewById(R.id.pageContentView);
            layout.setLayoutParams(layoutParams);

        }
    }

    /**
     * Counts calls per placement and passes the gate every maxWatched-th time. With a remote value
     * of 3 and a stored 0, the first call stores 1 and the second stores 2. The third reaches 3,
     * passes, and stores 0 again. A null placement always passes. When Premium.isPremium is true,
     * the method returns before touching the counter.
     */
    protected void maybeShowInterstitial(final AdPlacement adPlacement) {
        if(Premium.isPremium(getApplicationContext())) {
            return;
        }

        boolean showBanner = true;
        if(adPlacement != null) {
            // remote limit of how often this placement may show an ad
            long maxWatched = AppUtils.getApplication(getBaseContext()).getRemoteConfig().getLong(adPlacement.name());
            // A placement passes only through the counter below. A remote value of 0 or less
            // therefore blocks it every time and leaves the stored count untouched.
            showBanner = false;

            if(maxWatched > 0) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // The count is kept under the enum name, the same key used for the remote limit,
                // and reads as 0 when nothing is stored yet.
                long currentValue = sharedPreferences.getLong(adPlacement.name(), 0);
                currentValue++;

                if(currentValue >= maxWatched) {
                    showBanner = true;
                    currentValue = 0;
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(adPlacement.name(), currentValue);
                // commit writes synchronously, so the new count is persisted before the method
                // goes on.
                editor.commit();
            }
        }

        if(!showBanner) {
            return;
        }

        // Past the gate, adFragment is looked up again in case setContentView found none.
        if (adFragment == null) {
            adFragment = (AdFragment) getFragmentManager().findFragmentById(R.id.adFragment);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
