/*
 * Builds a JSONObject from three int fields using z.putValue under decoded keys. aes and aeu are
 * always written, while aet is written only once it has been set.
 */
package com.kwad.components.core.webview.tachikoma.c;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.response.a.a;
import com.kwad.sdk.utils.z;

import org.json.JSONObject;

public final class l extends a {
    public int aes;
    public int aeu;
    // -1 means unset; the value is then left out of the JSON
    public int aet = -1;

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 222), this.aes);
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 25), this.aeu);
        // For example, aet = 5 is written, but the default -1 leaves the key out, so -1 itself can
        // never be sent.
        if (this.aet != -1) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 145), this.aet);
        }
        return jSONObject;
    }
}
