/*
 * Maps a result info model from the ad log reporter, an integer code and a message string, to and
 * from JSON using static helpers after a cast to AdLogReporter.ResultInfo.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ResultInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdLogReporter.ResultInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdLogReporter.ResultInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdLogReporter.ResultInfo resultInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric code, the same value that writeFields treats
        // as unset.
        resultInfo.code = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 61));
        resultInfo.msg = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 202));
        // A JSON null reaches here as the text "null" via optString and is stored as "".
        if (JSONObject.NULL.toString().equals(resultInfo.msg)) {
            resultInfo.msg = "";
        }
    }

    private static JSONObject writeFields(AdLogReporter.ResultInfo resultInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A code of 0 is left out; reading the result back yields 0 again, so 0 round-trips as an
        // absent key.
        if (resultInfo.code != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 10), resultInfo.code);
        }
        if (!(resultInfo.msg == null || resultInfo.msg.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 212), resultInfo.msg);
        }
        return jSONObject;
    }
}
