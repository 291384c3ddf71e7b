/*
 * Copies the single string field packageName between a JSON object and its model; the public
 * overrides cast to the concrete model and delegate.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class fq implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.e.b) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.e.b) jsonModel, jsonObject);
    }
    
    private static void a(com.kwad.components.core.webview.jshandler.e.b appPackageParams, JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing key gives "". A JSON null, which optString returns as "null", is mapped to
            // "" by the next check.
            appPackageParams.packageName = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 26));
            if (JSONObject.NULL.toString().equals(appPackageParams.packageName)) {
                appPackageParams.packageName = "";
            }
        }
    }
    
    private static JSONObject b(com.kwad.components.core.webview.jshandler.e.b appPackageParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // packageName is written only when it is non-null and non-empty, so an empty name leaves
        // the target object unchanged.
        if (!(appPackageParams.packageName == null || appPackageParams.packageName.equals(""))) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 79),
                    appPackageParams.packageName);
        }
        return jsonObject;
    }
}
