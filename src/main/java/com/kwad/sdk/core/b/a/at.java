/*
 * Reads and writes AdStyleInfo against a JSONObject through the cast-and-delegate pair required by
 * d_2. On read, five nested objects are rebuilt from sub-objects, and on write they are handed to
 * z.a. The playable extra data string and the slideClick flag are read with optString and
 * optBoolean. They are written only when non-empty or true.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class at implements d_2 {
    @Override
    public final void a(b_2 adStyleInfo, JSONObject jsonObject) {
        a((AdStyleInfo) adStyleInfo, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 adStyleInfo, JSONObject jsonObject) {
        return b((AdStyleInfo) adStyleInfo, jsonObject);
    }

    private static void a(AdStyleInfo adStyleInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Each nested object is replaced with a new instance before parsing, so nothing from
            // an earlier parse carries over; a missing key hands null to its parseJson.
            adStyleInfo.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
            adStyleInfo.playDetailInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 253)));
            adStyleInfo.playEndInfo = new AdStyleInfo.PlayEndInfo();
            adStyleInfo.playEndInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 218)));
            adStyleInfo.feedAdInfo = new AdStyleInfo.FeedAdInfo();
            adStyleInfo.feedAdInfo.parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 153)));
            adStyleInfo.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
            adStyleInfo.adBrowseInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 198)));
            adStyleInfo.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
            adStyleInfo.extraDisplayInfo.parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 186)));
            // optString returns an empty string for a missing key, so after the check below
            // playableExtraData is never null.
            adStyleInfo.playableExtraData =
                    jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 217));
            // optString yields the text "null" for a JSON null; store it as empty
            if (JSONObject.NULL.toString().equals(adStyleInfo.playableExtraData)) {
                adStyleInfo.playableExtraData = "";
            }
            adStyleInfo.slideClick = jSONObject.optBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 28));
        }
    }

    private static JSONObject b(AdStyleInfo adStyleInfo, JSONObject jSONObject) {
        // A null target yields a new JSONObject; otherwise the caller's object is filled in and
        // returned.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        z.a(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 7), adStyleInfo.playDetailInfo);
        z.a(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 172), adStyleInfo.playEndInfo);
        z.a(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158), adStyleInfo.feedAdInfo);
        z.a(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 151),
                adStyleInfo.adBrowseInfo);
        z.a(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 99), adStyleInfo.extraDisplayInfo);
        // Null and empty strings are both skipped, so the empty value stored for a JSON null on
        // read adds no key here.
        if (adStyleInfo.playableExtraData != null && !adStyleInfo.playableExtraData.equals("")) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 209), adStyleInfo.playableExtraData);
        }
        // False adds no key, which optBoolean's default also reports as false.
        if (adStyleInfo.slideClick) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 102), adStyleInfo.slideClick);
        }
        return jSONObject2;
    }
}
