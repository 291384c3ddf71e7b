package com.bytedance.sdk.openadsdk;


import android.content.Context;

/** Stand-in for the CSJ ad SDK's TTAdManager (the SDK is served by no registry here; an ad service is not rebuilt): makes the request object. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
