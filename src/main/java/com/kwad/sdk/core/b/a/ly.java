/*
 * Converts a web card video position to and from JSON; the model holds four double ratio fields
 * and five int pixel fields. The writer emits each field only when it differs from zero, and the
 * reader restores all nine with optDouble and optInt. The defaults differ by kind: a missing int
 * key reads as 0, but a missing double key reads as NaN. So a ratio left at 0.0 is not stored, and
 * reading an object without that key yields NaN, not 0.0.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ly implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
    }

    // Writes the non-default fields into the JSON object, creating it if needed.
    private static JSONObject b(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The != 0.0d test is also false for -0.0, so negative zero is dropped, while NaN compares
        // unequal to 0.0 and so reaches putValue.
        if (videoPosition.leftMarginRation != 0.0d) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 70), videoPosition.leftMarginRation);
        }
        if (videoPosition.topMarginRation != 0.0d) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 233), videoPosition.topMarginRation);
        }
        if (videoPosition.widthRation != 0.0d) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 248), videoPosition.widthRation);
        }
        if (videoPosition.heightWidthRation != 0.0d) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 210), videoPosition.heightWidthRation);
        }
        // The pixel fields are ints compared against 0, so a margin, size or radius of 0 adds no
        // key.
        if (videoPosition.leftMargin != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 122), videoPosition.leftMargin);
        }
        if (videoPosition.topMargin != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 107), videoPosition.topMargin);
        }
        if (videoPosition.width != 0) {
            z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 99), videoPosition.width);
        }
        if (videoPosition.height != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 122), videoPosition.height);
        }
        if (videoPosition.borderRadius != 0) {
            z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 223), videoPosition.borderRadius);
        }
        return jSONObject;
    }

    // Fills the model from the JSON object.
    private static void a(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble returns NaN, not 0, when the key is missing or not numeric, so absent ratios
        // come back as NaN.
        videoPosition.leftMarginRation = jSONObject.optDouble(DecryptStringKt.decodeString(new byte[0], 206));
        videoPosition.topMarginRation = jSONObject.optDouble(DecryptStringKt.decodeString(new byte[0], 228));
        videoPosition.widthRation = jSONObject.optDouble(NativeStringDecoder.decodeString(new byte[0], 119));
        videoPosition.heightWidthRation = jSONObject.optDouble(NativeStringDecoder.decodeString(new byte[0], 241));
        // The pixel fields use optInt, whose default for a missing key is 0, the same value the
        // writer skips.
        videoPosition.leftMargin = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 30));
        videoPosition.topMargin = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 113));
        videoPosition.width = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 152));
        videoPosition.height = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 68));
        videoPosition.borderRadius = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 9));
    }
}
