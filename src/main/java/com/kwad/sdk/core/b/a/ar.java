/*
 * Copies the six fields of AdStatusInfo between the object and a JSONObject. The public a and b
 * methods receive the generic b_2 type that d_2 requires, cast it to AdStatusInfo and delegate to
 * private static overloads of the same names, so any other b_2 subtype fails with
 * ClassCastException. Reading does nothing when the JSON is null, and writing leaves out fields
 * that are false or zero.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class ar implements d_2 {
    @Override
    public final void a(b_2 adStatusInfo, JSONObject jsonObject) {
        a((AdStatusInfo) adStatusInfo, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 adStatusInfo, JSONObject jsonObject) {
        return b((AdStatusInfo) adStatusInfo, jsonObject);
    }

    private static void a(AdStatusInfo adStatusInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optBoolean, optLong and optInt return false or 0 for a missing or unconvertible key,
            // so such a field is reset rather than keeping its earlier value.
            adStatusInfo.loadFromCache = jSONObject.optBoolean(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 78));
            adStatusInfo.loadDataTime = jSONObject.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 98));
            adStatusInfo.downloadFinishTime =
                    jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 182));
            adStatusInfo.downloadType = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 217));
            adStatusInfo.downloadSize =
                    jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 234));
            adStatusInfo.downloadStatus =
                    jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 189));
        }
    }

    private static JSONObject b(AdStatusInfo adStatusInfo, JSONObject jSONObject) {
        // A null target gets a fresh object; otherwise keys are added to the caller's object,
        // which is then returned.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // Each field is written only when true or non-zero; for example a downloadSize of 0 adds
        // no key, and 0 is also what optLong yields for an absent key.
        if (adStatusInfo.loadFromCache) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 195), adStatusInfo.loadFromCache);
        }
        if (adStatusInfo.loadDataTime != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 99), adStatusInfo.loadDataTime);
        }
        if (adStatusInfo.downloadFinishTime != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 1), adStatusInfo.downloadFinishTime);
        }
        if (adStatusInfo.downloadType != 0) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 236), adStatusInfo.downloadType);
        }
        if (adStatusInfo.downloadSize != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 103), adStatusInfo.downloadSize);
        }
        if (adStatusInfo.downloadStatus != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 252), adStatusInfo.downloadStatus);
        }
        return jSONObject2;
    }
}
