/*
 * Declares the app's ad unit ids, names and flags for a subclass to supply. It answers
 * AbstractApplication's five numbered keys from them: first the interstitial, second the rewarded,
 * third the banner and fourth the native ad unit id, fifth the application id. Renaming or
 * reordering these mappings changes what each key returns.
 */
package com.obnonor.videolibrary.application;

/** The app's ids and names; AbstractApplication's keys answer from them. */
public abstract class MyApp extends AbstractApplication {

    public abstract String getBannerAdUnitId();

    public abstract String getApplicationId();

    public abstract String getFolderName();

    public abstract String getAppName();

    public abstract String getFileProviderName();

    public abstract String getInterstitialAdUnitId();

    public abstract String getRewardedAdUnitId();

    public abstract boolean isProVersion();

    public abstract String getNativeAdUnitId();

    @Override
    public String getFirstKey() {
        return getInterstitialAdUnitId();
    }

    @Override
    public String getSecondKey() {
        return getRewardedAdUnitId();
    }

    @Override
    public String getThirdKey() {
        return getBannerAdUnitId();
    }

    @Override
    public String getFourthKey() {
        return getNativeAdUnitId();
    }

    @Override
    public String getFifthKey() {
        return getApplicationId();
    }
}
