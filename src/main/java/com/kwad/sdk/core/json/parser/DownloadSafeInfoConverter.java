/*
 * Converts an AdInfo.DownloadSafeInfo between its fields and a JSONObject, where each key is the
 * string a decodeString call returns at that moment. fromJson and toJson only cast the incoming
 * JsonModel and hand off to parseFields or buildJson, which hold all the logic. Reading fills
 * every field and turns missing strings or JSON nulls into empty strings. Writing adds a key only
 * for non-empty strings, a non-zero size and true flags, except for two flags and the compliance
 * block, which are always written. No state is kept between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of models, and every key string is rebuilt
 * by a decodeString call each time a field is read or written.
 */
public final class DownloadSafeInfoConverter implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is not a DownloadSafeInfo, and the
        // fields are written into the passed model rather than a new one.
        parseFields((AdInfo.DownloadSafeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Returns the object buildJson filled, which is the caller's own jSONObject whenever one
        // was passed in.
        return buildJson((AdInfo.DownloadSafeInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves every field of the model as it was, so no defaults are applied in that
     * case.
     */
    private static void parseFields(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString gives an empty string for an absent key but the text null for a
            // JSONObject.NULL value, and the check below maps that to empty. This also empties a
            // field whose real text is null, and the same pair of steps repeats for every string
            // field here.
            downloadSafeInfo.permissionInfo = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 109));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.permissionInfo)) {
                downloadSafeInfo.permissionInfo = "";
            }
            downloadSafeInfo.appName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 127));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.appName)) {
                downloadSafeInfo.appName = "";
            }
            downloadSafeInfo.corporationName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 58));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.corporationName)) {
                downloadSafeInfo.corporationName = "";
            }
            // optLong gives 0 when the key is absent or the value cannot be read as a number, and
            // no null check is needed because the field is a primitive.
            downloadSafeInfo.packageSize = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 111));
            downloadSafeInfo.appVersion = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 81));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.appVersion)) {
                downloadSafeInfo.appVersion = "";
            }
            downloadSafeInfo.appPrivacyUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 23));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPrivacyUrl)) {
                downloadSafeInfo.appPrivacyUrl = "";
            }
            downloadSafeInfo.appPermissionInfoUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 6));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPermissionInfoUrl)) {
                downloadSafeInfo.appPermissionInfoUrl = "";
            }
            downloadSafeInfo.introductionInfo = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 22));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfo)) {
                downloadSafeInfo.introductionInfo = "";
            }
            downloadSafeInfo.introductionInfoUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 123));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfoUrl)) {
                downloadSafeInfo.introductionInfoUrl = "";
            }
            // These two flags fall back to false when missing, unlike the two flags further down
            // that take an explicit default.
            downloadSafeInfo.secWindowPopNoWifiSwitch = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 220));
            downloadSafeInfo.secWindowPopSwitch = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 159));
            // The fallback is the Boolean parsed from a decoded string, so it is true only if that
            // string equals true ignoring case. It applies when the key is missing or its value is
            // not a boolean.
            downloadSafeInfo.downloadPauseEnable = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 237), new Boolean(DecryptStringKt.decodeString(new byte[]{}, 154)).booleanValue());
            downloadSafeInfo.windowPopUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 79));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.windowPopUrl)) {
                downloadSafeInfo.windowPopUrl = "";
            }
            downloadSafeInfo.webPageTipbarSwitch = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 75), new Boolean(NativeStringDecoder.decodeString(new byte[]{}, 77)).booleanValue());
            downloadSafeInfo.webPageTipbarText = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 54));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.webPageTipbarText)) {
                downloadSafeInfo.webPageTipbarText = "";
            }
            downloadSafeInfo.autoDownloadUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 24));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.autoDownloadUrl)) {
                downloadSafeInfo.autoDownloadUrl = "";
            }
            // A fresh ComplianceInfo replaces any earlier one on every parse, and optJSONObject
            // hands parseJson null when the key is absent or not an object.
            downloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
            downloadSafeInfo.complianceInfo.parseJson(jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 139)));
            downloadSafeInfo.recordNumber = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 106));
            if (JSONObject.NULL.toString().equals(downloadSafeInfo.recordNumber)) {
                downloadSafeInfo.recordNumber = "";
            }
        }
    }

    /**
     * Writes into the caller's object when one is given, so keys already there stay unless
     * overwritten, and returns that same object.
     */
    private static JSONObject buildJson(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are left out, so a field parsed from a missing key produces no
        // key when written back. A packageSize of 0 and false flags below are skipped the same
        // way.
        if (!(downloadSafeInfo.permissionInfo == null || downloadSafeInfo.permissionInfo.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 39), downloadSafeInfo.permissionInfo);
        }
        if (!(downloadSafeInfo.appName == null || downloadSafeInfo.appName.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 205), downloadSafeInfo.appName);
        }
        if (!(downloadSafeInfo.corporationName == null || downloadSafeInfo.corporationName.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 194), downloadSafeInfo.corporationName);
        }
        if (downloadSafeInfo.packageSize != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 157), downloadSafeInfo.packageSize);
        }
        if (!(downloadSafeInfo.appVersion == null || downloadSafeInfo.appVersion.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 10), downloadSafeInfo.appVersion);
        }
        if (!(downloadSafeInfo.appPrivacyUrl == null || downloadSafeInfo.appPrivacyUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 236), downloadSafeInfo.appPrivacyUrl);
        }
        if (!(downloadSafeInfo.appPermissionInfoUrl == null || downloadSafeInfo.appPermissionInfoUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 215), downloadSafeInfo.appPermissionInfoUrl);
        }
        if (!(downloadSafeInfo.introductionInfo == null || downloadSafeInfo.introductionInfo.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 63), downloadSafeInfo.introductionInfo);
        }
        if (!(downloadSafeInfo.introductionInfoUrl == null || downloadSafeInfo.introductionInfoUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 204), downloadSafeInfo.introductionInfoUrl);
        }
        if (downloadSafeInfo.secWindowPopNoWifiSwitch) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 14), downloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (downloadSafeInfo.secWindowPopSwitch) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 3), downloadSafeInfo.secWindowPopSwitch);
        }
        // Written with no condition, so a false value still appears in the output, unlike the two
        // switches above; webPageTipbarSwitch below is treated the same.
        JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 51), downloadSafeInfo.downloadPauseEnable);
        if (!(downloadSafeInfo.windowPopUrl == null || downloadSafeInfo.windowPopUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 213), downloadSafeInfo.windowPopUrl);
        }
        JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 129), downloadSafeInfo.webPageTipbarSwitch);
        if (!(downloadSafeInfo.webPageTipbarText == null || downloadSafeInfo.webPageTipbarText.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 115), downloadSafeInfo.webPageTipbarText);
        }
        if (!(downloadSafeInfo.autoDownloadUrl == null || downloadSafeInfo.autoDownloadUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 76), downloadSafeInfo.autoDownloadUrl);
        }
        // Passed to putJsonModel whatever its state, leaving any handling of a null model to that
        // helper.
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 235), downloadSafeInfo.complianceInfo);
        if (!(downloadSafeInfo.recordNumber == null || downloadSafeInfo.recordNumber.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 162), downloadSafeInfo.recordNumber);
        }
        return jSONObject;
    }
}
