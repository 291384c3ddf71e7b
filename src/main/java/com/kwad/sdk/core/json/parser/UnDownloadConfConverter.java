/*
 * Converts a config that holds one nested region config. Reading the nested object is handed to
 * its own parseJson, and writing it is handed to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class UnDownloadConfConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.UnDownloadConf) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((AdInfo.UnDownloadConf) jsonModel, json);
    }

    private static void fromJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json != null) {
            // A fresh nested object is created on every non-null read, even when the key is
            // absent. In that case optJSONObject passes null to its parseJson.
            unDownloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
            unDownloadConf.unDownloadRegionConf.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 62)));
        }
    }

    private static JSONObject toJsonObject(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // There is no presence check here, and the nested model is passed on as it is.
        JsonUtils.putJsonModel(json, DecryptStringKt.decodeString(new byte[0], 139), unDownloadConf.unDownloadRegionConf);
        return json;
    }
}
