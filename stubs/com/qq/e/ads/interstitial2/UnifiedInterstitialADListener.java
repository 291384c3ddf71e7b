package com.qq.e.ads.interstitial2;


import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's UnifiedInterstitialADListener (the SDK is served by no registry; an ad service is not rebuilt): the interstitial listener as the program implements it. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
