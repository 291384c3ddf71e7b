/*
 * Moves the three label strings of AdMatrixInfo.DownloadTexts between the model and a JSONObject,
 * with fromJson and toJson casting the model and delegating to parseFields and buildJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class DownloadTextsConverter implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException for any model that is not a DownloadTexts.
        parseFields((AdMatrixInfo.DownloadTexts) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdMatrixInfo.DownloadTexts) jsonModel, jSONObject);
    }

    /**
     * Nothing changes when the object is null; otherwise all three fields are overwritten, and a
     * missing key or a JSON null gives an empty string.
     */
    private static void parseFields(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject jSONObject) {
        if (jSONObject != null) {
            downloadTexts.adActionDescription = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 226));
            // optString returns the text null for a JSONObject.NULL value, so this turns it back
            // into an empty string.
            if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
                downloadTexts.adActionDescription = "";
            }
            downloadTexts.installAppLabel = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 142));
            if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
                downloadTexts.installAppLabel = "";
            }
            downloadTexts.openAppLabel = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 43));
            if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
                downloadTexts.openAppLabel = "";
            }
        }
    }

    /**
     * Creates an object only when none is passed, so callers can merge these keys into an existing
     * object.
     */
    private static JSONObject buildJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty label is left out, so writing back a label that was missing when read
        // adds no key.
        if (!(downloadTexts.adActionDescription == null || downloadTexts.adActionDescription.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 230), downloadTexts.adActionDescription);
        }
        if (!(downloadTexts.installAppLabel == null || downloadTexts.installAppLabel.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 65), downloadTexts.installAppLabel);
        }
        if (!(downloadTexts.openAppLabel == null || downloadTexts.openAppLabel.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 145), downloadTexts.openAppLabel);
        }
        return jSONObject;
    }
}
