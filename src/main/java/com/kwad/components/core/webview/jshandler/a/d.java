/*
 * Bridge handler that tries to open an activity, named by decoded component strings, from a weakly
 * held Context and reports success or failure to the caller. The WeakReference keeps the handler
 * from holding the Context alive. Once the Context is collected, a request is silently dropped.
 */
package com.kwad.components.core.webview.jshandler.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;

public final class d implements com.kwad.sdk.core.webview.c.a {
    private final WeakReference<Context> abZ;

    public d(Context context) {
        this.abZ = new WeakReference<>(context);
    }

    @SuppressLint("WrongConstant")
    private static boolean Y(Context context) {
        // Success here means only that startActivity did not throw; any exception, such as no
        // matching activity, returns false.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(DecryptStringKt.decodeString(new byte[]{}, 226), NativeStringDecoder.decodeString(new byte[]{}, 158)));
            intent.putExtra(DecryptStringKt.decodeString(new byte[]{}, 162), true);
            intent.setFlags(335544320);
            intent.setAction(DecryptStringKt.decodeString(new byte[]{}, 54));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void a(String data, @NonNull com.kwad.sdk.core.webview.c.c callback) {
        boolean launched;
        // When the Context is gone, neither callback method is called, so the caller gets no
        // answer.
        if (this.abZ.get() != null) {
            if (Y(this.abZ.get())) {
                launched = true;
            } else {
                launched = false;
            }
            if (callback != null) {
                if (launched) {
                    // Success carries no payload; failure uses code -1 with a decoded message.
                    callback.a(null);
                } else {
                    callback.onError(-1, DecryptStringKt.decodeString(new byte[]{}, 219));
                }
            }
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 248);
    }

    @Override
    public final void onDestroy() {
    }
}
