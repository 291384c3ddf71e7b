/*
 * Converts a SplashStyleControl, three boolean switches nested in StatusInfo, to and from JSON.
 * Parsing reads each switch with optBoolean, and building writes only the switches that are true.
 * A false switch and a missing key therefore mean the same thing in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashStyleControlParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseSplashStyle((StatusInfo.SplashStyleControl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildSplashStyle((StatusInfo.SplashStyleControl) jsonModel, json);
    }

    private static void parseSplashStyle(StatusInfo.SplashStyleControl splashStyleControl, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false when the key is missing or its value is neither a boolean nor the
        // text "true" or "false" in any case, so a malformed entry turns the switch off.
        splashStyleControl.disableShake = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 85));
        splashStyleControl.disableRotate = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 114));
        splashStyleControl.disableSlide = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 24));
    }

    private static JSONObject buildSplashStyle(StatusInfo.SplashStyleControl splashStyleControl, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // For example, with only disableRotate set, the result gains one entry and the other two
        // keys stay absent.
        if (splashStyleControl.disableShake) {
            String decodeString = NativeStringDecoder.decodeString(new byte[]{}, 170);
            JsonUtils.putValue(result, decodeString, splashStyleControl.disableShake);
        }
        if (splashStyleControl.disableRotate) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 206), splashStyleControl.disableRotate);
        }
        if (splashStyleControl.disableSlide) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 106), splashStyleControl.disableSlide);
        }
        return result;
    }
}
