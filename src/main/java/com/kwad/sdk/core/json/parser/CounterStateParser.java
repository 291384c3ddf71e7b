/*
 * Reads and writes the single count field of CounterState as JSON through the JsonConverter hooks.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.tachikoma.model.CounterState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CounterStateParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((CounterState) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((CounterState) jsonModel, jSONObject);
    }

    private static void parseFields(CounterState counterState, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The fallback for a missing or non-numeric entry is parsed on every call from a
            // helper-supplied string, and the Integer constructor throws NumberFormatException if
            // that string is not a decimal integer.
            counterState.count = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 136), new Integer(Oooo.ii1ILL1ILI(new byte[]{}, 21)).intValue());
        }
    }

    private static JSONObject fillJson(CounterState counterState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the other converters here, count is passed to putValue even when it is 0.
        JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 227), counterState.count);
        return jSONObject;
    }
}
