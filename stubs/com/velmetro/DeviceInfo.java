// Stand-in for the ad SDK's device-info utility (not in the tree): reads what Android gives; SDK-assigned values (pid, channel, oaid ...) are absent here.
package com.velmetro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

import app.base.common.utils.AppContextHolder;

/**
 * Answers device questions from Android system services, Build fields and system properties, all
 * reached through the context held by AppContextHolder; values the SDK would assign come back as
 * empty strings or zero. Many getters only forward to another: getImei2 to getImei, four device-id
 * names to getDeviceId, getHashedDeviceId to getDeviceHashId, and getLoginSession to getOaid.
 * getDeviceId is synchronized: on the first call it makes a random UUID and saves it in the
 * "device_info" preferences, and later calls read that saved value. getDeviceHashId gives the
 * lowercase hex MD5 of that id, 32 characters, or "" if hashing throws. Calls that may throw, such
 * as getImei, getSystemProperty and openAppByScheme, catch the error and return "" or false.
 */
public final class DeviceInfo {
    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceInfo() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImei2() {
        return getImei();
    }

    /** The SDK's own device id: made once and kept in the app's preferences. */
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceId3() {
        return getDeviceId();
    }

    public static String getDeviceIdentifier() {
        return getDeviceId();
    }

    public static String getSavedDeviceId() {
        return getDeviceId();
    }

    public static String getStoredDeviceId2() {
        return getDeviceId();
    }

    public static String getDeviceHashId() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHashedDeviceId() {
        return getDeviceHashId();
    }

    /** No OAID provider is present here. */
    public static String getOaid() {
        return "";
    }

    public static String getLoginSession() {
        return getOaid();
    }

    /** Values the SDK stores from its server; none here. */
    public static String readStoredValueEight() {
        return "";
    }

    public static String getSavedValue() {
        return "";
    }

    /** Project id, channel, client/extra ids and area come from the SDK's configuration, which is absent. */
    public static String getPid() {
        return "";
    }

    public static String getChannel() {
        return "";
    }

    public static String getClientId() {
        return "";
    }

    public static String getExtraId() {
        return "";
    }

    public static String getAreaCode() {
        return "";
    }

    public static String getPackageId() {
        return "";
    }

    /** The SDK's debug switch (1 = on); off without its configuration. */
    public static int getIntPref() {
        return 0;
    }

    /** Looks a value up in the SDK's configuration; without it the default is the answer. */
    public static String queryIdentifier(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getStringOrEmpty(Object config, String key) {
        Object value = null;
        if (config instanceof Map) {
            value = ((Map<?, ?>) config).get(key);
        } else if (config instanceof JSONObject) {
            value = ((JSONObject) config).opt(key);
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDriver() {
        return Build.DEVICE;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getDeviceSerial() {
        return getSerialNumber();
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** ConnectivityManager type of the active network, or -1 when offline. */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static String getWifiSsid() {
        WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public static int getMusicVolume() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** 1 while the battery is charging, else 0. */
    public static int getChargingLevel() {
        BatteryManager bm = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return bm != null && bm.isCharging() ? 1 : 0;
    }

    public static boolean isRootedDevice() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app market page of the package; false when nothing can show it. */
    public static boolean openAppByScheme(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The channel, under the name the analytics reporter calls (the channel stand-in gfuxen gives the same). */
    public static String nfPvxnSHY() {
        return getChannel();
    }

    /** Four SDK-assigned values the analytics reporter adds to each event: absent without the SDK's configuration. */
    public static String SOOzdhkJD() {
        return "";
    }

    public static String EOPWTaTuel() {
        return "";
    }

    public static String bhIOKDNpbxpmwHbLwPa() {
        return "";
    }

    public static String hSxJnswGORapy() {
        return "";
    }
}
