/*
 * Maps a live-status model to and from a JSON object, with the interface methods casting the
 * generic model to the concrete type and passing it to private static helpers. Reading copies
 * counts, durations and display texts out of the JSON with opt getters. Writing puts a field only
 * when it differs from its default, so a zero or empty field leaves its key out. Each key string
 * is built at runtime by a decodeString call with an empty byte array and an index.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gu implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        a((com.kwad.components.core.webview.jshandler.ba.a) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.components.core.webview.jshandler.ba.a) jsonModel, json);
    }

    private static void a(com.kwad.components.core.webview.jshandler.ba.a liveStatus, JSONObject json) {
        // A null JSON leaves the model untouched. Missing keys give 0 for numbers and an empty
        // string for text, because optInt, optLong and optString fall back to those.
        if (json != null) {
            liveStatus.status = json.optInt(NativeStringDecoder.decodeString(new byte[0], 222));
            liveStatus.totalWatchingDuration = json.optLong(NativeStringDecoder.decodeString(new byte[0], 28));
            liveStatus.watchingUserCount = json.optInt(NativeStringDecoder.decodeString(new byte[0], 29));
            liveStatus.displayWatchingUserCount = json.optString(DecryptStringKt.decodeString(new byte[0], 137));
            // optString renders a JSON null value as the text null, so that text is turned back
            // into an empty string.
            if (JSONObject.NULL.toString().equals(liveStatus.displayWatchingUserCount)) {
                liveStatus.displayWatchingUserCount = "";
            }
            liveStatus.liveDuration = json.optLong(NativeStringDecoder.decodeString(new byte[0], 166));
            liveStatus.likeUserCount = json.optInt(NativeStringDecoder.decodeString(new byte[0], 214));
            liveStatus.displayLikeUserCount = json.optString(NativeStringDecoder.decodeString(new byte[0], 38));
            if (JSONObject.NULL.toString().equals(liveStatus.displayLikeUserCount)) {
                liveStatus.displayLikeUserCount = "";
            }
        }
    }

    private static JSONObject b(com.kwad.components.core.webview.jshandler.ba.a liveStatus, JSONObject json) {
        // A null target gets a fresh object, so callers may pass null and use the returned one.
        if (json == null) {
            json = new JSONObject();
        }
        if (liveStatus.status != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 27), liveStatus.status);
        }
        if (liveStatus.totalWatchingDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 130), liveStatus.totalWatchingDuration);
        }
        if (liveStatus.watchingUserCount != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 72), liveStatus.watchingUserCount);
        }
        if (!(liveStatus.displayWatchingUserCount == null || liveStatus.displayWatchingUserCount.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 179), liveStatus.displayWatchingUserCount);
        }
        if (liveStatus.liveDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 101), liveStatus.liveDuration);
        }
        if (liveStatus.likeUserCount != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 72), liveStatus.likeUserCount);
        }
        if (!(liveStatus.displayLikeUserCount == null || liveStatus.displayLikeUserCount.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 112), liveStatus.displayLikeUserCount);
        }
        return json;
    }
}
