package com.qq.e.ads.nativ;


import android.content.Context;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/** Stand-in for the GDT ad SDK's NativeUnifiedADData (the SDK is served by no registry; an ad service is not rebuilt): a loaded self-render ad; none is ever loaded here. */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAppAd();

    int getAdPatternType();

    int getAppStatus();

    int getProgress();

    int getECPM();

    Map<String, Object> getExtraInfo();

    int getPictureWidth();

    int getPictureHeight();

    String getApkInfoUrl();

    void bindAdToView(Context context, NativeAdContainer container, android.widget.FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void startVideo();

    void pauseVideo();

    void destroy();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);
}
