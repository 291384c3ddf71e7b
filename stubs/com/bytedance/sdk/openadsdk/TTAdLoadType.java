package com.bytedance.sdk.openadsdk;


/** Stand-in for the CSJ ad SDK's TTAdLoadType (the SDK is served by no registry here; an ad service is not rebuilt): the load types. */
public enum TTAdLoadType {
    LOAD, PRELOAD
}
