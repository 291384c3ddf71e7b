/*
 * Groups static native methods, implemented outside Java, with a Java-side logging hook. Only
 * setListener and POGvRS have Java bodies. setListener stores one process-wide LogListener in a
 * static field, replacing any earlier one, and POGvRS hands each level, tag and message to it.
 */
package com.belderex.tnbc;

import android.util.Log;

import app.util.codec.text.decode.ByteStringDecoder;

public class tkzigyntgzobkt {

    /**
     * Null until setListener is called; passing null again restores the no-listener path in
     * POGvRS.
     */
    private static LogListener listener = null;

    public static native void DAqIoSPlFbx();

    public static native void GJmBmDVryDyGh(String first, String second, String third, String fourth);

    public static native void PNaaYoMZo();

    // Forwards a log message to the registered listener, or logs an error when none is set.
    public static void POGvRS(int level, String tag, String msg) {
        if (listener != null) {
            listener.log(level, tag, msg);
            return;
        }
        // Without a listener the call's arguments are dropped, and only a fixed decoded tag and
        // text are logged at error level.
        Log.e(ByteStringDecoder.decode(new byte[]{}, 73), ByteStringDecoder.decode(new byte[]{}, 179));
    }

    public static native void RcDtwDHZKqjyfeJRVsw(String key, String paramName, float value);

    public static native void RdLSwaHoQskyC(String key, float value);

    public static native void TGlJLs(String key, int count, float threshold);

    public static native void VcpxER(String template);

    public static native void WyJURaRxax();

    public static native void ZLiSZweqvX();

    public static native void eLVWyguNnLXROQMhtM(int code, String codeValue, int extra);

    public static native void fRGzVOr(String key, int index, float value);

    public static void setListener(LogListener listener) {
        tkzigyntgzobkt.listener = listener;
    }

    public static native void ikCPX(String key, int count, float value);

    public static native void jHNmXWsF(String first, String second, String third, String fourth);

    public static native void qCwziZaVtUqnSWHYAvfs();

    public static native void qDiRdi(String key, String value);

    public static native void uCStVf(String key);

    public static native void vadOkL(String keyName, String value, float score);

    public static native void xazWgsPJPlYmp(String first, String second, String third,
                                            float value, String fourth, String fifth, String sixth);

    public static native void ymDFjYZrXPJxMz();

    public static native void yzBYtDigQgmZbKHtUUEM(int code);

    /**
     * Receives each level, tag and message that POGvRS forwards, unchanged.
     */
    public static interface LogListener {

        void log(int level, String tag, String msg);
    }
}
