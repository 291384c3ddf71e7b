/*
 * Wraps a nested JSON section that holds a status code, four text values and a list of AdInfo2
 * entries, and answers display questions about an AdInfo4 through the payload that object returns.
 * Most static helpers first call getPayload, so a null AdInfo4 or a null payload falls back to
 * null, false or an empty list. isDisplayable depends on isAvailable, which also checks
 * ControlConfig for a template. toJson writes the section back under a key inside a
 * caller-supplied object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import app.util.codec.StringDecoder;

import strings.protect.runtime.codec.cipher.StringCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPayload {

    /**
     * Status 0 counts as neither available nor displayable, so a payload that is never filled in
     * stays inactive.
     */
    private int status = 0;

    /**
     * This decoded default remains only when the constructor returns early; otherwise the
     * optString fallback replaces it.
     */
    private String headline = StringCipher.decode(new byte[]{}, 141);

    private String subtitle = StringDecoder.decode(new byte[]{}, 202);

    private String content;

    private String link;

    /**
     * 条目列表
     */
    private ArrayList<AdInfo2> entries = new ArrayList<>();


    /**
     * A null input, or a missing nested object, leaves every field at its initializer, including
     * the empty entries list.
     */
    public AdPayload(JSONObject object) {
        if (object == null) return;
        JSONObject payload = object.optJSONObject(StringCipher.decode(new byte[]{}, 16));
        if (payload == null) return;
        status = payload.optInt(StringDecoder.decode(new byte[]{}, 14), 0);
        headline = payload.optString(StringDecoder.decode(new byte[]{}, 144), StringCipher.decode(new byte[]{}, 113));
        subtitle = payload.optString(StringDecoder.decode(new byte[]{}, 10), StringCipher.decode(new byte[]{}, 208));
        content = payload.optString(StringDecoder.decode(new byte[]{}, 122));
        link = payload.optString(StringDecoder.decode(new byte[]{}, 214));
        JSONArray items = payload.optJSONArray(StringDecoder.decode(new byte[]{}, 18));
        // A missing array keeps the initial empty list, so entries is never null.
        if (items == null) return;
        entries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Elements that are not JSON objects are skipped without an error, so the list can be
            // shorter than the array.
            if (item == null) continue;
            entries.add(new AdInfo2(item));
        }
    }

    /**
     * Always returns a list: the payload's own list, which callers could modify, or a fresh empty
     * one.
     */
    public static ArrayList<AdInfo2> getEntries(AdInfo4 adInfo) {
        AdPayload payload = getPayload(adInfo);
        if (payload != null) return payload.entries;
        return new ArrayList<>();
    }

    public static String getHeadline(AdInfo4 adInfo) {
        AdPayload payload = getPayload(adInfo);
        if (payload == null) return null;
        // Returns the parsed content value, not the headline field.
        return payload.content;
    }

    public static String getSubtitle(AdInfo4 adInfo) {
        AdPayload payload = getPayload(adInfo);
        if (payload == null) return null;
        // Returns the parsed link value, not the subtitle field.
        return payload.link;
    }

    public static boolean isDisplayable(AdInfo4 adInfo) {
        AdPayload payload = getPayload(adInfo);
        if (payload == null) return false;
        // Status 2 can pass isAvailable but still fails here; only statuses 1 and 3, together with
        // non-empty content and no template, make this true.
        return (payload.status == 0x1 || payload.status == 0x3) && isAvailable(adInfo);
    }

    private static AdPayload getPayload(AdInfo4 adInfo) {
        if (adInfo == null) return null;
        return adInfo.getAdPayload();
    }

    /**
     * 转换后写入传入的json对象
     */
    public void toJson(JSONObject object) {
        // Each field gets its own try, so one failing put is logged and the rest are still
        // written.
        JSONObject data = new JSONObject();
        try {
            data.put(StringCipher.decode(new byte[]{}, 180), this.status);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            data.put(StringDecoder.decode(new byte[]{}, 120), this.headline);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            data.put(StringCipher.decode(new byte[]{}, 143), this.subtitle);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            data.put(StringCipher.decode(new byte[]{}, 15), this.content);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            data.put(StringCipher.decode(new byte[]{}, 26), this.link);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            JSONArray children = new JSONArray();
            if (entries != null && entries.size() != 0) {
                for (AdInfo2 item : entries) {
                    children.put(item.getRawJson());
                }
            }
            data.put(StringCipher.decode(new byte[]{}, 217), children);
        } catch (JSONException e) {
            // The entries array is handled differently from the other fields: a failure here is
            // rethrown unchecked and the section is never attached to the object.
            throw new RuntimeException(e);
        }

        try {
            // The caller owns the target object, and a null argument fails here with a
            // NullPointerException.
            object.put(StringCipher.decode(new byte[]{}, 250), data);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    public static String withSuffix(String content) {
        // There is no null check, so null content becomes the text "null" followed by the decoded
        // suffix.
        return content + StringCipher.decode(new byte[]{}, 75);
    }

    public static boolean isAvailable(AdInfo4 adInfo) {
        AdPayload payload = getPayload(adInfo);
        if (payload == null) return false;
        // An AdInfo4 that ControlConfig reports as having a template is never available, whatever
        // its status or content.
        if (ControlConfig.hasTemplate(adInfo)) return false;
        return (payload.status == 0x1 || payload.status == 0x2 || payload.status == 0x3) && !TextUtils.isEmpty(payload.content);
    }

    public static String withPrefix(String content) {
        return content + StringDecoder.decode(new byte[]{}, 114);
    }

    public static String buildLabel(AdInfo4 adInfo, String prefix, String suffix) {
        AdPayload payload = getPayload(adInfo);
        if (payload == null) {
            if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(suffix)) {
                return StringDecoder.decode(new byte[]{}, 154);
            }
            // With no payload, the result is a decoded lead text followed by suffix, then prefix,
            // in that order.
            return StringDecoder.decode(new byte[]{}, 50) + suffix + prefix;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(payload.headline) ? StringCipher.decode(new byte[]{}, 163) : payload.headline);
        // The subtitle, or its decoded fallback, is used only when both arguments are empty;
        // otherwise suffix and prefix replace it after the headline.
        if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(suffix)) {
            builder.append(TextUtils.isEmpty(payload.subtitle) ? StringCipher.decode(new byte[]{}, 77) : payload.subtitle);
        } else {
            builder.append(suffix).append(prefix);
        }
        return builder.toString();
    }

}
