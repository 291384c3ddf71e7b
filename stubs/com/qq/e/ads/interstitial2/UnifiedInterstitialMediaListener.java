package com.qq.e.ads.interstitial2;


import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's UnifiedInterstitialMediaListener (the SDK is served by no registry; an ad service is not rebuilt): the video listener. */
public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
