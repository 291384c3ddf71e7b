/*
 * Decides from the device manufacturer which system setting to read and reports whether that
 * setting is on. Each private check reads one integer from the secure or global settings table
 * under a decoded key, and any nonzero value counts as on. isNavBarHidden picks one check by
 * matching decoded substrings against the lowercase manufacturer name. isKnownVendor only reports
 * whether the manufacturer matches any of a separate group of substrings.
 */
package com.bytedance.sdk.openadsdk.core.playable.guard;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * 帮助类，帮助判断当前页面的实际沉浸模式的状态。
 */
public class DeviceSettingsChecker {

    /**
     * A missing entry falls back to the default 0 and so reads as off. Any nonzero value, such as
     * 1 or 2, reads as on.
     */
    private static boolean isSecureSettingOn(Context context) {
        return 0 != Settings.Secure.getInt(context.getContentResolver(), NativeStringDecoder.decodeString(new byte[]{}, 129), 0);
    }

    /**
     * The same nonzero test, but against the global table with a different decoded key.
     */
    private static boolean isGlobalSettingOn(Context context) {
        return 0 != Settings.Global.getInt(context.getContentResolver(), NativeStringDecoder.decodeString(new byte[]{}, 223), 0);
    }

    /**
     * A secure-table check whose key comes from the other decoder.
     */
    private static boolean isSecureSettingOnAlt(Context context) {
        return 0 != Settings.Secure.getInt(context.getContentResolver(), DecryptStringKt.decodeString(new byte[]{}, 66), 0);
    }

    private static boolean isGlobalSettingOnAlt(Context context) {
        return 0 != Settings.Global.getInt(context.getContentResolver(), NativeStringDecoder.decodeString(new byte[]{}, 46), 0);
    }

    /**
     * The branches are tried in order and the first matching substring decides, so a name that
     * contains several substrings takes the earliest branch. Lowercasing makes the match ignore
     * case. Any Throwable, whether from a settings lookup or a decode, yields false.
     */
    public static boolean isNavBarHidden(Context context) {
        try {
            String vendor = Build.MANUFACTURER.toLowerCase();
            if (vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 215)) || vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 96))) {
                return isGlobalSettingOnAlt(context);
            }
            if (vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 232))) {
                return isSecureSettingOnAlt(context);
            }
            if (vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 77))) {
                return isSecureSettingOn(context);
            }
            if (vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 108)) || vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 124))) {
                return isGlobalSettingOn(context);
            }
            // This vendor is reported as off without reading any setting.
            if (vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 229))) {
                return false;
            }
            // Manufacturers that match no branch fall back to one more global-table key.
            return isGlobalSettingOnOther(context);
        } catch (Throwable ignore) {
        }
        return false;
    }

    private static boolean isGlobalSettingOnOther(Context context) {
        return 0 != Settings.Global.getInt(context.getContentResolver(), DecryptStringKt.decodeString(new byte[]{}, 19), 0);
    }



    /**
     * True when the lowercase manufacturer contains any of six decoded substrings. Unlike
     * isNavBarHidden, this catches nothing, so an exception reaches the caller.
     */
    public static boolean isKnownVendor() {
        String vendor = Build.MANUFACTURER.toLowerCase();
        return vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 155)) || vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 212)) || vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 166)) || vendor.contains(NativeStringDecoder.decodeString(new byte[]{}, 72)) || vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 56)) || vendor.contains(DecryptStringKt.decodeString(new byte[]{}, 107));
    }

}
