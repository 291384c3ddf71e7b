/*
 * Converts the two int fields showLiveStatus and showLiveStyle of LiveStatusInfo to and from a
 * JSONObject. Reading uses optInt, which gives 0 for missing or non-numeric values, and writing
 * leaves out any field equal to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatusInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class LiveStatusInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        LiveStatusInfo liveStatusInfo = (LiveStatusInfo) jsonModel;
        // A null object returns before either field is touched, so earlier values stay.
        if (json == null) {
            return;
        }
        liveStatusInfo.showLiveStatus = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 140));
        liveStatusInfo.showLiveStyle = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 205));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        LiveStatusInfo liveStatusInfo = (LiveStatusInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        int showLiveStatus = liveStatusInfo.showLiveStatus;
        // With status 1 and style 0 only the status entry is written, and parsing that result
        // gives style 0 through optInt.
        if (showLiveStatus != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 216), showLiveStatus);
        }
        int showLiveStyle = liveStatusInfo.showLiveStyle;
        if (showLiveStyle != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 71), showLiveStyle);
        }
        return json;
    }
}
