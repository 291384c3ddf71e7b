/*
 * Maps the two int fields of a BottomBannerInfo to and from a JSONObject, with parseJson and
 * toJson casting the model and delegating to private static helpers. Keys come from decoder calls
 * made on every read and write. Absent keys read as 0 and zero fields are left out on write, so 0
 * acts as the unset value in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo.BottomBannerInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.crypto.StringDecryptor;

import org.json.JSONObject;

public final class BannerInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((BottomBannerInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((BottomBannerInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt yields 0 for a missing or non-numeric value, while a numeric string such as
            // "3" is coerced to 3.
            bottomBannerInfo.bannerSizeType = jSONObject.optInt(StringDecryptor.decodeString(new byte[0], 119));
            bottomBannerInfo.bannerAdType = jSONObject.optInt(StringDecryptor.decodeString(new byte[0], 15));
        }
    }

    private static JSONObject writeToJson(BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        // A non-null target is filled in place and returned; null starts a new object.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A bannerSizeType of 0 produces no key, which a later read turns back into 0.
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 23), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 42), bottomBannerInfo.bannerAdType);
        }
        return jSONObject;
    }
}
