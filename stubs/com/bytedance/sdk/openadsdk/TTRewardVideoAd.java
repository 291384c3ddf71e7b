package com.bytedance.sdk.openadsdk;


import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/** Stand-in for the CSJ ad SDK's TTRewardVideoAd (the SDK is served by no registry here; an ad service is not rebuilt): a loaded reward video; none is ever loaded here. */
public interface TTRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity);

    Map<String, Object> getMediaExtraInfo();

    void win(Double price);

    void loss(Double price, String reason, String winner);

    int getInteractionType();
}
