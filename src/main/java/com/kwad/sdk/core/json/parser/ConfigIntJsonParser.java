/*
 * Reads and writes four int settings of ConfigIntParams through a JSONObject, each with its own
 * fallback used when the key is absent. Unlike the other mappings, toJson writes all four values
 * every time, zero included.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.ConfigIntParams;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class ConfigIntJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((ConfigIntParams) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((ConfigIntParams) obj, json);
    }

    private static void fillFromJson(ConfigIntParams obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        // the fallback values are kept as encoded strings and parsed to int
        obj.firstValue = json.optInt(StringCodec.decode(new byte[]{}, 43), new Integer(StringDecoder.decode(new byte[]{}, 14)).intValue());

        obj.secondValue = json.optInt(StringDecoder.decode(new byte[]{}, 51), new Integer(StringDecoder.decode(new byte[]{}, 41)).intValue());

        obj.thirdValue = json.optInt(StringCodec.decode(new byte[]{}, 165), new Integer(StringDecoder.decode(new byte[]{}, 220)).intValue());

        obj.fourthValue = json.optInt(StringCodec.decode(new byte[]{}, 142), new Integer(StringCodec.decode(new byte[]{}, 43)).intValue());
    }

    private static JSONObject toJson(ConfigIntParams obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // There is no zero check here, so a default 0 is written as an explicit entry.
        JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 100), obj.firstValue);
        JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 140), obj.secondValue);
        JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 59), obj.thirdValue);
        JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 131), obj.fourthValue);
        return json;
    }
}
