package com.baidu.mobads.sdk.api;


/** Stand-in for the Baidu ad SDK's ExpressInterstitialListener (the SDK is served by no registry; an ad service is not rebuilt): the interstitial listener. */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onNoAd(int code, String message);

    void onAdFailed(int code, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
