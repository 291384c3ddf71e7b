/*
 * Parses an extra-content response. The base class fills the plain fields, then parseJson reads a
 * string field that carries embedded JSON and, unless isNullString rejects it, parses it into a
 * new AdTemplate. Invalid embedded JSON is reported and leaves adTemplate null; any other failure
 * is swallowed, keeping the earlier fields.
 */
package com.kwad.sdk.core.webview.handler.model;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.EqualsUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@KsJson
public final class ExtraResponse extends BaseModel {
    public AdTemplate adTemplate;
    public String extra;
    public String templateUrl;

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
        super.parseJson(jSONObject);
        try {
            // The template is delivered as a string, so it is turned into a JSONObject before
            // AdTemplate can parse it.
            String optString = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 164));
            if (EqualsUtils.isNullString(optString)) {
                return;
            }
            try {
                JSONObject jSONObject2 = new JSONObject(optString);
                this.adTemplate = new AdTemplate();
                this.adTemplate.parseJson(jSONObject2);
            } catch (JSONException e) {
                ServiceProvider.reportSdkCaughtException(e);
            }
        } catch (Throwable ignored) {
            // Malformed input leaves the already parsed fields as they are.
        }
    }
}
