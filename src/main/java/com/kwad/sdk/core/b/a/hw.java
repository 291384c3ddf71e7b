/*
 * Converts a network request record of type j to and from a JSONObject under the d_2 reader and
 * writer contract. The public overrides cast the generic b_2 model to j and delegate to private
 * static helpers with the same names. A model of another type fails the cast with
 * ClassCastException. Reading copies each keyed value into a field. Writing emits only fields that
 * are nonzero or non-empty. Every JSON key is produced by a decodeString call at the point of use,
 * so no key text appears in the source.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class hw implements d_2 {

    /**
     * Reading entry point. The cast to j is unchecked, so callers must pair this converter with j
     * instances only.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.sdk.core.network.j) jsonModel, jSONObject);
    }

    /**
     * Writing entry point. It returns whatever object the helper filled, which may be the caller's
     * own jSONObject.
     */
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.sdk.core.network.j) jsonModel, jSONObject);
    }

    /**
     * Fills networkInfo from jSONObject. A null object returns at once and leaves every field as
     * it was. Otherwise every field is overwritten, and a missing key still replaces the old value
     * with 0 or an empty string.
     */
    private static void a(com.kwad.sdk.core.network.j networkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The numeric fields are read through optLong or optInt, so a missing or non-numeric value
        // becomes 0, which is the same value the writer treats as absent.
        networkInfo.aBX = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 162));
        networkInfo.aBY = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 82));
        networkInfo.aBZ = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 102));
        // aCa is read with optInt rather than optLong, so a stored number beyond int range is
        // narrowed to int.
        networkInfo.aCa = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 200));
        networkInfo.aCb = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 192));
        networkInfo.aCc = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 89));
        networkInfo.aCd = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 170));
        networkInfo.aCe = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 65));
        networkInfo.aCf = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 210));
        networkInfo.aCg = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 16));
        networkInfo.aCh = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 239));
        networkInfo.aCi = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 47));
        networkInfo.aCj = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 253));
        networkInfo.aCk = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 229));
        networkInfo.aCl = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 34));
        networkInfo.aCm = jSONObject.optLong(DecryptStringKt.decodeString(new byte[] {
        }, 201));
        networkInfo.aCn = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 88));
        networkInfo.aCo = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 128));
        networkInfo.aCp = jSONObject.optString(DecryptStringKt.decodeString(new byte[] {
        }, 123));
        // optString returns the text "null" for a JSON null value. This check maps it to an empty
        // string, so the writer's emptiness test drops it again. A genuine value spelled "null" is
        // cleared as well.
        if (JSONObject.NULL.toString().equals(networkInfo.aCp)) {
            networkInfo.aCp = "";
        }
        networkInfo.aCq = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 36));
        // result follows the same rule as the other ints, so a stored 0 cannot be told apart from
        // a missing key.
        networkInfo.result = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 152));
        networkInfo.aCr = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[] {
        }, 236));
        networkInfo.aCs = jSONObject.optString(NativeStringDecoder.decodeString(new byte[] {
        }, 194));
        // Same "null"-to-empty normalisation as aCp above.
        if (JSONObject.NULL.toString().equals(networkInfo.aCs)) {
            networkInfo.aCs = "";
        }
        networkInfo.aCt = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 85));
        networkInfo.aCu = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 204));
        networkInfo.aCv = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 72));
        networkInfo.aCw = jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {
        }, 202));
    }

    /**
     * Writes networkInfo into jSONObject when one is given, otherwise into a new object, and
     * returns that object. A caller that passes an object sees it changed. Each field is written
     * only when it is nonzero, or for strings non-null and non-empty. As a result, a skipped key
     * reads back through a() as 0 or an empty string, which is the same value it held.
     */
    private static JSONObject b(com.kwad.sdk.core.network.j networkInfo, JSONObject jSONObject) {
        JSONObject json;
        if (jSONObject == null) {
            json = new JSONObject();
        } else {
            json = jSONObject;
        }
        // Example: an aBX of 0 adds no key, while an aBX of 1500 is passed to z.putValue with its
        // decoded key and the value 1500.
        if (networkInfo.aBX != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 80), networkInfo.aBX);
        }
        if (networkInfo.aBY != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 20), networkInfo.aBY);
        }
        if (networkInfo.aBZ != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 154), networkInfo.aBZ);
        }
        if (networkInfo.aCa != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 180), networkInfo.aCa);
        }
        if (networkInfo.aCb != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 42), networkInfo.aCb);
        }
        if (networkInfo.aCc != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 194), networkInfo.aCc);
        }
        if (networkInfo.aCd != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 57), networkInfo.aCd);
        }
        if (networkInfo.aCe != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 90), networkInfo.aCe);
        }
        if (networkInfo.aCf != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 62), networkInfo.aCf);
        }
        if (networkInfo.aCg != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 191), networkInfo.aCg);
        }
        if (networkInfo.aCh != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 67), networkInfo.aCh);
        }
        if (networkInfo.aCi != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 70), networkInfo.aCi);
        }
        if (networkInfo.aCj != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 160), networkInfo.aCj);
        }
        if (networkInfo.aCk != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 4), networkInfo.aCk);
        }
        if (networkInfo.aCl != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 214), networkInfo.aCl);
        }
        if (networkInfo.aCm != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 41), networkInfo.aCm);
        }
        if (networkInfo.aCn != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 232), networkInfo.aCn);
        }
        if (networkInfo.aCo != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 234), networkInfo.aCo);
        }
        // Strings need both checks. Null would otherwise reach putValue, and an empty string is
        // what the reader produces for a missing key.
        if (networkInfo.aCp != null && !networkInfo.aCp.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 14), networkInfo.aCp);
        }
        if (networkInfo.aCq != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 20), networkInfo.aCq);
        }
        // result is omitted when it is 0, so a zero result and an unset one serialize identically.
        if (networkInfo.result != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 226), networkInfo.result);
        }
        if (networkInfo.aCr != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 196), networkInfo.aCr);
        }
        if (networkInfo.aCs != null && !networkInfo.aCs.equals("")) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 198), networkInfo.aCs);
        }
        if (networkInfo.aCt != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 156), networkInfo.aCt);
        }
        if (networkInfo.aCu != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 244), networkInfo.aCu);
        }
        if (networkInfo.aCv != 0) {
            com.kwad.sdk.utils.z.putValue(json, NativeStringDecoder.decodeString(new byte[] {
            }, 250), networkInfo.aCv);
        }
        if (networkInfo.aCw != 0) {
            com.kwad.sdk.utils.z.putValue(json, DecryptStringKt.decodeString(new byte[] {
            }, 120), networkInfo.aCw);
        }
        // Returns the filled instance, which is never null.
        return json;
    }
}
