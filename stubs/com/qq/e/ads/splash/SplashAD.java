package com.qq.e.ads.splash;


import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ad SDK's SplashAD (the SDK is served by no registry; an ad service is not rebuilt): fetching answers "no ad" through the listener; there is nothing to show. */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener);
    }

    public void fetchAdOnly() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad service here"));
        }
    }

    public void showAd(ViewGroup container) {
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
    }

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public String getApkInfoUrl() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
