/*
 * Converts AppInfo models to and from org.json objects under the JsonConverter contract.
 * parseFromJson and toJson cast the generic model and hand it to two static helpers. Reading sets
 * nine fields, each from a key produced by a helper call. Writing emits a field only when it is
 * non-empty or non-zero. The two directions share no state, and the caller's JSONObject is changed
 * in place.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.jshandler.AppDownloadHandler.AppInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class AppInfoParser implements JsonConverter {
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException for any JsonModel subtype other than AppInfo; a null
        // model only fails later, when parseFields dereferences it with a non-null object.
        parseFields((AppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return fillJson((AppInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves every field of appInfo as it was, so earlier values survive; otherwise
     * all nine fields are overwritten, and a missing key gives "" for strings and 0 for numbers.
     */
    private static void parseFields(AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString yields "null" for JSON null values; those are stored as empty strings
            appInfo.appName = jSONObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 229));
            if (JSONObject.NULL.toString().equals(appInfo.appName)) {
                appInfo.appName = "";
            }
            appInfo.pkgName = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 23));
            if (JSONObject.NULL.toString().equals(appInfo.pkgName)) {
                appInfo.pkgName = "";
            }
            appInfo.version = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 130));
            if (JSONObject.NULL.toString().equals(appInfo.version)) {
                appInfo.version = "";
            }
            // optInt gives 0 when the key is missing or its value is not numeric, and coerces a
            // numeric string such as "12" to 12.
            appInfo.versionCode = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 11));
            // optLong keeps the 64-bit range, so a size above 2147483647 is read without
            // truncation.
            appInfo.appSize = jSONObject.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 220));
            appInfo.md5 = jSONObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 34));
            if (JSONObject.NULL.toString().equals(appInfo.md5)) {
                appInfo.md5 = "";
            }
            appInfo.url = jSONObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 159));
            if (JSONObject.NULL.toString().equals(appInfo.url)) {
                appInfo.url = "";
            }
            appInfo.icon = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 83));
            if (JSONObject.NULL.toString().equals(appInfo.icon)) {
                appInfo.icon = "";
            }
            appInfo.description = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 163));
            if (JSONObject.NULL.toString().equals(appInfo.description)) {
                appInfo.description = "";
            }
        }
    }

    /**
     * A caller-supplied object is reused and returned, and nothing is removed from it; a null
     * argument gets a fresh object.
     */
    private static JSONObject fillJson(AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are skipped, so a string that parseFields stored as "" from a
        // missing or JSON-null entry is not written back out.
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 58), appInfo.appName);
        }
        if (appInfo.pkgName != null && !appInfo.pkgName.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158), appInfo.pkgName);
        }
        if (appInfo.version != null && !appInfo.version.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 99), appInfo.version);
        }
        // Zero counts as unset, so a real versionCode of 0 is left out just like a missing one,
        // and an optInt reader gets 0 for the absent key either way.
        if (appInfo.versionCode != 0) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 67), appInfo.versionCode);
        }
        if (appInfo.appSize != 0) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 243), appInfo.appSize);
        }
        if (appInfo.md5 != null && !appInfo.md5.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 204), appInfo.md5);
        }
        if (appInfo.url != null && !appInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 100), appInfo.url);
        }
        if (appInfo.icon != null && !appInfo.icon.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 103), appInfo.icon);
        }
        if (appInfo.description != null && !appInfo.description.equals("")) {
            JsonUtils.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 181), appInfo.description);
        }
        return jSONObject;
    }
}
