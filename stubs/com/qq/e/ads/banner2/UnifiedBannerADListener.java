package com.qq.e.ads.banner2;


import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's UnifiedBannerADListener (the SDK is served by no registry; an ad service is not rebuilt): the banner listener as the program implements it. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
