/*
 * Converts AdLabelImpl objects to and from JSON through the JsonConverter interface, whose two
 * methods cast the model and delegate to fillFromJson and toJson. Reading fills the three numeric
 * fields with 0 and the five string fields with an empty string when values are missing or null.
 * Writing skips every field at its default of zero, null or empty, so writing and then reading
 * gives back the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class AdLabelParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException if a model of another type is passed.
        fillFromJson((AdLabelImpl) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdLabelImpl) jsonModel, jsonObject);
    }

    private static void fillFromJson(AdLabelImpl adLabelImpl, JSONObject jsonObject) {
        // A null object leaves every field of the model untouched rather than reset.
        if (jsonObject == null) {
            return;
        }
        // optInt returns 0 when the key is missing or its value cannot be read as a number.
        adLabelImpl.thirdAge = jsonObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 249));
        adLabelImpl.thirdGender = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 97));
        adLabelImpl.thirdInterest = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 212));
        // optString turns a JSON null into the text null, which equals JSONObject.NULL.toString();
        // such values and missing keys both end up as an empty string.
        if (JSONObject.NULL.toString().equals(adLabelImpl.thirdInterest)) {
            adLabelImpl.thirdInterest = "";
        }
        adLabelImpl.prevTitle = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 221));
        if (JSONObject.NULL.toString().equals(adLabelImpl.prevTitle)) {
            adLabelImpl.prevTitle = "";
        }
        adLabelImpl.postTitle = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73));
        if (JSONObject.NULL.toString().equals(adLabelImpl.postTitle)) {
            adLabelImpl.postTitle = "";
        }
        adLabelImpl.historyTitle = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 212));
        if (JSONObject.NULL.toString().equals(adLabelImpl.historyTitle)) {
            adLabelImpl.historyTitle = "";
        }
        adLabelImpl.channel = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 78));
        if (JSONObject.NULL.toString().equals(adLabelImpl.channel)) {
            adLabelImpl.channel = "";
        }
        // optLong gives 0 for a missing key, matching the zero that toJson leaves out.
        adLabelImpl.cpmBidFloor = jsonObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 119));
    }

    private static JSONObject toJson(AdLabelImpl adLabelImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null target makes this method create and return a new object; otherwise keys are
            // added to the caller's object and that same object is returned.
            jsonObject = new JSONObject();
        }
        // Zero counts as unset: for thirdAge 0 no key is written, and parsing the output later
        // reads 0 back through optInt.
        if (adLabelImpl.thirdAge != 0) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 255), adLabelImpl.thirdAge);
        }
        if (adLabelImpl.thirdGender != 0) {
            JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 105), adLabelImpl.thirdGender);
        }
        String str = adLabelImpl.thirdInterest;
        // Null and empty strings are both omitted, so they come back as an empty string on the
        // next parse.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 174), adLabelImpl.thirdInterest);
        }
        String str2 = adLabelImpl.prevTitle;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 18), adLabelImpl.prevTitle);
        }
        String str3 = adLabelImpl.postTitle;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 201), adLabelImpl.postTitle);
        }
        String str4 = adLabelImpl.historyTitle;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 176), adLabelImpl.historyTitle);
        }
        String str5 = adLabelImpl.channel;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 59), adLabelImpl.channel);
        }
        if (adLabelImpl.cpmBidFloor != 0L) {
            JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48), adLabelImpl.cpmBidFloor);
        }
        return jsonObject;
    }
}
