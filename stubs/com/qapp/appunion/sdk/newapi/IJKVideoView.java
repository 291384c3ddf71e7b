package com.qapp.appunion.sdk.newapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

/** Stand-in for the union ad SDK's video player view (the SDK is served by no registry; an ad service is not rebuilt): it holds a position and plays nothing. */
public class IJKVideoView extends FrameLayout {
    private long position;
    private boolean playing;

    public IJKVideoView(Context context) {
        super(context);
    }

    public void start() {
        playing = true;
    }

    public void restart() {
        position = 0;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void seekTo(long value) {
        position = value;
    }

    public long getCurrentProgress() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public boolean isShow() {
        return playing;
    }

    public Bitmap decodeFrame() {
        return null;
    }
}
