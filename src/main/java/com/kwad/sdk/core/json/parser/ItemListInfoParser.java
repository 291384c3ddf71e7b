/*
 * Maps a ReportPayload to and from JSON: an int count plus a list of KeyValueInfo entries, each
 * filled by its own parseJson. The public converter methods cast the model and forward to private
 * static helpers, whose keys come from the decoding calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.event.KeyValueInfo;
import com.kwad.sdk.report.event.ReportPayload;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemListInfoParser implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((ReportPayload) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((ReportPayload) jsonModel, jSONObject);
    }

    private static void fromJson(ReportPayload reportPayload, JSONObject json) {
        if (json == null) {
            return;
        }
        reportPayload.count = json.optInt(NativeStringDecoder.decode(new byte[]{}, 220));
        // The entries list is replaced even when the array key is absent, so an earlier list never
        // survives a non-null parse.
        reportPayload.entries = new ArrayList();
        JSONArray optJSONArray = json.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 113));
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                KeyValueInfo keyValueInfo = new KeyValueInfo();
                // A non-object element reaches parseJson as null, yet an entry is still appended.
                keyValueInfo.parseJson(optJSONArray.optJSONObject(i));
                reportPayload.entries.add(keyValueInfo);
            }
        }
    }

    private static JSONObject toJson(ReportPayload reportPayload, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A count of 0 is left out, and reading that back through optInt restores 0.
        if (reportPayload.count != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 43), reportPayload.count);
        }
        JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 104), reportPayload.entries);
        return json;
    }
}
