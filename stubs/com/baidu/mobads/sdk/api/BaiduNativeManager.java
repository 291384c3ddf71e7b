package com.baidu.mobads.sdk.api;


import android.content.Context;

import java.util.List;

/** Stand-in for the Baidu ad SDK's BaiduNativeManager (the SDK is served by no registry; an ad service is not rebuilt): every request answers "no ad" through its listener. */
public class BaiduNativeManager {
    private static final int NO_AD = 3040001;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * Both loaders call onNoAd before returning, with a null response and the parameters ignored;
     * the real SDK fetches ads from its service.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        listener.onNoAd(NO_AD, "no ad service here", null);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        listener.onNoAd(NO_AD, "no ad service here", null);
    }
}
