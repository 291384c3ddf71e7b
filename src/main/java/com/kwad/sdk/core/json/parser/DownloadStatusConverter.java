/*
 * Copies the two integer fields, status and progress, of a DownloadStatusInfo to and from a
 * JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.download.model.DownloadStatusInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class DownloadStatusConverter implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((DownloadStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((DownloadStatusInfo) jsonModel, jSONObject);
    }

    private static void parseFields(DownloadStatusInfo downloadStatusInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 for a missing or non-numeric value, so an absent status reads the
            // same as a status of 0.
            downloadStatusInfo.status = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 114));
            downloadStatusInfo.progress = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 193));
        }
    }

    private static JSONObject buildJson(DownloadStatusInfo downloadStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are omitted, so a model with status 0 and progress 0 yields an empty new
        // object, or the caller's object unchanged.
        if (downloadStatusInfo.status != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 17), downloadStatusInfo.status);
        }
        if (downloadStatusInfo.progress != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 206), downloadStatusInfo.progress);
        }
        return jSONObject;
    }
}
