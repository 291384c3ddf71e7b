/*
 * Wraps another JsonModel as a success envelope: result is always 1, and toJson writes it beside
 * the payload under a second key. parseJson is empty, so the envelope is only ever written.
 */
package com.kwad.sdk.core.webview.result;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ResultWrapper implements JsonModel {

    public final JsonModel payload;
    public final int result;

    public ResultWrapper(JsonModel jsonModel) {
        this.result = 1;
        this.payload = jsonModel;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 205), this.result);
        // putModel nests the payload's own JSON, so the payload's toJson decides the shape of the
        // inner object.
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 251), this.payload);
        return jsonObject;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jsonObject) {
    }
}
