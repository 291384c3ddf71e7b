/*
 * Declares static native entry points and one Java callback, vVJEzVMHZU, that hands events to a
 * single static listener. setListener stores only the most recent listener. When no listener is
 * set, an event is logged as an error and dropped.
 */
package com.norsarel;

import android.util.Log;

import com.O.O.OOO.Oooo;

public class tztrexmziv {

    public interface NativeEventListener {
        void onEvent(int bookId, String scene, String payload);
    }

    /**
     * A single static slot shared by all callers; setListener overwrites it, and passing null
     * makes later events go to the error log.
     */
    private static NativeEventListener listener;

    public static void setListener(NativeEventListener l) {
        listener = l;
    }

    /**
     * 转发给已注册的监听器，未注册时记录错误
     */
    public static void vVJEzVMHZU(int bookId, String scene, String payload) {
        // The listener is checked at call time, so events sent before setListener runs are lost
        // rather than queued.
        if (listener != null) {
            listener.onEvent(bookId, scene, payload);
        } else {
            Log.e(Oooo.ii1ILL1ILI(new byte[]{}, 213), Oooo.ii1ILL1ILI(new byte[]{}, 42));
        }
    }

    // 以下为 JNI 方法
    public static native void GyNXsIWLMgRDS(String bookName);

    public static native void EgEsYKWTByTe(String cType, String msg, String note);
    public static native void ehbVpHYyrB(int bookId);

    public static native void UVHBTrCgGcOGH(int bookCount, int size);
    public static native void msAmDKij(String bookKey);
    public static native void wipRdqbglYgzmmmZ(String bookKey);

    public static native void SFGZiEISaBzBOR(String cType, String msg, String note);
    public static native void vmSEt(int bookId, int pageOffset);
}
