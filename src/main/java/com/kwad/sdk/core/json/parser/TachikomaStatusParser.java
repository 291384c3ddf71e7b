/*
 * Reads and writes TachikomaStatus's statusCode as JSON; the JsonConverter methods cast the model
 * to TachikomaStatus and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class TachikomaStatusParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TachikomaStatus) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((TachikomaStatus) jsonModel, jSONObject);
    }

    private static void parseFields(TachikomaStatus tachikomaStatus, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt yields 0 when the key is missing, JSON null or non-numeric, while a null
            // object leaves the previous statusCode in place.
            tachikomaStatus.statusCode = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98));
        }
    }

    private static JSONObject fillJson(TachikomaStatus tachikomaStatus, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A statusCode of 0 is not written, and optInt returns that same 0 for the absent key, so
        // an explicit 0 and a missing entry read alike.
        if (tachikomaStatus.statusCode != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 104), tachikomaStatus.statusCode);
        }
        return jSONObject;
    }
}
