package com.bytedance.sdk.openadsdk;


import android.view.View;

/** Stand-in for the CSJ ad SDK's TTFeedAd (the SDK is served by no registry here; an ad service is not rebuilt): a loaded feed ad; none is ever loaded here. */
public interface TTFeedAd extends TTNativeAd {
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    int getImageMode();

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);
}
