/*
 * Converts AdMatrixInfo.SplashPlayCardTKInfo, which carries a single tkTimeout value, to and from
 * JSON. parse reads the value with a decoded default, and build always writes it into the given
 * object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashPlayCardTkParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parsePlayCardTk((AdMatrixInfo.SplashPlayCardTKInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildPlayCardTk((AdMatrixInfo.SplashPlayCardTKInfo) jsonModel, jsonObject);
    }

    private static void parsePlayCardTk(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // The default comes from new Integer(String) on a decoded string, which throws
            // NumberFormatException if that text is not an integer. This runs on every parse,
            // whether or not the key exists.
            splashPlayCardTKInfo.tkTimeout = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 44), new Integer(DecryptStringKt.decodeString(new byte[]{}, 92)).intValue());
        }
    }

    private static JSONObject buildPlayCardTk(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // tkTimeout is written even when it is 0.
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 93), splashPlayCardTKInfo.tkTimeout);
        return jsonObject;
    }
}
