package com.obnonor.videolibrary.ads;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.obnonor.videolibrary.application.AbstractApplication;

import unnamed.Premium;
import unnamed.R;
import unnamed.alc;
import unnamed.ale;
import unnamed.alh;
import unnamed.asb;

public class AdFragment extends Fragment {

    private AdView adView;
    private alh interstitial;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // adView is set in onCreateView, which runs before this method. Premium users never
        // request a banner.
        if (adView != null && !Premium.isPremium(getActivity().getApplicationContext())) {
            // request with the registered test devices
            ale adRequest = new ale.a()
                    .b("B3EEABB8EE11C2BE770B684D95219ECB")
                    .b("7772C28780A0571BF2C63B734AB28A2B")
                    .b("1F64A77490A098AF399BB0C8553EE53C")
                    .b("3CD5AB38FD0D2CBAB32C08ED2F189F4C")
                    .b("064C36AB6671757B4E4D45642A9B72DC")
                    .b("4DF61CEFEE6D466306AFCFDBC818A2F6")
                    .b("8A989ECCFAE249CBF3723FF0B463E1A6")
                    .b("E384999E417EDB522FC159A6D88F54A2")
                    .a();

            adView.a(adRequest);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        adView = (AdView) inflater.inflate(R.layout.ads_fragment, container, false);

        if (Premium.isPremium(getActivity().getApplicationContext())) {
            adView.setVisibility(View.GONE);
        }

        return adView;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // adView.b() runs before super.onPause() and adView.c() before super.onDestroy(),
            // while adView.a() runs after super.onResume().
            adView.b();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.a();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without ever calling the listener when the fragment is detached or the user is
     * premium.
     */
    public void loadAd(final AdListener listener) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!Premium.isPremium(activity.getApplicationContext())) {
            // Each call builds a new alh, replacing any earlier one held in this field.
            interstitial = new alh(activity);

            // The application context must be an AbstractApplication, or this cast throws
            // ClassCastException.
            interstitial.a(((AbstractApplication)activity.getApplicationContext()).getFirstKey());

            interstitial.a(new alc() {
                // a(int) forwards to onDismissed and c() to onReady, while a() calls
                // interstitial.a().
                @Override
                public void a(int errorCode) {
                    listener.onDismissed();
                }

                @Override
                public void c() {
                    listener.onReady();
                }

                @Override
                public void a() {
                    interstitial.a();
                }
            });

            // request with the registered test devices
            ale adRequest = new ale.a()
                    .b("B3EEABB8EE11C2BE770B684D95219ECB")
                    .b("7772C28780A0571BF2C63B734AB28A2B")
                    .b("1F64A77490A098AF399BB0C8553EE53C")
                    .b("3CD5AB38FD0D2CBAB32C08ED2F189F4C")
                    .b("064C36AB6671757B4E4D45642A9B72DC")
                    .b("4DF61CEFEE6D466306AFCFDBC818A2F6")
                    .b("8A989ECCFAE249CBF3723FF0B463E1A6")
                    .b("E384999E417EDB522FC159A6D88F54A2")
                    .a();

            interstitial.a(adRequest);
        }
    }

    public interface AdListener {
        public void onReady();
        public void onDismissed();

    }

    public static class FakeReward implements asb {
        @Override
        public String a() {
            return "FAKE_REWARD";
        }

        @Override
        public int b() {
            return 0;
        }
    }
}
