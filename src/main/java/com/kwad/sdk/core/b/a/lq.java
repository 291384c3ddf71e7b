/*
 * Copies the fields of a g model to and from a JSONObject: the private a reads each value out of a
 * given object into the model, and the private b writes the model's values into an object. The two
 * public overrides of d_2 only cast the b_2 argument to g and hand it to these, so any other b_2
 * type fails with ClassCastException. Each key is produced by a call to ii1ILL1ILI or Oooo at the
 * point of use.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.request.model.g;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class lq implements d_2 {

    private static void a(g model, JSONObject jSONObject) {
        // A null source leaves the model unchanged rather than clearing its fields.
        if (jSONObject == null) {
            return;
        }
        model.aGh = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 98));
        // optString gives the text "null" for a JSON null; store it as empty
        if (JSONObject.NULL.toString().equals(model.aGh)) {
            model.aGh = "";
        }
        model.aGi = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 41));
        if (JSONObject.NULL.toString().equals(model.aGi)) {
            model.aGi = "";
        }
        // Missing or non-numeric values read as 0 for both int fields, the same value b treats as
        // unset.
        model.thirdAge = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 77));
        model.thirdGender = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 221));
        model.thirdInterest = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150));
        if (JSONObject.NULL.toString().equals(model.thirdInterest)) {
            model.thirdInterest = "";
        }
    }

    private static JSONObject b(g model, JSONObject jSONObject) {
        // With a null target a fresh object is built and returned; otherwise the caller's object
        // is filled in and that same instance is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String firstText = model.aGh;
        // Null or empty text is skipped, so after a round trip through a the field reads back as
        // "" because optString yields "" for an absent key.
        if (firstText != null && !firstText.equals("")) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 188), model.aGh);
        }
        String secondText = model.aGi;
        if (secondText != null && !secondText.equals("")) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 191), model.aGi);
        }
        int thirdAge = model.thirdAge;
        // Zero is skipped: thirdAge 0 writes nothing, and a later read gives 0 again.
        if (thirdAge != 0) {
            z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 152), thirdAge);
        }
        int thirdGender = model.thirdGender;
        if (thirdGender != 0) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 220), thirdGender);
        }
        String thirdInterest = model.thirdInterest;
        if (thirdInterest != null && !thirdInterest.equals("")) {
            z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 83), model.thirdInterest);
        }
        return jSONObject;
    }

    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((g) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((g) model, jSONObject);
    }
}
