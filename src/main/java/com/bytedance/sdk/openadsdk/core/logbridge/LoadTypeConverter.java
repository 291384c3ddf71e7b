/*
 * Normalizes a load-type value of unknown type to an int. An Integer passes through, the
 * TTAdLoadType constants LOAD and PRELOAD map to 3 and 1, and anything else, including null, gives
 * -1.
 */
package com.bytedance.sdk.openadsdk.core.logbridge;

import com.bytedance.sdk.openadsdk.TTAdLoadType;

import app.util.codec.strings.decrypt.StringDecryptor;

public class LoadTypeConverter {
    private static Boolean cachedAvailable;
    /**
     * Resolves a decoded class name once and caches the outcome in a static field, so a failed
     * lookup is not retried on later calls.
     */
    private static boolean checkAvailable() {
        if (cachedAvailable == null) {
            try {
                String klass = StringDecryptor.decrypt(new byte[]{}, 153);
                Class.forName(klass);
                cachedAvailable = Boolean.TRUE;
            } catch (Throwable t) {
                cachedAvailable = Boolean.FALSE;
            }
        }
        return cachedAvailable;
    }

    public static int toLoadType(Object loadType) {
        if (loadType == null) {
            return -1;
        }
        if (loadType instanceof Integer) {
            return (Integer) loadType;
        }
        // TTAdLoadType is touched only after the class check succeeds. Constants are compared by
        // identity, and any Throwable raised while comparing falls through to -1.
        if (checkAvailable()) {
            try {
                if (TTAdLoadType.LOAD == loadType) {
                    return 3;
                }
                if (TTAdLoadType.PRELOAD == loadType) {
                    return 1;
                }
                if (TTAdLoadType.UNKNOWN == loadType) {
                    return -1;
                }
            } catch (Throwable t) {
                // Ignore
            }
        }
        return -1;
    }
}
