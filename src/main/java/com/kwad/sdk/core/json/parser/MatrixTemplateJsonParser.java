/*
 * Converts a matrix template between its model and a JSONObject. The template has a URL, a version
 * held both as text and as a numeric code, and a digest string. fillFromJson and toJson cast the
 * model and delegate to parseJson and writeJson. Reading uses opt getters, so missing keys become
 * an empty string or 0. Writing skips those same values, so defaults survive a round trip as
 * absent keys.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes a matrix template. Zero values and empty strings are left out when writing.
 */
public final class MatrixTemplateJsonParser implements JsonConverter {
    /**
     * A null object returns early and keeps the current values. Otherwise all four fields are
     * overwritten, missing ones with defaults.
     */
    private static void parseJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing URL reads as an empty string.
        matrixTemplate.templateUrl = json.optString(StringDecoder.decode(new byte[]{}, 112));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
            matrixTemplate.templateUrl = "";
        }
        // The text version and the numeric code are read separately, and neither is derived from
        // the other.
        matrixTemplate.templateVersion = json.optString(StringDecoder.decode(new byte[]{}, 219));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
            matrixTemplate.templateVersion = "";
        }
        // optLong gives 0 when the code is missing or not numeric.
        matrixTemplate.templateVersionCode = json.optLong(StringDecoder.decode(new byte[]{}, 42));
        // The digest is kept as a string and gets the same null cleanup.
        matrixTemplate.templateMd5 = json.optString(StringDecoder.decode(new byte[]{}, 39));
        if (JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
            matrixTemplate.templateMd5 = "";
        }
    }

    /**
     * Fills the given object in place, or a new one when it is null, and returns it.
     */
    private static JSONObject writeJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateUrl = matrixTemplate.templateUrl;
        // An empty or null URL is not written, so it reads back as empty.
        if (templateUrl != null && !templateUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 125), matrixTemplate.templateUrl
            );
        }
        String templateVersion = matrixTemplate.templateVersion;
        // The text version is written on its own, regardless of the numeric code.
        if (templateVersion != null && !templateVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 83
            ), matrixTemplate.templateVersion);
        }
        // Code 0 is dropped. Version text set with code 0 writes only the text key, and the code
        // reads back as 0.
        long templateVersionCode = matrixTemplate.templateVersionCode;
        if (templateVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 61), templateVersionCode);
        }
        String templateMd5 = matrixTemplate.templateMd5;
        // A null or empty digest writes nothing.
        if (templateMd5 != null && !templateMd5.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 109), matrixTemplate.templateMd5);
        }
        return json;
    }

    @Override
    public final void fillFromJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if the model is not a matrix template.
        parseJson((AdMatrixInfo.MatrixTemplate) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Returns the object writeJson filled, which is the one passed in when it was not null.
        return writeJson((AdMatrixInfo.MatrixTemplate) model, json);
    }
}
