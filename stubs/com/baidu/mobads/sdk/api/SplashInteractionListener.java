package com.baidu.mobads.sdk.api;


/** Stand-in for the Baidu ad SDK's SplashInteractionListener (the SDK is served by no registry; an ad service is not rebuilt): the splash listener. */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdExposed();

    void onAdClick();

    void onAdDismissed();

    void onAdSkip();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
