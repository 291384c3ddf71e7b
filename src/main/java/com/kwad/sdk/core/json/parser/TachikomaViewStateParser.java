/*
 * Converts the integer state and the enabled flag of TachikomaViewState to and from JSON. parse
 * overwrites both from the object. build writes only a non-zero state and a true flag into the
 * given or a fresh object, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaViewState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TachikomaViewStateParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseTachikomaState((TachikomaViewState) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTachikomaState((TachikomaViewState) jsonModel, jsonObject);
    }

    private static void parseTachikomaState(TachikomaViewState tachikomaViewState, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing or unreadable values give 0 and false, which reset both fields.
            tachikomaViewState.state = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 176));
            tachikomaViewState.enabled = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 115));
        }
    }

    private static JSONObject buildTachikomaState(TachikomaViewState tachikomaViewState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // With state 0 and enabled false the returned object gains no keys. With state 2 and
        // enabled true, both keys are added.
        if (tachikomaViewState.state != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 152), tachikomaViewState.state);
        }
        if (tachikomaViewState.enabled) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 78), tachikomaViewState.enabled);
        }
        return jsonObject;
    }
}
