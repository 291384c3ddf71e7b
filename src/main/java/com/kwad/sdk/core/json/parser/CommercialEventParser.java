/*
 * Maps CommercialEvent models to and from org.json objects. The two JsonConverter methods cast the
 * model and delegate to static helpers that read or write seven fields. Strings come in through
 * optString, with JSON null folded to an empty string. Integers come in through optInt, with 0 for
 * a missing key. On output, empty strings and zero integers are dropped, and nothing is kept
 * between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class CommercialEventParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not a CommercialEvent.
        parseFields((CommercialEvent) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((CommercialEvent) jsonModel, jSONObject);
    }

    /**
     * With a null object nothing is assigned; otherwise status, errorCode and count fall back to 0
     * and url, message, extraInfo and detail to "" when their keys are absent.
     */
    private static void parseFields(CommercialEvent commercialEvent, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt coerces a numeric string such as "3" to 3, and a non-numeric value gives 0,
            // which is indistinguishable here from a missing key.
            commercialEvent.status = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 224));
            commercialEvent.url = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 200));
            if (JSONObject.NULL.toString().equals(commercialEvent.url)) {
                commercialEvent.url = "";
            }
            commercialEvent.message = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150));
            if (JSONObject.NULL.toString().equals(commercialEvent.message)) {
                commercialEvent.message = "";
            }
            commercialEvent.extraInfo = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 121));
            if (JSONObject.NULL.toString().equals(commercialEvent.extraInfo)) {
                commercialEvent.extraInfo = "";
            }
            commercialEvent.detail = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 27));
            if (JSONObject.NULL.toString().equals(commercialEvent.detail)) {
                commercialEvent.detail = "";
            }
            commercialEvent.errorCode = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 249));
            commercialEvent.count = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 142));
        }
    }

    /**
     * The passed object is filled and returned, and a new one is created only when the argument is
     * null.
     */
    private static JSONObject fillJson(CommercialEvent commercialEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each int equal to its parsed default is omitted, so status, errorCode or count set to 0
        // on purpose never reach the output, while a value of 5 is written.
        if (commercialEvent.status != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 30), commercialEvent.status);
        }
        // The null check comes first so equals is never called on a null field.
        if (commercialEvent.url != null && !commercialEvent.url.equals("")) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 143), commercialEvent.url);
        }
        if (commercialEvent.message != null && !commercialEvent.message.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150), commercialEvent.message);
        }
        if (commercialEvent.extraInfo != null && !commercialEvent.extraInfo.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 170), commercialEvent.extraInfo);
        }
        if (commercialEvent.detail != null && !commercialEvent.detail.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 174), commercialEvent.detail);
        }
        if (commercialEvent.errorCode != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 234), commercialEvent.errorCode);
        }
        if (commercialEvent.count != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 219), commercialEvent.count);
        }
        return jSONObject;
    }
}
