/*
 * Maps an AdLogEvent.AdLogPayloadItem to and from a JSONObject, one field per key, and each key
 * string is produced at call time by NativeStringDecoder.decodeString or
 * DecryptStringKt.decodeString. parse reads values with org.json's opt getters, so an absent key
 * gives zero, false or an empty string instead of throwing. serialize writes into the caller's
 * object, or into a new one when given null, and skips most fields that still hold their default
 * value. The two methods share no state, and each call works only on the model and object passed
 * to it.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.AdLogEvent;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLogEventAdapter implements JsonConverter {
    /**
     * 解析adlog事件中的基本参数
     * @param jsonModel              AdLogEvent.AdLogPayloadItem
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        // The cast runs before the null check, so a model of another type throws
        // ClassCastException even when jsonobject is null.
        AdLogEvent.AdLogPayloadItem adLogPayloadItem = (AdLogEvent.AdLogPayloadItem) jsonModel;
        // A null object returns at once and leaves every field of the item as it was, without
        // resetting it to defaults.
        if (jsonobject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value cannot be read as a number; a
        // numeric string such as "3" still gives 3.
        adLogPayloadItem.actionType = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 9));
        adLogPayloadItem.templateId = jsonobject.optString(NativeStringDecoder.decodeString(new byte[]{}, 32));
        // optString turns a JSON null into the text "null", so this check maps that case, and a
        // literal "null" string, to the empty string; a missing key already yields "".
        if (JSONObject.NULL.toString().equals(adLogPayloadItem.templateId)) {
            adLogPayloadItem.templateId = "";
        }
        adLogPayloadItem.pageUrl = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 162));
        if (JSONObject.NULL.toString().equals(adLogPayloadItem.pageUrl)) {
            adLogPayloadItem.pageUrl = "";
        }
        adLogPayloadItem.elementId = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 27));
        if (JSONObject.NULL.toString().equals(adLogPayloadItem.elementId)) {
            adLogPayloadItem.elementId = "";
        }
        adLogPayloadItem.extra = jsonobject.optString(NativeStringDecoder.decodeString(new byte[]{}, 151));
        if (JSONObject.NULL.toString().equals(adLogPayloadItem.extra)) {
            adLogPayloadItem.extra = "";
        }
        // The fallback is parsed from a decoded string with new Integer on every call, even when
        // the key is present, and a non-integer string would throw NumberFormatException here. The
        // fallback is used when the key is missing or its value is not numeric.
        adLogPayloadItem.duration = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 187), (new Integer(DecryptStringKt.decodeString(new byte[]{}, 14))).intValue());
        adLogPayloadItem.index = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 212));
        adLogPayloadItem.count = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 128));
        adLogPayloadItem.startTime = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 240));
        adLogPayloadItem.endTime = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 169));
        // optBoolean gives false when the key is missing or its value is not a boolean.
        adLogPayloadItem.isVisible = jsonobject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 23));
        adLogPayloadItem.reason = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 202));
        if (JSONObject.NULL.toString().equals(adLogPayloadItem.reason)) {
            adLogPayloadItem.reason = "";
        }
        adLogPayloadItem.status = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 21));
        adLogPayloadItem.errorCode = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 17));
        adLogPayloadItem.retryCount = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 32));
    }

    /**
     * 序列化adlog事件中的基本参数
     * @param jsonModel              AdLogEvent.AdLogPayloadItem
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        AdLogEvent.AdLogPayloadItem adLogPayloadItem = (AdLogEvent.AdLogPayloadItem) jsonModel;
        // When a caller supplies an object, its existing keys are kept, keys with the same name
        // are overwritten, and the same instance is returned.
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            jsonObject = new JSONObject();
        }
        // Zero counts as unset and writes no key, so a reader of the output finds the key missing.
        if (adLogPayloadItem.actionType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 229), adLogPayloadItem.actionType);
        }
        // A null string and an empty string are both left out.
        if (adLogPayloadItem.templateId != null && !adLogPayloadItem.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 167), adLogPayloadItem.templateId);
        }
        if (adLogPayloadItem.pageUrl != null && !adLogPayloadItem.pageUrl.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 49), adLogPayloadItem.pageUrl);
        }
        if (adLogPayloadItem.elementId != null && !adLogPayloadItem.elementId.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 167), adLogPayloadItem.elementId);
        }
        if (adLogPayloadItem.extra != null && !adLogPayloadItem.extra.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 64), adLogPayloadItem.extra);
        }
        // Unlike the other fields, duration is written even when it is zero. parse puts a decoded
        // fallback in place of a missing key, so writing the key every time keeps an explicit zero
        // in the output.
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 25), adLogPayloadItem.duration);
        if (adLogPayloadItem.index != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 235), adLogPayloadItem.index);
        }
        if (adLogPayloadItem.count != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 240), adLogPayloadItem.count);
        }
        if (adLogPayloadItem.startTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 198), adLogPayloadItem.startTime);
        }
        if (adLogPayloadItem.endTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 49), adLogPayloadItem.endTime);
        }
        // Only true is written, and false is left out.
        if (adLogPayloadItem.isVisible) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 247), adLogPayloadItem.isVisible);
        }
        if (adLogPayloadItem.reason != null && !adLogPayloadItem.reason.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 171), adLogPayloadItem.reason);
        }
        if (adLogPayloadItem.status != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 163), adLogPayloadItem.status);
        }
        if (adLogPayloadItem.errorCode != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 229), adLogPayloadItem.errorCode);
        }
        if (adLogPayloadItem.retryCount != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 208), adLogPayloadItem.retryCount);
        }
        // This is either the caller's object or the one created above.
        return jsonObject;
    }
}
