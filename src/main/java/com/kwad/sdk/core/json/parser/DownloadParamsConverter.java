/*
 * Maps a commercial event builder's page id, enter and leave times, duration and extra text
 * between the model and a JSONObject. Reading assigns every field with a default whenever json is
 * non-null. Writing emits only fields that are non-empty or non-zero. The public methods cast to
 * DetailedCommercialEventBuilder and pass the model to the private static workers, so any other
 * model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.commercial.DetailedCommercialEventBuilder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class DownloadParamsConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((DetailedCommercialEventBuilder) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((DetailedCommercialEventBuilder) jsonModel, json);
    }

    private static void fromJson(DetailedCommercialEventBuilder detailedCommercialEventBuilder, JSONObject json) {
        if (json != null) {
            detailedCommercialEventBuilder.pageId = json.optString(NativeStringDecoder.decodeString(new byte[0], 159));
            // optString returns the text "null" for a JSON null, and this maps it back to "",
            // which the writer then treats as empty.
            if (JSONObject.NULL.toString().equals(detailedCommercialEventBuilder.pageId)) {
                detailedCommercialEventBuilder.pageId = "";
            }
            // optLong gives 0 when a key is absent or not numeric, so the three long fields read
            // as 0 instead of throwing.
            detailedCommercialEventBuilder.enterTime = json.optLong(DecryptStringKt.decodeString(new byte[0], 8));
            detailedCommercialEventBuilder.leaveTime = json.optLong(DecryptStringKt.decodeString(new byte[0], 221));
            detailedCommercialEventBuilder.duration = json.optLong(NativeStringDecoder.decodeString(new byte[0], 56));
            detailedCommercialEventBuilder.extra = json.optString(DecryptStringKt.decodeString(new byte[0], 217));
            if (JSONObject.NULL.toString().equals(detailedCommercialEventBuilder.extra)) {
                detailedCommercialEventBuilder.extra = "";
            }
        }
    }

    private static JSONObject toJsonObject(DetailedCommercialEventBuilder detailedCommercialEventBuilder, JSONObject json) {
        // A null json makes a fresh object. Otherwise the caller's object is filled in place and
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        String pageId = detailedCommercialEventBuilder.pageId;
        if (!(pageId == null || pageId.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 175), detailedCommercialEventBuilder.pageId);
        }
        long enterTime = detailedCommercialEventBuilder.enterTime;
        // A 0 value is left out. For example, enterTime 0, leaveTime 0 and duration 1500 write
        // only the duration entry out of the three long fields.
        if (enterTime != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 24), enterTime);
        }
        long leaveTime = detailedCommercialEventBuilder.leaveTime;
        if (leaveTime != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 207), leaveTime);
        }
        long duration = detailedCommercialEventBuilder.duration;
        if (duration != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 212), duration);
        }
        String extra = detailedCommercialEventBuilder.extra;
        // Null and "" are both skipped, matching the "" that fromJson stores for missing or null
        // text.
        if (!(extra == null || extra.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 95), detailedCommercialEventBuilder.extra);
        }
        return json;
    }
}
