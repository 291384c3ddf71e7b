/*
 * Maps two string fields, azm and azn, between a JSON object and its model. Both directions treat
 * "" as absent: reading turns missing keys and JSON nulls into "", and writing skips null or empty
 * fields. The public overrides cast to the concrete model before delegating.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fr implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.sdk.core.config.item.h.a) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.sdk.core.config.item.h.a) jsonModel, jsonObject);
    }
    
    private static void a(com.kwad.sdk.core.config.item.h.a configItemParams, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Both fields are assigned on every non-null read, so values already on the model are
            // replaced even when the keys are absent.
            configItemParams.azm = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 249));
            if (JSONObject.NULL.toString().equals(configItemParams.azm)) {
                configItemParams.azm = "";
            }
            configItemParams.azn = jsonObject.optString(
                    DecryptStringKt.decodeString(new byte[]{}, 131));
            if (JSONObject.NULL.toString().equals(configItemParams.azn)) {
                configItemParams.azn = "";
            }
        }
    }
    
    /**
     * A null target is replaced with a new object; with azm = "a" and azn = "", the result gains
     * only the azm entry.
     */
    private static JSONObject b(com.kwad.sdk.core.config.item.h.a configItemParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (!(configItemParams.azm == null || configItemParams.azm.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 103),
                    configItemParams.azm);
        }
        if (!(configItemParams.azn == null || configItemParams.azn.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 128),
                    configItemParams.azn);
        }
        return jsonObject;
    }
}
