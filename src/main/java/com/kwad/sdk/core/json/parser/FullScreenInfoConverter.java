/*
 * Converts an AdMatrixInfo.FullScreenInfo, whose one field is a nested AdInteractionInfo, to and
 * from a JSONObject. It hands the nested object to that model's own parseJson and to
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class FullScreenInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdMatrixInfo.FullScreenInfo fullScreenInfo = (AdMatrixInfo.FullScreenInfo) jsonModel;
        if (json == null) {
            return;
        }
        // A fresh AdInteractionInfo replaces any earlier one on each parse. optJSONObject passes
        // null when the key is missing or not an object, and AdInteractionInfo.parseJson decides
        // what happens then.
        fullScreenInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        fullScreenInfo.interactionInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 184)));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        AdMatrixInfo.FullScreenInfo fullScreenInfo = (AdMatrixInfo.FullScreenInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, DecryptStringKt.decryptString(new byte[]{}, 84), fullScreenInfo.interactionInfo);
        return json;
    }
}
