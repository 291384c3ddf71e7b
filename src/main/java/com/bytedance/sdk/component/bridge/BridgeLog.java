/*
 * Sends bridge log messages to Logger2, all behind one static enabled flag that setEnabled changes
 * for the whole process. When the flag is off, every method does nothing, including
 * rethrowIfEnabled. That method throws only while logging is on, so the same failure is silent in
 * normal runs and fatal in debug runs. error and warn each write two entries: the message with its
 * throwable, then the full stack trace text.
 */
package com.bytedance.sdk.component.bridge;

import android.util.Log;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class BridgeLog {
    private static boolean enabled;

    /**
     * Print debug event
     */
    public static void debug(String message) {
        if (enabled) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 88), message);
        }
    }

    /**
     * Set debug mode
     */
    public static void setEnabled(boolean enabled) {
        // The field is static, so this one switch controls logging and rethrowing for every caller
        // at once.
        BridgeLog.enabled = enabled;
    }

    /**
     * Print info event
     */
    public static void info(String message) {
        if (enabled) {
            Logger2.info(DecryptStringKt.decodeString(new byte[]{}, 157), message);
        }
    }

    /**
     * Print error event
     */
    public static void error(String message, Throwable t) {
        if (enabled) {
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 140), message, t);

            Logger2.print(NativeStringDecoder.decodeString(new byte[]{}, 45),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 51)).append(Log.getStackTraceString(t)).toString());
        }
    }

    /**
     * Print warn event
     */
    public static void warn(String message, Throwable t) {
        if (enabled) {
            // Both warn entries are written at debug level, not at a warning level.
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 236), message, t);

            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 23),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 180)).append(Log.getStackTraceString(t)).toString());
        }
    }

    /**
     * Throws the exception when logging is enabled.
     */
    public static void rethrowIfEnabled(RuntimeException exception) {
        if (enabled) {
            throw exception;
        }
    }
}
