/*
 * Converts a BlockInfo, made of two strings and two flags, between model and JSONObject through
 * parseJson and toJson, which cast the model and call private static helpers. Keys come from
 * decoder calls. Reading maps a JSON null string to "" and an absent flag to false. Writing drops
 * empty strings and false flags, so these defaults never appear in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.crypto.StringDecryptor;

import org.json.JSONObject;

public final class BlockInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((BlockInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((BlockInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(BlockInfo blockInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            blockInfo.detail = jSONObject.optString(StringDecryptor.decodeString(new byte[0], 243));
            // optString gives the text "null" for a JSON null value, and this line resets it to
            // "". A real message whose text is exactly "null" is cleared as well.
            if (JSONObject.NULL.toString().equals(blockInfo.detail)) {
                blockInfo.detail = "";
            }
            blockInfo.errorMsg = jSONObject.optString(StringDecryptor.decodeString(new byte[0], 226));
            if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
                blockInfo.errorMsg = "";
            }
            // optBoolean returns false when the key is missing, and the string "true" in any
            // letter case also reads as true.
            blockInfo.handled = jSONObject.optBoolean(StringDecryptor.decodeString(new byte[0], 7));
            blockInfo.reported = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 83));
        }
    }

    private static JSONObject writeToJson(BlockInfo blockInfo, JSONObject jSONObject) {
        // A null target starts a new object; otherwise the caller's object is filled and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(blockInfo.detail == null || blockInfo.detail.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 154), blockInfo.detail);
        }
        if (!(blockInfo.errorMsg == null || blockInfo.errorMsg.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 168), blockInfo.errorMsg);
        }
        // Only true is written, so false and absent look the same in the output, and a later read
        // restores false.
        if (blockInfo.handled) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 81), blockInfo.handled);
        }
        if (blockInfo.reported) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 145), blockInfo.reported);
        }
        return jSONObject;
    }
}
