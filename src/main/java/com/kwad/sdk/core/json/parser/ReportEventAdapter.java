/*
 * Moves the fields of ReportEvent, which are two longs, two ints and one string, between the model
 * and a JSONObject. parse uses opt getters, so missing keys become 0 or "". serialize adds a key
 * only for a non-zero number or a non-empty string, writing into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ReportEventAdapter implements JsonConverter {
    /**
     * 解析报告事件中的参数
     * @param jsonModel              ReportEvent
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        ReportEvent reportEvent = (ReportEvent) jsonModel;
        if (jsonobject == null) {
            return;
        }
        // optLong gives 0 for a missing or non-numeric value, and a numeric value such as 12.9 is
        // truncated to 12.
        reportEvent.llsid = jsonobject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 80));
        reportEvent.creativeId = jsonobject.optLong(DecryptStringKt.decodeString(new byte[]{}, 181));
        reportEvent.score = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 34));
        reportEvent.adType = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 231));
        reportEvent.source = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 222));
        // A JSON null, read as the text "null", is stored as "".
        if (JSONObject.NULL.toString().equals(reportEvent.source)) {
            reportEvent.source = "";
        }
    }

    /**
     * 序列化报告事件中的参数
     * @param jsonModel              ReportEvent
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        ReportEvent reportEvent = (ReportEvent) jsonModel;
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            jsonObject = new JSONObject();
        }
        // A zero id counts as unset and is left out of the output.
        if (reportEvent.llsid != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 209), reportEvent.llsid);
        }
        if (reportEvent.creativeId != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 178), reportEvent.creativeId);
        }
        if (reportEvent.score != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 176), reportEvent.score);
        }
        if (reportEvent.adType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 37), reportEvent.adType);
        }
        // Both null and empty source strings are skipped.
        if (reportEvent.source != null && !reportEvent.source.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 164), reportEvent.source);
        }
        return jsonObject;
    }
}
