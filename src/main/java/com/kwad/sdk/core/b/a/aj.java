/*
 * Maps an ad material record to and from a JSONObject through the two d_2 methods, which cast the
 * b_2 model and pass it to private static helpers. Reading sets the material type, the voice flag,
 * a feature list and a derivative type; writing puts them back into a given or new object.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads and writes {@link AdInfo.AdMaterialInfo} as JSON. */
public final class aj implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        // A model of any other type fails here with ClassCastException.
        a((AdInfo.AdMaterialInfo) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((AdInfo.AdMaterialInfo) model, jsonObject);
    }

    private static void a(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing keys fall back to defaults parsed from decoded text; new Integer throws
            // NumberFormatException on non-numeric text, and new Boolean gives true only for text
            // equal to "true" ignoring case.
            adMaterialInfo.materialType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 74), new Integer(DecryptStringKt.decodeString(new byte[]{}, 2)).intValue());
            adMaterialInfo.videoVoice = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 182), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 158)).booleanValue());
            // The list is replaced with a fresh one even when the array is absent, so after a read
            // it is never null.
            adMaterialInfo.materialFeatureList = new ArrayList();
            JSONArray array = jsonObject.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 14));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    AdInfo.AdMaterialInfo.MaterialFeature materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
                    // A non-object element yields null from optJSONObject and is still parsed and
                    // added, so the list length matches the array.
                    materialFeature.parseJson(array.optJSONObject(i));
                    adMaterialInfo.materialFeatureList.add(materialFeature);
                }
            }
            adMaterialInfo.derivativeMaterialType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 224));
        }
    }

    private static JSONObject b(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 251), adMaterialInfo.materialType);
        z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 210), adMaterialInfo.videoVoice);
        z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 12), adMaterialInfo.materialFeatureList);
        if (!(adMaterialInfo.derivativeMaterialType == 0)) {
            z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 58), adMaterialInfo.derivativeMaterialType);
        }
        return jsonObject;
    }
}
