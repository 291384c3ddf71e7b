package com.baidu.mobads.sdk.api;


import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/** Stand-in for the Baidu ad SDK's SplashAd (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener; there is nothing to show. */
public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdFailed("no ad service here");
        }
    }

    /**
     * This only calls load, which fails at once, so nothing is shown; the real SDK shows the
     * splash in the container.
     */
    public void loadAndShow(ViewGroup container) {
        load();
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, Object listener) {
    }
}
