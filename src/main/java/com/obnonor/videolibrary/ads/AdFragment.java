/*
 * Hosts a banner AdView as a platform fragment and drives interstitial ads for its activity.
 * onCreateView inflates the AdView and onViewCreated requests a banner, both skipping ads when
 * Premium.isPremium is true. The lifecycle callbacks pass pause, resume and destroy on to the
 * AdView. loadAd builds a new interstitial on each call, shows it once loaded, and reports the
 * outcome through AdListener.
 */
package com.obnonor.videolibrary.ads;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.obnonor.videolibrary.application.AbstractApplication;

import unnamed.Premium;
import unnamed.R;

public class AdFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why every use checks it.
     */
    private AdView adView;
    private InterstitialAd interstitial;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has set adView. When Premium.isPremium is true, the banner stays
        // gone and no request is made.
        if (adView != null && !Premium.isPremium(getActivity().getApplicationContext())) {
            // request with the registered test devices
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("776E746828CD529DA6D1E77131909F06")
                    .addTestDevice("1F56F8937596E6985A99FD0D4CBEEE6D")
                    .addTestDevice("3C3F4816B9D6AF88E061ED6AE1B517A4")
                    .addTestDevice("068A0E595E49074F688B72302AC36E1D")
                    .addTestDevice("4D37222E0F62AEF29A2488E29995A4CA")
                    .addTestDevice("8A91C1504C281557B15DE2FB1DE8BE17")
                    .addTestDevice("E3C43E731F3D37497F065A5CCBDE4A44")
                    .build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of ads_fragment must be an AdView for this cast. It is not attached to the
        // container because the fragment manager adds the returned view itself.
        adView = (AdView) inflater.inflate(R.layout.ads_fragment, container, false);

        if (Premium.isPremium(getActivity().getApplicationContext())) {
            adView.setVisibility(View.GONE);
        }

        return adView;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad pauses before super.onPause() and is destroyed before super.onDestroy(), while
            // it resumes after super.onResume().
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The base activities call this on resume when Premium.isPremium is true. It does nothing
     * before onCreateView has set adView.
     */
    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without any callback when the fragment is detached or Premium.isPremium is true, so
     * callers must not wait on the listener in those cases.
     */
    public void loadAd(final AdListener listener) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!Premium.isPremium(activity.getApplicationContext())) {
            // Each call builds a new interstitial, replacing any earlier one held in this field.
            interstitial = new InterstitialAd(activity);

            // The application context must be an AbstractApplication; its first key is used as the
            // interstitial ad unit.
            interstitial.setAdUnitId(((AbstractApplication)activity.getApplicationContext()).getFirstKey());

            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                // A failed load forwards to onDismissed and a closed ad to onReady, while a loaded
                // ad is shown.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    listener.onDismissed();
                }

                @Override
                public void onAdClosed() {
                    listener.onReady();
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown right after loading, so the listener hears nothing between
                    // the request and the close or failure.
                    interstitial.show();
                }
            });

            // request with the registered test devices
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("776E746828CD529DA6D1E77131909F06")
                    .addTestDevice("1F56F8937596E6985A99FD0D4CBEEE6D")
                    .addTestDevice("3C3F4816B9D6AF88E061ED6AE1B517A4")
                    .addTestDevice("068A0E595E49074F688B72302AC36E1D")
                    .addTestDevice("4D37222E0F62AEF29A2488E29995A4CA")
                    .addTestDevice("8A91C1504C281557B15DE2FB1DE8BE17")
                    .addTestDevice("E3C43E731F3D37497F065A5CCBDE4A44")
                    .build();

            interstitial.loadAd(adRequest);
        }
    }

    /**
     * Callback pair for loadAd; neither method is called when loadAd returns early.
     */
    public interface AdListener {
        public void onReady();
        public void onDismissed();

    }

    /**
     * Fixed RewardItem with type FAKE_REWARD and amount 0, for code that needs a reward object
     * without a real ad.
     */
    public static class FakeReward implements RewardItem {
        @Override
        public String getType() {
            return "FAKE_REWARD";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    }
}
