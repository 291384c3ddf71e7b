/*
 * Converts a matrix info model, holding a level, three lists of strings and a nested binding, to
 * and from a JSONObject. parseJson rebuilds every list and the binding from scratch on each call,
 * so earlier contents never carry over. It delegates the nested object to ReflectBinding's own
 * parseJson. toJson writes the level only when non-zero and passes the lists and binding to
 * JsonUtils every time. The public overrides cast the JsonModel to MatrixInfo and call these
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.reflect.binding.MatrixInfo;
import com.kwad.sdk.reflect.binding.ReflectBinding;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MatrixInfoJsonParser implements JsonConverter {
    private static void parseJson(MatrixInfo matrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        matrixInfo.level = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 33));
        // The list is replaced even when the array key is missing, so after parsing ids is an
        // empty list rather than null or stale data.
        matrixInfo.ids = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 52));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to String. A number, nested object or JSON null entry
                // (stored as JSONObject.NULL) throws ClassCastException, which stops the parse
                // with later fields unset.
                matrixInfo.ids.add((String) optJSONArray.opt(i));
            }
        }
        // A new binding is assigned before it is filled, so the model always holds a binding
        // object after parsing. The nested object is passed as found, which may be null when the
        // key is absent.
        ReflectBinding reflectBinding = new ReflectBinding();
        matrixInfo.binding = reflectBinding;
        reflectBinding.parseJson(jSONObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 249)));
        // tags and labels follow the same rebuild-then-fill steps as ids, with the same
        // string-only element rule.
        matrixInfo.tags = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 212));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                matrixInfo.tags.add((String) optJSONArray2.opt(i2));
            }
        }
        matrixInfo.labels = new ArrayList<>();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 41));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                matrixInfo.labels.add((String) optJSONArray3.opt(i3));
            }
        }
    }

    /**
     * Only level is skipped at 0. The three lists and the binding are always handed to JsonUtils,
     * which decides how to store them.
     */
    private static JSONObject toJson(MatrixInfo matrixInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (matrixInfo.level != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 25), matrixInfo.level);
        }
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 53), matrixInfo.ids);
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 74), matrixInfo.binding);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 223), matrixInfo.tags);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 68), matrixInfo.labels);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Unchecked cast to MatrixInfo. Other JsonModel types throw ClassCastException.
        parseJson((MatrixInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((MatrixInfo) jsonModel, jSONObject);
    }
}
