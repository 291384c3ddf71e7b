/*
 * A HandlerThread that, once its looper is prepared and before any messages are handled, calls
 * onLooperReady on the RequestBase set through setReadyCallback, if one is set.
 */
package com.bytedance.sdk.component.ei.s.s.m;

import android.os.HandlerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class LooperThread extends HandlerThread {
    private RequestBase readyCallback;

    public LooperThread() {
        super(NativeStringDecoder.decodeString(new byte[0], 11));
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        RequestBase requestBase = this.readyCallback;
        if (requestBase != null) {
            requestBase.onLooperReady();
        }
    }

    public void setReadyCallback(RequestBase requestBase) {
        this.readyCallback = requestBase;
    }
}
