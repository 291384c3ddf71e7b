/*
 * Copies an app-info parameter model to and from a JSONObject, one field at a time, using keys
 * produced by the two string decoders. The two public interface methods cast the generic model to
 * AppInfoParam and pass it to the private static workers, so any other model type throws
 * ClassCastException. When the JSON is null, reading leaves the model untouched. Otherwise reading
 * overwrites every field, and a missing key gives 0, "" or false. Writing skips every field still
 * at that default, so the output holds only fields that carry a value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfoParam;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class AppInfoConverter2 implements JsonConverter {
    /**
     * Entry point for reading. It fills the given model in place and does not return a new one.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AppInfoParam) jsonModel, json);
    }

    /**
     * Entry point for writing. It returns the object the fields were added to, which is the
     * caller's own object when one was passed.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((AppInfoParam) jsonModel, json);
    }

    /**
     * With a null json nothing is assigned, so the model keeps whatever values it already had.
     */
    private static void fromJson(AppInfoParam appInfoParam, JSONObject json) {
        if (json != null) {
            // optInt gives 0 both for an absent key and for a value that cannot be read as a
            // number, so a 0 here cannot tell "missing" apart from "sent as 0".
            appInfoParam.type = json.optInt(DecryptStringKt.decodeString(new byte[0], 114));
            appInfoParam.appName = json.optString(NativeStringDecoder.decodeString(new byte[0], 47));
            // optString turns a JSON null into the text "null", which is also what
            // JSONObject.NULL.toString() returns. This check maps that text, and a real "null"
            // string, back to "", so an empty field always has the same form. The same check
            // follows every string field below.
            if (JSONObject.NULL.toString().equals(appInfoParam.appName)) {
                appInfoParam.appName = "";
            }
            appInfoParam.pkgName = json.optString(NativeStringDecoder.decodeString(new byte[0], 16));
            if (JSONObject.NULL.toString().equals(appInfoParam.pkgName)) {
                appInfoParam.pkgName = "";
            }
            appInfoParam.version = json.optString(DecryptStringKt.decodeString(new byte[0], 85));
            if (JSONObject.NULL.toString().equals(appInfoParam.version)) {
                appInfoParam.version = "";
            }
            appInfoParam.versionCode = json.optInt(DecryptStringKt.decodeString(new byte[0], 111));
            appInfoParam.fileSize = json.optInt(NativeStringDecoder.decodeString(new byte[0], 156));
            appInfoParam.md5 = json.optString(DecryptStringKt.decodeString(new byte[0], 126));
            if (JSONObject.NULL.toString().equals(appInfoParam.md5)) {
                appInfoParam.md5 = "";
            }
            appInfoParam.url = json.optString(DecryptStringKt.decodeString(new byte[0], 9));
            if (JSONObject.NULL.toString().equals(appInfoParam.url)) {
                appInfoParam.url = "";
            }
            appInfoParam.installUrl = json.optString(NativeStringDecoder.decodeString(new byte[0], 70));
            if (JSONObject.NULL.toString().equals(appInfoParam.installUrl)) {
                appInfoParam.installUrl = "";
            }
            appInfoParam.icon = json.optString(NativeStringDecoder.decodeString(new byte[0], 77));
            if (JSONObject.NULL.toString().equals(appInfoParam.icon)) {
                appInfoParam.icon = "";
            }
            appInfoParam.developer = json.optString(DecryptStringKt.decodeString(new byte[0], 99));
            if (JSONObject.NULL.toString().equals(appInfoParam.developer)) {
                appInfoParam.developer = "";
            }
            appInfoParam.appId = json.optString(NativeStringDecoder.decodeString(new byte[0], 0));
            if (JSONObject.NULL.toString().equals(appInfoParam.appId)) {
                appInfoParam.appId = "";
            }
            appInfoParam.privacyUrl = json.optString(DecryptStringKt.decodeString(new byte[0], 219));
            if (JSONObject.NULL.toString().equals(appInfoParam.privacyUrl)) {
                appInfoParam.privacyUrl = "";
            }
            // optBoolean gives false for an absent key, so all three flags stay off unless the
            // JSON sets them to true.
            appInfoParam.showAppInfo = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 37));
            appInfoParam.showPermission = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 46));
            appInfoParam.showPrivacy = json.optBoolean(NativeStringDecoder.decodeString(new byte[0], 71));
        }
    }

    /**
     * A null json makes a fresh object. Otherwise the fields are added into the caller's object,
     * which is changed in place and returned.
     */
    private static JSONObject toJsonObject(AppInfoParam appInfoParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = appInfoParam.type;
        // Zero counts as unset and is left out. For example, type 0 writes no entry, and an absent
        // key reads back as 0 through optInt in fromJson anyway.
        if (type != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 248), type);
        }
        String appName = appInfoParam.appName;
        // Both null and "" count as empty and are left out, so a model with appName "" writes no
        // entry for it. The same test guards each string field below.
        if (!(appName == null || appName.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 43), appInfoParam.appName);
        }
        String pkgName = appInfoParam.pkgName;
        if (!(pkgName == null || pkgName.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 22), appInfoParam.pkgName);
        }
        String version = appInfoParam.version;
        if (!(version == null || version.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 146), appInfoParam.version);
        }
        int versionCode = appInfoParam.versionCode;
        if (versionCode != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 161), versionCode);
        }
        int fileSize = appInfoParam.fileSize;
        if (fileSize != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 231), fileSize);
        }
        String md5 = appInfoParam.md5;
        if (!(md5 == null || md5.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 248), appInfoParam.md5);
        }
        String url = appInfoParam.url;
        if (!(url == null || url.equals(""))) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[0], 227), appInfoParam.url);
        }
        String installUrl = appInfoParam.installUrl;
        if (!(installUrl == null || installUrl.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 232), appInfoParam.installUrl);
        }
        String icon = appInfoParam.icon;
        if (!(icon == null || icon.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 34), appInfoParam.icon);
        }
        String developer = appInfoParam.developer;
        if (!(developer == null || developer.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 184), appInfoParam.developer);
        }
        String appId = appInfoParam.appId;
        if (!(appId == null || appId.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 167), appInfoParam.appId);
        }
        String privacyUrl = appInfoParam.privacyUrl;
        if (!(privacyUrl == null || privacyUrl.equals(""))) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 145), appInfoParam.privacyUrl);
        }
        // Only true is written, because false is what optBoolean returns when the key is absent.
        boolean showAppInfo = appInfoParam.showAppInfo;
        if (showAppInfo) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 148), showAppInfo);
        }
        boolean showPermission = appInfoParam.showPermission;
        if (showPermission) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 4), showPermission);
        }
        boolean showPrivacy = appInfoParam.showPrivacy;
        if (showPrivacy) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[0], 173), showPrivacy);
        }
        // The result holds only the non-default fields. A model with every field at its default
        // adds nothing, giving an empty new object or the caller's object as it was passed.
        return json;
    }
}
