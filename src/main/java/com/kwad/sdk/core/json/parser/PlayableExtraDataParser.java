/*
 * Converts JsPlayableExtraInfo, which holds one string field, to and from a JSONObject for the
 * JsonConverter interface. parseJson and toJson cast the generic model and call read or write. A
 * missing value and a JSON null both become an empty string, and an empty or null string is not
 * written back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.JsPlayableExtraInfo;

public final class PlayableExtraDataParser implements com.kwad.sdk.core.JsonConverter {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        read((JsPlayableExtraInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return write((JsPlayableExtraInfo) jsonModel, json);
    }

    /**
     * Returns without touching the model when json is null. Otherwise it always overwrites
     * playableExtraData, with an empty string when the key is absent.
     */
    private static void read(JsPlayableExtraInfo jsPlayableExtraInfo, org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        jsPlayableExtraInfo.playableExtraData = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 220));
        // optString gives the text null for a JSON null value, so this check makes such a value
        // read as empty instead of as that four-letter text.
        if (org.json.JSONObject.NULL.toString().equals(jsPlayableExtraInfo.playableExtraData)) {
            jsPlayableExtraInfo.playableExtraData = "";
        }
    }

    /**
     * Writes into the caller's object, or into a new one when json is null, and returns that
     * object.
     */
    private static org.json.JSONObject write(JsPlayableExtraInfo jsPlayableExtraInfo, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        String playableExtraData = jsPlayableExtraInfo.playableExtraData;
        // Only a non-empty string is written, so a reader of the output sees an absent key and
        // restores an empty string.
        if (playableExtraData != null && !playableExtraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 233), jsPlayableExtraInfo.playableExtraData);
        }
        return json;
    }
}
