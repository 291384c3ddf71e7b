/*
 * Converts a WebViewCallParams, holding three text values and one int, to and from a JSONObject.
 * parseJson casts to WebViewCallParams and fills every field. toJson writes only non-empty text
 * and a non-zero int, into the given object or a new one when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewCallParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class WebViewCallJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((WebViewCallParams) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((WebViewCallParams) obj, json);
    }

    private static void fillFromJson(WebViewCallParams obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives "" for a missing key, so together with the check below every text field
        // read here ends up non-null.
        obj.firstParam = json.optString(StringDecoder.decode(new byte[]{}, 62));
        // optString yields the text "null" for a JSON null; treat it as empty
        if (JSONObject.NULL.toString().equals(obj.firstParam)) {
            obj.firstParam = "";
        }

        obj.secondParam = json.optString(StringDecoder.decode(new byte[]{}, 143));
        if (JSONObject.NULL.toString().equals(obj.secondParam)) {
            obj.secondParam = "";
        }

        // The int is read between the second and third text values, and a missing key or one
        // optInt cannot convert gives 0.
        obj.intParam = json.optInt(StringDecoder.decode(new byte[]{}, 115));

        obj.thirdParam = json.optString(StringCodec.decode(new byte[]{}, 254));
        if (JSONObject.NULL.toString().equals(obj.thirdParam)) {
            obj.thirdParam = "";
        }
    }

    private static JSONObject toJson(WebViewCallParams obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty text are both skipped, so a field set to "" by reading a JSON null is not
        // written back.
        if (obj.firstParam != null && !obj.firstParam.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 150), obj.firstParam);
        }
        if (obj.secondParam != null && !obj.secondParam.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 107), obj.secondParam);
        }
        if (obj.intParam != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 24), obj.intParam);
        }
        if (obj.thirdParam != null && !obj.thirdParam.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 58), obj.thirdParam);
        }
        return json;
    }
}
