/*
 * Maps a small-app info model to and from JSON. The interface methods cast the model and delegate
 * to static helpers that handle one int status and six string fields. Reading takes org.json
 * defaults for missing keys and turns JSON nulls in string fields into empty text. Writing emits
 * the status only when it is nonzero and each string only when it is non-empty. parseFields
 * overwrites every listed field, while writeFields adds entries to whatever object the caller
 * passes.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.smallApp.SmallAppInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SmallAppInfoParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((SmallAppInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((SmallAppInfo) jsonModel, jsonObject);
    }

    /**
     * Returns early on null and leaves the model unchanged. status becomes 0 when its key is
     * missing or its value is not numeric; a numeric string such as "3" is coerced to 3.
     */
    private static void parseFields(SmallAppInfo smallAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        smallAppInfo.status = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 63));
        smallAppInfo.url = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 44));
        // The same JSON-null cleanup is repeated for each string field, so callers see "" rather
        // than "null".
        if (JSONObject.NULL.toString().equals(smallAppInfo.url)) {
            smallAppInfo.url = "";
        }
        smallAppInfo.appId = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 205));
        if (JSONObject.NULL.toString().equals(smallAppInfo.appId)) {
            smallAppInfo.appId = "";
        }
        smallAppInfo.originId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 96));
        if (JSONObject.NULL.toString().equals(smallAppInfo.originId)) {
            smallAppInfo.originId = "";
        }
        smallAppInfo.path = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 37));
        if (JSONObject.NULL.toString().equals(smallAppInfo.path)) {
            smallAppInfo.path = "";
        }
        smallAppInfo.message = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 168));
        if (JSONObject.NULL.toString().equals(smallAppInfo.message)) {
            smallAppInfo.message = "";
        }
        smallAppInfo.extra = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 218));
        if (JSONObject.NULL.toString().equals(smallAppInfo.extra)) {
            smallAppInfo.extra = "";
        }
    }

    /**
     * With status 0, url "x" and every other string empty, only the url entry is added. A null
     * jsonObject causes a new one to be created and returned.
     */
    private static JSONObject writeFields(SmallAppInfo smallAppInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int status = smallAppInfo.status;
        if (status != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 178), status);
        }
        String url = smallAppInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 200), smallAppInfo.url);
        }
        String appId = smallAppInfo.appId;
        if (appId != null && !appId.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 139), smallAppInfo.appId);
        }
        String originId = smallAppInfo.originId;
        if (originId != null && !originId.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 35), smallAppInfo.originId);
        }
        String path = smallAppInfo.path;
        if (path != null && !path.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 41), smallAppInfo.path);
        }
        String message = smallAppInfo.message;
        if (message != null && !message.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 218), smallAppInfo.message);
        }
        String extra = smallAppInfo.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 129), smallAppInfo.extra);
        }
        return jsonObject;
    }
}
