/*
 * Reads and writes the click and show counters of ReportInfo.ExtraInfo as ints. A missing key
 * reads as zero, and a zero count is left out of the serialized object.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ReportStatAdapter implements JsonConverter {
    /**
     * 解析报告中的统计量
     * @param jsonModel              ReportInfo.ExtraInfo
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        ReportInfo.ExtraInfo extraInfo = (ReportInfo.ExtraInfo) jsonModel;
        if (jsonobject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, and a numeric string such as "5"
        // gives 5.
        extraInfo.clickCount = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 213));
        extraInfo.showCount = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 182));
    }

    /**
     * 序列化报告中的统计量
     * @param jsonModel              ReportInfo.ExtraInfo
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        ReportInfo.ExtraInfo extraInfo = (ReportInfo.ExtraInfo) jsonModel;
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            // A new object is used only when none is given; otherwise the caller's object is
            // filled and returned.
            jsonObject = new JSONObject();
        }
        // A zero count writes nothing, so with both counts at zero the given object comes back
        // unchanged.
        if (extraInfo.clickCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 115), extraInfo.clickCount);
        }
        if (extraInfo.showCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 23), extraInfo.showCount);
        }
        return jsonObject;
    }
}
