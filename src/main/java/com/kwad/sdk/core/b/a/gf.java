/*
 * Copies the fields of an InterstitialReportInfo out of a JSONObject and into one, with one JSON
 * key per field, each key computed at run time by a decodeString call. The public d_2 methods a
 * and b take the general b_2 model, cast it to InterstitialReportInfo and hand off to the private
 * static overloads of the same name. The reader a overwrites every field from json. The writer b
 * adds only the fields that differ from zero or from the empty string.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gf implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        // The cast is what makes this call resolve to the private static overload instead of
        // recursing into this method; a model of any other type throws ClassCastException here.
        a((InterstitialReportInfo) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        // Same cast and hand-off for writing; the caller gets back whatever object the private
        // writer returns.
        return b((InterstitialReportInfo) jsonModel, json);
    }

    /**
     * Reads every field in one pass and overwrites what the model held. An absent key gives 0 for
     * the optInt and optLong fields, "" for the optString fields and NaN for the optDouble field.
     */
    private static void a(InterstitialReportInfo interstitialReportInfo, JSONObject json) {
        // A null json leaves the model untouched rather than resetting its fields to defaults.
        if (json == null) {
            return;
        }
        interstitialReportInfo.status = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 91));
        interstitialReportInfo.type = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 119));
        interstitialReportInfo.loadDataTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 10));
        interstitialReportInfo.renderDuration = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 180));
        interstitialReportInfo.renderType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 47));
        interstitialReportInfo.expectedRenderType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 118));
        interstitialReportInfo.materialType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 152));
        interstitialReportInfo.downloadDuration = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 65));
        interstitialReportInfo.downloadType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 141));
        interstitialReportInfo.downloadSize = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 123));
        interstitialReportInfo.creativeId = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 165));
        // For a JSON null value, optString returns the text "null", which equals
        // JSONObject.NULL.toString(). The check below maps that text to "", so a null in the input
        // becomes an empty videoUrl rather than that four-letter word.
        interstitialReportInfo.videoUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 132));
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.videoUrl)) {
            interstitialReportInfo.videoUrl = "";
        }
        interstitialReportInfo.videoDuration = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 221));
        interstitialReportInfo.playStartedDuration = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 181));
        // Same null-to-empty mapping as for videoUrl, here for abParams.
        interstitialReportInfo.abParams = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 127));
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.abParams)) {
            interstitialReportInfo.abParams = "";
        }
        interstitialReportInfo.actionType = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 73));
        interstitialReportInfo.callbackType = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 111));
        interstitialReportInfo.clickSceneType = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 65));
        interstitialReportInfo.itemClickType = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 35));
        // visiblePercent is the only double field, so an absent key yields NaN here rather than 0.
        interstitialReportInfo.visiblePercent = json.optDouble(DecryptStringKt.decodeString(new byte[]{}, 27));
    }

    /**
     * Writes into the caller's json when one is given and returns that same instance, so keys
     * already present in it stay in place.
     */
    private static JSONObject b(InterstitialReportInfo interstitialReportInfo, JSONObject json) {
        // A null json is swapped for a fresh JSONObject, so the result is never null.
        if (json == null) {
            json = new JSONObject();
        }
        // Each numeric field is written only when it is non-zero. For example, status 0 adds no
        // key, while status 2 adds one entry holding 2.
        if (interstitialReportInfo.status != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 110), interstitialReportInfo.status);
        }
        if (interstitialReportInfo.type != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 181), interstitialReportInfo.type);
        }
        if (interstitialReportInfo.loadDataTime != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 161), interstitialReportInfo.loadDataTime);
        }
        if (interstitialReportInfo.renderDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 123), interstitialReportInfo.renderDuration);
        }
        if (interstitialReportInfo.renderType != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 57), interstitialReportInfo.renderType);
        }
        if (interstitialReportInfo.expectedRenderType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 84), interstitialReportInfo.expectedRenderType);
        }
        if (interstitialReportInfo.materialType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 188), interstitialReportInfo.materialType);
        }
        if (interstitialReportInfo.downloadDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 33), interstitialReportInfo.downloadDuration);
        }
        if (interstitialReportInfo.downloadType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 177), interstitialReportInfo.downloadType);
        }
        if (interstitialReportInfo.downloadSize != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 11), interstitialReportInfo.downloadSize);
        }
        if (interstitialReportInfo.creativeId != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 72), interstitialReportInfo.creativeId);
        }
        // String fields are skipped when they are null or "". The "" that the reader puts in place
        // of a JSON null is therefore not written back out.
        if (interstitialReportInfo.videoUrl != null && !interstitialReportInfo.videoUrl.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 124), interstitialReportInfo.videoUrl);
        }
        if (interstitialReportInfo.videoDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 208), interstitialReportInfo.videoDuration);
        }
        if (interstitialReportInfo.playStartedDuration != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 117), interstitialReportInfo.playStartedDuration);
        }
        if (interstitialReportInfo.abParams != null && !interstitialReportInfo.abParams.equals("")) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 159), interstitialReportInfo.abParams);
        }
        if (interstitialReportInfo.actionType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 85), interstitialReportInfo.actionType);
        }
        if (interstitialReportInfo.callbackType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 226), interstitialReportInfo.callbackType);
        }
        if (interstitialReportInfo.clickSceneType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 5), interstitialReportInfo.clickSceneType);
        }
        if (interstitialReportInfo.itemClickType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 104), interstitialReportInfo.itemClickType);
        }
        // The double uses the same non-zero rule as the integer fields; since -0.0 == 0.0 is true
        // in Java, both 0.0 and -0.0 are left out.
        if (interstitialReportInfo.visiblePercent != 0.0d) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 38), interstitialReportInfo.visiblePercent);
        }
        // Returns the object that was written to, whether the caller's or the new one.
        return json;
    }
}
