/*
 * Supplies the video-rotate application's settings to the MyApp base class. The ad unit ids,
 * application id and file provider name come from string resources, the folder name comes from
 * AppInfo, and the app name is fixed.
 */
package com.obnonor.videorotate;

import com.obnonor.videolibrary.application.MyApp;

import unnamed.AppInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoRotateApp extends MyApp {

    public static final Companion Companion = new Companion(null);

    @Override
    public String getBannerAdUnitId() {
        return getString(R.string.banner_ad_unit_id);
    }

    @Override
    public String getApplicationId() {
        return getString(R.string.application_id);
    }

    @Override
    public String getFolderName() {
        return AppInfo.INSTANCE.getFolderName(this);
    }

    @Override
    public String getAppName() {
        return "VideoRotate";
    }

    @Override
    public String getFileProviderName() {
        return getString(R.string.file_provider_name);
    }

    @Override
    public String getInterstitialAdUnitId() {
        return getString(R.string.intertistial_ad_unit_id);
    }

    @Override
    public String getRewardedAdUnitId() {
        return getString(R.string.rewarded_ad_unit_id);
    }

    @Override
    public boolean isProVersion() {
        // Fixed to false in this class.
        return false;
    }

    @Override
    public String getNativeAdUnitId() {
        // No native ad unit id is supplied; null is returned in its place.
        return null;
    }

    public static final class Companion {
        public Companion() { }

        /**
         * Takes a marker argument that is ignored and delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $defaultConstructorMarker) {
            this();
        }
    }
}
