/*
 * Maps an AdMatrixInfo.RotateInfo to and from a JSONObject for the JsonConverter interface.
 * parseJson and toJson only cast the model and hand it to the private static helpers, so passing
 * any other JsonModel type fails with a ClassCastException. Reading fills the two title texts, the
 * enable flag and four nested models, and each nested model is built fresh and asked to parse its
 * own sub-object. Writing emits the strings only when they are non-empty and the flag only when it
 * is true, while the four nested models are always handed to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdMatrixRotateInfoParser implements JsonConverter {
    private static void parseRotateInfo(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jSONObject) {
        // A null source leaves every field of rotateInfo as it was, including any existing nested
        // objects.
        if (jSONObject == null) {
            return;
        }
        rotateInfo.title = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 85));
        // optString yields the text "null" for a JSON null value, so that case is folded to an
        // empty string; a missing key already gives an empty string.
        if (JSONObject.NULL.toString().equals(rotateInfo.title)) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 15));
        if (JSONObject.NULL.toString().equals(rotateInfo.subTitle)) {
            rotateInfo.subTitle = "";
        }
        // Nested models are replaced with new instances on every parse, so objects kept from an
        // earlier parse are not updated. optJSONObject gives null when the key is absent or is not
        // an object, and that null is passed to the nested parseJson.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 220)));
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 97)));
        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 0)));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 187)));
        // optBoolean defaults to false when the key is missing or its value cannot be read as a
        // boolean.
        rotateInfo.enable = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 49));
    }

    private static JSONObject toRotateInfoJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jSONObject) {
        // With no target supplied, a new object is created; otherwise entries are added to the
        // caller's object, which is also returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rotateInfo.title != null && !rotateInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 11), rotateInfo.title);
        }
        if (rotateInfo.subTitle != null && !rotateInfo.subTitle.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 25), rotateInfo.subTitle);
        }
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 26), rotateInfo.downloadTexts);
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 0), rotateInfo.x);
        JsonUtils.putJsonModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 112), rotateInfo.y);
        JsonUtils.putJsonModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 140), rotateInfo.z);
        // Only true is written, so a false flag and an absent key look the same to a reader.
        if (rotateInfo.enable) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 16), rotateInfo.enable);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseRotateInfo((AdMatrixInfo.RotateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toRotateInfoJson((AdMatrixInfo.RotateInfo) jsonModel, jSONObject);
    }
}
