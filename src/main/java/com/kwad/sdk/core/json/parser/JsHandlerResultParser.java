/*
 * Converts a JS bridge handler result, made of a success flag, a message, a code and nested
 * ResultData, to and from JSON. The public methods cast and pass the model to the private helpers.
 * Parsing always allocates a new ResultData that parses its own sub-object. Writing skips false,
 * empty and zero scalars but always passes the data model on.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.components.core.webview.jshandler.JsBridgeHandler.JsHandlerResult;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.model.ResultData;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link JsHandlerResult} as JSON.
 */
public final class JsHandlerResultParser implements JsonConverter {
    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // A model of another type makes this cast throw ClassCastException.
        parseFields((JsHandlerResult) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((JsHandlerResult) jsonModel, jsonObject);
    }

    private static void parseFields(JsHandlerResult result, JSONObject jsonObject) {
        // With a null source the result keeps its current fields.
        if (jsonObject == null) {
            return;
        }
        // optBoolean gives false for an absent key and also accepts the strings "true" and "false"
        // in any letter case.
        result.success = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 162));
        result.message = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 239));
        if (JSONObject.NULL.toString().equals(result.message)) {
            result.message = "";
        }
        result.code = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 254));
        // A fresh ResultData is made on every parse, so data is non-null afterwards; its parseJson
        // receives null when the nested object is missing.
        result.data = new ResultData();
        result.data.parseJson(jsonObject.optJSONObject(StringDecoder.decodeString(new byte[]{}, 31)));
    }

    private static JSONObject writeFields(JsHandlerResult result, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true is written, so to a reader using optBoolean a false flag and an absent key
        // look the same.
        if (result.success) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 49), result.success);
        }
        String str;
        str = result.message;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 152), result.message);
        }
        // A code of 0 is left out, which optInt reads back as 0 anyway.
        if (result.code != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 76), result.code);
        }
        // data is written without a null check; JsonUtils.putModel decides what a null model
        // produces.
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 78), result.data);
        return jsonObject;
    }
}
