/*
 * Reads and writes a play-card result's single integer card type. The public methods cast to
 * PlayCardResult and pass it to the private static workers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.PlayCardResult;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class WebViewParamConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((PlayCardResult) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((PlayCardResult) jsonModel, json);
    }

    private static void fromJson(PlayCardResult playCardResult, JSONObject json) {
        if (json != null) {
            // A missing or non-numeric value reads as 0, and a null json leaves the current
            // cardType untouched.
            playCardResult.cardType = json.optInt(DecryptStringKt.decodeString(new byte[0], 79));
        }
    }

    private static JSONObject toJsonObject(PlayCardResult playCardResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int cardType = playCardResult.cardType;
        // A cardType of 0 counts as unset and writes no entry. For example, 3 writes one entry and
        // 0 writes none.
        if (cardType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 88), cardType);
        }
        return json;
    }
}
