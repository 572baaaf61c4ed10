/*
 * Hosts the banner AdView and keeps it in step with the fragment's lifecycle. The view is inflated
 * in onCreateView and hidden there if the ads-removed flag is already set. onViewCreated then
 * waits on the activity-scoped MainViewModel's adsReady value and requests an ad only when it is
 * true and ads are still not removed. Resume, pause and destroy are passed on to the AdView.
 */
package com.obnonor.videolibrary.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.MainViewModel;
import unnamed.PurchaseUtils;
import unnamed.R;

/** The main screen's banner: loads once the ads are ready, unless the ads were removed. */
public class AdsFragment extends Fragment {

    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adView = (AdView) inflater.inflate(R.layout.ads_fragment, container, false);
        if (PurchaseUtils.isAdsRemoved(requireContext())) {
            hideAd();
        }
        return adView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // The view lifecycle owner stops this observer at onDestroyView, so no ad is requested for
        // a destroyed view.
        mainViewModel.getAdsReady().observe(getViewLifecycleOwner(), ready -> {
            if (ready && !PurchaseUtils.isAdsRemoved(requireContext())) {
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }

    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
