/*
 * Reads and writes the int fields azo and azp of j.a under decoded keys. Reading falls back to
 * decoded default numbers, and writing always emits both fields, zeros included.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

// Reads and writes the two integer config values as JSON; defaults come from decoded strings.
public final class fu implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.core.config.item.j.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.core.config.item.j.a) jsonModel, jsonObject);
    }

    /**
     * A null source leaves both fields untouched. Otherwise each field takes the JSON value, or
     * the parsed default when the key is missing or not numeric.
     */
    private static void a(com.kwad.sdk.core.config.item.j.a configItemEntry, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // new Integer parses the decoded default text on every call. It throws
        // NumberFormatException if that text is not a decimal integer.
        configItemEntry.azo = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 159), new Integer(DecryptStringKt.decodeString(new byte[]{}, 118)).intValue());
        configItemEntry.azp = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 184), new Integer(DecryptStringKt.decodeString(new byte[]{}, 34)).intValue());
    }

    private static JSONObject b(com.kwad.sdk.core.config.item.j.a configItemEntry, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 238), configItemEntry.azo);
        com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 8), configItemEntry.azp);
        return jsonObject;
    }
}
