/*
 * Converts a LocalSplashInfo to and from JSON, covering its time and count fields. The
 * JsonConverter entry points cast the model and hand off to static helpers. parse fills the given
 * model in place. build adds fields to the supplied object, or to a new one when none is passed,
 * and returns that object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class LocalSplashParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseLocalSplash((LocalSplashInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildLocalSplash((LocalSplashInfo) jsonModel, jsonObject);
    }

    private static void parseLocalSplash(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optLong and optInt return 0 when a key is missing or not numeric, so such input
            // resets the field. A null JSON argument leaves both fields untouched.
            localSplashInfo.time = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 214));
            localSplashInfo.count = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 56));
        }
    }

    private static JSONObject buildLocalSplash(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero fields are skipped, so a model with time 0 and count 0 adds no keys to the returned
        // object.
        if (localSplashInfo.time != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 160), localSplashInfo.time);
        }
        if (localSplashInfo.count != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 210), localSplashInfo.count);
        }
        return jsonObject;
    }
}
