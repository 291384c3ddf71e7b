/*
 * Maps the device and SDK description that the web bridge exchanges, JsAppInfo, to and from a
 * JSONObject for the JsonConverter interface. parseJson and toJson cast the generic model and
 * delegate to read and write. read turns missing keys into empty strings or zeros and also turns
 * the text null into an empty string. write puts back only string fields that are non-empty and
 * int fields that are non-zero, so empty values and missing keys mean the same thing in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.JsAppInfo;

public final class JsAppInfoParser implements com.kwad.sdk.core.JsonConverter {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        read((JsAppInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return write((JsAppInfo) jsonModel, json);
    }

    /**
     * Each string field is read with optString and then normalised. A missing key yields an empty
     * string, and a JSON null or the literal text null yields the string null, which the following
     * check replaces with an empty string. After read, no string field of the model is null or the
     * text null.
     */
    private static void read(JsAppInfo jsAppInfo, org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        jsAppInfo.sdkVersion = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 87));
        // Comparing against JSONObject.NULL's text catches both an explicit JSON null and a stored
        // string null. For example, a null value under this key comes back from optString as null
        // and ends up as an empty string.
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.sdkVersion)) {
            jsAppInfo.sdkVersion = "";
        }
        // Numeric fields use optInt, so a missing key or a value that cannot be converted gives 0.
        // No null check is needed here.
        jsAppInfo.sdkVersionCode = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 151));
        jsAppInfo.sdkPackage = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 54));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.sdkPackage)) {
            jsAppInfo.sdkPackage = "";
        }
        jsAppInfo.sdkApiVersion = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 10));
        jsAppInfo.sdkType = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 210));
        jsAppInfo.appVersion = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 104));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.appVersion)) {
            jsAppInfo.appVersion = "";
        }
        jsAppInfo.appName = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 52));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.appName)) {
            jsAppInfo.appName = "";
        }
        jsAppInfo.appId = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 98));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.appId)) {
            jsAppInfo.appId = "";
        }
        jsAppInfo.packageName = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 173));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
            jsAppInfo.packageName = "";
        }
        jsAppInfo.osVersion = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 124));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.osVersion)) {
            jsAppInfo.osVersion = "";
        }
        jsAppInfo.model = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 229));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.model)) {
            jsAppInfo.model = "";
        }
        jsAppInfo.brand = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 127));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.brand)) {
            jsAppInfo.brand = "";
        }
        // screenWidth and screenHeight are read as separate keys, with language between them. A
        // missing value for either becomes 0 and is treated as unknown.
        jsAppInfo.screenWidth = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 55));
        jsAppInfo.language = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 128));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.language)) {
            jsAppInfo.language = "";
        }
        jsAppInfo.screenHeight = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 147));
        jsAppInfo.androidId = json.optString(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 22));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.androidId)) {
            jsAppInfo.androidId = "";
        }
        jsAppInfo.oaid = json.optString(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 172));
        if (org.json.JSONObject.NULL.toString().equals(jsAppInfo.oaid)) {
            jsAppInfo.oaid = "";
        }
        // The memory, CPU and storage figures are all held as int, so they go through optInt. Any
        // value that does not fit an int or cannot be converted comes back as 0.
        jsAppInfo.totalMemory = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 118));
        jsAppInfo.availableMemory = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 83));
        jsAppInfo.cpuCount = json.optInt(com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 71));
        jsAppInfo.availableStorage = json.optInt(app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 245));
    }

    /**
     * Adds to the caller's object and returns it, or creates a new object when json is null. Keys
     * already in the object that this method does not write are kept.
     */
    private static org.json.JSONObject write(JsAppInfo jsAppInfo, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // A field is copied into a local so the null and empty check reads one value. A null or
        // empty string is left out rather than written as an empty value.
        java.lang.String sdkVersion = jsAppInfo.sdkVersion;
        if (sdkVersion != null && !sdkVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 188), jsAppInfo.sdkVersion);
        }
        // Int fields follow the same rule: 0 is treated as not set and produces no key. A reader
        // then gets 0 back through optInt's default.
        if (jsAppInfo.sdkVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 47), jsAppInfo.sdkVersionCode);
        }
        java.lang.String sdkPackage = jsAppInfo.sdkPackage;
        if (sdkPackage != null && !sdkPackage.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 50), jsAppInfo.sdkPackage);
        }
        if (jsAppInfo.sdkApiVersion != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 144), jsAppInfo.sdkApiVersion);
        }
        if (jsAppInfo.sdkType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 229), jsAppInfo.sdkType);
        }
        java.lang.String appVersion = jsAppInfo.appVersion;
        if (appVersion != null && !appVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 29), jsAppInfo.appVersion);
        }
        java.lang.String appName = jsAppInfo.appName;
        if (appName != null && !appName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 158), jsAppInfo.appName);
        }
        java.lang.String appId = jsAppInfo.appId;
        if (appId != null && !appId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 231), jsAppInfo.appId);
        }
        java.lang.String packageName = jsAppInfo.packageName;
        if (packageName != null && !packageName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 156), jsAppInfo.packageName);
        }
        java.lang.String osVersion = jsAppInfo.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 9), jsAppInfo.osVersion);
        }
        java.lang.String model = jsAppInfo.model;
        if (model != null && !model.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 111), jsAppInfo.model);
        }
        java.lang.String brand = jsAppInfo.brand;
        if (brand != null && !brand.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 104), jsAppInfo.brand);
        }
        // Screen dimensions of 0 are not written, so a partly filled model produces a partial
        // object rather than a zero width or height.
        if (jsAppInfo.screenWidth != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 240), jsAppInfo.screenWidth);
        }
        java.lang.String language = jsAppInfo.language;
        if (language != null && !language.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 111), jsAppInfo.language);
        }
        if (jsAppInfo.screenHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 123), jsAppInfo.screenHeight);
        }
        java.lang.String androidId = jsAppInfo.androidId;
        if (androidId != null && !androidId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 249), jsAppInfo.androidId);
        }
        java.lang.String oaid = jsAppInfo.oaid;
        if (oaid != null && !oaid.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 82), jsAppInfo.oaid);
        }
        // The four resource figures are written independently. Any subset of them may be present
        // in the output, depending on which are non-zero.
        if (jsAppInfo.totalMemory != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, com.lorrinor.nativecodec.NativeStringDecoder.decodeString(new byte[]{}, 243), jsAppInfo.totalMemory);
        }
        if (jsAppInfo.availableMemory != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 245), jsAppInfo.availableMemory);
        }
        if (jsAppInfo.cpuCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 237), jsAppInfo.cpuCount);
        }
        if (jsAppInfo.availableStorage != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.util.codec.DecryptStringKt.decodeString(new byte[]{}, 68), jsAppInfo.availableStorage);
        }
        // The returned object holds only the keys whose values passed their checks. A model with
        // every field empty or zero yields the input object unchanged, or an empty new one.
        return json;
    }
}
