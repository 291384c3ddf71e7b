/*
 * Integrates gyroscope angular rates into per-axis rotation angles in degrees and reports once
 * when one axis passes its configured angle in an accepted direction. start registers a
 * GyroListener with SensorRegistry, whose events accumulate rawValues, track the largest-magnitude
 * angle per axis in peakValues, and then test the thresholds from rotateInfo. On the first
 * qualifying event collecting is cleared and rotateCallback receives a string built from the
 * peaks. resetState or start clear the angles and re-arm detection; stop unregisters and drops the
 * listener.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.SensorRegistry;

import app.util.codec.DecryptStringKt;

import java.util.Arrays;

public final class GyroscopeRotation {
    /**
     * Cleared after a rotation is reported, which freezes peakValues and blocks further callbacks
     * until resetState or start.
     */
    private volatile boolean collecting = true;
    /**
     * Zero means no previous event, so the first event only records its timestamp.
     */
    private long lastTimestamp = 0;
    // converts sensor timestamps from nanoseconds to seconds
    private double timeScale = 9.999999717180685E-10d;
    /**
     * Per axis, the accumulated angle with the largest magnitude, sign kept, seen while
     * collecting.
     */
    private double[] peakValues = {0.0d, 0.0d, 0.0d};
    /**
     * Running rotation in degrees per axis since the last reset.
     */
    private double[] rawValues = {0.0d, 0.0d, 0.0d};
    @Nullable
    private GyroListener gyroListener;
    /**
     * Forwards a registration failure to rotateCallback if one is set.
     */
    private final SensorRegistry.FailureCallback failedCallback = new SensorRegistry.FailureCallback() {
        @Override
        public final void onFailed() {
            if (GyroscopeRotation.this.rotateCallback != null) {
                GyroscopeRotation.this.rotateCallback.onSensorRegisterFailed();
            }
        }
    };
    private AdMatrixInfo.RotateInfo rotateInfo;
    @Nullable
    private RotateCallback rotateCallback;

    public final class GyroListener implements SensorEventListener {
        private GyroListener() {
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            float[] values = sensorEvent.values;
            float rateX = values[0];
            float rateY = values[1];
            float rateZ = values[2];
            if (GyroscopeRotation.this.lastTimestamp != 0) {
                // Events 20,000,000 ns apart give 0.02 s; a rate of 1.0 rad/s then adds 0.02 rad,
                // about 1.146 degrees, to that axis.
                double elapsed = (double) (sensorEvent.timestamp - GyroscopeRotation.this.lastTimestamp) * GyroscopeRotation.this.timeScale;
                GyroscopeRotation.this.rawValues[0] = GyroscopeRotation.this.rawValues[0] + Math.toDegrees(((double) rateX) * elapsed);
                GyroscopeRotation.this.rawValues[1] = GyroscopeRotation.this.rawValues[1] + Math.toDegrees(((double) rateY) * elapsed);
                GyroscopeRotation.this.rawValues[2] = GyroscopeRotation.this.rawValues[2] + Math.toDegrees(((double) rateZ) * elapsed);
                GyroscopeRotation.this.updatePeakValues();
                GyroscopeRotation.this.checkRotateAngles();
            }
            // Stored after integrating so the next event measures its interval from this one.
            GyroscopeRotation.this.lastTimestamp = sensorEvent.timestamp;
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private void resetValues() {
        Arrays.fill(this.peakValues, 0.0d);
        Arrays.fill(this.rawValues, 0.0d);
        // Zeroing the timestamp makes the next event a fresh starting point, so the time gap
        // across a reset is not integrated.
        this.lastTimestamp = 0;
    }

    public final synchronized void resetState() {
        resetValues();
        this.collecting = true;
    }

    public final void start(Context context) {
        if (context == null) {
            return;
        }
        resetValues();
        this.collecting = true;
        // The listener is kept across starts and recreated only after stop has cleared it.
        if (this.gyroListener == null) {
            this.gyroListener = new GyroListener();
        }
        SensorRegistry.getInstance().registerListener(2, 2, this.gyroListener, this.failedCallback);
    }

    public final synchronized void stop(Context context) {
        if (context != null) {
            if (this.gyroListener != null) {
                SensorRegistry.getInstance().unregisterListener(this.gyroListener);
                // Cleared so a later start registers a new listener.
                this.gyroListener = null;
            }
        }
    }

    public final void setRotateInfo(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    public final void updateRotateInfo(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    public final void setRotateCallback(@Nullable RotateCallback rotateCallback) {
        this.rotateCallback = rotateCallback;
    }

    public GyroscopeRotation(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    private void updatePeakValues() {
        if (this.collecting) {
            if (Math.abs(this.rawValues[0]) > Math.abs(this.peakValues[0])) {
                this.peakValues[0] = this.rawValues[0];
            }
            if (Math.abs(this.rawValues[1]) > Math.abs(this.peakValues[1])) {
                this.peakValues[1] = this.rawValues[1];
            }
            if (Math.abs(this.rawValues[2]) > Math.abs(this.peakValues[2])) {
                this.peakValues[2] = this.rawValues[2];
            }
        }
    }

    private void checkRotateAngles() {
        if (!this.collecting) {
            return;
        }
        AdMatrixInfo.RotateInfo info = this.rotateInfo;
        if (info == null) {
            return;
        }
        if (this.rotateCallback != null) {
            // Any single axis passing its check is enough; the checks stop at the first axis that
            // passes.
            if (!isAngleExceeded(0, info.x.rotateDegree, info.x.direction)
                    && !isAngleExceeded(1, this.rotateInfo.y.rotateDegree, this.rotateInfo.y.direction)
                    && !isAngleExceeded(2, this.rotateInfo.z.rotateDegree, this.rotateInfo.z.direction)) {
                return;
            }
            // Cleared before the callback so later events cannot report again.
            this.collecting = false;
            this.rotateCallback.onRotate(toResultString());
        }
    }

    private boolean isAngleExceeded(int axis, double degree, int direction) {
        // A degree of zero or less turns that axis's check off.
        if (degree > 0.0d && Math.abs(this.rawValues[axis]) >= degree) {
            // Direction 1 rejects positive angles and direction 2 rejects negative ones; other
            // values accept both signs. With degree 30, an angle of -35 passes for direction 1,
            // and 35 fails.
            return (!(this.rawValues[axis] > 0.0d) || direction != 1) && (!(this.rawValues[axis] < 0.0d) || direction != 2);
        }
        return false;
    }

    private String toResultString() {
        // Joins the three peak angles with decoded separator text.
        return new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 26)).append(this.peakValues[0])
                .append(NativeStringDecoder.decode(new byte[]{}, 55)).append(this.peakValues[1])
                .append(DecryptStringKt.decodeString(new byte[]{}, 190)).append(this.peakValues[2])
                .append(NativeStringDecoder.decode(new byte[]{}, 97)).toString();
    }
}
