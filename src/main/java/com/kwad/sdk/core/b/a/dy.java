/*
 * Converts an AdMatrixInfo.DynamicAdStyleInfo, whose only handled field is slideInfo, to and from
 * a JSONObject through the d_2 reader a and writer b.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dy implements d_2 {

    private static void a(AdMatrixInfo.DynamicAdStyleInfo dynamicAdStyleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Replaces any existing slideInfo with a fresh one before parsing. optJSONObject gives
        // null when the key is missing or not an object, and that null is passed to parseJson as
        // is.
        dynamicAdStyleInfo.slideInfo = new AdMatrixInfo.SlideInfo();
        dynamicAdStyleInfo.slideInfo.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 91)));
    }

    private static JSONObject b(AdMatrixInfo.DynamicAdStyleInfo dynamicAdStyleInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the numeric writers, slideInfo goes to z.a with no null or default check.
        z.a(json, NativeStringDecoder.decodeString(new byte[]{}, 65), dynamicAdStyleInfo.slideInfo);
        return json;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((AdMatrixInfo.DynamicAdStyleInfo) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((AdMatrixInfo.DynamicAdStyleInfo) jsonModel, json);
    }
}
