package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads and writes {@link AdMatrixInfo} as JSON. */
public final class ak implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((AdMatrixInfo) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((AdMatrixInfo) model, jsonObject);
    }

    private static void a(AdMatrixInfo adMatrixInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Nested objects are always created, so styles and adDataV2 are non-null after any
            // completed read from a non-null source, whatever parseJson does with a missing
            // sub-object.
            adMatrixInfo.styles = new AdMatrixInfo.Styles();
            adMatrixInfo.styles.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 116)));
            adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
            adMatrixInfo.adDataV2.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 199)));
            // Like the nested objects, the tag list is replaced on each read and stays empty when
            // the array key is missing.
            adMatrixInfo.tag = new ArrayList();
            JSONArray array = jsonObject.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 73));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    AdMatrixInfo.MatrixTag matrixTag = new AdMatrixInfo.MatrixTag();
                    matrixTag.parseJson(array.optJSONObject(i));
                    adMatrixInfo.tag.add(matrixTag);
                }
            }
        }
    }

    private static JSONObject b(AdMatrixInfo adMatrixInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            // With a null target a new object is made; otherwise the caller's object is filled in
            // place and returned.
            jsonObject = new JSONObject();
        }
        z.a(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 239), adMatrixInfo.styles);
        z.a(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 234), adMatrixInfo.adDataV2);
        z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 134), adMatrixInfo.tag);
        return jsonObject;
    }
}
