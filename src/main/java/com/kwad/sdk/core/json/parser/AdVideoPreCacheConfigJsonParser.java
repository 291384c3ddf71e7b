/*
 * Maps an AdVideoPreCacheConfig to and from a JSONObject with a cache size int and a
 * continue-loading flag. The JsonConverter overrides cast the JsonModel before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdVideoPreCacheConfigJsonParser implements JsonConverter {

    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        parseFromJson((AdVideoPreCacheConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdVideoPreCacheConfig) model, json);
    }

    /**
     * The fallback size is parsed from a string on every call, before optInt runs, and is used
     * only when the key is missing or not numeric. new Integer throws NumberFormatException if
     * that text is not an integer.
     */
    private static void parseFromJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
        if (json == null) {
            return;
        }

        // the default size is parsed from a decoded string
        adVideoPreCacheConfig.adVideoPreCacheSize = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 231), new Integer(DecryptStringKt.decodeString(new byte[]{}, 189)).intValue());
        // optBoolean gives false when the key is missing and also accepts the strings "true" and
        // "false".
        adVideoPreCacheConfig.continueLoadingAll = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 30));
    }

    private static JSONObject toJson(AdVideoPreCacheConfig adVideoPreCacheConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // The size is always written, even when it is 0. The flag below is written only when true,
        // since false and absent both read back as false.
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 52), adVideoPreCacheConfig.adVideoPreCacheSize);
        if (adVideoPreCacheConfig.continueLoadingAll) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 172), adVideoPreCacheConfig.continueLoadingAll);
        }
        return json;
    }
}
