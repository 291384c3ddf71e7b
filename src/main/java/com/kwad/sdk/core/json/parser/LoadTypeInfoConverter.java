/*
 * Converts the single int loadType of LoadTypeInfo to and from a JSONObject, treating 0 as the
 * default that is neither required on input nor written on output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LoadTypeHandler.LoadTypeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class LoadTypeInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        LoadTypeInfo loadTypeInfo = (LoadTypeInfo) jsonModel;
        if (json == null) {
            return;
        }
        loadTypeInfo.loadType = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 119));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        LoadTypeInfo loadTypeInfo = (LoadTypeInfo) jsonModel;
        if (json == null) {
            // A new object is created only when none is passed. Otherwise the entry is added to
            // the caller's object, which is then returned.
            json = new JSONObject();
        }
        int loadType = loadTypeInfo.loadType;
        if (loadType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 94), loadType);
        }
        return json;
    }
}
