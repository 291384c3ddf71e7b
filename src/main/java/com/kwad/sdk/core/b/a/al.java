package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.a_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the parameters of a JS handler as JSON. */
public final class al implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((a_2.a) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((a_2.a) model, jsonObject);
    }

    private static void a(a_2.a jsHandlerParams, JSONObject jsonObject) {
        if (jsonObject != null) {
            jsHandlerParams.Ln = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 226));
            // A JSON null, or the literal text "null", comes back from optString as "null", so
            // this compare stores an empty string instead.
            if (JSONObject.NULL.toString().equals(jsHandlerParams.Ln)) {
                jsHandlerParams.Ln = "";
            }
            jsHandlerParams.Zn = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 67));
            if (JSONObject.NULL.toString().equals(jsHandlerParams.Zn)) {
                jsHandlerParams.Zn = "";
            }
            jsHandlerParams.Zo = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 131));
            if (JSONObject.NULL.toString().equals(jsHandlerParams.Zo)) {
                jsHandlerParams.Zo = "";
            }
        }
    }

    private static JSONObject b(a_2.a jsHandlerParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String ln = jsHandlerParams.Ln;
        // Null and empty values are skipped, so the key is absent rather than empty in the output.
        if (!(ln == null || ln.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 224), jsHandlerParams.Ln);
        }
        String zn = jsHandlerParams.Zn;
        if (!(zn == null || zn.equals(""))) {
            z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 236), jsHandlerParams.Zn);
        }
        String zo = jsHandlerParams.Zo;
        if (zo != null && !zo.equals("")) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 38), jsHandlerParams.Zo);
        }
        return jsonObject;
    }
}
