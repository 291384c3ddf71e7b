package com.baidu.mobads.sdk.api;


import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Baidu ad SDK's XNativeView (the SDK is served by no registry; an ad service is not rebuilt): the view a feed video plays in; with no ad it shows nothing. */
public class XNativeView extends FrameLayout {
    private NativeResponse item;
    private INativeVideoListener listener;
    private boolean mute;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse value) {
        item = value;
    }

    public void setNativeVideoListener(INativeVideoListener value) {
        listener = value;
    }

    public void setVideoMute(boolean value) {
        mute = value;
    }

    public void setShowProgress(boolean value) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    /**
     * In this stub, render, pause and the progress setters do nothing; the real view draws and
     * plays the ad's video.
     */
    public void render() {
    }

    public void pause() {
    }
}
