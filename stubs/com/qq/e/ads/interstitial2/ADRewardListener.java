package com.qq.e.ads.interstitial2;


import java.util.Map;

/** Stand-in for the GDT ad SDK's ADRewardListener (the SDK is served by no registry; an ad service is not rebuilt): the reward listener. */
public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
