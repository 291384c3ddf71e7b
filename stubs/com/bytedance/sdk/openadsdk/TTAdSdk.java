package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's TTAdSdk (the SDK is served by no registry here; an ad service is not rebuilt): hands out the ad manager. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
