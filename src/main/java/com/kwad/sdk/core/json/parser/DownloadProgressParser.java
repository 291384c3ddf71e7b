/*
 * Converts DownloadProgress models, with progress, status, byte counts and speed, to and from
 * org.json objects. parseFromJson and toJson cast the model and delegate to static helpers.
 * Reading uses optDouble, optInt and optLong, and writing skips each field that equals 0.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.jshandler.AppDownloadHandler.DownloadProgress;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class DownloadProgressParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((DownloadProgress) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((DownloadProgress) jsonModel, jSONObject);
    }

    private static void parseFields(DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optDouble returns NaN rather than 0 when the key is missing or not numeric, so
            // progress and speed can hold NaN after parsing.
            downloadProgress.progress = jSONObject.optDouble(Oooo.ii1ILL1ILI(new byte[]{}, 245));
            downloadProgress.status = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 198));
            // Byte counts use optLong, so sizes past 2 GiB keep their exact value, and a missing
            // key gives 0.
            downloadProgress.totalBytes = jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 216));
            downloadProgress.soFarBytes = jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 232));
            downloadProgress.speed = jSONObject.optDouble(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 136));
        }
    }

    private static JSONObject fillJson(DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // NaN compares unequal to 0.0, so a NaN progress read from a missing key passes this test
        // and goes to putValue; only an exact 0.0 is skipped.
        if (downloadProgress.progress != 0.0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 11), downloadProgress.progress);
        }
        if (downloadProgress.status != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 181), downloadProgress.status);
        }
        if (downloadProgress.totalBytes != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 57), downloadProgress.totalBytes);
        }
        if (downloadProgress.soFarBytes != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 38), downloadProgress.soFarBytes);
        }
        if (downloadProgress.speed != 0.0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 59), downloadProgress.speed);
        }
        return jSONObject;
    }
}
