/*
 * Holds one setting parsed from a JSONObject: a string value, a flag, a timeout, an optional
 * nested extra object and an enabled switch. toString writes these back as JSON. Missing fields
 * fall back to ConfigKeys.defaultTimeout and ConfigKeys.defaultEnabled. A null config yields an
 * item with a null value and extra, flag false, timeout 0, and enabled equal to defaultEnabled as
 * it was at construction.
 */
package com.bytedance.sdk.openadsdk.core.settings2;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SettingItem {
    private String value;
    private boolean flag;
    private long timeout = 0;
    private JSONObject extra;
    /**
     * This is read when the instance is created, so later changes to ConfigKeys.defaultEnabled do
     * not alter existing items.
     */
    private boolean enabled = ConfigKeys.defaultEnabled;

    public static SettingItem fromJson(JSONObject config) {
        SettingItem item = new SettingItem();
        if (config != null) {
            // optString returns an empty string for an absent key, so with a non-null config the
            // value is never null.
            item.setValue(config.optString(DecryptStringKt.decodeString(new byte[]{}, 49)));
            item.flag = config.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 105), false);
            // A missing or non-numeric timeout takes ConfigKeys.defaultTimeout, widened from int
            // to long.
            item.timeout = config.optLong(DecryptStringKt.decodeString(new byte[]{}, 35), ConfigKeys.defaultTimeout);
            // extra is null when the key is absent or does not hold a JSON object.
            item.extra = config.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 0));
            // 后读取的字段会覆盖前面设置的value
            item.setValue(config.optString(DecryptStringKt.decodeString(new byte[]{}, 230)));
            // enabled falls back to the same default the field initializer used.
            item.enabled = config.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 242), ConfigKeys.defaultEnabled);
        }
        return item;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getValue() {
        return value;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // The object is created outside the try, so if a put throws, the keys added before it
        // still appear in the returned string.
        JSONObject json = new JSONObject();
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{}, 69), value);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 171), flag);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 51), timeout);
            json.put(NativeStringDecoder.decodeString(new byte[]{(byte) 0xB2, (byte) 0xDB, (byte) 0xAF, (byte) 0xC7, (byte) 0x90, (byte) 0xDA, (byte) 0xA7,
                    (byte) 0x6E, (byte) 0x11, (byte) 0x14, (byte) 0x48, (byte) 0xB8, (byte) 0x84,
                    (byte) 0x91, (byte) 0x96, (byte) 0x79, (byte) 0x8D, (byte) 0x67, (byte) 0xA4,}, 79), extra);
            json.put(DecryptStringKt.decodeString(new byte[]{(byte) 0x71, (byte) 0x38, (byte) 0x57, (byte) 0x75, (byte) 0x31,
                    (byte) 0x34, (byte) 0x44, (byte) 0x66, (byte) 0x71, (byte) 0x33, (byte) 0x51, (byte) 0x78,
                    (byte) 0x4C, (byte) 0x30, (byte) 0x4B, (byte) 0x34, (byte) 0x6E, (byte) 0x4C, (byte) 0x2B,
                    (byte) 0x2B, (byte) 0x51, (byte) 0x67, (byte) 0x3D, (byte) 0x3D, (byte) 0x0A}, 161), enabled);
        } catch (Exception e) {
            Logger2.logThrowable(NativeStringDecoder.decodeString(new byte[]{}, 132), e);
        }
        // org.json drops a key put with a null value. For example, an item parsed from a null
        // config has no value or extra key here, only flag, timeout and enabled.
        return json.toString();
    }

    public boolean getFlag() {
        return flag;
    }

    /**
     * This is public and accepts null, so getValue can return null even after a non-null config
     * was parsed.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
