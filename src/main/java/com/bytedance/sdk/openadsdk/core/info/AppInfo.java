/*
 * Gathers app and SDK facts: the app key, a device id, platform and channel strings, version
 * numbers, the app label and selected manifest meta-data. The device id, app name and meta-data
 * are kept in static fields after the first successful read, so later calls skip storage and the
 * package manager. The device id falls back from memory to a stored prefs entry and then to a
 * newly generated value, which must pass isValidIdList before it is stored.
 */
package com.bytedance.sdk.openadsdk.core.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.utils.DeviceIdUtils;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkVersionInfo;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Locale;

import org.json.JSONObject;

public class AppInfo {

    /**
     * Volatile so a value cached by one thread is seen by others, though two threads may still
     * compute it at once.
     */
    private static volatile String appName = null;
    private static volatile String appMetaData = null;
    private static String deviceId;

    public static String getAppKey() {
        return AdSdkManager.getInstance().getAppKey();
    }

    /**
     * 获取 deviceId：先读内存缓存，再读带过期时间的本地缓存，最后重新生成并校验后写入缓存
     */
    @HungeonFlag
    public static String getDeviceId() {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            // The second argument is 2592000000 ms, which is 30 days.
            deviceId = AdPrefsCache.getInstance().getExpiringString(NativeStringDecoder.decodeString(new byte[]{}, 182), 2592000000L);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            deviceId = DeviceIdUtils.getDeviceId(SdkContext.getContext());

            if (isValidIdList(deviceId)) {
                // Uppercased with the default locale before it is cached and returned.
                deviceId = deviceId.toUpperCase(Locale.getDefault());
                AdPrefsCache.getInstance().putTimedString(NativeStringDecoder.decodeString(new byte[]{}, 88), deviceId);
                return deviceId;
            }
        } catch (Exception ignore) {
        }
        // Reached when the generated id fails validation or any step throws, so callers get an
        // empty string, not null.
        return "";
    }

    public static String getPlatform() {
        return DecryptStringKt.decodeString(new byte[]{}, 89);
    }

    public static String getUserAgent() {
        return AdUtils.getVersionName();
    }

    public static String getChannel() {
        return NativeStringDecoder.decodeString(new byte[]{}, 201);
    }


    public static String getSdkVersion() {
        return SdkVersionInfo.getVersion();
    }

    public static String getSdkType() {
        return DecryptStringKt.decodeString(new byte[]{}, 146);
    }

    public static String getOsVersion() {
        return DeviceUtils.getOsVersion(SdkContext.getContext());
    }

    public static int getTargetSdkVersion(Context context) {
        final ApplicationInfo info;

        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0).applicationInfo;

            return info.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logException(e);
        }
        // Returned when the package cannot be found.
        return 0;
    }

    public static String getAppName(Context context) {
        if (appName != null) {
            return appName;
        }

        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // On failure appName stays null, so null is returned and the lookup is retried on the
            // next call.
            appName = (String) pm.getApplicationLabel(info);
        } catch (Exception ignore) {
        }
        return appName;
    }

    /**
     * 收集键名包含指定关键字的 meta-data，转为 JSON 字符串并缓存
     */
    public static String getAppMetaData(Context context) {
        try {
            if (appMetaData != null) {
                return appMetaData;
            }
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // This early return caches nothing, so the lookup repeats on the next call.
            if (applicationInfo == null) {
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            Bundle bd = applicationInfo.metaData;
            if (bd != null && bd.keySet() != null) {
                for (String key : bd.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    // Keys are lowercased before the substring test, so matching ignores case;
                    // values are stored as strings, and a null value becomes an empty string.
                    if (key.toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 43))) {
                        Object value = bd.get(key);
                        jsonObject.putOpt(key, value != null ? value.toString() : "");
                    }
                }
            }
            // Cached even when no key matched, in which case it is an empty JSON object.
            appMetaData = jsonObject.toString();
        } catch (Throwable e) {
            Logger2.logError(DecryptStringKt.decodeString(new byte[]{}, 14), e);
        }
        // After an exception this returns null unless an earlier call already cached a value.
        return appMetaData;
    }

    /**
     * 验证deviceId是否可用
     */
    private static boolean isValidIdList(String idList) {
        if (TextUtils.isEmpty(idList)) return false;
        // The id needs at least 20 parts after splitting; it passes as soon as one part differs
        // from the decoded placeholder, so an id made only of that placeholder is rejected.
        String[] idArray = idList.split(DecryptStringKt.decodeString(new byte[]{}, 64));
        if (idArray == null || idArray.length < 20) return false;
        for (String item : idArray) {
            if (!DecryptStringKt.decodeString(new byte[]{}, 138).equals(item)) return true;
        }
        return false;
    }
}
