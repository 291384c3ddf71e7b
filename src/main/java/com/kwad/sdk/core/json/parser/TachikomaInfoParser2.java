/*
 * Converts ScreenStateHandler.StateParams to and from a JSONObject for the JsonConverter interface
 * by casting the generic model and delegating to read and write. Its single int field, state, is
 * read with a default of 0 and written only when non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.ScreenStateHandler;

public final class TachikomaInfoParser2 implements com.kwad.sdk.core.JsonConverter {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        read((ScreenStateHandler.StateParams) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return write((ScreenStateHandler.StateParams) jsonModel, json);
    }

    /**
     * A null json leaves the model as it was. Otherwise, a missing or non-numeric value resets
     * state to 0.
     */
    private static void read(ScreenStateHandler.StateParams stateParams, org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        stateParams.state = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 35));
    }

    /**
     * Returns the caller's object with the key added, or a new object when json is null.
     */
    private static org.json.JSONObject write(ScreenStateHandler.StateParams stateParams, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // A state of 0 produces no key. A reader then sees it as absent and gets 0 back, so 0
        // cannot be told apart from not set.
        if (stateParams.state != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 77), stateParams.state);
        }
        return json;
    }
}
