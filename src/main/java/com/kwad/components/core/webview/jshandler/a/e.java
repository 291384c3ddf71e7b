/*
 * Bridge handler that decodes a named payload from a JSON request and writes it to local storage
 * off the main thread. The request runs on a worker through h.execute, where the params are
 * parsed, a stamp is built from the current time, and com.kwad.sdk.core.local.b.a does the write.
 * The outcome is logged and posted back through bw.runOnUiThread, by b for success or by the
 * three-argument a for errors. The date format is a single static instance shared by all requests.
 */
package com.kwad.components.core.webview.jshandler.a;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.local.LocalWriteResult;
import com.kwad.sdk.utils.bw;
import com.kwad.sdk.utils.h;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class e implements com.kwad.sdk.core.webview.c.a {
    private static SimpleDateFormat aca = new SimpleDateFormat(NativeStringDecoder.decodeString(new byte[]{}, 199));
    private final WeakReference<Context> abZ;

    @KsJson
    public static class a extends com.kwad.sdk.core.response.a.a {
        /**
         * Raw field from the JSON; ace and acd are derived from it after parsing.
         */
        public String acc;
        private String ace;
        private byte[] acd;

        public final byte[] ua() {
            return this.acd;
        }

        public final String ub() {
            return this.ace;
        }

        // Splits acc into a header, from which the name is taken, and the encoded data
        @Override
        public void afterParseJson(@Nullable JSONObject jsonObject) {
            super.afterParseJson(jsonObject);
            // With fewer than two parts, neither ace nor acd is set and both stay null; a null acc
            // throws here.
            String[] parts = this.acc.split(NativeStringDecoder.decodeString(new byte[]{}, 134));
            if (parts.length >= 2) {
                String header = parts[0];
                if (header.startsWith(DecryptStringKt.decodeString(new byte[]{}, 104))) {
                    // Drops the first five characters of the header; if the prefix check fails,
                    // ace stays null while acd is still decoded.
                    this.ace = header.substring(5);
                }
                this.acd = com.kwad.sdk.core.a.c.Gl().decode(parts[1]);
            }
        }
    }

    public e(Context context) {
        this.abZ = new WeakReference<>(context);
    }

    /**
     * Static bridges into the private methods, so the worker Runnable can call them.
     */
    public static void a(e handler, com.kwad.sdk.core.webview.c.c callback) {
        handler.b(callback);
    }

    private void b(final com.kwad.sdk.core.webview.c.c callback) {
        com.kwad.sdk.core.d.c.d(NativeStringDecoder.decodeString(new byte[]{}, 105),
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 58)).append(callback).toString());
        // The callback is posted back rather than called on the worker thread; a null callback is
        // skipped when the post runs.
        bw.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.a(null);
                }
            }
        });
    }

    public static void a(e handler, com.kwad.sdk.core.webview.c.c callback, String message, int code) {
        handler.a(callback, message, code);
    }

    private void a(final com.kwad.sdk.core.webview.c.c callback, final String message, final int code) {
        com.kwad.sdk.core.d.c.d(NativeStringDecoder.decodeString(new byte[]{}, 253),
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 244)).append(message).toString());
        bw.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    public static SimpleDateFormat tZ() {
        return aca;
    }

    @NonNull
    @Override
    public final String getKey() {
        return DecryptStringKt.decodeString(new byte[]{}, 112);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void a(final String data, @NonNull final com.kwad.sdk.core.webview.c.c callback) {
        final Context context = this.abZ.get();
        // With no Context the request is dropped, and the callback never hears back.
        if (context != null) {
            h.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        a params = new a();
                        params.parseJson(new JSONObject(data));
                        String tag = NativeStringDecoder.decodeString(new byte[]{}, 12);
                        StringBuilder logMessage = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 57));
                        logMessage.append(params.ub());
                        com.kwad.sdk.core.d.c.d(tag, logMessage.toString());
                        String time = e.tZ().format(new Date());
                        StringBuilder stampBuilder = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 178));
                        stampBuilder.append(time);
                        String stamp = stampBuilder.toString();
                        // Receives the name, the decoded bytes and the stamp; the name or the
                        // bytes may be null if afterParseJson found no matching header or
                        // separator.
                        LocalWriteResult result = com.kwad.sdk.core.local.b.a(context, params.ub(), params.ua(), stamp);
                        // Outcomes map to codes: -1 for FAIL, -2 for any other result including
                        // null, and -3 for an exception thrown anywhere in this block, with its
                        // message appended.
                        if (LocalWriteResult.SUCCESS.equals(result)) {
                            e.a(e.this, callback);
                        } else if (LocalWriteResult.FAIL.equals(result)) {
                            e.a(e.this, callback, NativeStringDecoder.decodeString(new byte[]{}, 133), -1);
                        } else {
                            e.a(e.this, callback, DecryptStringKt.decodeString(new byte[]{}, 193), -2);
                        }
                    } catch (Throwable throwable) {
                        StringBuilder errorMessage = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 91));
                        errorMessage.append(throwable.getMessage());
                        e.a(e.this, callback, errorMessage.toString(), -3);
                    }
                }
            });
        }
    }
}
