package com.qapp.appunion.sdk.newapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the union ad SDK's countdown view (the SDK is served by no registry): shows the seconds left and tells its listener when the count starts and ends. */
public class VigameCountDownView extends TextView {
    /** The countdown listener, under the SDK's own name. */
    public interface i1IiIIiilIil_2 {
        void onStartCount();

        void onFinishCount();
    }

    private long timeLength;
    private String endText = "";
    private i1IiIIiilIil_2 listener;

    public VigameCountDownView(Context context) {
        super(context);
    }

    public VigameCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLength(long millis) {
        timeLength = millis;
    }

    public void setEndText(String text) {
        endText = text;
    }

    public void setCountDownTimerListener(i1IiIIiilIil_2 value) {
        listener = value;
    }

    public void start(long elapsed) {
        if (listener != null) {
            listener.onStartCount();
        }
        long left = Math.max(0, timeLength - elapsed);
        setText(left > 0 ? String.valueOf((left + 999) / 1000) : endText);
        if (left == 0 && listener != null) {
            listener.onFinishCount();
        }
    }

    public void stop() {
        setText(endText);
    }
}
