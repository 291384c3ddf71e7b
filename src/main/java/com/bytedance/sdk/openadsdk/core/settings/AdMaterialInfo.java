/*
 * Carries descriptive data for an ad material (name, description, links, type, version, status and
 * a nested extras object) and converts it to and from JSON. fromJson reads each field with
 * optString, optInt or optJSONObject, so missing keys become empty strings, 0 or null instead of
 * errors, and a null input yields null. toJson writes every field into a new object. On a
 * JSONException it logs the error and returns the fields that were put before the failure.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMaterialInfo {

    private String name;
    private String desc;
    private String url;
    private String iconUrl;
    private String type;
    private String version;
    /**
     * Read with optInt, so a missing or non-numeric value leaves 0.
     */
    private int status;
    /**
     * Null when the source has no nested object under its key; org.json's put with a null value
     * removes that key, so toJson then omits it instead of storing null.
     */
    private JSONObject extras;

    public JSONObject getExtras() {
        return extras;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 173), name);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 19), desc);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 246), url);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 168), iconUrl);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 187), status);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 214), extras);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 57), type);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 100), version);
        } catch (JSONException e) {
            // Logging keeps toJson from throwing, so callers always get an object back, possibly
            // with only the earlier fields filled.
            Logger.logException(e);
        }
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public static AdMaterialInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // Fields are assigned directly, since the class exposes only getters and no setters.
        AdMaterialInfo materialInfo = new AdMaterialInfo();
        materialInfo.name = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 73));
        materialInfo.iconUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 150));
        materialInfo.url = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 73));
        materialInfo.desc = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 230));
        materialInfo.type = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 251));
        materialInfo.status = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 169));
        materialInfo.extras = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 202));
        materialInfo.version = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 52));
        return materialInfo;
    }
}
