package com.baidu.mobads.sdk.api;


import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

/** Stand-in for the Baidu ad SDK's ExpressInterstitialAd (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener; there is nothing to show. */
public class ExpressInterstitialAd {
    private static final int NO_AD = 3040001;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener value) {
        listener = value;
    }

    /**
     * This calls onNoAd before returning, or does nothing without a listener; the real SDK fetches
     * an ad from its service.
     */
    public void load() {
        if (listener != null) {
            listener.onNoAd(NO_AD, "no ad service here");
        }
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> info, Object listener) {
    }
}
