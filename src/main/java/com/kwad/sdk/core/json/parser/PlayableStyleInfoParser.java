/*
 * Converts AdInfo.PlayableStyleInfo to and from a JSONObject for the JsonConverter interface by
 * casting the generic model and delegating to read and write. The only field is
 * playableOrientation, an int, and the value 0 is treated as unset in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.response.model.AdInfo;

public final class PlayableStyleInfoParser implements com.kwad.sdk.core.JsonConverter {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        read((AdInfo.PlayableStyleInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return write((AdInfo.PlayableStyleInfo) jsonModel, json);
    }

    /**
     * Leaves the model unchanged for a null json. A missing or non-numeric value sets
     * playableOrientation to 0.
     */
    private static void read(AdInfo.PlayableStyleInfo playableStyleInfo, org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        playableStyleInfo.playableOrientation = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 92));
    }

    /**
     * Adds to the given object, or to a new one when json is null, and returns it.
     */
    private static org.json.JSONObject write(AdInfo.PlayableStyleInfo playableStyleInfo, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // An orientation of 0 is not written, which matches read's default of 0 for an absent key.
        if (playableStyleInfo.playableOrientation != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 201), playableStyleInfo.playableOrientation);
        }
        return json;
    }
}
