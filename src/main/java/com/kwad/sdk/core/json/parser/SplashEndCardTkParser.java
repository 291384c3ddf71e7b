/*
 * Maps AdMatrixInfo.SplashEndCardTKInfo to and from JSON for four settings: a daily count, a show
 * duration and two flags. parse overwrites every field, falling back to a default for each one.
 * build writes all four fields every time, including zero and false values, into the given object
 * or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashEndCardTkParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseEndCardTk((AdMatrixInfo.SplashEndCardTKInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildEndCardTk((AdMatrixInfo.SplashEndCardTKInfo) jsonModel, jsonObject);
    }

    private static void parseEndCardTk(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Each default comes from a decoded string. new Integer(String) throws
            // NumberFormatException unless that text parses as an int, and the decode and parse
            // run on every call, even when the key is present.
            splashEndCardTKInfo.endCardCountDaily = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 112), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 151)).intValue());
            splashEndCardTKInfo.endCardShowSecond = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 165), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 16)).intValue());
            // new Boolean(String) yields true only for a case-insensitive "true", so any other
            // decoded text makes the default false.
            splashEndCardTKInfo.endCardFullScreenClick = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 26), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 105)).booleanValue());
            splashEndCardTKInfo.endCardShowCountDown = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 41), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 131)).booleanValue());
        }
    }

    private static JSONObject buildEndCardTk(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // No field is filtered here, so a count of 0 or a false flag still appears in the output.
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 67), splashEndCardTKInfo.endCardCountDaily);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 154), splashEndCardTKInfo.endCardShowSecond);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 109), splashEndCardTKInfo.endCardFullScreenClick);
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 244), splashEndCardTKInfo.endCardShowCountDown);
        return jsonObject;
    }
}
