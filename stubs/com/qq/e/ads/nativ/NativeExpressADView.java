package com.qq.e.ads.nativ;


import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the GDT ad SDK's NativeExpressADView (the SDK is served by no registry; an ad service is not rebuilt): a rendered express ad; none is ever loaded here. */
public class NativeExpressADView extends FrameLayout {
    public interface BoundData {
        int getAdPatternType();
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        return new BoundData() {
            @Override
            public int getAdPatternType() {
                return 0;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void preloadVideo() {
    }

    /**
     * Does nothing, so no onRenderSuccess or onRenderFail follows, unlike the SDK, which renders
     * the ad.
     */
    public void render() {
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

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
