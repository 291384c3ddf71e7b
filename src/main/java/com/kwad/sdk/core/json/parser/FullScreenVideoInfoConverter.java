/*
 * Reads and writes the single boolean fullScreenEndCardSwitch of AdInfo.FullScreenVideoInfo
 * against a JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class FullScreenVideoInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdInfo.FullScreenVideoInfo fullScreenVideoInfo = (AdInfo.FullScreenVideoInfo) jsonModel;
        if (json == null) {
            return;
        }
        // A missing key reads as false through optBoolean.
        fullScreenVideoInfo.fullScreenEndCardSwitch = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 91));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        AdInfo.FullScreenVideoInfo fullScreenVideoInfo = (AdInfo.FullScreenVideoInfo) jsonModel;
        // A new object is created when none is given, so the return value is never null.
        if (json == null) {
            json = new JSONObject();
        }
        boolean endCardSwitch = fullScreenVideoInfo.fullScreenEndCardSwitch;
        // Only true is written, so a false switch leaves the output without this key, and
        // reparsing it gives false again.
        if (endCardSwitch) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 227), endCardSwitch);
        }
        return json;
    }
}
