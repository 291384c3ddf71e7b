/*
 * Moves the fields code, msg, videoUrl, llsid, creativeId, UR, YH and YI of a model of type a
 * between the model and a JSONObject. The private a overwrites every listed field from the object,
 * with "" for absent or JSON-null text and 0 for absent numbers; the private b writes only
 * non-empty text and non-zero numbers and returns the object. The two d_2 overrides cast b_2 to a
 * and delegate, so they need an instance of a.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.video.a.d.a;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class lt implements d_2 {

    private static void a(a result, JSONObject object) {
        // A null source leaves the model unchanged.
        if (object == null) {
            return;
        }
        // A missing or non-numeric code reads as 0, which b then leaves out, so a code of 0 and an
        // absent code look the same after a round trip.
        result.code = object.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 76));
        result.msg = object.optString(Oooo.ii1ILL1ILI(new byte[]{}, 4));
        // optString gives the text "null" for a JSON null; store it as empty
        if (JSONObject.NULL.toString().equals(result.msg)) {
            result.msg = "";
        }
        result.videoUrl = object.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 212));
        if (JSONObject.NULL.toString().equals(result.videoUrl)) {
            result.videoUrl = "";
        }
        // llsid, creativeId and UR are read as longs, each 0 when missing or not numeric.
        result.llsid = object.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 61));
        result.creativeId = object.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 127));
        result.UR = object.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 138));
        result.YH = object.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 198));
        if (JSONObject.NULL.toString().equals(result.YH)) {
            result.YH = "";
        }
        // YI is read as an int with the same 0 fallback.
        result.YI = object.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 160));
    }

    private static JSONObject b(a result, JSONObject object) {
        if (object == null) {
            // With a null target a new object is built; otherwise the caller's object is filled in
            // and returned.
            object = new JSONObject();
        }
        int code = result.code;
        // Each field is written only when set; for example, a model with every number 0 and every
        // text empty gives back an empty object from b(model, null).
        if (code != 0) {
            z.putValue(object, Oooo.ii1ILL1ILI(new byte[]{}, 244), code);
        }
        String msg = result.msg;
        if (msg != null && !msg.equals("")) {
            z.putValue(object, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 14), result.msg);
        }
        String videoUrl = result.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            z.putValue(object, Oooo.ii1ILL1ILI(new byte[]{}, 100), result.videoUrl);
        }
        long llsid = result.llsid;
        if (llsid != 0) {
            z.putValue(object, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 208), llsid);
        }
        long creativeId = result.creativeId;
        if (creativeId != 0) {
            z.putValue(object, Oooo.ii1ILL1ILI(new byte[]{}, 55), creativeId);
        }
        long extraNumber = result.UR;
        if (extraNumber != 0) {
            z.putValue(object, Oooo.ii1ILL1ILI(new byte[]{}, 66), extraNumber);
        }
        String extraText = result.YH;
        if (extraText != null && !extraText.equals("")) {
            z.putValue(object, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 110), result.YH);
        }
        int extraCode = result.YI;
        if (extraCode != 0) {
            z.putValue(object, Oooo.ii1ILL1ILI(new byte[]{}, 246), extraCode);
        }
        return object;
    }

    @Override
    public final void a(b_2 model, JSONObject object) {
        a((a) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((a) model, object);
    }
}
