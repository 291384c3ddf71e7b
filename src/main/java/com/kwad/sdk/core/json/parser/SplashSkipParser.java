/*
 * Converts the skipSecond count of SplashSkipViewModel to and from JSON. parse sets it from the
 * object. build adds it to the given object, or to a new one when null, only if it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashSkipParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseSkipModel((SplashSkipViewModel) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildSkipModel((SplashSkipViewModel) jsonModel, jsonObject);
    }

    private static void parseSkipModel(SplashSkipViewModel splashSkipViewModel, JSONObject jsonObject) {
        if (jsonObject != null) {
            // optInt returns 0 for a missing or non-numeric value and converts a numeric string.
            // An object without the key therefore resets skipSecond to 0.
            splashSkipViewModel.skipSecond = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 39));
        }
    }

    private static JSONObject buildSkipModel(SplashSkipViewModel splashSkipViewModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A skipSecond of 0 is omitted, so the output then lacks that key.
        if (splashSkipViewModel.skipSecond != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 167), splashSkipViewModel.skipSecond);
        }
        return jsonObject;
    }
}
