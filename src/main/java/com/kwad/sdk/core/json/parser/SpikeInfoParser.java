/*
 * Reads and writes a product spike-sale model's end time and its sold and original stock counts as
 * JSON numbers. It uses the cast-and-delegate pair shared with the other converters.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SpikeInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((AdProductInfo.SpikeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdProductInfo.SpikeInfo) jsonModel, jsonObject);
    }

    /**
     * Missing keys give 0. endTime is read as a long, so values above 2147483647 are kept, while
     * the two stock counts are read as ints.
     */
    private static void parseFields(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        spikeInfo.endTime = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 147));
        spikeInfo.soldStock = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 238));
        spikeInfo.originalStock = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 111));
    }

    /**
     * Each value is written only when it is nonzero. For example, soldStock 0 and originalStock
     * 100 produce an entry for originalStock only, plus endTime if it is set.
     */
    private static JSONObject writeFields(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long endTime = spikeInfo.endTime;
        if (endTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 254), endTime);
        }
        int soldStock = spikeInfo.soldStock;
        if (soldStock != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 59), soldStock);
        }
        int originalStock = spikeInfo.originalStock;
        if (originalStock != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 176), originalStock);
        }
        return jsonObject;
    }
}
