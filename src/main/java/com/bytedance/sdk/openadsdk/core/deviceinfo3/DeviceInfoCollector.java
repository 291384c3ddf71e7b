/*
 * A single shared instance takes a one-time snapshot of device properties and later copies them
 * into outgoing JSON. The properties are a link-local IPv6 address, the boot timestamp, external
 * storage size, total RAM, install times of a fixed set of packages, and an ad-data object from
 * DeviceReporter. init runs each fetch, and each fetch caches its result in a string or array
 * field. fillDeviceInfo reads only those fields, so calling it before a successful init writes the
 * empty defaults. initialized becomes true only after every step finishes; an exception from a
 * step that does not catch its own leaves it false, and the next init retries all steps.
 */
package com.bytedance.sdk.openadsdk.core.deviceinfo3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdEventData;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;

import app.util.codec.DecryptStringKt;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoCollector {
    private boolean initialized;
    private AdEventData adInfo;
    /**
     * Defaults to empty strings and an empty array so fillDeviceInfo always has non-null values to
     * write, even before collection.
     */
    private String ipv6Address = "";
    private String storageTotal = "";
    private String memoryTotal = "";
    private String bootTime = "";
    private JSONArray installedPackages = new JSONArray();

    /**
     * getTotalBytes needs API 18, so on older releases the result stays -1 and is cached as the
     * string "-1". A StatFs failure is not caught here; it propagates to init.
     */
    private Long fetchStorageTotal() {
        Long total = -1L;
        if (Build.VERSION.SDK_INT >= 18) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            total = statFs.getTotalBytes();
        }

        storageTotal = total.toString();
        return total;
    }

    private Long fetchBootTime() {
        // The boot moment is wall-clock time minus the time elapsed since boot, for example
        // 1,000,000 ms now minus 400,000 ms elapsed gives 600,000. Changing the device clock
        // shifts the result.
        long bootTimeMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        bootTime = String.valueOf(bootTimeMs);
        return bootTimeMs;
    }

    private String fetchIpv6Address() {
        String result = null;
        // When the config check fails, null is returned before the field assignment below, so
        // ipv6Address keeps its earlier value.
        if (!DeviceInfo.isConfigEnabled()) {
            return result;
        }
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(DecryptStringKt.decodeString(new byte[]{}, 173));
            if (networkInterface != null) {
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                if (inetAddresses != null) {
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Only IPv6 link-local addresses pass; every other address on the
                        // interface is skipped.
                        if (!(inetAddress instanceof Inet6Address) || !inetAddress.isLinkLocalAddress()) {
                            continue;
                        }
                        String address = inetAddress.getHostAddress();
                        if (address != null) {
                            String matchPrefix = DecryptStringKt.decodeString(new byte[]{}, 13);
                            // Every address matching the prefix overwrites result, so the last
                            // match in enumeration order wins.
                            if (address.startsWith(matchPrefix)) {
                                result = address;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // A null or empty result is cached as "" so the serialized field is never null.
        ipv6Address = TextUtils.isEmpty(result) ? "" : result;
        return result;
    }

    private static final DeviceInfoCollector instance = new DeviceInfoCollector();

    private DeviceInfoCollector() {

    }

    public static DeviceInfoCollector getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Resetting initialized while disabled makes a later init, once re-enabled, collect a
        // fresh snapshot.
        if (!SdkContext.getInstance().isDeviceInfoEnabled()) {
            initialized = false;
            return;
        }
        if (initialized) {
            return;
        }

        try {
            fetchIpv6Address();
            fetchBootTime();
            fetchStorageTotal();
            fetchMemoryInfo(context);
            collectInstalledPackages(context);
            // The ad-data snapshot is taken last, so it is only replaced when every fetch before
            // it has succeeded.
            adInfo = DeviceReporter.fetchDeviceInfo();
            initialized = true;
        } catch (Exception ignored) {
            Logger2.logException(ignored);
        }
    }

    /**
     * Probes a fixed map of package names to labels and records when each one was installed. A
     * package that is not installed makes getPackageInfo throw, and the inner catch skips just
     * that entry. Entries come out in HashMap order, not the order they were added.
     */
    private JSONArray collectInstalledPackages(Context context) {
        JSONArray result = new JSONArray();

        try {
            // Below API 19 an empty array is returned and the cached installedPackages field is
            // left unchanged.
            if (Build.VERSION.SDK_INT < 19)
                return result;
            Map<String, String> map = new HashMap<>();
            map.put(NativeStringDecoder.decodeString(new byte[]{}, 236), DecryptStringKt.decodeString(new byte[]{}, 23));
            map.put(NativeStringDecoder.decodeString(new byte[]{}, 28), NativeStringDecoder.decodeString(new byte[]{}, 244));
            map.put(DecryptStringKt.decodeString(new byte[]{}, 222), NativeStringDecoder.decodeString(new byte[]{}, 242));
            map.put(DecryptStringKt.decodeString(new byte[]{}, 0), NativeStringDecoder.decodeString(new byte[]{}, 98));
            map.put(DecryptStringKt.decodeString(new byte[]{}, 174), NativeStringDecoder.decodeString(new byte[]{}, 4));

            PackageManager packageManager = context.getPackageManager();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(entry.getKey(), 0);
                    long firstInstallTime = packageInfo.firstInstallTime;
                    JSONObject item = new JSONObject();

                    item.put(DecryptStringKt.decodeString(new byte[]{}, 165), entry.getValue());
                    item.put(DecryptStringKt.decodeString(new byte[]{104, 119, 61, 61, 10}, 231), firstInstallTime);

                    // Only entries with one of these two labels also get a last-update time.
                    if (TextUtils.equals(entry.getValue(), NativeStringDecoder.decodeString(new byte[]{}, 163))
                            || TextUtils.equals(entry.getValue(), NativeStringDecoder.decodeString(new byte[]{}, 18))
                    ) {
                        long lastUpdateTime = packageInfo.lastUpdateTime;
                        item.put(DecryptStringKt.decodeString(new byte[]{57, 81, 61, 61, 10}, 108), lastUpdateTime);
                    }

                    result.put(item);
                } catch (Throwable ignored) {
                }
            }

            // The cached array is replaced only after the whole loop completes.
            installedPackages = result;
        } catch (Throwable ignored) {
        }

        return result;
    }

    private ActivityManager.MemoryInfo fetchMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 198));
        // totalMem is in bytes. If getSystemService returns null, the call throws, and init
        // catches it and stays uninitialized.
        activityManager.getMemoryInfo(memoryInfo);

        memoryTotal = String.valueOf(memoryInfo.totalMem);
        return memoryInfo;
    }

    /**
     * Replaces the ad-data snapshot that fillDeviceInfo nests; passing null makes fillDeviceInfo
     * omit that object.
     */
    public void setAdInfo(AdEventData adEventData) {
        adInfo = adEventData;
    }

    public void fillDeviceInfo(JSONObject jsonObject) {
        if (!SdkContext.getInstance().isDeviceInfoEnabled()) {
            return;
        }

        try {
            if (adInfo != null) {
                JSONObject adJson = adInfo.toJson();
                // The extra field with value 0 is set on the JSON produced by toJson before it is
                // nested in the caller's object.
                adJson.put(DecryptStringKt.decodeString(new byte[]{}, 218), 0);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 180), adJson);
            }

            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 216), bootTime);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 210), memoryTotal);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 131), storageTotal);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 180), ipv6Address);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 105), installedPackages);
        } catch (Exception ignored) {
            Logger2.logException(ignored);
        }
    }
}
