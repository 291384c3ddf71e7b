/*
 * Reads and writes a region config's three integer type codes. The public methods cast to
 * AdInfo.UnDownloadRegionConf and pass it to the private static workers. Reading assigns all three
 * whenever json is non-null, and writing emits only the non-zero ones, so 0 stands for unset in
 * both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class UnDownloadRegionConfConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }

    private static void fromJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        if (json != null) {
            // Absent or non-numeric values read as 0, which is the same value the writer treats as
            // unset.
            unDownloadRegionConf.materialJumpType = json.optInt(DecryptStringKt.decodeString(new byte[0], 92));
            unDownloadRegionConf.actionBarType = json.optInt(DecryptStringKt.decodeString(new byte[0], 99));
            unDownloadRegionConf.describeBarType = json.optInt(NativeStringDecoder.decodeString(new byte[0], 87));
        }
    }

    private static JSONObject toJsonObject(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        // A null json makes a fresh object, and otherwise the caller's object is filled in place.
        if (json == null) {
            json = new JSONObject();
        }
        int materialJumpType = unDownloadRegionConf.materialJumpType;
        // Zero codes are dropped. For example, materialJumpType 2, actionBarType 0 and
        // describeBarType 1 write two entries.
        if (materialJumpType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 220), materialJumpType);
        }
        int actionBarType = unDownloadRegionConf.actionBarType;
        if (actionBarType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 103), actionBarType);
        }
        int describeBarType = unDownloadRegionConf.describeBarType;
        if (describeBarType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 133), describeBarType);
        }
        return json;
    }
}
