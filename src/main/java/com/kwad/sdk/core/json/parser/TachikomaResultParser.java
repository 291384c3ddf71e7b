/*
 * Converts TKErrorHandler.TKErrorInfo, which holds a status, an error code and an error message,
 * to and from JSON. parse overwrites all three fields. build adds each field only when it is
 * non-zero or non-empty, into the given object or a newly created one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.tachikoma.bridge.TKErrorHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TachikomaResultParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseTachikomaResult((TKErrorHandler.TKErrorInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildTachikomaResult((TKErrorHandler.TKErrorInfo) jsonModel, jsonObject);
    }

    private static void parseTachikomaResult(TKErrorHandler.TKErrorInfo errorInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing or non-numeric values leave status and errorCode at 0, the same value build
            // treats as absent.
            errorInfo.status = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 10));
            errorInfo.errorCode = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 153));
            errorInfo.errorMsg = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 48));
            // optString returns the text "null" for a JSON null, so that text is replaced with an
            // empty string, which build then skips.
            if (JSONObject.NULL.toString().equals(errorInfo.errorMsg)) {
                errorInfo.errorMsg = "";
            }
        }
    }

    private static JSONObject buildTachikomaResult(TKErrorHandler.TKErrorInfo errorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A zero status or error code is left out. For example, status 0 with errorCode 5 gives an
        // object holding only the error code key.
        if (errorInfo.status != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 135), errorInfo.status);
        }
        if (errorInfo.errorCode != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 27), errorInfo.errorCode);
        }
        if (!(errorInfo.errorMsg == null || errorInfo.errorMsg.equals(""))) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 150), errorInfo.errorMsg);
        }
        return jsonObject;
    }
}
