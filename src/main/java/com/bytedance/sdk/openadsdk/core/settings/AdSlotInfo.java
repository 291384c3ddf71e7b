/*
 * Holds a slot's base URL, trace id, version, limit, title, description and an extras object
 * parsed from JSON, and builds a full URL by appending one extras value chosen by a class-wide
 * key. The static extraKey is shared by every instance and set through setExtraKey, so getFullUrl,
 * merge and writeTo all depend on whichever key was set last. merge copies non-empty values from
 * another instance over this one. writeTo nests the fields under a key inside a given root object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSlotInfo {
    /**
     * volatile, so a key set on one thread is seen by getFullUrl on others; while it is null,
     * getFullUrl returns the bare base URL.
     */
    private static volatile String extraKey = null;

    private int version;
    private String baseUrl;
    private String traceId;
    private int limit;
    private boolean enabled;
    /**
     * Empty for the no-argument constructor; the JSON constructor overwrites title and desc with
     * optString, which also gives an empty string for a missing key.
     */
    private String title = "";
    private String desc = "";
    private JSONObject extras;

    public AdSlotInfo() {
    }

    public AdSlotInfo(JSONObject jsonObject) {
        // A null object leaves every field at its default, including a null baseUrl and null
        // extras.
        if (jsonObject == null) {
            return;
        }

        setBaseUrl(jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 50)));
        setTraceId(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 200)));
        setVersion(jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 48)));
        extras = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 123));
        limit = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 195));
        title = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 42));
        desc = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 1));
    }

    // Appends the extras value stored under the given key to the base URL, choosing the separator
    // by whether the base URL already contains one.
    private String appendExtra(String key) {
        // Any missing piece returns baseUrl unchanged, which may itself be null.
        if (extras == null || TextUtils.isEmpty(key) || baseUrl == null) {
            return baseUrl;
        }

        String extraInfo = extras.optString(key);

        if (TextUtils.isEmpty(extraInfo)) {
            return baseUrl;
        }

        String paramsToken;

        if (baseUrl.contains(NativeStringDecoder.decodeString(new byte[]{}, 30))) {
            paramsToken = NativeStringDecoder.decodeString(new byte[]{}, 166);
        } else {
            paramsToken = DecryptStringKt.decodeString(new byte[]{}, 240);
        }

        // The result is not stored, so each call rebuilds it from baseUrl and the current
        // extraKey.
        return baseUrl + paramsToken + extraInfo;
    }

    /**
     * Only URL, trace id and version are merged; extras, limit, title, desc and enabled keep this
     * instance's values.
     */
    public void merge(AdSlotInfo other) {
        if (other == null) {
            return;
        }

        // The other's full URL, with its extras value already appended, becomes this base URL;
        // getFullUrl here then appends this instance's own extras value on top if it has one.
        if (!TextUtils.isEmpty(other.getFullUrl())) {
            setBaseUrl(other.getFullUrl());
        }

        if (!TextUtils.isEmpty(other.getTraceId())) {
            setTraceId(other.getTraceId());
        }

        // A version of 0 is treated as unset and never overwrites this one.
        if (other.getVersion() != 0) {
            setVersion(other.getVersion());
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Never set from JSON or written by writeTo, so it reflects only calls to this setter.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void setExtraKey(String extraKey) {
        AdSlotInfo.extraKey = extraKey;
    }

    public int getVersion() {
        return version;
    }

    public String getFullUrl() {
        return appendExtra(extraKey);
    }

    public String getTraceId() {
        return traceId;
    }

    public int getLimit() {
        return limit;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void writeTo(JSONObject root) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Writes the full URL with the extras value appended, not the stored base URL.
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 197), getFullUrl());
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 5), getTraceId());
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 48), getVersion());
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 19), extras);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 120), limit);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 177), title);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 226), desc);
            // root.put runs last, so a JSONException from any earlier put leaves root without this
            // entry.
            root.put(DecryptStringKt.decodeString(new byte[]{}, 5), jsonObject);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }
}
