/*
 * Maps a splash-ad status model to and from JSON. The model holds a daily show count and a nested
 * style-control model that parses itself. The interface methods cast the model and forward to
 * static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashAdInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((StatusInfo.SplashAdInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((StatusInfo.SplashAdInfo) jsonModel, jsonObject);
    }

    private static void parseFields(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        splashAdInfo.dailyShowCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 196));
        // Every non-null parse replaces any existing SplashStyleControl with a new one. The new
        // instance receives null from optJSONObject when its key is absent or its value is not an
        // object.
        StatusInfo.SplashStyleControl splashStyleControl = new StatusInfo.SplashStyleControl();
        splashAdInfo.splashStyleControl = splashStyleControl;
        splashStyleControl.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 201)));
    }

    /**
     * The count is skipped when it is 0, while the nested style control always goes to putModel.
     * The returned object is the caller's own one if one was given.
     */
    private static JSONObject writeFields(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int dailyShowCount = splashAdInfo.dailyShowCount;
        if (dailyShowCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 207), dailyShowCount);
        }
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[0], 244), splashAdInfo.splashStyleControl);
        return jsonObject;
    }
}
