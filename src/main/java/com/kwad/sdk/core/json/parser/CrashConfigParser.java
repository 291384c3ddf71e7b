/*
 * Converts a CrashConfig model to and from JSON. Parsing rebuilds three string lists from JSON
 * arrays and reads a ratio that has a fallback value. Writing puts all four fields with no check
 * for default values.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.CrashConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link CrashConfig} as JSON.
 */
public final class CrashConfigParser implements JsonConverter {
    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((CrashConfig) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((CrashConfig) jsonModel, jsonObject);
    }

    private static void parseFields(CrashConfig crashConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each list is replaced by a new empty ArrayList before reading, so after a parse the
        // lists are never null. An absent or non-array key leaves the list empty instead of
        // keeping its old contents.
        crashConfig.firstList = new ArrayList<>();
        JSONArray opt = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[]{}, 73));
        if (opt != null) {
            for (int i = 0; i < opt.length(); i++) {
                // Each element is cast to String, so a number or JSON null inside the array makes
                // the cast throw ClassCastException.
                crashConfig.firstList.add((String) opt.opt(i));
            }
        }
        crashConfig.secondList = new ArrayList<>();
        JSONArray opt1 = jsonObject.optJSONArray(StringDecoder.decodeString(new byte[]{}, 180));
        if (opt1 != null) {
            for (int i = 0; i < opt1.length(); i++) {
                crashConfig.secondList.add((String) opt1.opt(i));
            }
        }
        crashConfig.thirdList = new ArrayList<>();
        JSONArray opt2 = jsonObject.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 248));
        if (opt2 != null) {
            for (int i = 0; i < opt2.length(); i++) {
                crashConfig.thirdList.add((String) opt2.opt(i));
            }
        }
        // The fallback comes from a decoded string parsed by the Double constructor; optDouble
        // returns it when the key is absent or its value cannot be converted to a number.
        crashConfig.ratio = jsonObject.optDouble(StringDecoder.decodeString(new byte[]{}, 55),
                new Double(DecryptStringKt.decodeString(new byte[]{}, 103)).doubleValue());
    }

    private static JSONObject writeFields(CrashConfig crashConfig, JSONObject jsonObject) {
        // A null target gets a new object, which is the one returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The lists and the ratio are written even when empty or zero; a null list goes straight
        // to JsonUtils.putValue, which decides what is stored.
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 155), crashConfig.firstList);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 13), crashConfig.secondList);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 191), crashConfig.thirdList);
        JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 227), crashConfig.ratio);
        return jsonObject;
    }
}
