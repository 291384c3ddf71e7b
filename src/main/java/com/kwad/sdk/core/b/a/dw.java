/*
 * Reads and writes the fields of a com.kwad.components.ad.draw.a.a model against a JSONObject, one
 * key per field, each key produced at run time by NativeStringDecoder or DecryptStringKt. The
 * public d_2 methods cast the generic b_2 model and delegate to the private static pair: a fills
 * the model from JSON, and b adds the model's non-default fields to JSON. Because b omits zero and
 * empty values, and a's opt* calls give 0 or an empty string for missing keys, such values read
 * back as 0 or empty.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dw implements d_2 {

    /**
     * Overwrites each listed field of the model, but a null json returns at once and leaves the
     * model as it was rather than resetting it.
     */
    private static void a(com.kwad.components.ad.draw.a.a model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.status = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 58));
        model.methodName = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 49));
        // Maps the text "null", which optString can return for a JSON null value, to an empty
        // string, so callers never see that placeholder; a genuine "null" string is emptied too.
        if (JSONObject.NULL.toString().equals(model.methodName)) {
            model.methodName = "";
        }
        model.materialType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 147));
        model.materialUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 207));
        if (JSONObject.NULL.toString().equals(model.materialUrl)) {
            model.materialUrl = "";
        }
        model.adNum = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 163));
        // optLong yields 0 when the key is absent or not numeric, which matches b skipping zero
        // times.
        model.loadTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 110));
        model.renderTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 212));
        model.bg = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 210));
        model.renderType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 228));
        model.bh = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 54));
        model.adStyle = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 61));
    }

    /**
     * A null json starts a fresh object; otherwise fields are added to the given one, which is
     * returned. Each field reaches z.putValue only if it is non-zero or a non-empty string, so
     * adNum 0 writes nothing and adNum 3 writes 3.
     */
    private static JSONObject b(com.kwad.components.ad.draw.a.a model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.status != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 82), model.status);
        }
        String methodName = model.methodName;
        if (methodName != null && !methodName.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 110), model.methodName);
        }
        if (model.materialType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 179), model.materialType);
        }
        String materialUrl = model.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 71), model.materialUrl);
        }
        if (model.adNum != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 66), model.adNum);
        }
        if (model.loadTime != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 205), model.loadTime);
        }
        if (model.renderTime != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 220), model.renderTime);
        }
        if (model.bg != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 215), model.bg);
        }
        if (model.renderType != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 112), model.renderType);
        }
        if (model.bh != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 81), model.bh);
        }
        if (model.adStyle != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 200), model.adStyle);
        }
        return json;
    }

    /**
     * Throws ClassCastException if jsonModel is not a com.kwad.components.ad.draw.a.a.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((com.kwad.components.ad.draw.a.a) jsonModel, json);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((com.kwad.components.ad.draw.a.a) jsonModel, json);
    }
}
