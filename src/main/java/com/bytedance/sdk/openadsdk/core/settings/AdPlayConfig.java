/*
 * Parses an optional nested play-settings object from an ad's JSON into a mode, style, title,
 * delay and interval, and exposes them through static getters keyed by AdInfo. Each getter
 * resolves the instance through AdInfo.getAdTrackInfo and returns a fixed default when the ad or
 * its config is null: style 1, mode 1, delay 5, interval 10, or a default title. The constructor
 * marks the config enabled only when the nested object exists, and writeTo re-emits it only in
 * that case. Setters clamp parsed values, and the constructor calls setStyle before setTitle
 * because the title fallback reads the style.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlayConfig {
    private int style;
    private int interval;
    private int delay;
    private String title;
    private int mode;
    /**
     * False when the nested object is absent; the other fields then keep Java defaults, so for
     * such an instance getStyle and getMode return 0, getInterval returns 3, getDelay returns 0
     * and getTitle returns null.
     */
    private boolean enabled = false;

    public AdPlayConfig(JSONObject root) {
        // root must not be null, since optJSONObject is called on it directly.
        JSONObject config = root.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 123));
        if (config != null) {
            enabled = true;
            // Each optInt default applies only when the key is missing or not a number; the
            // setters below then clamp the result.
            setMode(config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 13), 1));
            setStyle(config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 25), 1));
            setTitle(config.optString(NativeStringDecoder.decodeString(new byte[]{}, 253)));
            // Delay is stored unclamped; getDelay raises negatives to 0 on read, so a parsed -2
            // reads as 0.
            setDelay(config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 179), 5));
            setInterval(config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 166), 10));
        }
    }

    public static int getStyle(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return 1;
        }
        return config.style;
    }

    public static int getInterval(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return 10;
        }
        // setInterval already raises parsed values to at least 3, and this floor also covers a
        // disabled instance whose interval is still 0, which reads as 3.
        return Math.max(config.interval, 3);
    }

    public static boolean isSkippable(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return true;
        }
        if (!config.enabled) {
            return true;
        }
        // Only mode 1 counts as skippable; modes 2, 3 and 4 return false.
        return config.mode == 1;
    }

    public static boolean isSpecialMode(AdInfo info) {
        AdPlayConfig config = getConfig(info);

        if (config == null) {
            return false;
        }

        if (!config.enabled) {
            return false;
        }
        // Asked only after the config is present and enabled, so modes 3 and 4 count just for ads
        // the live ad manager reports as live.
        boolean liveAd = LiveAdManager.getInstance().isLiveAd(info);
        if (!liveAd) {
            return false;
        }
        return config.mode == 3 || config.mode == 4;
    }

    public static boolean isEnabled(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    public static int getMode(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return 1;
        }
        return config.mode;
    }

    public static int getDelay(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return 5;
        }
        return Math.max(config.delay, 0);
    }

    private static AdPlayConfig getConfig(AdInfo info) {
        if (info == null) {
            return null;
        }
        return info.getAdTrackInfo();
    }

    public static String getTitle(AdInfo info) {
        AdPlayConfig config = getConfig(info);
        if (config == null) {
            return DecryptStringKt.decodeString(new byte[]{}, 107);
        }
        return config.title;
    }

    public void writeTo(JSONObject root) {
        if (!enabled) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 8), mode);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 52), style);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 69), title);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 208), delay);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 67), interval);
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 128), jsonObject);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    // Falls back to a default title that depends on the style, so style must be set first.
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            // Style 3 gets its own fallback title; styles 1 and 2 share the other one.
            if (style == 3) {
                title = DecryptStringKt.decodeString(new byte[]{}, 150);
            } else {
                title = DecryptStringKt.decodeString(new byte[]{}, 215);
            }
        }
        this.title = title;
    }

    private void setInterval(int interval) {
        // Values at or below 3 become 3, so 0 or -5 both store 3, while 4 stays 4.
        if (interval <= 3) {
            interval = 3;
        }
        this.interval = interval;
    }

    private void setStyle(int style) {
        // Anything other than 1, 2 or 3, such as 0 or 7, becomes 1.
        if (style != 1 && style != 2 && style != 3) {
            style = 1;
        }
        this.style = style;
    }

    private void setMode(int mode) {
        // Unknown modes, including 0 and negatives, collapse to 1.
        if (mode != 2 && mode != 3 && mode != 4) {
            mode = 1;
        }
        this.mode = mode;
    }

    /**
     * Public and unclamped, unlike the other setters, so a caller can store a negative delay that
     * getDelay then reads as 0.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

}
