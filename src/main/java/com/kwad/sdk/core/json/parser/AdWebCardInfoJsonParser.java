/*
 * Converts a web card model to and from a JSONObject for the JsonConverter interface. The two
 * public overrides cast the generic JsonModel and hand off to the private static helpers. Parsing
 * fills every field with an opt-getter, so a missing key leaves zero or an empty string. Writing
 * skips any field still at zero or empty. Each key is produced by a decoder call at run time, and
 * a model of any other type makes the cast throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdWebCardInfoJsonParser implements JsonConverter {
    /**
     * A null object returns at once and leaves the model as it was. Otherwise every field is
     * overwritten, so a key absent from this object resets its field to 0 or "" instead of keeping
     * an earlier value.
     */
    private static void parseJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adWebCardInfo.typeLandscape = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 174));
        adWebCardInfo.typePortrait = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 243));
        adWebCardInfo.cardUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 46));
        // optString returns the text "null" for a JSON null value. This maps it back to "", so
        // {"k": null} ends up as an empty field that toJson later omits.
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardUrl)) {
            adWebCardInfo.cardUrl = "";
        }
        adWebCardInfo.cardData = jSONObject.optString(DecryptStringKt.decryptString(new byte[]{}, 13));
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardData)) {
            adWebCardInfo.cardData = "";
        }
        adWebCardInfo.cardShowPlayCount = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 184));
        adWebCardInfo.cardShowTime = jSONObject.optLong(DecryptStringKt.decryptString(new byte[]{}, 248));
        adWebCardInfo.cardDelayTime = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 192));
    }

    /**
     * A passed-in object is reused, so keys already in it stay, and a new one is created on null.
     * Zero numbers and null or empty strings are never written, so after a round trip a stored 0
     * cannot be told apart from a missing key.
     */
    private static JSONObject toJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adWebCardInfo.typeLandscape != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 50), adWebCardInfo.typeLandscape);
        }
        if (adWebCardInfo.typePortrait != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 233), adWebCardInfo.typePortrait);
        }
        if (!(adWebCardInfo.cardUrl == null || adWebCardInfo.cardUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 112), adWebCardInfo.cardUrl);
        }
        if (!(adWebCardInfo.cardData == null || adWebCardInfo.cardData.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 19), adWebCardInfo.cardData);
        }
        if (adWebCardInfo.cardShowPlayCount != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 80), adWebCardInfo.cardShowPlayCount);
        }
        if (adWebCardInfo.cardShowTime != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 89), adWebCardInfo.cardShowTime);
        }
        if (adWebCardInfo.cardDelayTime != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 212), adWebCardInfo.cardDelayTime);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast is unchecked, so a JsonModel of another class fails here with
        // ClassCastException before any field is read.
        parseJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jSONObject);
    }
}
