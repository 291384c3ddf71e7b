package com.qq.e.ads.nativ;


import android.content.Context;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's NativeUnifiedAD (the SDK is served by no registry; an ad service is not rebuilt): loading answers "no ad" through the listener. */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    /**
     * onNoAD comes before loadData returns; the SDK answers after a network request.
     */
    public void loadData(int count) {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad service here"));
        }
    }
}
