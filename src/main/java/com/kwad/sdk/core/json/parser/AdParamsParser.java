/*
 * Converts ABParams to and from JSON in the same pattern as AdLabelParser, with parseJson and
 * writeJson casting the model and delegating to private helpers. Reading fills four int fields
 * with 0 when absent and one string field with an empty string when absent or null. Writing omits
 * each field that holds those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class AdParamsParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fillFromJson((ABParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((ABParams) jsonModel, jsonObject);
    }

    private static void fillFromJson(ABParams abParams, JSONObject jsonObject) {
        // With no JSON object the model keeps its current values.
        if (jsonObject == null) {
            return;
        }
        abParams.videoBlackAreaClick = jsonObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 72));
        abParams.videoBlackAreaNewStyle = jsonObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 225));
        abParams.drawActionBarTimes = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 29));
        // A JSON null read by optString arrives as the text null and is mapped to an empty string
        // here.
        if (JSONObject.NULL.toString().equals(abParams.drawActionBarTimes)) {
            abParams.drawActionBarTimes = "";
        }
        abParams.showVideoAtH5 = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 230));
        abParams.playableStyle = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 139));
    }

    private static JSONObject toJson(ABParams abParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            // Writes into the caller's object when one is given, else into a new one, and returns
            // whichever object was used.
            jsonObject = new JSONObject();
        }
        if (abParams.videoBlackAreaClick != 0) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200), abParams.videoBlackAreaClick);
        }
        if (abParams.videoBlackAreaNewStyle != 0) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 62), abParams.videoBlackAreaNewStyle);
        }
        String str = abParams.drawActionBarTimes;
        // drawActionBarTimes is written only when non-null and non-empty; an omitted value parses
        // back as an empty string.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 163), abParams.drawActionBarTimes);
        }
        if (abParams.showVideoAtH5 != 0) {
            JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 235), abParams.showVideoAtH5);
        }
        if (abParams.playableStyle != 0) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 140), abParams.playableStyle);
        }
        return jsonObject;
    }
}
