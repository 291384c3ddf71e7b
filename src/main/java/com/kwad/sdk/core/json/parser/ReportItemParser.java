/*
 * Converts the one string field of a report item, its report data, to and from JSON through static
 * helpers called after a cast to ReportItem.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.report.ReportItem;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ReportItemParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ReportItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ReportItem) jsonModel, jSONObject);
    }

    private static void readFields(ReportItem reportItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        reportItem.reportData = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 22));
        // A JSON null comes back from optString as "null" and is stored as ""; a missing key gives
        // "" directly.
        if (JSONObject.NULL.toString().equals(reportItem.reportData)) {
            reportItem.reportData = "";
        }
    }

    private static JSONObject writeFields(ReportItem reportItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Nothing is written for null or empty data, so the result may be an empty object.
        if (!(reportItem.reportData == null || reportItem.reportData.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 206), reportItem.reportData);
        }
        return jSONObject;
    }
}
