/*
 * Moves an aggregation card's three numeric settings between the model and a JSONObject through
 * the JsonConverter interface. parseJson reads two ints with a zero default and one long whose
 * default comes from a decoded string. toJson writes the two ints only when non-zero but always
 * writes the long. That asymmetry keeps the long's value intact across a round trip even when it
 * is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AggregationCardInfoJsonParser implements JsonConverter {
    private static void parseJson(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        aggregationCardInfo.changeTime = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 84));
        aggregationCardInfo.maxTimesPerDay = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 182));
        // When the key is missing, the fallback is a Long parsed from a decoded string and then
        // unboxed. If that text is not a valid number, the Long constructor throws
        // NumberFormatException.
        aggregationCardInfo.intervalTime = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 217), new Long(NativeStringDecoder.decodeString(new byte[]{}, 187)));
    }

    private static JSONObject toJson(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (aggregationCardInfo.changeTime != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 29), aggregationCardInfo.changeTime);
        }
        if (aggregationCardInfo.maxTimesPerDay != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 88), aggregationCardInfo.maxTimesPerDay);
        }
        // Written unconditionally. Because the parse default is not necessarily 0, skipping a 0
        // value here would make a later parse restore the fallback instead of 0.
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 151), aggregationCardInfo.intervalTime);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdMatrixInfo.AggregationCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.AggregationCardInfo) jsonModel, jSONObject);
    }
}
