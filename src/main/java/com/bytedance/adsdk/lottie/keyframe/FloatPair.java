/*
 * Holds two floats that can be overwritten in place with set and compared against two raw values
 * with equalsValues. The comparison uses exact ==, so NaN never matches and 0.0 matches -0.0.
 */
package com.bytedance.adsdk.lottie.keyframe;

import app.util.codec.DecryptStringKt;

public class FloatPair {
    private float first;
    private float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    public float getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return getFirst() + DecryptStringKt.decodeString(new byte[]{}, 242) + getSecond();
    }

    public float getFirst() {
        return first;
    }

    /**
     * The no-argument form starts both values at 1, not 0.
     */
    public FloatPair() {
        this(1f, 1f);
    }

    public boolean equalsValues(float first, float second) {
        return this.first == first && this.second == second;
    }

    public void set(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
