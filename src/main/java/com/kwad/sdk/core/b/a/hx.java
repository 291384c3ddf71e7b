/*
 * Maps a report record of type b from com.kwad.components.core.n.c to and from a JSONObject for
 * the d_2 converter contract. The overrides cast the b_2 model and delegate to private static
 * helpers. Reading copies two strings and three longs. Writing skips empty strings and zero longs,
 * except for Qc, which is always written.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class hx implements d_2 {

    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.components.core.n.c.b) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.components.core.n.c.b) jsonModel, jSONObject);
    }

    /**
     * Returns at once for a null object. Otherwise every field is overwritten, and a missing key
     * gives 0 or an empty string, apart from Qc, which uses its fallback.
     */
    private static void a(com.kwad.components.core.n.c.b reportInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        reportInfo.PZ = jSONObject.optString(DecryptStringKt.decodeString(new byte[] {
        }, 192));
        if (JSONObject.NULL.toString().equals(reportInfo.PZ)) {
            reportInfo.PZ = "";
        }
        reportInfo.Qa = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 85));
        reportInfo.Qb = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 152));
        // the fallback value is parsed from the same decoded string as the key
        reportInfo.Qc = jSONObject.optLong(NativeStringDecoder
                .decodeString(new byte[] {
        }, 170), new Long(NativeStringDecoder.decodeString(new byte[] {
        }, 170)).longValue());
        reportInfo.Qd = jSONObject.optString(NativeStringDecoder.decodeString(new byte[] {
        }, 171));
        if (JSONObject.NULL.toString().equals(reportInfo.Qd)) {
            reportInfo.Qd = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. A Qa or Qb of 0 and an
     * empty or null PZ or Qd are left out.
     */
    private static JSONObject b(com.kwad.components.core.n.c.b reportInfo, JSONObject jSONObject) {
        JSONObject json;
        if (jSONObject == null) {
            json = new JSONObject();
        } else {
            json = jSONObject;
        }
        if (reportInfo.PZ != null && !reportInfo.PZ.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 252), reportInfo.PZ);
        }
        if (reportInfo.Qa != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 240), reportInfo.Qa);
        }
        if (reportInfo.Qb != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 1), reportInfo.Qb);
        }
        // Qc has no zero check, unlike the other numeric fields. Its key is therefore present in
        // every output, including when Qc is 0.
        com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
        }, 223), reportInfo.Qc);
        if (reportInfo.Qd != null && !reportInfo.Qd.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 38), reportInfo.Qd);
        }
        return json;
    }
}
