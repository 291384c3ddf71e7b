/*
 * Passes exceptions and messages on to methods of n with decoded strings, but only while
 * SdkState's session config reports debug mode; otherwise each call does nothing.
 */
package com.bytedance.device.info;

import com.bytedance.cache.SdkState;
import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.string.cipher.StringCipher;

public final class ErrorLog {

    public static void logException(Throwable e) {

        if (SdkState.getSessionConfig().isDebug()) {
            n.s(
                    StringCipher.atoc(new byte[] {}, 12),
                    StringCipher.atoc(new byte[] {}, 62), e);
        }
    }

    public static void logMessage(String msg) {
        if (SdkState.getSessionConfig().isDebug()) {
            n.vf(StringCipher.atoc(new byte[] {}, 128),
                    msg);
        }
    }

    /**
     * Same debug gate as logException, but goes through n.m with a different pair of decoded
     * strings.
     */
    public static void logError(Throwable e) {
        if (SdkState.getSessionConfig().isDebug()) {
            n.m(
                    NativeStringDecoder.stringFromJNI(new byte[] {}, 149),
                    StringCipher.atoc(new byte[] {}, 105),
                    e);
        }
    }

}
