package com.qq.e.ads.banner2;


import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ad SDK's UnifiedBannerView (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad service here"));
        }
    }

    public void setRefresh(int seconds) {
    }

    public void destroy() {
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

    /**
     * Both notifications are empty here; in the GDT SDK they report the bidding outcome.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
