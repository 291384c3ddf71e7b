/*
 * Reads and writes the int rewardTime of model j as one JSON entry whose key is decoded at
 * runtime.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.tachikoma.model.j;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import org.json.JSONObject;

public final class fg implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        j target = (j) model;
        if (json == null) {
            return;
        }
        // A missing key yields 0 from optInt.
        target.rewardTime = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 178));
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        j target = (j) model;
        if (json == null) {
            json = new JSONObject();
        }
        // A rewardTime of 0 is left out, so it comes back as optInt's default of 0.
        if (target.rewardTime != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 215), target.rewardTime);
        }
        return json;
    }
}
