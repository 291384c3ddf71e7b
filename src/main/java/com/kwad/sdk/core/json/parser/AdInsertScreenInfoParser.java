/*
 * Converts an AdInfo.AdInsertScreenInfo model to and from JSON. parseJson casts the model and
 * fills its fields from the object. toJson writes those fields into the object it is given, or
 * into a new one. Each key is a string built at run time by NativeStringDecoder or
 * DecryptStringKt. On output, most fields are left out when they hold false, zero, null or an
 * empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdInsertScreenInfoParser
    implements JsonConverter {
    /**
     * A null object returns at once and leaves every field as it was. A missing key takes the optX
     * default: false, 0 or "". The daily show count and the interval instead take explicit
     * defaults.
     */
    private static void parseInfo(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adInsertScreenInfo.cycleAggregateSwitch = jsonObject.optBoolean(DecryptStringKt.decryptString(new byte[]{}, 12));
        // The fallback comes from parsing a decoded string with new Integer. If that string is not
        // a valid integer, a NumberFormatException is thrown even when the key is present.
        adInsertScreenInfo.cycleAggregateDailyShowCount = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 61),
                new Integer(DecryptStringKt.decryptString(new byte[]{}, 232)).intValue());
        adInsertScreenInfo.cycleAggregateStyle = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 159));
        // This uses the same fallback pattern as the daily show count, so it can fail in the same
        // way.
        adInsertScreenInfo.cycleAggregateInterval = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 63),
                new Integer(NativeStringDecoder.decode(new byte[]{}, 131)).intValue());
        adInsertScreenInfo.autoCloseTime = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 239));
        adInsertScreenInfo.retainWindowStyle = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 96));
        adInsertScreenInfo.retainWindowText = jsonObject.optString(DecryptStringKt.decryptString(new byte[]{}, 35));
        // optString returns the text "null" for a JSON null value. That text is replaced with ""
        // so a null never shows up as literal text in the retain window.
        if (JSONObject.NULL.toString().equals(adInsertScreenInfo.retainWindowText)) {
            adInsertScreenInfo.retainWindowText = "";
        }
        adInsertScreenInfo.retainWindowBasedAdShowCount = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 63));
        adInsertScreenInfo.retainWindowDailyShowCount = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 199));
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new JSONObject, and
     * returns whichever was used. The daily show count and the interval are always written, even
     * as 0. Every other field is written only when it is not at its default.
     */
    private static JSONObject buildJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        boolean cycleAggregateSwitch = adInsertScreenInfo.cycleAggregateSwitch;
        // A false switch is omitted. A reader's optBoolean yields false for a missing key, so a
        // round trip keeps the same value.
        if (cycleAggregateSwitch) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 53), cycleAggregateSwitch);
        }
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 92), adInsertScreenInfo.cycleAggregateDailyShowCount);
        int cycleAggregateStyle = adInsertScreenInfo.cycleAggregateStyle;
        if (cycleAggregateStyle != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 56), cycleAggregateStyle);
        }
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 6), adInsertScreenInfo.cycleAggregateInterval);
        int autoCloseTime = adInsertScreenInfo.autoCloseTime;
        if (autoCloseTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 18), autoCloseTime);
        }
        int retainWindowStyle = adInsertScreenInfo.retainWindowStyle;
        if (retainWindowStyle != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 151), retainWindowStyle);
        }
        String retainWindowText = adInsertScreenInfo.retainWindowText;
        // Null and empty text are both skipped. After parseInfo, a JSON null has already become
        // "", so it is not written back.
        if (retainWindowText != null && !retainWindowText.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 36), adInsertScreenInfo.retainWindowText);
        }
        int retainWindowBasedAdShowCount = adInsertScreenInfo.retainWindowBasedAdShowCount;
        if (retainWindowBasedAdShowCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 169), retainWindowBasedAdShowCount);
        }
        int retainWindowDailyShowCount = adInsertScreenInfo.retainWindowDailyShowCount;
        if (retainWindowDailyShowCount != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 148), retainWindowDailyShowCount);
        }
        return jsonObject;
    }

    /**
     * The model must be an AdInfo.AdInsertScreenInfo; any other JsonModel causes a
     * ClassCastException here.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseInfo((AdInfo.AdInsertScreenInfo) jsonModel, jsonObject);
    }

    /**
     * Uses the same cast as parseJson and returns the object that buildJson filled.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildJson((AdInfo.AdInsertScreenInfo) jsonModel, jsonObject);
    }
}
