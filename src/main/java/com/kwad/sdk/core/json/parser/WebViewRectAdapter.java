/*
 * Maps the position of a WebViewRect, held as doubles, and its size, held as ints, to and from a
 * JSONObject. Each key is decoded at call time, and serialize skips values equal to zero.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.model.WebViewRect;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class WebViewRectAdapter implements JsonConverter {
    /**
     * 网页中矩形的基本参数
     * @param jsonModel              WebViewRect
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        WebViewRect webViewRect = (WebViewRect) jsonModel;
        if (jsonobject == null) {
            return;
        }
        // optDouble returns NaN, not 0, when the key is missing or its value is not numeric, so an
        // absent x or y leaves NaN in the model.
        webViewRect.x = jsonobject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 207));
        webViewRect.y = jsonobject.optDouble(DecryptStringKt.decodeString(new byte[]{}, 125));
        // optInt truncates a fractional value, so 120.8 becomes 120.
        webViewRect.width = jsonobject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 160));
        webViewRect.height = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 186));
    }

    /**
     * 序列化网页中矩形的基本参数
     * @param jsonModel              WebViewRect
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        WebViewRect webViewRect = (WebViewRect) jsonModel;
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            jsonObject = new JSONObject();
        }
        // NaN never equals 0.0, so a NaN left by parse passes this test and is handed to
        // JsonUtils.putValue. Both 0.0 and -0.0 compare equal to 0.0 and are skipped.
        if (webViewRect.x != 0.0d) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 52), webViewRect.x);
        }
        if (webViewRect.y != 0.0d) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 227), webViewRect.y);
        }
        if (webViewRect.width != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 7), webViewRect.width);
        }
        if (webViewRect.height != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 244), webViewRect.height);
        }
        return jsonObject;
    }
}
