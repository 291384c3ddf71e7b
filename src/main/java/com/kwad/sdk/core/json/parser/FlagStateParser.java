/*
 * Moves FlagState's enabled flag and int value between a model and an org.json object through the
 * JsonConverter methods, which cast and delegate to two static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.tachikoma.bridge.FlagHandler.FlagState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class FlagStateParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((FlagState) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((FlagState) jsonModel, jSONObject);
    }

    private static void parseFields(FlagState flagState, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optBoolean gives false for a missing key and also accepts the strings "true" and
            // "false" in any letter case.
            flagState.enabled = jSONObject.optBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 208));
            flagState.value = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 155));
        }
    }

    private static JSONObject fillJson(FlagState flagState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written, and because optBoolean reads an absent key as false, an omitted
        // false reads back the same for such a reader.
        if (flagState.enabled) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 114), flagState.enabled);
        }
        // value 0 is dropped for the same reason, since optInt returns 0 for an absent key.
        if (flagState.value != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 88), flagState.value);
        }
        return jSONObject;
    }
}
