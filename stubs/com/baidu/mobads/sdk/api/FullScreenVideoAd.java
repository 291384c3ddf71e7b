package com.baidu.mobads.sdk.api;


import android.content.Context;

import java.util.LinkedHashMap;

/** Stand-in for the Baidu ad SDK's FullScreenVideoAd (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener; there is nothing to show. */
public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdSkip(float playProgress);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * useSurfaceView is ignored in this stub.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    /**
     * This reports onAdFailed before returning; the real SDK fetches a video from its service.
     */
    public void load() {
        if (listener != null) {
            listener.onAdFailed("no ad service here");
        }
    }

    public void show() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, Object listener) {
    }
}
