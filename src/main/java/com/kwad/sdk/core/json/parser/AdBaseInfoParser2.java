/*
 * Converts an AdBaseInfo model to and from a JSONObject through the JsonConverter interface.
 * parseJson and toJson cast the generic model and pass it to the private read and write helpers.
 * read copies six fields out of the object and falls back to defaults for missing keys. write puts
 * them back, leaving out four fields when they hold their zero or false value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.response.model.AdBaseInfo;

public final class AdBaseInfoParser2 implements com.kwad.sdk.core.JsonConverter {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        read((AdBaseInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return write((AdBaseInfo) jsonModel, json);
    }

    /**
     * Keys come from the decoder calls. A missing posId, adType or priority key reads as 0 and a
     * missing enableFeature key reads as false, so an absent key and a stored zero end up the
     * same.
     */
    private static void read(AdBaseInfo adBaseInfo, org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        adBaseInfo.posId = json.optLong(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 156));
        adBaseInfo.adType = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 63));
        adBaseInfo.enableFeature = json.optBoolean(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 36));
        // For a missing key, the fallback is the decoded text parsed as a long. That text must be
        // numeric, or this line throws NumberFormatException before any later field is read.
        adBaseInfo.expireTime = json.optLong(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 233), new java.lang.Long(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 80)).longValue());
        adBaseInfo.priority = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 246));
        // This fallback is parsed the same way, as an int, and fails the same way on non-numeric
        // text.
        adBaseInfo.templateId = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 132), new java.lang.Integer(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 40)).intValue());
    }

    /**
     * Fills the caller's object in place and returns that same object, or a fresh one when json is
     * null.
     */
    private static org.json.JSONObject write(AdBaseInfo adBaseInfo, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Zero, and false for enableFeature, count as unset and are not written. A reader then
        // sees the key as absent and gets the same default back.
        if (adBaseInfo.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 60), adBaseInfo.posId);
        }
        if (adBaseInfo.adType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 120), adBaseInfo.adType);
        }
        if (adBaseInfo.enableFeature) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 120), adBaseInfo.enableFeature);
        }
        // Always written, even when zero
        com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 115), adBaseInfo.expireTime);
        if (adBaseInfo.priority != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 217), adBaseInfo.priority);
        }
        // templateId is also written unconditionally, so a zero value still appears in the output.
        com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 43), adBaseInfo.templateId);
        return json;
    }
}
