/*
 * Collects device, app, locale, display, network-operator and host-configured fields into one JSON
 * object for crash reports. The static collect method creates an instance and runs a fixed series
 * of private helpers that each write a group of fields into the shared json field. Callers can
 * then layer in report-specific values with setAttribute, setSource and mergeParams. Each of these
 * returns the same mutable object rather than a copy.
 */
package com.bytedance.crash.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.bytedance.cache.SdkState;
import com.bytedance.cache.page.HeaderInfo;
import com.bytedance.device.info.EnvironmentChecker;
import com.bytedance.device.info.ErrorLog;
import com.bytedance.device.info.NetworkUtils;
import com.bytedance.device.info.RomInfo;
import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要是收集一些手机的设备信息（网络，设备型号，CPU，etc...）
 */
public final class DeviceInfo {
    /**
     * Used by the helpers that read resources, package data, system services and network type;
     * collect supplies it and nothing reassigns it.
     */
    private Context context;
    /**
     * Single accumulator for every field; getJson, setAttribute, setSource and mergeParams all
     * hand out this same instance, so later calls change what earlier callers hold.
     */
    private JSONObject json = new JSONObject();

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Keys whose String values mergeParams parses into ints; if the cast or parse fails, the raw
     * value is stored instead.
     */
    private static final String[] intKeys = {};

    /**
     * Builds one ROM descriptor string from three mutually exclusive environment checks plus the
     * incremental build number, then adds the ROM version under a separate key.
     */
    private void putRomInfo(JSONObject dest) {
        StringBuilder sb = new StringBuilder();
        try {
            if (EnvironmentChecker.isClassPresent()) {
                sb.append(NativeStringDecoder.decode(new byte[]{}, 209));
            } else if (EnvironmentChecker.isEmulatorBuild()) {
                sb.append(DecryptStringKt.decryptString(new byte[]{}, 126));
            } else {
                String prop = EnvironmentChecker.runGetProp();
                if (EnvironmentChecker.isEmulator(prop)) {
                    sb.append(NativeStringDecoder.decode(new byte[]{}, 84));
                }
                if (!TextUtils.isEmpty(prop)) {
                    sb.append(prop).append(NativeStringDecoder.decode(new byte[]{}, 19));
                }
            }
            // Appended in every branch, so the descriptor is empty only when the checks add
            // nothing and INCREMENTAL is empty.
            sb.append(Build.VERSION.INCREMENTAL);
            if (sb.length() > 0) {
                dest.put(DecryptStringKt.decryptString(new byte[]{}, 198), sb.toString());
            }
            // Shares the try block with the put above, so if the descriptor put throws, the ROM
            // version is skipped too.
            dest.put(NativeStringDecoder.decode(new byte[]{}, 210), RomInfo.getRomVersion());
        } catch (Throwable ignore) {
        }

    }

    /**
     * Returns RELEASE unchanged when it already contains the checked token; otherwise it appends a
     * fixed suffix.
     */
    private String getOsVersion() {
        String version = Build.VERSION.RELEASE; // the version e.g. 4.4
        if (version.contains(DecryptStringKt.decryptString(new byte[]{}, 155))) {
            return version;
        }

        return version + NativeStringDecoder.decode(new byte[]{}, 109);
    }

    private void putLocaleInfo(JSONObject dest) {
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                dest.put(DecryptStringKt.decryptString(new byte[]{}, 251), language);
            }
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                dest.put(DecryptStringKt.decryptString(new byte[]{}, 80), country);
            }
            // Integer division truncates toward zero and uses the raw offset, which excludes
            // daylight saving time: +5:30 (19,800,000 ms) gives 5, and -3:30 gives -3.
            int value = (int) (TimeZone.getDefault().getRawOffset() / (3600 * 1000L));
            // Clamps to the range -12..12, so a +13 or +14 zone is reported as 12.
            value = value < -12 ? -12 : value;
            value = value > 12 ? 12 : value;
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 20), value);
        } catch (Exception e) {
        }

    }

    /**
     * On API 21+ joins every supported ABI in preference order with a separator, e.g. arm64-v8a
     * then armeabi-v7a. Older devices get the single CPU_ABI instead.
     */
    private String getCpuAbi() {
        try {
            StringBuilder sb = new StringBuilder();
            if (android.os.Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    sb.append(Build.SUPPORTED_ABIS[i]);
                    if (i != Build.SUPPORTED_ABIS.length - 1) {
                        sb.append(DecryptStringKt.decryptString(new byte[]{}, 95));
                    }
                }
            } else {
                sb = new StringBuilder(Build.CPU_ABI);
            }

            // An empty result and an exception each return their own fixed fallback, so callers
            // always receive a non-null string.
            if (TextUtils.isEmpty(sb.toString())) {
                return DecryptStringKt.decryptString(new byte[]{}, 34);

            } else {
                return sb.toString();
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
            return DecryptStringKt.decryptString(new byte[]{}, 102);
        }

    }

    private void putOperatorInfo(JSONObject dest) {
        try {
            // The cast and the null check protect against a missing service; any exception is
            // logged and leaves the operator fields out.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(NativeStringDecoder.decode(new byte[]{}, 107));
            if (tm != null) {
                String operatorName = tm.getNetworkOperatorName();
                // Devices without a SIM or network usually return empty strings here, and those
                // values are skipped rather than stored.
                if (!TextUtils.isEmpty(operatorName)) {
                    dest.put(DecryptStringKt.decryptString(new byte[]{}, 248), operatorName);
                }
                String networkOperator = tm.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    dest.put(DecryptStringKt.decryptString(new byte[]{}, 168), networkOperator);
                }
            }
        } catch (Exception e) {
            n.vf(e);
        }
    }

    /**
     * 收集设备的信息
     */
    public static DeviceInfo collect(Context context) {
        // The helpers run in this order, and a later put under the same key replaces an earlier
        // one. Each helper wraps its JSON writes in its own try block, so a failure in one group
        // leaves the other groups' fields in place.
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject extJson = deviceInfo.getJson();
        deviceInfo.putPackageInfo(extJson);
        deviceInfo.putDisplayInfo(extJson);
        deviceInfo.putLocaleInfo(extJson);
        deviceInfo.putRomInfo(extJson);
        deviceInfo.putUniqueId(extJson);
        deviceInfo.putOperatorInfo(extJson);
        deviceInfo.putCustomInfo(extJson);
        return deviceInfo;
    }

    private void putUniqueId(JSONObject dest) {
        try {
            // Stores the current network type name from NetworkUtils; only a JSONException is
            // caught here.
            dest.put(NativeStringDecoder.decode(new byte[]{}, 78), NetworkUtils.getNetworkTypeName(context));
        } catch (JSONException e) {
            n.vf(e);
        }
    }

    private void putDisplayInfo(JSONObject dest) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int density = metrics.densityDpi;

            // Default name kept for every density other than low, high and xhigh, so values such
            // as 160 or 480 dpi use it.
            String densityName = NativeStringDecoder.decode(new byte[]{}, 56);
            if (density == DisplayMetrics.DENSITY_LOW) {
                densityName = DecryptStringKt.decryptString(new byte[]{}, 251);
            } else if (density == DisplayMetrics.DENSITY_HIGH) {
                densityName = DecryptStringKt.decryptString(new byte[]{}, 201);
            } else if (density == DisplayMetrics.DENSITY_XHIGH) {
                densityName = DecryptStringKt.decryptString(new byte[]{}, 73);
            }

            dest.put(NativeStringDecoder.decode(new byte[]{}, 237), density);
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 127), densityName);
            // Resolution is height, then a separator, then width, e.g. 1920 and 1080 for a
            // portrait phone.
            dest.put(NativeStringDecoder.decode(new byte[]{}, 34), String.valueOf(metrics.heightPixels) + NativeStringDecoder.decode(new byte[]{}, 144) + String.valueOf(metrics.widthPixels));
        } catch (Exception ignore) {
        }

    }

    @SuppressLint("MissingPermission")
    private void putPackageInfo(JSONObject dest) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                int stringId = applicationInfo.labelRes;
                // labelRes is 0 when the label is a literal string rather than a resource, so no
                // app name is written in that case.
                if (stringId > 0) {
                    // If this lookup or getPackageInfo throws, the shared catch skips every field
                    // below, including OS, model and ABI.
                    String appName = context.getString(stringId);
                    dest.put(NativeStringDecoder.decode(new byte[]{}, 100), appName);
                }
            }
            dest.put(NativeStringDecoder.decode(new byte[]{}, 99), 137);
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 168), DecryptStringKt.decryptString(new byte[]{}, 218));
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 95), DecryptStringKt.decryptString(new byte[]{}, 214));
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 171), getOsVersion());
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 37), Build.VERSION.SDK_INT);
            dest.put(NativeStringDecoder.decode(new byte[]{}, 57), Build.MODEL);
            dest.put(NativeStringDecoder.decode(new byte[]{}, 196), android.os.Build.BRAND);
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 125), android.os.Build.MANUFACTURER);
            dest.put(DecryptStringKt.decryptString(new byte[]{}, 118), getCpuAbi());
        } catch (Exception e) {
        }

    }

    private void putCustomInfo(JSONObject dest) {
        // Host-supplied configuration; these reads sit outside the try block, and the method
        // returns early when the config, dest or extras map is null.
        HeaderInfo headerInfo = SdkState.getConfig();
        if (headerInfo == null || dest == null) {
            return;
        }
        Map<String, Object> extras = headerInfo.getExtras();
        if (extras == null) {
            return;
        }
        try {
            JSONObject customJsonExtra = new JSONObject();
            Object object;
            // Copies extras into a nested object, skipping empty keys and null values. A map with
            // no usable entries still produces an empty nested object.
            for (String key : extras.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    object = extras.get(key);
                    if (object != null) {
                        customJsonExtra.put(key, object);
                    }
                }
            }
            dest.put(NativeStringDecoder.decode(new byte[]{}, 120), customJsonExtra);
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }

    public JSONObject setAttribute(String key) {
        try {
            // Null or empty values are ignored, so an earlier value under that key stays.
            if (!TextUtils.isEmpty(key)) {
                json.put(NativeStringDecoder.decode(new byte[]{}, 80), key);
            }
        } catch (JSONException e) {
            n.vf(e);
        }
        return json;
    }

    /**
     * Adds custom params only for keys not already in json, so collected device fields win over
     * caller values. The int conversion and the two special cases that follow can then override or
     * remove entries.
     */
    public JSONObject mergeParams(@Nullable final Map<String, Object> customParams) {
        try {
            if (customParams == null) {
                return json;
            }
            for (final Map.Entry<String, Object> customParam : customParams.entrySet()) {
                if (!json.has(customParam.getKey())) {
                    json.put(customParam.getKey(), customParam.getValue());
                }
            }

            for (String key : intKeys) {
                if (customParams.containsKey(key)) {
                    try {
                        int value = Integer.parseInt((String) customParams.get(key));
                        json.put(key, value);
                    } catch (Exception e) {
                        json.put(key, customParams.get(key));
                    }
                }
            }
            // Runs only when the first key is present and the second is absent. A missing or
            // non-numeric value makes the cast or parse throw, and the outer catch then ends the
            // merge while keeping earlier puts.
            if (customParams.containsKey(NativeStringDecoder.decode(new byte[]{}, 68))) {
                if (!customParams.containsKey(DecryptStringKt.decryptString(new byte[]{}, 173))) {
                    int value = Integer.parseInt((String) customParams.get(DecryptStringKt.decryptString(new byte[]{}, 46)));
                    json.put(NativeStringDecoder.decode(new byte[]{}, 102), value);
                }
            }
            if (customParams.containsKey(DecryptStringKt.decryptString(new byte[]{}, 172))) {
                // Copies one param under a new key, then removes another key from json.
                json.put(NativeStringDecoder.decode(new byte[]{}, 13), customParams.get(DecryptStringKt.decryptString(new byte[]{}, 105)));
                json.remove(DecryptStringKt.decryptString(new byte[]{}, 190));

            }
        } catch (Throwable ignore) {
        }
        return json;
    }

    // 上报来源
    public JSONObject setSource(String source) {
        try {
            json.put(NativeStringDecoder.decode(new byte[]{}, 58), source);
        } catch (JSONException e) {
            n.vf(e);
        }
        return json;
    }

    public JSONObject getJson() {
        return json;
    }
}
