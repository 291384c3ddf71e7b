/*
 * Converts an ImageLoaderInfo, made of three integer counts and a double duration, to and from a
 * JSON object. Reading copies all four values from the source. Writing emits only the non-zero
 * ones into a supplied or new object. The public overrides cast the shared model type to
 * ImageLoaderInfo and delegate.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fs implements d_2 {
    
    @Override
    public final void a(b_2 model, JSONObject jsonObject) {
        a((ImageLoaderInfo) model, jsonObject);
    }
    
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((ImageLoaderInfo) jsonModel, jsonObject);
    }
    
    private static void a(ImageLoaderInfo imageLoaderInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // The counts fall back to 0 when a key is missing, and nothing here checks that
            // successCount plus failedCount equals totalCount.
            imageLoaderInfo.totalCount = jsonObject.optInt(
                    DecryptStringKt.decodeString(new byte[]{}, 100));
            imageLoaderInfo.failedCount = jsonObject.optInt(
                    NativeStringDecoder.decodeString(new byte[]{}, 240));
            imageLoaderInfo.successCount = jsonObject.optInt(
                    DecryptStringKt.decodeString(new byte[]{}, 150));
            // optDouble falls back to NaN, not 0, so a missing duration key leaves duration as
            // NaN.
            imageLoaderInfo.duration = jsonObject.optDouble(
                    DecryptStringKt.decodeString(new byte[]{}, 253));
        }
    }
    
    private static JSONObject b(ImageLoaderInfo imageLoaderInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (imageLoaderInfo.totalCount != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 235),
                    imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 74),
                    imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 54),
                    imageLoaderInfo.successCount);
        }
        // NaN compares unequal to 0.0, so a duration read as NaN passes this test and is handed to
        // putValue. Durations of 0.0 and -0.0 are both skipped, since -0.0 == 0.0 holds.
        if (imageLoaderInfo.duration != 0.0d) {
            com.kwad.sdk.utils.z.putValue(jsonObject,
                    DecryptStringKt.decodeString(new byte[]{}, 93),
                    imageLoaderInfo.duration);
        }
        return jsonObject;
    }
}
