/*
 * Copies an AdMatrixInfo.ShakeInfo to and from a JSONObject through the d_2 pair of methods. Each
 * method casts the b_2 model and delegates to a static worker. The reader uses opt getters whose
 * defaults are "", 0 and false. The writer leaves out any field holding that default, so a round
 * trip keeps the values.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the fields of {@link AdMatrixInfo.ShakeInfo} from and to JSON. */
public final class jp implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((AdMatrixInfo.ShakeInfo) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((AdMatrixInfo.ShakeInfo) model, json);
    }

    /**
     * A null json leaves shakeInfo untouched. Otherwise all six fields are overwritten, and any
     * that are missing take their defaults.
     */
    private static void a(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null title reads as the text "null" through optString and is mapped to "". A real
        // string "null" is mapped to "" too.
        shakeInfo.title = json.optString(NativeStringDecoder.decodeString(new byte[0], 106));
        if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
            shakeInfo.title = "";
        }
        shakeInfo.subtitle = json.optString(DecryptStringKt.decodeString(new byte[0], 195));
        if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
            shakeInfo.subtitle = "";
        }
        shakeInfo.acceleration = json.optInt(NativeStringDecoder.decodeString(new byte[0], 35));
        // optBoolean returns false when the key is missing or the value cannot be read as a
        // boolean.
        shakeInfo.clickDisabled = json.optBoolean(NativeStringDecoder.decodeString(new byte[0], 68));
        shakeInfo.componentIndex = json.optInt(DecryptStringKt.decodeString(new byte[0], 131));
        shakeInfo.enable = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 90));
    }

    /**
     * Fills the given json, or a new one when it is null, and returns it.
     */
    private static JSONObject b(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String title = shakeInfo.title;
        if (!(title == null || title.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 197), shakeInfo.title);
        }
        String subtitle = shakeInfo.subtitle;
        if (!(subtitle == null || subtitle.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 208), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 248), shakeInfo.acceleration);
        }
        // Only true is written. A false clickDisabled leaves no key, and the reader's false
        // default restores it.
        if (shakeInfo.clickDisabled) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 212), shakeInfo.clickDisabled);
        }
        // componentIndex 0 is skipped, so index 0 and an absent index read back the same.
        if (shakeInfo.componentIndex != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 166), shakeInfo.componentIndex);
        }
        if (shakeInfo.enable) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 113), shakeInfo.enable);
        }
        return json;
    }
}
