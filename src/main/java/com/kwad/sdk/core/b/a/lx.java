/*
 * Maps VideoPlayerStatus to and from JSON. The player type is written only when it is non-zero,
 * while the player behavior is always written. On reading, behavior falls back to a decoded
 * default rather than optInt's 0.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lx implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((VideoPlayerStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((VideoPlayerStatus) jsonModel, jSONObject);
    }

    // Writes the fields into the JSON object, creating it if needed; the behavior is always written.
    private static JSONObject b(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (videoPlayerStatus.mVideoPlayerType != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 97), videoPlayerStatus.mVideoPlayerType);
        }
        // Behavior is written even when it is 0, so a stored 0 stays distinct from a missing key,
        // which would pick up the fallback when read.
        z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 24), videoPlayerStatus.mVideoPlayerBehavior);
        return jSONObject;
    }

    // Fills the model from the JSON object; the behavior falls back to a parsed default.
    private static void a(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        videoPlayerStatus.mVideoPlayerType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 99));
        // The fallback string is decoded and parsed by new Integer before optInt runs, on every
        // call whether or not the key exists, so a non-numeric decoded string would throw
        // NumberFormatException here.
        videoPlayerStatus.mVideoPlayerBehavior = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 239), new Integer(NativeStringDecoder.decodeString(new byte[0], 168)).intValue());
    }
}
