/*
 * Holds a minimum and maximum pair that is checked at construction so that max is never below min;
 * the factories give 1 to 100 or caller-chosen bounds.
 */
package com.bytedance.sdk.component.ei.s.qv.limit;

import app.util.codec.DecryptStringKt;

public class RetryLimit {

    private int min;
    private int max;

    public RetryLimit(int min, int max, long duration) {
        // Equal bounds are accepted; only a max strictly below min throws an
        // IllegalStateException.
        if (max < min) {
            throw new IllegalStateException(DecryptStringKt.decodeString(new byte[]{}, 116));
        }
        this.min = min;
        this.max = max;
    }

    public static RetryLimit defaultLimit() {
        return new RetryLimit(1, 100, 24 * 60 * 60 * 1000 * 2L);
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public static RetryLimit create(int min, int max) {
        return new RetryLimit(min, max, 24 * 60 * 60 * 1000 * 2L);
    }
}
