/*
 * Describes one animation segment running from startValue at startFrame to endValue at endFrame,
 * with optional interpolators. getStartProgress and getEndProgress turn frames into fractions of
 * the composition's length, and containsProgress uses those fractions to test whether an overall
 * progress value falls inside this segment. The typed getters cast the generic values to Float or
 * Integer on first use and cache the result in a field. A keyframe without a composition covers
 * the whole 0 to 1 range.
 */
package com.bytedance.adsdk.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.bytedance.adsdk.lottie.LottieComposition;
import com.bytedance.component.sdk.annotation.FloatRange;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class Keyframe2<T> {
    private final LottieComposition composition;
    // -3987645.8f and 784923401 mark values that have not been read yet
    private float startFloat = -3987645.8f;
    private float endFloat = -3987645.8f;
    private int startInt = 784923401;
    private int endInt = 784923401;
    /**
     * Float.MIN_VALUE marks a progress value that has not been computed yet, in the same way as
     * the sentinels above.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF startPathPoint = null;
    public PointF endPathPoint = null;
    public final Interpolator pathInterpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public Float endFrame;
    public T endValue;
    public final float startFrame;
    public final T startValue;

    public Keyframe2(LottieComposition composition, T startValue, T endValue, Interpolator pathInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.pathInterpolator = pathInterpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A keyframe counts as a hold when it has no interpolator of any kind, so the value does not
     * change across the segment.
     */
    public boolean isHold() {
        return this.pathInterpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * The cast throws ClassCastException when T is not Integer. If the stored value equals the
     * sentinel, it is simply read again on every call.
     */
    public int getStartInt() {
        if (this.startInt == 784923401) {
            this.startInt = (Integer) this.startValue;
        }
        return this.startInt;
    }

    /**
     * Example: composition start frame 0, duration 100 frames and startFrame 25 give (25 - 0) /
     * 100 = 0.25. Without a composition the segment starts at 0.
     */
    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    /**
     * A null endFrame stretches the segment to 1.0. Otherwise the end is the start plus the frame
     * span: with the example above and endFrame 50, 0.25 + (50 - 25) / 100 = 0.5.
     */
    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    @Override
    public String toString() {
        return DecryptStringKt.decodeString(new byte[]{}, 74) + this.startValue + NativeStringDecoder.decodeString(new byte[]{}, 132) + this.endValue + DecryptStringKt.decodeString(new byte[]{}, 107) + this.startFrame + NativeStringDecoder.decodeString(new byte[]{}, 2) + this.endFrame + DecryptStringKt.decodeString(new byte[]{}, 51) + this.pathInterpolator + '}';
    }

    public float getEndFloat() {
        if (this.endFloat == -3987645.8f) {
            this.endFloat = (Float) this.endValue;
        }
        return this.endFloat;
    }

    public int getEndInt() {
        if (this.endInt == 784923401) {
            this.endInt = (Integer) this.endValue;
        }
        return this.endInt;
    }

    /**
     * Builds a new keyframe from the two values only. It takes nothing from this instance, so the
     * new keyframe has no composition, no interpolators and the widest frame range.
     */
    public Keyframe2<T> create(T startValue, T endValue) {
        return new Keyframe2<>(startValue, endValue);
    }

    public float getStartFloat() {
        if (this.startFloat == -3987645.8f) {
            this.startFloat = (Float) this.startValue;
        }
        return this.startFloat;
    }

    /**
     * The range is half-open: a progress equal to getEndProgress belongs to the next segment.
     * Without a composition this covers [0, 1).
     */
    public boolean containsProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public Keyframe2(LottieComposition composition, T startValue, T endValue, Interpolator pathInterpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.pathInterpolator = pathInterpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe2(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.pathInterpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Makes a constant keyframe with the same start and end value. The extreme frames and the
     * missing composition make its progress span 0 to 1, and the null interpolators make isHold
     * true.
     */
    public Keyframe2(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.pathInterpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    private Keyframe2(T startValue, T endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.pathInterpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}
