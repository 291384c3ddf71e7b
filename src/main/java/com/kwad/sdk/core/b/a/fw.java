/*
 * Moves the text fields ZC and packageName of m.a between the object and JSON, with every key
 * produced by NativeStringDecoder.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

// Reads and writes the JS handler's app entry as JSON; a JSON null string is read back as "".
public final class fw implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.m.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.m.a) jsonModel, jsonObject);
    }

    /**
     * A null source is ignored. Otherwise both fields are replaced and become "" when their key is
     * absent.
     */
    private static void a(com.kwad.components.core.webview.jshandler.m.a jsAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsAppInfo.ZC = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 7));
        // optString renders a JSON null as "null", so this comparison turns that text into "". A
        // literal "null" string is turned into "" as well.
        if (JSONObject.NULL.toString().equals(jsAppInfo.ZC)) {
            jsAppInfo.ZC = "";
        }
        jsAppInfo.packageName = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 85));
        if (JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
            jsAppInfo.packageName = "";
        }
    }

    /**
     * When the target is null, a new JSONObject is created and returned. Otherwise the caller's
     * object is filled in place and returned.
     */
    private static JSONObject b(com.kwad.components.core.webview.jshandler.m.a jsAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A field is written only when it is non-null and non-empty, so a blank ZC or packageName
        // adds no entry to the result.
        if (jsAppInfo.ZC != null && !jsAppInfo.ZC.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 226), jsAppInfo.ZC);
        }
        if (jsAppInfo.packageName != null && !jsAppInfo.packageName.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 69), jsAppInfo.packageName);
        }
        return jsonObject;
    }
}
