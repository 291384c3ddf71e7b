package com.qq.e.ads.rewardvideo;


import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ad SDK's RewardVideoAD (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener; there is nothing to show. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions value) {
        options = value;
    }

    /**
     * onError comes before loadAD returns and onADLoad never fires; the SDK answers after a
     * network request.
     */
    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(5004, "no ad service here"));
        }
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD(Activity activity) {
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
