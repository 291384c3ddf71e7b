package com.bytedance.sdk.openadsdk;


import android.view.View;

import java.util.Map;

/** Stand-in for the CSJ ad SDK's CSJSplashAd (the SDK is served by no registry here; an ad service is not rebuilt): a loaded splash; none is ever loaded here. */
public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    Map<String, Object> getMediaExtraInfo();

    void win(Double price);

    void loss(Double price, String reason, String winner);

    int getInteractionType();
}
