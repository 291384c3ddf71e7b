/*
 * Converts the single pageType int of a PageInfo to and from a JSONObject, casting the generic
 * JsonModel in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class PageInfoJsonParser2 implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((PageInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((PageInfo) obj, json);
    }

    private static void fillFromJson(PageInfo obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key, or a value optInt cannot read as a number, sets pageType to 0 and
        // replaces any earlier value.
        obj.pageType = json.optInt(StringDecoder.decode(new byte[]{}, 10));
    }

    private static JSONObject toJson(PageInfo obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset, so it is left out, and a later read gets 0 again from optInt.
        if (obj.pageType != 0) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 105), obj.pageType);
        }
        return json;
    }
}
