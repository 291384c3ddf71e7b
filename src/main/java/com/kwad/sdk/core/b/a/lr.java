/*
 * Maps the single int field aeC of an x model between the model and a JSONObject, through the same
 * read (a) and write (b) pair, with the d_2 overrides casting b_2 to x.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.tachikoma.model.x;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class lr implements d_2 {

    private static void a(x model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // When the key is missing or not numeric, optInt falls back to the integer parsed from a
        // decoded string, not to 0.
        model.aeC = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 107),
                new Integer(Oooo.ii1ILL1ILI(new byte[]{82}, 17)).intValue());
    }

    private static JSONObject b(x model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the fields of the other mappers, aeC is written every time, even when it is 0.
        z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 220), model.aeC);
        return jSONObject;
    }

    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((x) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((x) model, jSONObject);
    }
}
