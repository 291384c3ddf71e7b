/*
 * Reads and writes the cardShowPlayCount and cardType integers of an AdMatrixInfo.EndCardInfo
 * against a JSONObject, using keys decoded at run time. This happens through the d_2 methods a and
 * b, which cast the b_2 argument.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dz implements d_2 {

    /**
     * optInt returns 0 for a missing or non-numeric key; a null json leaves both fields as they
     * were.
     */
    private static void a(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        endCardInfo.cardShowPlayCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 31));
        endCardInfo.cardType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 137));
    }

    /**
     * Writes each count only when non-zero, so a cardType of 0 is absent from the output and reads
     * back as 0.
     */
    private static JSONObject b(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (endCardInfo.cardShowPlayCount != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 216), endCardInfo.cardShowPlayCount);
        }
        if (endCardInfo.cardType != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 85), endCardInfo.cardType);
        }
        return json;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }
}
