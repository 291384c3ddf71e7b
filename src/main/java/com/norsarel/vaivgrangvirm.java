/*
 * Declares static native entry points and one Java callback, WZBkkB, that passes ad events to a
 * single static listener. Only the last listener given to setListener is kept. Events that arrive
 * while no listener is set are logged as errors and discarded.
 */
package com.norsarel;

import android.util.Log;

import com.O.O.OOO.Oooo;

public class vaivgrangvirm {
    public interface NativeAdListener {
        void onAdEvent(int adType, String adId, String eventType);
    }

    /**
     * Static, so one listener serves the whole process; a later setListener call replaces the
     * earlier one.
     */
    private static NativeAdListener listener;

    public static void setListener(NativeAdListener l) {
        listener = l;
    }

    // 转发给已注册的监听器，未注册时记录错误
    public static void WZBkkB(int adType, String adId, String eventType) {
        // Checked on each event; with no listener the event is not stored, so it cannot be
        // replayed once a listener is registered.
        if (listener != null) {
            listener.onAdEvent(adType, adId, eventType);
        } else {
            Log.e(Oooo.ii1ILL1ILI(new byte[]{}, 216), Oooo.ii1ILL1ILI(new byte[]{}, 83));
        }
    }
    // 下列为 JNI 调用方法
    public static native void PyJcHzLxYWaFJoKwUoz(String adType, String adId,String appId,String payload);
    public static native void QACaO();
    public static native void CnLFoPPqPkIFQghM(int timeMs);
    public static native void SYjRLPIZY();
    public static native void bOulHuQEWRXQxQymX();
    public static native void nPSP();
    public static native void wXhYbPHXYrlCR();

    public static native void YiNSRvnWHxXCXsVER(int mode, int value);

    public static native void pozjBEc(int mode);
    public static native void xIZdQZkSlmws(int mode, float value);

    public static native void pvmAWfJpWTzsvCceOmn(int mode, int value);

}
