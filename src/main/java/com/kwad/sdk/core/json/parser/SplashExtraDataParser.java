/*
 * Reads and writes three disable flags of SplashExtraDataImpl: shake, rotate and slide. parse
 * overwrites all three from the object. build puts only the flags that are true into the supplied
 * object, or into a new one when none is supplied, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashExtraDataParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseExtraData((SplashExtraDataImpl) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildExtraData((SplashExtraDataImpl) jsonModel, jsonObject);
    }

    private static void parseExtraData(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optBoolean gives false for a missing key or a value it cannot read as a boolean, so
            // an empty object clears all three flags.
            splashExtraDataImpl.disableShake = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 91));
            splashExtraDataImpl.disableRotate = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 79));
            splashExtraDataImpl.disableSlide = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 44));
        }
    }

    private static JSONObject buildExtraData(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // False flags are left out, so with all three false the returned object gains no keys.
        // With only disableSlide true, it gains a single key.
        if (splashExtraDataImpl.disableShake) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 76), splashExtraDataImpl.disableShake);
        }
        if (splashExtraDataImpl.disableRotate) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 147), splashExtraDataImpl.disableRotate);
        }
        if (splashExtraDataImpl.disableSlide) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 166), splashExtraDataImpl.disableSlide);
        }
        return jsonObject;
    }
}
