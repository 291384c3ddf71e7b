/*
 * Converts the small-app jump details of an ad (jump URL, origin id and media small-app id)
 * between the model and JSON. The interface methods cast the model and forward to static helpers.
 * All three fields are strings, so reading turns both missing keys and JSON nulls into empty text.
 * Writing omits any value that is null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SmallAppJumpInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((AdInfo.SmallAppJumpInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdInfo.SmallAppJumpInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves all three fields as they were. A non-null object without these keys
     * sets each field to "".
     */
    private static void parseFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        smallAppJumpInfo.smallAppJumpUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 202));
        // Without this step a JSON null would become the text "null", and writeFields would then
        // write it back as a real value.
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.smallAppJumpUrl)) {
            smallAppJumpInfo.smallAppJumpUrl = "";
        }
        smallAppJumpInfo.originId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 117));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.originId)) {
            smallAppJumpInfo.originId = "";
        }
        smallAppJumpInfo.mediaSmallAppId = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 190));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.mediaSmallAppId)) {
            smallAppJumpInfo.mediaSmallAppId = "";
        }
    }

    /**
     * Returns the passed object, or a new one if it is null. A model with only originId set writes
     * a single entry.
     */
    private static JSONObject writeFields(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String smallAppJumpUrl = smallAppJumpInfo.smallAppJumpUrl;
        if (smallAppJumpUrl != null && !smallAppJumpUrl.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 55), smallAppJumpInfo.smallAppJumpUrl);
        }
        String originId = smallAppJumpInfo.originId;
        if (originId != null && !originId.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 205), smallAppJumpInfo.originId);
        }
        String mediaSmallAppId = smallAppJumpInfo.mediaSmallAppId;
        if (mediaSmallAppId != null && !mediaSmallAppId.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 167), smallAppJumpInfo.mediaSmallAppId);
        }
        return jsonObject;
    }
}
