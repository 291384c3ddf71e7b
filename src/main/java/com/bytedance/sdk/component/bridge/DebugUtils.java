/*
 * Builds short text forms of errors and messages for the bridge's logs. formatThrowable embeds the
 * code of an ErrorResult, or 0 for any other throwable. formatMessage's output depends on the
 * static debug flag, which Request2 sets from its builder's ignoreResult.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class DebugUtils {
    private static boolean debug;

    public static String formatThrowable(Throwable error) {
        int code = 0;
        if (error instanceof ErrorResult) {
            code = ((ErrorResult) error).code;
        }
        return DecryptStringKt.decryptString(new byte[]{}, 94) + code + NativeStringDecoder.decode(new byte[]{}, 28);
    }

    public static String formatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return NativeStringDecoder.decode(new byte[]{}, 162);
        }
        String msgNoBrace = "";
        if (debug) {
            // With debug on, the first and last characters are dropped, e.g. "{a:1}" gives "a:1",
            // so the message must have at least two characters here.
            msgNoBrace = message.substring(1, message.length() - 1);
        }
        message = NativeStringDecoder.decode(new byte[]{}, 16) + message;
        // An empty stripped part, from debug being off or a two-character message, selects the
        // shorter fixed suffix.
        if (!msgNoBrace.isEmpty()) {
            message += DecryptStringKt.decryptString(new byte[]{}, 195) + msgNoBrace + NativeStringDecoder.decode(new byte[]{}, 203);
        } else {
            message += NativeStringDecoder.decode(new byte[]{}, 247);
        }
        return message;
    }

    public static void setDebug(boolean debug) {
        DebugUtils.debug = debug;
    }

    public static String getTag() {
        return "";
    }
}
