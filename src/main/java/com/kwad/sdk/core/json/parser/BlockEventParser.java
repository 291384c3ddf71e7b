/*
 * Reads and writes the fields of a BlockEventInfo for the JsonConverter interface. Parsing fills
 * the start time, repeat count, main-thread flag, stack trace and cost time from the given object.
 * Building adds each field to the caller's object, or to a new one if that is null, and returns
 * it. Every field except the repeat count is written only when it differs from its default of 0,
 * false or empty, which matches what the opt getters return for an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent.BlockEventInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class BlockEventParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseBlockEventInfo((BlockEventInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildBlockEventJson((BlockEventInfo) jsonModel, jsonObject);
    }

    private static void parseBlockEventInfo(BlockEventInfo blockEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        blockEventInfo.startTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 227));
        // The default repeat count is itself stored as an encoded numeric string
        blockEventInfo.repeatCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 116), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 115)).intValue());
        blockEventInfo.isMainThread = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 185));
        blockEventInfo.stackTrace = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 103));
        // Android's org.json optString turns a JSON null into the text "null", so that text is
        // mapped back to an empty string; a real string value "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(blockEventInfo.stackTrace)) {
            blockEventInfo.stackTrace = "";
        }
        blockEventInfo.costTime = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 29));
    }

    private static JSONObject buildBlockEventJson(BlockEventInfo blockEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (blockEventInfo.startTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 172), blockEventInfo.startTime);
        }
        // Written even when 0, unlike the other fields, because parsing falls back to the decoded
        // default rather than 0 when this key is absent; omitting a 0 would read back as that
        // default.
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 236), blockEventInfo.repeatCount);
        if (blockEventInfo.isMainThread) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 80), blockEventInfo.isMainThread);
        }
        String str = blockEventInfo.stackTrace;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 26), blockEventInfo.stackTrace);
        }
        if (blockEventInfo.costTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 195), blockEventInfo.costTime);
        }
        return jsonObject;
    }
}
