/*
 * Converts AdMatrixInfo.SplashSlideInfo, which holds two texts, a style code, a convert distance
 * and a nested DownloadTexts model. parse overwrites every field and rebuilds the nested model
 * through its own parseJson. build writes only non-empty texts and non-zero numbers, but always
 * passes the nested model to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashSlideInfoParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseSlideInfo((AdMatrixInfo.SplashSlideInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildSlideInfo((AdMatrixInfo.SplashSlideInfo) jsonModel, jsonObject);
    }

    private static void parseSlideInfo(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            splashSlideInfo.title = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 102));
            // optString turns a JSON null into the text "null", so that text is mapped back to an
            // empty string. A real string value "null" is cleared the same way.
            if (JSONObject.NULL.toString().equals(splashSlideInfo.title)) {
                splashSlideInfo.title = "";
            }
            splashSlideInfo.subtitle = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 23));
            if (JSONObject.NULL.toString().equals(splashSlideInfo.subtitle)) {
                splashSlideInfo.subtitle = "";
            }
            splashSlideInfo.style = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 145));
            splashSlideInfo.convertDistance = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 27));
            // A new DownloadTexts is created on every parse, even when optJSONObject returns null
            // because the value is missing or not an object.
            splashSlideInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
            splashSlideInfo.downloadTexts.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 229)));
        }
    }

    private static JSONObject buildSlideInfo(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty texts are both skipped, which matches the empty string that parse stores
        // for missing or null values.
        if (!(splashSlideInfo.title == null || splashSlideInfo.title.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 150), splashSlideInfo.title);
        }
        if (!(splashSlideInfo.subtitle == null || splashSlideInfo.subtitle.equals(""))) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 89), splashSlideInfo.subtitle);
        }
        if (splashSlideInfo.style != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 28), splashSlideInfo.style);
        }
        if (splashSlideInfo.convertDistance != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 81), splashSlideInfo.convertDistance);
        }
        // downloadTexts goes to putModel whatever it holds, including null.
        JsonUtils.putModel(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 237), splashSlideInfo.downloadTexts);
        return jsonObject;
    }
}
