/*
 * Maps a TkActionParam to and from a JSONObject: two strings and two ints are read with org.json's
 * opt getters and written back only when set. Reading from a null object leaves the model
 * unchanged. Writing into a null object allocates a fresh one and returns it, so callers must use
 * the returned reference.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkActionParam;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ActionParamParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TkActionParam) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TkActionParam) jsonModel, jSONObject);
    }

    private static void readFields(TkActionParam tkActionParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        tkActionParam.pageUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 240));
        // optString turns a JSON null into the text "null", which equals
        // JSONObject.NULL.toString(). This maps that case, and a literal "null" string as well, to
        // "", so pageUrl is never null after a read.
        if (JSONObject.NULL.toString().equals(tkActionParam.pageUrl)) {
            tkActionParam.pageUrl = "";
        }
        // An absent or non-numeric value reads as 0, which is also the value writeFields treats as
        // unset.
        tkActionParam.actionType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 225));
        tkActionParam.actionValue = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 103));
        tkActionParam.actionName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 176));
        if (JSONObject.NULL.toString().equals(tkActionParam.actionName)) {
            tkActionParam.actionName = "";
        }
    }

    private static JSONObject writeFields(TkActionParam tkActionParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = tkActionParam.pageUrl;
        // Null and empty strings are skipped, so a page URL of "" produces no key and reads back
        // as "" again.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 157), tkActionParam.pageUrl);
        }
        // An actionType of 0 adds nothing, while an actionType of 4 adds one int entry.
        // actionValue follows the same rule.
        if (tkActionParam.actionType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 133), tkActionParam.actionType);
        }
        if (tkActionParam.actionValue != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 133), tkActionParam.actionValue);
        }
        String str2 = tkActionParam.actionName;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 90), tkActionParam.actionName);
        }
        return jSONObject;
    }
}
