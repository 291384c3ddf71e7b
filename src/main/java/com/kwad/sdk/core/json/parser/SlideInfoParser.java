/*
 * Reads and writes the angle list of a slide-info model as a JSON array, using the same
 * cast-and-delegate pair as the other converters.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SlideInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((AdMatrixInfo.SlideInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.SlideInfo) jsonModel, jsonObject);
    }

    private static void parseFields(AdMatrixInfo.SlideInfo slideInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A new list is assigned before the array is looked up. An object without the key
        // therefore yields an empty list, not null or the earlier contents.
        slideInfo.angle = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray(DecryptStringKt.decodeString(new byte[0], 243));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element must be an Integer. A JSON null or a non-integer value such as 1.5
                // makes this cast throw ClassCastException.
                slideInfo.angle.add((Integer) array.opt(i));
            }
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.SlideInfo slideInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the scalar fields in the other converters, the list is handed to putValue with no
        // null or empty check.
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 25), slideInfo.angle);
        return jsonObject;
    }
}
