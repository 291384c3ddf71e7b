package com.qq.e.ads.nativ;


import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's NativeADEventListener (the SDK is served by no registry; an ad service is not rebuilt): the native ad event listener. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
