/*
 * Detects a single shake from accelerometer readings and reports its magnitude to a ShakeCallback.
 * start registers a ShakeListener with SensorRegistry; each reading is smoothed, turned into a
 * vector magnitude, made relative to gravity when it lies close to it, and compared with
 * shakeThreshold. The first reading at or above the threshold clears active and calls onShake, so
 * nothing more is reported until resetState or start sets active again. stop unregisters and drops
 * the listener.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.utils.SensorRegistry;

import app.util.codec.DecryptStringKt;

import java.util.Random;

public final class ShakeDetector {
    @Nullable
    private ShakeListener sensorListener;
    private static float gravity = 9.81f;
    /**
     * How close, in m/s², a magnitude must be to gravity to count as a resting reading.
     */
    private static double gravityTolerance = 0.01d;
    /**
     * Cleared when a shake is reported; shared between the listener and start, stop and
     * resetState.
     */
    private volatile boolean active = true;
    /**
     * Forwards a registration failure to the shake callback if one is set.
     */
    private final SensorRegistry.FailureCallback failedCallback = new SensorRegistry.FailureCallback() {
        @Override
        public final void onFailed() {
            if (ShakeDetector.this.shakeListener != null) {
                ShakeDetector.this.shakeListener.onSensorRegisterFailed();
            }
        }
    };
    private float shakeThreshold;
    @Nullable
    private ShakeCallback shakeListener;

    public final class ShakeListener implements SensorEventListener {
        private Random random;
        /**
         * Fixed sample fed in by sampleRandomly, a reading of 9.8 on the third axis only.
         */
        private final float[] sampleValues = {0.0f, 0.0f, 9.8f};
        private boolean debugMode = false;
        /**
         * All zeros means no reading has been smoothed yet.
         */
        private final float[] smoothedGravity = {0.0f, 0.0f, 0.0f};

        public ShakeListener() {
            if (((DevelopMangerComponents) ComponentManager.get(DevelopMangerComponents.class)) != null) {
                this.debugMode = false;
            }
        }

        /**
         * Feeds the fixed sample on roughly one call in a hundred, since nextInt(100) equals 1
         * with probability 1/100.
         */
        private void sampleRandomly() {
            if (this.random == null) {
                this.random = new Random();
            }
            if (this.random.nextInt(100) == 1) {
                processAcceleration(this.sampleValues);
            }
        }

        private void processAcceleration(float[] values) {
            // Filters values in place, so the magnitude below uses the smoothed reading.
            lowPassFilter(values);
            double sqrt = Math.abs(Math.sqrt((double) ((values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2]))));
            // a reading close to plain gravity is measured relative to gravity
            if (isNearGravity(values)) {
                // A magnitude of 9.815 lies within the tolerance, so 0.005 is compared with the
                // threshold.
                sqrt = Math.abs(sqrt - ShakeDetector.gravity);
            }
            // Fires only once: active is cleared before the callback, and nothing fires without a
            // callback. For filtered values (3, 4, 0) the magnitude is 5, which meets the default
            // threshold of 5.
            if (ShakeDetector.this.active && sqrt >= ShakeDetector.this.shakeThreshold && ShakeDetector.this.shakeListener != null) {
                ShakeDetector.this.active = false;
                ShakeDetector.this.shakeListener.onShake(sqrt);
            }
        }

        private static boolean isNearGravity(float[] values) {
            return Math.abs(Math.abs(Math.sqrt((double) ((values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2])))) - ShakeDetector.gravity) <= ShakeDetector.gravityTolerance;
        }

        private void lowPassFilter(float[] values) {
            float weight;
            float[] smoothed = this.smoothedGravity;
            // The first reading takes full weight, so smoothing does not start from zero.
            if (smoothed[0] == 0.0f && smoothed[1] == 0.0f && smoothed[2] == 0.0f) {
                weight = 1.0f;
            } else {
                // Later readings keep 60% of the new value and 40% of the previous smoothed one; a
                // new 10 after a smoothed 5 gives 8.
                weight = 0.6f;
            }
            float remainder = 1.0f - weight;
            values[0] = (values[0] * weight) + (smoothed[0] * remainder);
            values[1] = (values[1] * weight) + (smoothed[1] * remainder);
            values[2] = (values[2] * weight) + (remainder * smoothed[2]);
            // The result becomes the base that the next reading is blended with.
            System.arraycopy(values, 0, smoothed, 0, 3);
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            processAcceleration(sensorEvent.values);
            if (this.debugMode) {
                sampleRandomly();
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public final synchronized void resetState() {
        this.active = true;
    }

    /**
     * A null context is logged and ignored; otherwise the context is not used.
     */
    public final void start(Context context) {
        if (context == null) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 116), DecryptStringKt.decodeString(new byte[]{}, 65));
            return;
        }
        this.active = true;
        if (this.sensorListener == null) {
            this.sensorListener = new ShakeListener();
        }
        // The listener is reused across starts and recreated only after stop has cleared it.
        SensorRegistry.getInstance().registerListener(1, 2, this.sensorListener, this.failedCallback);
    }

    public final synchronized void stop(Context context) {
        if (context != null) {
            if (this.sensorListener != null) {
                SensorRegistry.getInstance().unregisterListener(this.sensorListener);
                this.sensorListener = null;
            }
        }
    }

    /**
     * Unlike the constructor, the value is stored as given, with no default for zero or negative
     * input.
     */
    public final void setShakeThreshold(float threshold) {
        this.shakeThreshold = threshold;
    }

    public ShakeDetector(float threshold) {
        // A zero or negative threshold falls back to 5.0.
        if (threshold <= 0.0f) {
            this.shakeThreshold = 5.0f;
        } else {
            this.shakeThreshold = threshold;
        }
    }

    public final void setShakeListener(@Nullable ShakeCallback shakeCallback) {
        this.shakeListener = shakeCallback;
    }
}
