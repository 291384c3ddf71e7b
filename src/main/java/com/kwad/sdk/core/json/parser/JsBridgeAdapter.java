/*
 * Copies the single string value of TextJsHandler.Params to and from a JSONObject. A JSON null
 * becomes "" on read, and a null or empty value is omitted on write.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.a.TextJsHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsBridgeAdapter implements JsonConverter {
    /**
     * 解析jsbridge
     * @param jsonModel              Params
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        // The cast happens before the null check, so a model of another type throws even when
        // jsonobject is null.
        TextJsHandler.Params params = (TextJsHandler.Params) jsonModel;
        if (jsonobject == null) {
            return;
        }
        params.value = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 244));
        // A JSON null comes back from optString as "null" and is stored as "".
        if (JSONObject.NULL.toString().equals(params.value)) {
            params.value = "";
        }
    }

    /**
     * 序列化jsbridge中基本参数
     * @param jsonModel              Params
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        TextJsHandler.Params params = (TextJsHandler.Params) jsonModel;
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            jsonObject = new JSONObject();
        }
        // A null or empty value writes no key, so the returned object may hold nothing new.
        if (params.value != null && !params.value.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 45), params.value);
        }
        return jsonObject;
    }
}
