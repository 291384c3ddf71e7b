package com.qq.e.ads.splash;


import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's SplashADListener (the SDK is served by no registry; an ad service is not rebuilt): the splash listener. */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
