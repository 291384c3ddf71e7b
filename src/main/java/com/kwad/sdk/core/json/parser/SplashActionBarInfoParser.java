/*
 * Converts a splash action-bar model to and from JSON. The model holds a title string and a nested
 * download-texts model that parses and serializes itself. Both directions go through the usual
 * cast-and-delegate pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SplashActionBarInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((AdMatrixInfo.SplashActionBarInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.SplashActionBarInfo) jsonModel, jsonObject);
    }

    private static void parseFields(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        splashActionBarInfo.title = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 177));
        if (JSONObject.NULL.toString().equals(splashActionBarInfo.title)) {
            splashActionBarInfo.title = "";
        }
        // A new DownloadTexts is attached before parsing and replaces any earlier one, even when
        // the nested object is absent. In that case optJSONObject passes null, and it also does so
        // for a value that is not an object.
        AdMatrixInfo.DownloadTexts downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashActionBarInfo.downloadTexts = downloadTexts;
        downloadTexts.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 230)));
    }

    /**
     * The title is skipped when it is null or empty, but the nested model is always passed to
     * JsonUtils.putModel with no check here.
     */
    private static JSONObject writeFields(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String title = splashActionBarInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 201), splashActionBarInfo.title);
        }
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[0], 71), splashActionBarInfo.downloadTexts);
        return jsonObject;
    }
}
