/*
 * Wraps the base countdown so callers see a two-method listener. setCountDownTimerListener keeps
 * the listener for cancel and adapts it to the base callback, startCountdown runs the base timer,
 * and cancel stops the timer and reports the cancel.
 */
package com.garmero.countdown;

import android.content.Context;
import android.util.AttributeSet;

import com.belderex.core.CircleCountdownView;

/** The splash countdown ring: the tree's circle countdown, reporting its end and its cancel to one listener. */
public class CircleProgressView extends CircleCountdownView {
    private CountDownListener countDownListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(final CountDownListener listener) {
        countDownListener = listener;
        // Only the finish is passed on. The base start event is dropped.
        super.setCountDownTimerListener(new CountdownListener() {
            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void startCountdown() {
        start();
    }

    public void cancel() {
        // With no timer held there is nothing to stop, but the listener still hears onCancel
        // below.
        if (timer != null) {
            timer.cancel();
        }
        if (countDownListener != null) {
            countDownListener.onCancel();
        }
    }

    public interface CountDownListener {
        void onFinish();

        void onCancel();
    }
}
