/*
 * Converts a video play statistics model to and from a JSONObject for the d_2 contract. The two
 * public overrides only cast the b_2 model and hand it to private static helpers. The writer, b,
 * skips zero numbers and null or empty strings. The reader, a, fills every field with org.json opt
 * getters, so a missing key reads as the opt default, 0 or the empty string, which are the same
 * values the writer skips. Each key comes from a decoder call at its point of use rather than from
 * a shared constant.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lu implements d_2 {
    /**
     * The cast throws ClassCastException if the model passed in is not a
     * com.kwad.components.core.video.a.d.b.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.video.a.d.b) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.video.a.d.b) jsonModel, jSONObject);
    }

    // Writes the non-default fields into the JSON object, creating it if needed.
    private static JSONObject b(com.kwad.components.core.video.a.d.b videoPlayStats, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero counts as unset, so a 0 here adds no key at all and the output carries only fields
        // that were assigned.
        if (videoPlayStats.YJ != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 224), videoPlayStats.YJ);
        }
        if (videoPlayStats.YK != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 76), videoPlayStats.YK);
        }
        if (videoPlayStats.YL != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 115), videoPlayStats.YL);
        }
        if (videoPlayStats.videoDuration != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 203), videoPlayStats.videoDuration);
        }
        if (videoPlayStats.Yo != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 201), videoPlayStats.Yo);
        }
        // Null and "" are both skipped, and the null test comes first so equals cannot be called
        // on a null field.
        if (videoPlayStats.videoUrl != null && !videoPlayStats.videoUrl.equals("")) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 135), videoPlayStats.videoUrl);
        }
        if (videoPlayStats.llsid != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 117), videoPlayStats.llsid);
        }
        if (videoPlayStats.creativeId != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 187), videoPlayStats.creativeId);
        }
        if (videoPlayStats.UR != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 220), videoPlayStats.UR);
        }
        if (videoPlayStats.YH != null && !videoPlayStats.YH.equals("")) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 196), videoPlayStats.YH);
        }
        if (videoPlayStats.adStyle != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 121), videoPlayStats.adStyle);
        }
        if (videoPlayStats.YI != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 185), videoPlayStats.YI);
        }
        return jSONObject;
    }

    // Fills the model from the JSON object; a "null" string becomes empty.
    private static void a(com.kwad.components.core.video.a.d.b videoPlayStats, JSONObject jSONObject) {
        // A null object returns before any field is touched, so the model keeps its previous
        // values.
        if (jSONObject == null) {
            return;
        }
        // optLong returns 0 when the key is absent or not numeric, so a partial object resets each
        // unlisted field to 0 instead of keeping its old value.
        videoPlayStats.YJ = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 155));
        videoPlayStats.YK = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 190));
        videoPlayStats.YL = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 146));
        videoPlayStats.videoDuration = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 61));
        videoPlayStats.Yo = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 140));
        videoPlayStats.videoUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 245));
        // optString turns a JSON null value into the text "null", so an entry like {key: null}
        // would leave those four characters in videoUrl; this maps it, and a literal "null" string
        // too, to "".
        if (JSONObject.NULL.toString().equals(videoPlayStats.videoUrl)) {
            videoPlayStats.videoUrl = "";
        }
        videoPlayStats.llsid = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 19));
        videoPlayStats.creativeId = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 239));
        videoPlayStats.UR = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 223));
        videoPlayStats.YH = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 253));
        if (JSONObject.NULL.toString().equals(videoPlayStats.YH)) {
            videoPlayStats.YH = "";
        }
        videoPlayStats.adStyle = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 51));
        videoPlayStats.YI = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 232));
    }
}
