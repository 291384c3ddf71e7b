package com.bytedance.sdk.openadsdk;


import android.app.Activity;

import java.util.Map;

/** Stand-in for the CSJ ad SDK's TTFullScreenVideoAd (the SDK is served by no registry here; an ad service is not rebuilt): a loaded full-screen video; none is ever loaded here. */
public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    Map<String, Object> getMediaExtraInfo();

    void win(Double price);

    void loss(Double price, String reason, String winner);

    int getInteractionType();
}
