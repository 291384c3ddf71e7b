package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes {@link AdInfo.AdPreloadInfo} as JSON. */
public final class am implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((AdInfo.AdPreloadInfo) model, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((AdInfo.AdPreloadInfo) model, jsonObject);
    }

    private static void a(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            adPreloadInfo.preloadId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 176));
            if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
                adPreloadInfo.preloadId = "";
            }
            // No default is passed, so a missing type reads as 0, which the writer then leaves
            // out.
            adPreloadInfo.preloadType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 126));
            // Tips and validity fall back to defaults built from decoded text; new Integer throws
            // NumberFormatException if that text is not a whole number.
            adPreloadInfo.preloadTips = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 67), new String(DecryptStringKt.decodeString(new byte[]{}, 147)));
            adPreloadInfo.validityPeriod = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 46), new Integer(DecryptStringKt.decodeString(new byte[]{}, 127)).intValue());
        }
    }

    private static JSONObject b(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (!(adPreloadInfo.preloadId == null || adPreloadInfo.preloadId.equals(""))) {
            z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 247), adPreloadInfo.preloadId);
        }
        if (!(adPreloadInfo.preloadType == 0)) {
            z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 220), adPreloadInfo.preloadType);
        }
        // Unlike id and type, tips and validity are written without a check, so null tips and a
        // zero period are passed to z as they are.
        z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 254), adPreloadInfo.preloadTips);
        z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 168), adPreloadInfo.validityPeriod);
        return jsonObject;
    }
}
