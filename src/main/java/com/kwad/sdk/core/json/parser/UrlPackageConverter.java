/*
 * Converts a URL package model's page number and identity string to and from JSON, with 0 and ""
 * meaning unset in both directions. The public methods cast to URLPackage and pass it to the
 * private static workers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class UrlPackageConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((URLPackage) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((URLPackage) jsonModel, json);
    }

    private static void fromJson(URLPackage urlPackage, JSONObject json) {
        if (json != null) {
            // optInt gives 0 for an absent or non-numeric page, and a null json leaves both fields
            // as they were.
            urlPackage.page = json.optInt(DecryptStringKt.decodeString(new byte[0], 42));
            urlPackage.identity = json.optString(DecryptStringKt.decodeString(new byte[0], 247));
            // optString returns the text "null" for a JSON null, and this turns it into "", the
            // same value the writer skips.
            if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
                urlPackage.identity = "";
            }
        }
    }

    private static JSONObject toJsonObject(URLPackage urlPackage, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int page = urlPackage.page;
        // A page of 0 is left out, so a model with page 0 and identity "" writes nothing, leaving
        // a new empty object or the caller's object as it was passed.
        if (page != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 43), page);
        }
        String identity = urlPackage.identity;
        if (!(identity == null || identity.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 169), urlPackage.identity);
        }
        return json;
    }
}
