package com.qapp.appunion.sdk.newapi;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the union ad SDK's video view (the SDK is served by no registry; an ad service is not rebuilt): it plays
 * nothing, so preparing a video answers with an error through the listener.
 */
public class MediaView extends FrameLayout {
    private boolean voiceOpen = true;

    public MediaView(Context context) {
        super(context);
    }

    public void prepare() {
    }

    public void prepare(String filePath, MediaViewListener listener) {
        if (listener != null) {
            listener.onVideoError("no video player here: " + filePath);
        }
    }

    public void prepare(String filePath, MediaViewListener listener, String renderType) {
        prepare(filePath, listener);
    }

    public void setVideoUrl(String url) {
    }

    public void startVideo() {
    }

    public void setVoiceOpen(boolean value) {
        voiceOpen = value;
    }

    public int getMiniVideoWidth() {
        return 0;
    }

    public int getMiniVideoHeight() {
        return 0;
    }

    public void destroy() {
        removeAllViews();
    }
}
