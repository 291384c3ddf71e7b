/*
 * Reads and writes a filter config's keyword list as a JSON array of strings. The public methods
 * cast to FilterConfig and pass it to the private static workers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.filter.AdFilterReporter.FilterConfig;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringListConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((FilterConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((FilterConfig) jsonModel, json);
    }

    private static void fromJson(FilterConfig filterConfig, JSONObject json) {
        if (json != null) {
            // The list is replaced with a new empty one before reading. A missing or non-array key
            // therefore leaves keywords empty, not null and not holding old entries.
            filterConfig.keywords = new ArrayList();
            JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 230));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is cast to String. A number or JSON null element throws
                    // ClassCastException partway through, and the elements before it stay in the
                    // list.
                    filterConfig.keywords.add((String)array.opt(i));
                }
            }
        }
    }

    private static JSONObject toJsonObject(FilterConfig filterConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the scalar converters, the list is written with no emptiness check.
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 196), filterConfig.keywords);
        return json;
    }
}
