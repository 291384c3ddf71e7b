/*
 * Collects device and network attributes for the ad SDK and keeps most of them in static,
 * time-limited caches, so repeated requests avoid system calls. IP addresses come from
 * resolveIpAddressPair, which tries the in-memory copy first, then Base64 values saved in
 * AdPrefsCache, and finally a live walk of the network interfaces in resolveIpAddresses. That walk
 * reads platform fields by reflection and falls back to getHostAddress. NetworkChangeListener,
 * BatteryReceiver and ScreenReceiver feed system events into the shared static state: network
 * type, the IP-change and device-type flags, battery values, volume and screen state. Register the
 * listener and receivers with a Context before relying on event-driven values; until then, getters
 * poll or return their initial defaults.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.panglearmor.sensor.HourlyStatsStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.MemoryUtils;
import com.bytedance.sdk.component.utils.NetworkChangeMonitor;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.TelephonyHelper;
import com.bytedance.sdk.openadsdk.core.applink.PluginLoader;
import com.bytedance.sdk.openadsdk.core.async.BackgroundTask;
import com.bytedance.sdk.openadsdk.core.async.DeviceExtension;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.identity.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.core.info.AppInfo;
import com.bytedance.sdk.openadsdk.crash.AdInfoHelper;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.bytedance.sdk.openadsdk.policy.privacy.config.AdPolicy;
import com.bytedance.sdk.openadsdk.report.state.AdStateReporter;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Receiver instances and their registration flags are volatile, so a registration on one
     * thread is visible to others. Each flag is set only after a successful registerReceiver call
     * and stops a second registration.
     */
    private static volatile BatteryReceiver batteryReceiver;
    private static volatile boolean batteryReceiverRegistered;
    private static volatile ScreenReceiver screenReceiver;
    private static volatile boolean screenReceiverRegistered;
    /**
     * Set by NetworkChangeListener when the network type changes. resolveIpAddressPair clears it
     * with getAndSet and then forces a live lookup. While it is set, isCachedIpValid rejects the
     * in-memory addresses.
     */
    private static AtomicBoolean ipChangedFlag = new AtomicBoolean(false);
    /**
     * Raised together with ipChangedFlag on a network change, so the next getDeviceType call
     * re-reads the network subtype once.
     */
    private static AtomicBoolean deviceTypeRefreshFlag = new AtomicBoolean(false);
    /**
     * Last known network type. It is -1 until refreshCachedValues or a network-change event stores
     * a real value, so the first event always counts as a change.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);
    /**
     * Starts true and is kept current by ScreenReceiver. isScreenOn polls PowerManager only while
     * this value is false.
     */
    private static volatile boolean screenOn = true;
    /**
     * SystemClock.elapsedRealtime stamp of the last PowerManager poll, used to limit polling to
     * once every 10,000 ms.
     */
    private static long screenCheckTime = 0;
    /**
     * -1 means the network subtype has not been read yet.
     */
    private static volatile int deviceType = -1;
    /**
     * -1 means unset; otherwise 1 for a normal screen, 2 for a large screen and 3 for a
     * television, as assigned in getScreenLayoutType.
     */
    private static volatile int deviceTier = -1;
    /**
     * Wi-Fi and cellular signal strings are cached separately, each with its own timestamp, and
     * are reused for 60,000 ms by getCachedSignal.
     */
    private static volatile String wifiSignalCache = null;
    private static volatile long wifiSignalTime;
    private static volatile String cellSignalCache = null;
    private static volatile long cellSignalTime;
    /**
     * -2.0 means never read, -1.0 means the setting could not be read, and any other value is the
     * brightness scaled to 0.0–1.0 in steps of 0.1.
     */
    private static volatile float brightness = -2.0f;
    private static volatile long brightnessTime;
    /**
     * -1 means unknown; otherwise 1 or 0 from AccessibilityManager.isEnabled, refreshed after
     * 60,000 ms.
     */
    private static volatile int accessibilityEnabled = -1;
    private static volatile long accessibilityCheckTime;
    /**
     * -1 means no sequence is held in memory, so getCachedSequence reads the persisted value
     * instead.
     */
    private static volatile long cachedSequence = -1;
    /**
     * Device id string returned by getDeviceId, reused for 30 minutes from deviceIdTime.
     */
    private static volatile String cachedDeviceId;
    private static volatile long deviceIdTime;
    /**
     * Set when the class loads, and reset by ScreenReceiver on the third action it handles.
     */
    private static volatile long startTime = System.currentTimeMillis();
    /**
     * -1 until the stream volume is read; after that the value is reused until setVolumeStream
     * replaces it.
     */
    private static volatile int cachedVolume = -1;
    /**
     * Result of the last resolveIpAddressPair call with its time. It is reused for 30 minutes
     * while no network change is pending and the IPv4 part is non-empty.
     */
    private static volatile String cachedIpv4;
    private static volatile String cachedIpv6;
    private static volatile long ipLookupTime;
    private static String cachedNetworkName;
    /**
     * Last addresses taken from saved preferences or from a live interface walk. getIpAddresses
     * returns them at once when both are non-empty and a background refresh is allowed.
     */
    private static volatile String ipv4Address;
    private static volatile String ipv6Address;

    /**
     * On API 21+ returns the BCP 47 tag, such as "en-US", with a blank tag replaced by ""; older
     * releases return only the language code, such as "en".
     */
    public static String getLanguageTag() {
        if (Build.VERSION.SDK_INT >= 21) {
            String languageTag = Locale.getDefault().toLanguageTag();
            return !TextUtils.isEmpty(languageTag) ? languageTag : "";
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Exposes the shared flag so NetworkChangeListener can raise it and getDeviceType can consume
     * it.
     */
    public static AtomicBoolean getDeviceTypeRefreshFlag() {
        return deviceTypeRefreshFlag;
    }

    /**
     * These setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static long setStartTime(long val) {
        startTime = val;
        return val;
    }

    public static int setVolumeStream(int val) {
        cachedVolume = val;
        return val;
    }

    public static boolean setScreenOn(boolean screenOn2) {
        screenOn = screenOn2;
        return screenOn2;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * True when more than maxAge milliseconds have passed since lastTime. A timestamp still at 0
     * is measured from the epoch, so a value never stored always counts as expired.
     */
    private static boolean isExpired(long lastTime, long maxAge) {
        return System.currentTimeMillis() - lastTime > maxAge;
    }

    /**
     * Checks the three conditions for reusing the in-memory pair: no pending network change, a
     * lookup under 1,800,000 ms (30 minutes) old, and a non-empty IPv4. An empty IPv6 alone does
     * not invalidate the pair.
     */
    private static boolean isCachedIpValid() {
        return !ipChangedFlag.get() && !isExpired(ipLookupTime, 1800000) && !TextUtils.isEmpty(cachedIpv4);
    }

    /**
     * Quick textual filter rather than a full parse. It accepts text whose first character is 2, 3
     * or 5 and whose second is a hex digit. For example "2001:db8::1" passes, while "fe80::1",
     * "::1" and the single character "2" fail.
     */
    private static boolean isIpv6Address(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        char first = host.charAt(0);
        if (first != '2' && first != '3' && first != '5') {
            return false;
        }
        if (host.length() < 2) {
            return false;
        }
        char second = host.charAt(1);
        return (second >= '0' && second <= '9') || (second >= 'a' && second <= 'f') || (second >= 'A' && second <= 'F');
    }

    /**
     * Masks each byte with 255 so signed Java bytes print as 0–255; for example byte -64 becomes
     * 192. The separators come from decoded strings. The method reads indexes 0–3 and throws on a
     * shorter array.
     */
    private static String formatIpv4Bytes(byte[] addr) {
        return (addr[0] & 255) + NativeStringDecoder.decodeString(new byte[0], 78) + (addr[1] & 255)
                + NativeStringDecoder.decodeString(new byte[0], 208) + (addr[2] & 255)
                + DecryptStringKt.decodeString(new byte[0], 234) + (addr[3] & 255);
    }

    /**
     * Joins each pair of bytes into one 16-bit group printed in hex without leading zeros:
     * 0x20,0x01 gives "2001" and 0x00,0x00 gives "0". Zero runs are not compressed. The method
     * needs 16 bytes, and 39 is the longest result: eight 4-digit groups and seven separators.
     */
    private static String formatIpv6Bytes(byte[] addr) {
        StringBuilder sb = new StringBuilder(39);
        for (int i = 0; i < 8; i++) {
            sb.append(Integer.toHexString((((addr[i * 2] << 8) & 65280) | (addr[(i * 2) + 1] & 255)) & 65535));
            if (i < 7) {
                sb.append(DecryptStringKt.decodeString(new byte[0], 50));
            }
        }
        return sb.toString();
    }

    /**
     * Reads an address's raw value from private platform fields. It returns true when the target
     * slot is already filled or the reflection completes, even if nothing was stored, and false on
     * any Throwable so resolveIpAddresses falls back to getHostAddress. IPv4 reads a holder field
     * declared on InetAddress, IPv6 one declared on Inet6Address, and a second field on that
     * holder's class supplies the value.
     */
    private static boolean resolveIpAddress(boolean isV4, InetAddress inetAddress, String[] result) {
        String ip;
        Field field2;
        boolean notLoopback = true;
        try {
            if (isV4 && !TextUtils.isEmpty(result[0])) {
                return true;
            }
            if (!isV4 && !TextUtils.isEmpty(result[1])) {
                return true;
            }
            // Below API 24 the holder layout is not read here; the numeric-host reflective path is
            // used instead.
            if (Build.VERSION.SDK_INT < 24) {
                return resolveIpAddressReflect(isV4, inetAddress, result);
            }
            String holderFieldName = isV4 ? NativeStringDecoder.decodeString(new byte[0], 152) : NativeStringDecoder.decodeString(new byte[0], 123);
            Field field = isV4 ? InetAddress.class.getDeclaredField(holderFieldName) : Inet6Address.class.getDeclaredField(holderFieldName);
            field.setAccessible(true);
            Object impl = field.get(inetAddress);
            Class<?> implClass = impl.getClass();
            if (isV4) {
                field2 = implClass.getDeclaredField(DecryptStringKt.decodeString(new byte[0], 54));
            } else {
                field2 = implClass.getDeclaredField(NativeStringDecoder.decodeString(new byte[0], 8));
            }
            field2.setAccessible(true);
            Object addressObj = field2.get(impl);
            if (isV4) {
                int intValue = addressObj instanceof Integer ? (Integer) addressObj : 0;
                // The array is empty, so formatting throws and the caller falls back to getHostAddress()
                byte[] addr = new byte[0];
                ip = formatIpv4Bytes(addr);
                // A first octet of 127 marks loopback, and such an address is not stored.
                if (addr[0] == Byte.MAX_VALUE) {
                    notLoopback = false;
                }
                if (notLoopback) {
                    result[0] = ip;
                }
            } else if (addressObj instanceof byte[]) {
                ip = formatIpv6Bytes((byte[]) addressObj);
                if (isIpv6Address(ip)) {
                    result[1] = ip;
                }
            }
            // Returning true even when nothing was stored makes the caller skip the getHostAddress
            // fallback for this address.
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Loads a class and a static field on it, both named by decoded strings; the receiver passed
     * to field.get is ignored for a static field. It then invokes a method taking (InetAddress,
     * int) with NI_NUMERICHOST to get the numeric host text. A null result returns false so the
     * caller falls back. Text starting with a decoded prefix is skipped but still counts as
     * handled.
     */
    private static boolean resolveIpAddressReflect(boolean isV4, InetAddress inetAddress, String[] result) {
        try {
            if (isV4 && !TextUtils.isEmpty(result[0])) {
                return true;
            }
            if (!isV4 && !TextUtils.isEmpty(result[1])) {
                return true;
            }
            Class<?> cls = Class.forName(NativeStringDecoder.decodeString(new byte[0], 68));
            Field field = cls.getDeclaredField(DecryptStringKt.decodeString(new byte[0], 26));
            field.setAccessible(true);
            Object instance = field.get(cls);
            Method method = instance.getClass().getMethod(DecryptStringKt.decodeString(new byte[0], 227), new Class[]{InetAddress.class, Integer.TYPE});
            method.setAccessible(true);
            Object addr = method.invoke(instance, new Object[]{inetAddress, Integer.valueOf(OsConstants.NI_NUMERICHOST)});
            if (addr == null) {
                return false;
            }
            String ip = (String) addr;
            if (ip.startsWith(NativeStringDecoder.decodeString(new byte[0], 79))) {
                return true;
            }
            if (isV4) {
                result[0] = ip;
                return true;
            }
            String zone = ip;
            // 37 is '%', so a scope suffix is removed: "2001:db8::1%wlan0" becomes "2001:db8::1"
            // before the IPv6 filter runs.
            int percent = zone.indexOf(37);
            if (percent >= 0) {
                zone = zone.substring(0, percent);
            }
            if (!isIpv6Address(zone)) {
                return true;
            }
            result[1] = zone;
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Reads the interface's address collection by reflection: a List below API 24 and an
     * InetAddress[] on 24+. When the field has another type or reflection throws, it uses the
     * public getInetAddresses enumeration instead. A null interface yields an empty list.
     */
    private static List<InetAddress> getInterfaceAddresses(NetworkInterface networkInterface) {
        if (networkInterface == null) {
            return Collections.emptyList();
        }
        try {
            if (Build.VERSION.SDK_INT < 24) {
                Object flagsObj = ReflectUtils.getFieldValue(networkInterface, DecryptStringKt.decodeString(new byte[0], 248), NativeStringDecoder.decodeString(new byte[0], 88), null);
                if (!(flagsObj instanceof List)) {
                    return Collections.list(networkInterface.getInetAddresses());
                }
                return (List) flagsObj;
            }
            Object flagsObj2 = ReflectUtils.getFieldValue(networkInterface, NativeStringDecoder.decodeString(new byte[0], 91), NativeStringDecoder.decodeString(new byte[0], 151), null);
            if (!(flagsObj2 instanceof InetAddress[])) {
                return Collections.list(networkInterface.getInetAddresses());
            }
            return Arrays.asList((InetAddress[]) flagsObj2);
        } catch (Throwable th) {
            return Collections.list(networkInterface.getInetAddresses());
        }
    }

    /**
     * Walks every interface and every address on it, filling slot 0 with IPv4 and slot 1 with
     * IPv6, and returns early once both are known. Any exception, including a null interface
     * enumeration reaching Collections.list, ends the walk and returns whatever was collected,
     * which may be {"", ""}.
     */
    private static String[] resolveIpAddresses() {
        String[] result = {"", ""};
        try {
            Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            boolean foundV4 = false;
            boolean foundV6 = false;
            while (it.hasNext()) {
                for (InetAddress localAddress : getInterfaceAddresses(it.next())) {
                    boolean isV4 = localAddress instanceof Inet4Address;
                    // Once the getHostAddress path has found a family, further addresses of that
                    // family are skipped.
                    if (isV4 && foundV4 || !isV4 && foundV6) {
                        continue;
                    }
                    if (resolveIpAddress(isV4, localAddress, result)) {
                        // Addresses filled by the reflective path do not set foundV4 or foundV6.
                        // Later addresses of that family are still stopped by the early true
                        // return in resolveIpAddress for a filled slot.
                        if (!TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
                            return result;
                        }
                        continue;
                    }
                    String hostAddress = localAddress.getHostAddress();
                    // Host text starting with a decoded prefix is ignored, as are empty strings.
                    if (!TextUtils.isEmpty(hostAddress) && !hostAddress.startsWith(DecryptStringKt.decodeString(new byte[0], 172))) {
                        if (isV4) {
                            // The address found is persisted as Base64 in AdPrefsCache and
                            // published to both static copies before the search continues.
                            String encodedIp = Base64Util.encode(hostAddress);
                            AdPrefsCache.getInstance().setEncodedIpv4(encodedIp);
                            result[0] = hostAddress;
                            ipv4Address = hostAddress;
                            cachedIpv4 = hostAddress;
                            // Returns as soon as the second family is found; otherwise the method
                            // records that IPv4 is done and keeps looking for IPv6.
                            if (foundV6) {
                                return result;
                            }
                            foundV4 = true;
                            continue;
                        }
                        String zone = hostAddress;
                        int percent = zone.indexOf(37);
                        if (percent >= 0) {
                            zone = zone.substring(0, percent);
                        }
                        if (isIpv6Address(zone)) {
                            String encodedIp2 = Base64Util.encode(zone);
                            AdPrefsCache.getInstance().setEncodedIpv6(encodedIp2);
                            result[1] = zone;
                            ipv6Address = zone;
                            cachedIpv6 = zone;
                            if (foundV4) {
                                return result;
                            }
                            foundV6 = true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * Delegates to getIpAddresses. When neither family is found, it overwrites the stored IPv4
     * entry with an empty string.
     */
    private static String[] resolveIpAddressesFallback() {
        String[] ipAddresses = getIpAddresses();
        if (TextUtils.isEmpty(ipAddresses[0]) && TextUtils.isEmpty(ipAddresses[1])) {
            AdPrefsCache.getInstance().setEncodedIpv4("");
        }
        return ipAddresses;
    }

    /**
     * Returns true unless the IP collection check setting is on and the collect-config JSON array
     * holds an object with the required non-null key and a matching type value. The first such
     * object decides through its boolean, which defaults to true. Unparseable JSON also returns
     * true.
     */
    public static boolean isConfigEnabled() {
        if (!SdkContext.getSettings().isIpCollectionCheckEnabled()) {
            return true;
        }
        String json = AdSdkManager.getInstance().getCollectConfig();
        try {
            JSONArray jSONArray = new JSONArray(json);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.optJSONObject(i);
                if (jSONObject != null && !jSONObject.isNull(NativeStringDecoder.decodeString(new byte[0], 87)) && DecryptStringKt.decodeString(new byte[0], 98).equals(jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 203)))) {
                    return jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[0], 76), true);
                }
            }
            return true;
        } catch (JSONException e) {
            return true;
        }
    }

    /**
     * Hands a fresh NetworkChangeListener to NetworkChangeMonitor for the given context.
     */
    public static void registerNetworkListener(Context context) {
        NetworkChangeMonitor.register(new NetworkChangeListener(), context);
    }

    /**
     * Acts only when the reported type differs from the stored one. It stores the new type and
     * raises both refresh flags, so the next IP lookup and the next device-type read bypass their
     * caches. It also records the type in HourlyStatsStore unless armor reporting is disabled.
     */
    public static class NetworkChangeListener implements NetworkChangeMonitor.Listener {
        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean scenario, int newNetworkType) {
            if (DeviceInfo.getNetworkType().get() != newNetworkType) {
                DeviceInfo.getNetworkType().set(newNetworkType);
                DeviceInfo.getIpChangedFlag().set(true);
                DeviceInfo.getDeviceTypeRefreshFlag().set(true);
                if (!AdSdkManager.getInstance().isArmorReportDisabled()) {
                    HourlyStatsStore.getInstance().recordNetworkType(newNetworkType);
                }
            }
        }
    }

    /**
     * Masks with SCREENLAYOUT_SIZE_MASK (15); a size of 3 or more means SCREENLAYOUT_SIZE_LARGE or
     * XLARGE. Any failure, such as a null context, returns false.
     */
    public static boolean isLargeScreen(Context context) {
        try {
            return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Masks uiMode with UI_MODE_TYPE_MASK (15) and compares it with UI_MODE_TYPE_TELEVISION (4).
     */
    public static boolean isTelevision(Context context) {
        try {
            return (context.getResources().getConfiguration().uiMode & 15) == 4;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Once deviceTier is set in memory, it is returned for the rest of the process. With cache
     * true, a saved value up to 2,592,000,000 ms (30 days) old is tried first, and non-numeric
     * text is ignored. Otherwise television takes priority over large screen, with 1 as the
     * default. The computed tier is saved only when cache is true.
     */
    public static int getScreenLayoutType(Context context, boolean cache) {
        if (deviceTier != -1) {
            return deviceTier;
        }
        if (cache) {
            String savedDeviceType = AdPrefsCache.getInstance().getExpiringString(NativeStringDecoder.decodeString(new byte[0], 105), 2592000000L);
            try {
                if (!TextUtils.isEmpty(savedDeviceType)) {
                    deviceTier = Integer.parseInt(savedDeviceType);
                }
            } catch (Exception e) {
            }
            if (deviceTier != -1) {
                return deviceTier;
            }
        }
        if (isTelevision(context)) {
            deviceTier = 3;
        } else if (isLargeScreen(context)) {
            deviceTier = 2;
        } else {
            deviceTier = 1;
        }
        if (cache) {
            AdPrefsCache.getInstance().putTimedString(NativeStringDecoder.decodeString(new byte[0], 230), String.valueOf(deviceTier));
        }
        return deviceTier;
    }

    /**
     * Writes different fields depending on DeviceInfo2.getMiuiFlag. When the flag is true, it
     * writes a fixed marker, ROM name, OAID support value, device id, ROM version and an
     * environment-ready code. When it is false, it writes a single marker pair. Build.BRAND is
     * added in both cases. A JSONException from putOpt propagates to the caller.
     */
    public static void putDeviceFields(JSONObject jSONObject) throws JSONException {
        if (DeviceInfo2.getMiuiFlag()) {
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 34), NativeStringDecoder.decodeString(new byte[0], 62));
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 173), DeviceInfo2.getRomName());
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 217), DeviceInfo2.getOaidSupportedValue());
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 21), DeviceInfo2.getDeviceId());
            jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 11), DeviceInfo2.getRomVersion());
            // The environment code is 1 when DeviceInfo2 reports ready and 2 otherwise, never 0.
            jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 78), Integer.valueOf(DeviceInfo2.isEnvironmentReady(SdkContext.getContext()) ? 1 : 2));
        } else {
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 43), DecryptStringKt.decodeString(new byte[0], 118));
        }
        jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 80), Build.BRAND);
    }

    /**
     * Adds the package name, version code and version name from AdUtils. An exception is
     * swallowed, which can leave the object partly filled.
     */
    private static void putNetworkInfo(JSONObject jSONObject) {
        try {
            jSONObject.put(DecryptStringKt.decodeString(new byte[0], 246), AdUtils.getPackageName2());
            jSONObject.put(DecryptStringKt.decodeString(new byte[0], 252), AdUtils.getVersionCode());
            jSONObject.put(NativeStringDecoder.decodeString(new byte[0], 67), AdUtils.getVersionName());
        } catch (Exception e) {
        }
    }

    /**
     * Assembles the request object from AdSdkManager payloads, AdInfoHelper network details,
     * device and app ids, plugin state and app name. The DeviceIdHelper id is added only while
     * AdPrefsCache.isFinalStatus(adType) is false. On any exception, the object built so far is
     * returned, never null.
     */
    public static JSONObject buildDeviceJson(int adType) {
        JSONObject result = new JSONObject();
        try {
            result.put(NativeStringDecoder.decodeString(new byte[0], 228), AdSdkManager.getInstance().getDevicePayload());
            result.put(DecryptStringKt.decodeString(new byte[0], 56), AdSdkManager.getInstance().getSdkPayload());
            putNetworkInfo(result);
            AdInfoHelper.putNetworkDetail(result, adType);
            result.put(DecryptStringKt.decodeString(new byte[0], 37), AdSdkManager.getInstance().getExtraPayload());
            if (!AdPrefsCache.getInstance().isFinalStatus(adType)) {
                result.put(NativeStringDecoder.decodeString(new byte[0], 121), DeviceIdHelper.getId());
            }
            result.put(NativeStringDecoder.decodeString(new byte[0], 0), AppInfo.getDeviceId());
            result.put(NativeStringDecoder.decodeString(new byte[0], 187), PluginLoader.getInstance().getState());
            result.put(DecryptStringKt.decodeString(new byte[0], 206), AppInfo.getAppName(SdkContext.getContext()));
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static AtomicInteger getNetworkType() {
        return networkType;
    }

    public static AtomicBoolean getIpChangedFlag() {
        return ipChangedFlag;
    }

    /**
     * Uses the 30-minute in-memory pair when it is valid; otherwise runs the full
     * resolveIpAddressPair(false) chain. The IPv6 getter below follows the same rule.
     */
    public static String getIpv4Address() {
        return isCachedIpValid() ? cachedIpv4 : resolveIpAddressPair(false)[0];
    }

    public static String getIpv6Address() {
        return isCachedIpValid() ? cachedIpv6 : resolveIpAddressPair(false)[1];
    }

    /**
     * Public entry to the live interface walk, used by the background task in getIpAddresses.
     */
    public static String[] lookupIpAddresses() {
        return resolveIpAddresses();
    }

    /**
     * Warms every cache in one pass. The network type is read first. getDeviceId(null) runs last,
     * so when no id is stored it falls back to the IPv4 just refreshed by resolveIpAddressPair.
     */
    public static void refreshCachedValues() {
        networkType.set(DeviceUtils.getNetworkType(SdkContext.getContext()));
        getDeviceType();
        getBrightness();
        getAccessibilityEnabled();
        getCachedSignal(0);
        getCachedSignal(1);
        resolveIpAddressPair(false);
        getDeviceId((String) null);
    }

    /**
     * Returns {"", ""} when collection is disabled by config. When background refresh is off or
     * either last-known address is empty, it blocks on a live lookup. Otherwise it returns the
     * last-known pair at once and schedules a priority-5 BackgroundTask for the live lookup, so a
     * later call sees the updated static addresses.
     */
    public static String[] getIpAddresses() {
        if (!isConfigEnabled()) {
            return new String[]{"", ""};
        } else if (!DeviceExtension.isIpRefreshEnabled() || TextUtils.isEmpty(ipv4Address) || TextUtils.isEmpty(ipv6Address)) {
            return resolveIpAddresses();
        } else {
            new BackgroundTask(NativeStringDecoder.decodeString(new byte[0], 58)).setPriority(5).execute(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo.lookupIpAddresses();
                }
            });
            return new String[]{ipv4Address, ipv6Address};
        }
    }

    /**
     * Returns the in-memory pair while it is valid; otherwise reads the saved IPv4 and IPv6
     * entries, each a JSON object with a Base64 address and a timestamp. With storedOnly, any
     * saved value is returned directly. Without it, a pending network change forces a live lookup,
     * and otherwise entries older than one hour are dropped. The outcome becomes the new in-memory
     * pair.
     */
    public static String[] resolveIpAddressPair(boolean storedOnly) {
        if (isCachedIpValid()) {
            return new String[]{cachedIpv4, cachedIpv6};
        }
        String[] result = {"", ""};
        String savedData = AdPrefsCache.getInstance().getIpv4Json();
        String savedV4 = null;
        long v4Timestamp = 0;
        boolean v4ParseFailed = false;
        // A missing key or malformed JSON in the saved IPv4 entry sets v4ParseFailed and leaves
        // savedV4 null.
        if (savedData != null) {
            try {
                JSONObject data = new JSONObject(savedData);
                savedV4 = Base64Util.decode(data.getString(DecryptStringKt.decodeString(new byte[0], 0)));
                v4Timestamp = data.getLong(DecryptStringKt.decodeString(new byte[0], 182));
            } catch (JSONException e) {
                v4ParseFailed = true;
            }
        }
        String savedV62 = null;
        long v6Timestamp = 0;
        // A malformed stored IPv4 entry skips reading the stored IPv6 entry
        if (!v4ParseFailed) {
            try {
                String savedData2 = AdPrefsCache.getInstance().getIpv6Json();
                if (savedData2 != null) {
                    JSONObject data2 = new JSONObject(savedData2);
                    savedV62 = Base64Util.decode(data2.getString(NativeStringDecoder.decodeString(new byte[0], 123)));
                    v6Timestamp = data2.getLong(DecryptStringKt.decodeString(new byte[0], 25));
                }
            } catch (JSONException e2) {
            }
        }
        // When at least one saved address exists, both are published to the static copies, and one
        // slot may be null. With storedOnly, the method returns here without touching the cache
        // timestamp.
        if (!(savedV4 == null && savedV62 == null)) {
            result[0] = savedV4;
            ipv4Address = savedV4;
            result[1] = savedV62;
            ipv6Address = savedV62;
            if (storedOnly) {
                return result;
            }
        }
        // Consumes the network-change flag. A live lookup that finds nothing is replaced by the
        // saved values, with null turned into "" so callers get strings.
        if (ipChangedFlag.getAndSet(false)) {
            String[] fallback = resolveIpAddressesFallback();
            if (TextUtils.isEmpty(fallback[0]) && TextUtils.isEmpty(fallback[1])) {
                if (savedV4 == null) {
                    savedV4 = "";
                }
                fallback[0] = savedV4;
                if (savedV62 == null) {
                    savedV62 = "";
                }
                fallback[1] = savedV62;
            }
            result = fallback;
        } else {
            // Without a network change, saved entries older than 3,600,000 ms are dropped. For
            // example, one saved 90 minutes ago is discarded, while one saved 20 minutes ago is
            // kept. If neither survives, a live lookup runs.
            if (savedV4 != null && System.currentTimeMillis() - v4Timestamp > 3600000) {
                savedV4 = null;
            }
            if (savedV62 != null && System.currentTimeMillis() - v6Timestamp > 3600000) {
                savedV62 = null;
            }
            if (TextUtils.isEmpty(savedV4) && TextUtils.isEmpty(savedV62)) {
                result = resolveIpAddressesFallback();
            } else {
                result[0] = savedV4;
                result[1] = savedV62;
            }
        }
        // Whatever was chosen becomes the in-memory pair with a fresh timestamp. isCachedIpValid
        // then reuses it for 30 minutes if its IPv4 is non-empty.
        cachedIpv4 = result[0];
        cachedIpv6 = result[1];
        ipLookupTime = System.currentTimeMillis();
        return result;
    }

    /**
     * Re-reads after 60,000 ms. A null AccessibilityManager returns -1 without caching, so the
     * next call tries again.
     */
    public static int getAccessibilityEnabled() {
        if (accessibilityEnabled == -1 || isExpired(accessibilityCheckTime, 60000)) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) SdkContext.getContext().getSystemService(DecryptStringKt.decodeString(new byte[0], 223));
            if (accessibilityManager == null) {
                return -1;
            }
            accessibilityEnabled = accessibilityManager.isEnabled() ? 1 : 0;
            accessibilityCheckTime = System.currentTimeMillis();
        }
        return accessibilityEnabled;
    }

    /**
     * Once a non-negative value is cached, it is returned until BatteryReceiver posts a new one
     * through setVolumeStream. Stream 3 is AudioManager.STREAM_MUSIC. A null manager or an
     * exception returns 0 without caching.
     */
    public static int getVolumeStream() {
        if (cachedVolume >= 0) {
            return cachedVolume;
        }
        int volume = 0;
        try {
            AudioManager audioManager = (AudioManager) SdkContext.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[0], 106));
            if (audioManager == null) {
                return 0;
            }
            cachedVolume = audioManager.getStreamVolume(3);
        } catch (Exception e) {
            return volume;
        }
        volume = cachedVolume;
        return volume;
    }

    /**
     * Refreshed every 30,000 ms. The system value 0–255 is scaled and rounded to one decimal:
     * 128/255 is 0.502, times 10 is 5.02, which rounds to 5, giving 0.5. A null context, a failed
     * read or a negative value stores -1.0.
     */
    public static float getBrightness() {
        if (brightness == -2.0f || isExpired(brightnessTime, 30000)) {
            int value = -1;
            try {
                Context context = SdkContext.getContext();
                if (context != null) {
                    value = Settings.System.getInt(context.getContentResolver(), NativeStringDecoder.decodeString(new byte[0], 42), -1);
                }
            } catch (Throwable th) {
                Logger2.logError(DecryptStringKt.decodeString(new byte[0], 252), th.getMessage());
            }
            if (value < 0) {
                brightness = -1.0f;
            } else {
                brightness = ((float) Math.round((((float) value) / 255.0f) * 10.0f)) / 10.0f;
            }
            brightnessTime = System.currentTimeMillis();
        }
        return brightness;
    }

    /**
     * Reads the network subtype the first time and again after a network change. When deviceType
     * is still -1, the || short-circuits, so a raised refresh flag is not consumed by that first
     * read.
     */
    public static int getDeviceType() {
        if (deviceType == -1 || getDeviceTypeRefreshFlag().getAndSet(false)) {
            deviceType = DeviceUtils.getNetworkSubType(SdkContext.getContext());
        }
        return deviceType;
    }

    /**
     * While the cached state is on, this trusts ScreenReceiver and returns at once. While it is
     * off, it polls PowerManager at most once per 10,000 ms, using isInteractive on API 20+ and
     * isScreenOn before that. Failures are logged and keep the old value.
     */
    public static boolean isScreenOn() {
        if (!screenOn && SystemClock.elapsedRealtime() - screenCheckTime >= 10000) {
            screenCheckTime = SystemClock.elapsedRealtime();
            try {
                PowerManager powerManager = (PowerManager) SdkContext.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[0], 54));
                if (powerManager != null) {
                    if (Build.VERSION.SDK_INT >= 20) {
                        screenOn = powerManager.isInteractive();
                    } else {
                        screenOn = powerManager.isScreenOn();
                    }
                }
            } catch (Throwable th) {
                Logger2.logThrowable(th);
            }
        }
        return screenOn;
    }

    /**
     * BatteryReceiver writes these static values directly. Each getter asks AdStateReporter to
     * refresh first, then returns the current field; the status is -1 until something sets it.
     */
    public static class BatteryState {
        public static float batteryPercent;
        public static int batteryStatus = -1;

        public static int getBatteryStatus(Context context) {
            AdStateReporter.refreshBatteryStatus(context);
            return batteryStatus;
        }

        public static float getBatteryPercent(Context context) {
            AdStateReporter.refreshBatteryPercent(context);
            return batteryPercent;
        }
    }

    /**
     * Registers on the application context, so the receiver does not hold an Activity. The flag is
     * set only after registerReceiver succeeds, so a failed attempt is retried on the next call,
     * and errors are swallowed.
     */
    public static void registerBatteryReceiver(Context context) {
        if (!batteryReceiverRegistered) {
            try {
                batteryReceiver = new BatteryReceiver();
                IntentFilter batteryFilter = new IntentFilter();
                batteryFilter.addAction(DecryptStringKt.decodeString(new byte[0], 13));
                batteryFilter.addAction(DecryptStringKt.decodeString(new byte[0], 161));
                context.getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
                batteryReceiverRegistered = true;
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Does nothing unless a registration succeeded; failures from unregisterReceiver are logged.
     */
    public static void unregisterBatteryReceiver() {
        try {
            if (!batteryReceiverRegistered) {
                return;
            }
            if (batteryReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
            }
        } catch (Throwable th) {
            Logger2.logThrowable(th);
        }
    }

    public static class BatteryReceiver extends BroadcastReceiver {
        /**
         * For the first decoded action: when the boolean extra is true, an int extra of 2 maps to
         * status 1, any other present value to 0, and a missing one stays -1; when it is false,
         * the status is 2. Percent is the first int extra times 100 divided by the second, so 45
         * and 50 give 90.0.
         */
        private void handleBatteryIntent(Intent intent) {
            if (NativeStringDecoder.decodeString(new byte[0], 23).equals(intent.getAction())) {
                boolean isCharging = intent.getBooleanExtra(NativeStringDecoder.decodeString(new byte[0], 196), false);
                if (isCharging) {
                    int stateVal = intent.getIntExtra(NativeStringDecoder.decodeString(new byte[0], 110), -1);
                    if (stateVal != -1) {
                        BatteryState.batteryStatus = stateVal == 2 ? 1 : 0;
                    } else {
                        BatteryState.batteryStatus = stateVal;
                    }
                } else {
                    BatteryState.batteryStatus = 2;
                }
                BatteryState.batteryPercent = ((float) (intent.getIntExtra(DecryptStringKt.decodeString(new byte[0], 0), -1) * 100)) / ((float) intent.getIntExtra(NativeStringDecoder.decodeString(new byte[0], 244), -1));
                // The charging change is reported only when armor reporting is enabled, matching
                // the check in NetworkChangeListener.
                if (!AdSdkManager.getInstance().isArmorReportDisabled()) {
                    AdStateReporter.onChargingChanged(isCharging);
                }
            }
            // The int extra is read for every intent. When the second decoded action arrives with
            // the value 3, a worker task re-reads the stream-3 volume and caches it through
            // setVolumeStream.
            int volume = -1;
            try {
                volume = intent.getIntExtra(DecryptStringKt.decodeString(new byte[0], 50), -1);
            } catch (Exception e) {
            }
            if (NativeStringDecoder.decodeString(new byte[0], 46).equals(intent.getAction()) && volume == 3) {
                HandlerHolder.getWorkerHandler().post(new NamedTask(NativeStringDecoder.decodeString(new byte[0], 141)) {
                    @Override
                    public void run() {
                        try {
                            AudioManager audioManager = (AudioManager) SdkContext.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[0], 185));
                            if (audioManager != null) {
                                DeviceInfo.setVolumeStream(audioManager.getStreamVolume(3));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent != null) {
                HandlerHolder.getReceiverHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BatteryReceiver.this.handleBatteryIntent(intent);
                    }
                });
            }
        }
    }

    /**
     * Seeds screenOn from PowerManager.isScreenOn before listening, so the first value does not
     * rely on a broadcast. It registers three actions on the application context and sets the flag
     * only after success; both steps log failures.
     */
    public static void registerScreenReceiver(Context context) {
        if (!screenReceiverRegistered) {
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[0], 240));
                if (powerManager != null) {
                    screenOn = powerManager.isScreenOn();
                }
            } catch (Throwable th) {
                Logger2.logThrowable(th);
            }
            try {
                screenReceiver = new ScreenReceiver();
                IntentFilter screenFilter = new IntentFilter();
                screenFilter.addAction(DecryptStringKt.decodeString(new byte[0], 220));
                screenFilter.addAction(DecryptStringKt.decodeString(new byte[0], 10));
                screenFilter.addAction(NativeStringDecoder.decodeString(new byte[0], 75));
                context.getApplicationContext().registerReceiver(screenReceiver, screenFilter);
                screenReceiverRegistered = true;
            } catch (Throwable th2) {
                Logger2.logThrowable(th2);
            }
        }
    }

    public static void unregisterScreenReceiver() {
        try {
            if (!screenReceiverRegistered) {
                return;
            }
            if (screenReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            }
        } catch (Throwable th) {
            Logger2.logThrowable(th);
        }
    }

    public static class ScreenReceiver extends BroadcastReceiver {
        /**
         * The first action marks the screen on. The second marks it off and, unless armor
         * reporting is disabled, records the action in HourlyStatsStore on TaskExecutor. The third
         * resets startTime to now. Other actions are ignored.
         */
        private void handleScreenIntent(final Intent intent) {
            if (DecryptStringKt.decodeString(new byte[0], 172).equals(intent.getAction())) {
                DeviceInfo.setScreenOn(true);
                Logger2.log(DecryptStringKt.decodeString(new byte[0], 114), DecryptStringKt.decodeString(new byte[0], 100));
            } else if (DecryptStringKt.decodeString(new byte[0], 192).equals(intent.getAction())) {
                DeviceInfo.setScreenOn(false);
                Logger2.log(NativeStringDecoder.decodeString(new byte[0], 158), DecryptStringKt.decodeString(new byte[0], 244));
                if (!AdSdkManager.getInstance().isArmorReportDisabled()) {
                    TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[0], 69)) {
                        @Override
                        public void run() {
                            HourlyStatsStore.getInstance().recordEvent(intent.getAction());
                        }
                    });
                }
            } else if (DecryptStringKt.decodeString(new byte[0], 150).equals(intent.getAction())) {
                DeviceInfo.setStartTime(System.currentTimeMillis());
            }
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            HandlerHolder.getEventHandler().post(new Runnable() {
                @Override
                public void run() {
                    ScreenReceiver.this.handleScreenIntent(intent);
                }
            });
        }
    }

    /**
     * Builds a signal string for the requested type. Network type 4 takes the Wi-Fi path and
     * requires type 0 plus policy permission. Any other network takes the cellular path and
     * requires type 1, both policy permissions and TelephonyHelper.canReadCellInfo. A successful
     * read returns the dBm value with a suffix; each refusal or failure returns its own decoded
     * status string instead.
     */
    private static String readNetworkSignal(int type) {
        int currentNetworkType = DeviceUtils.getNetworkType(SdkContext.getContext());
        AdPolicy adPolicy = AdSdkManager.getInstance().getPolicy();
        if (currentNetworkType == 4) {
            try {
                if (type != 0 || !adPolicy.canReadWifiSignal()) {
                    return NativeStringDecoder.decodeString(new byte[0], 79);
                }
                WifiInfo wifiInfo = TelephonyHelper.getWifiInfo();
                if (wifiInfo == null) {
                    return NativeStringDecoder.decodeString(new byte[0], 220);
                }
                // RSSI comes straight from WifiInfo, for example -55, followed by a decoded
                // suffix.
                return wifiInfo.getRssi() + DecryptStringKt.decodeString(new byte[0], 74);
            } catch (Throwable th) {
                return NativeStringDecoder.decodeString(new byte[0], 18);
            }
        } else if (!adPolicy.canReadCellSignal() || !adPolicy.canReadTelephony()) {
            return NativeStringDecoder.decodeString(new byte[0], 211);
        } else {
            try {
                if (type != 1 || !TelephonyHelper.canReadCellInfo()) {
                    return NativeStringDecoder.decodeString(new byte[0], 140);
                }
                TelephonyManager telephonyManager = TelephonyHelper.getTelephonyManager();
                int dbm = Integer.MIN_VALUE;
                if (Build.VERSION.SDK_INT >= 17) {
                    if (telephonyManager == null) {
                        return NativeStringDecoder.decodeString(new byte[0], 112);
                    }
                    List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                    if (cellInfoList == null) {
                        return NativeStringDecoder.decodeString(new byte[0], 212);
                    }
                    // Only the first CellInfo is used; an empty list throws here and is caught as
                    // a failure.
                    CellInfo cellInfo = cellInfoList.get(0);
                    if (cellInfo instanceof CellInfoGsm) {
                        dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                    } else if (cellInfo instanceof CellInfoCdma) {
                        dbm = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                    } else if (cellInfo instanceof CellInfoLte) {
                        dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= 18 && (cellInfo instanceof CellInfoWcdma)) {
                        dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= 29 && (cellInfo instanceof CellInfoNr)) {
                        dbm = ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm();
                    } else if (Build.VERSION.SDK_INT >= 29 && (cellInfo instanceof CellInfoTdscdma)) {
                        dbm = ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getDbm();
                    } else {
                        return NativeStringDecoder.decodeString(new byte[0], 210);
                    }
                }
                // Integer.MIN_VALUE marks no reading, including API levels below 17, where the
                // cell list is never queried.
                if (Integer.MIN_VALUE != dbm) {
                    return dbm + DecryptStringKt.decodeString(new byte[0], 233);
                }
                return DecryptStringKt.decodeString(new byte[0], 74);
            } catch (Throwable th) {
                return NativeStringDecoder.decodeString(new byte[0], 252);
            }
        }
    }

    /**
     * Returns the cached string when the requested type is 0 or 1 and its cache is non-empty and
     * under 60,000 ms old. Otherwise it reads a fresh value and caches it for that type. Any other
     * type is read every time and never cached.
     */
    public static String getCachedSignal(int type) {
        if ((type != 0 || TextUtils.isEmpty(wifiSignalCache) || isExpired(wifiSignalTime, 60000)) && (type != 1 || TextUtils.isEmpty(cellSignalCache) || isExpired(cellSignalTime, 60000))) {
            String signal = readNetworkSignal(type);
            if (type == 0) {
                wifiSignalCache = signal;
                wifiSignalTime = System.currentTimeMillis();
            } else if (type == 1) {
                cellSignalCache = signal;
                cellSignalTime = System.currentTimeMillis();
            }
            return signal;
        } else if (type == 0) {
            return wifiSignalCache;
        } else {
            return cellSignalCache;
        }
    }

    /**
     * Ignores -1 and unchanged values, so the preference is written only when the sequence
     * changes.
     */
    public static void setCachedSequence(long sequence) {
        if (sequence != -1 && cachedSequence != sequence) {
            cachedSequence = sequence;
            AdPrefsCache.getInstance().putLong(DecryptStringKt.decodeString(new byte[0], 100), sequence);
        }
    }

    /**
     * Returns the in-memory value when set; otherwise reads the persisted long with -1 as default,
     * without copying it into memory.
     */
    public static long getCachedSequence() {
        if (cachedSequence != -1) {
            return cachedSequence;
        }
        return AdPrefsCache.getInstance().getLong(NativeStringDecoder.decodeString(new byte[0], 216), -1L);
    }

    /**
     * Uses the in-memory id for 30 minutes, then a saved Base64 value up to 1,800,000 ms old.
     * Failing both, it uses fallbackIp, or the current IPv4 when that is null, which can start an
     * IP lookup. An empty result is not reused, so the next call repeats the lookup.
     */
    public static String getDeviceId(String fallbackIp) {
        if (!TextUtils.isEmpty(cachedDeviceId) && !isExpired(deviceIdTime, 1800000)) {
            return cachedDeviceId;
        }
        String encodedId = AdPrefsCache.getInstance().getExpiringString(NativeStringDecoder.decodeString(new byte[0], 178), 1800000L);
        if (TextUtils.isEmpty(encodedId)) {
            cachedDeviceId = fallbackIp == null ? getIpv4Address() : fallbackIp;
        } else {
            cachedDeviceId = Base64Util.decode(encodedId);
        }
        deviceIdTime = System.currentTimeMillis();
        return cachedDeviceId;
    }

    /**
     * Empty ids are ignored. Otherwise the id is saved as a timed Base64 string and made the
     * in-memory value with a fresh timestamp.
     */
    public static void cacheDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            AdPrefsCache.getInstance().putTimedString(DecryptStringKt.decodeString(new byte[0], 161), Base64Util.encode(deviceId));
            cachedDeviceId = deviceId;
            deviceIdTime = System.currentTimeMillis();
        }
    }

    /**
     * Computes CPU core count, two per-core file readings, a system property line, data and SD
     * storage sizes, total memory and a root check. Each value is persisted in AdPrefsCache and
     * mirrored into a static field on AdUtils. Nothing happens when SdkContext has no context, and
     * a null property line is neither saved nor mirrored.
     */
    public static void reportDeviceInfo() {
        Context context = SdkContext.getContext();
        if (context != null) {
            int cpuCores = AdUtils.getCpuCoreCount();
            AdPrefsCache.getInstance().putInt(DecryptStringKt.decodeString(new byte[0], 99), cpuCores);
            AdUtils.cachedSecondaryCount = cpuCores;
            int maxIndex = AdUtils.readMaxFileIndex(AdUtils.getCpuCoreCount());
            AdPrefsCache.getInstance().putInt(DecryptStringKt.decodeString(new byte[0], 47), maxIndex);
            AdUtils.cachedConfigCountS = maxIndex;
            int minFreq = AdUtils.readMinFileValue(AdUtils.getCpuCoreCount());
            AdPrefsCache.getInstance().putInt(NativeStringDecoder.decodeString(new byte[0], 92), minFreq);
            AdUtils.cachedConfigCount = minFreq;
            String sysProp = AdUtils.readSystemPropertyLine(context, NativeStringDecoder.decodeString(new byte[0], 80));
            if (sysProp != null) {
                AdPrefsCache.getInstance().putString(NativeStringDecoder.decodeString(new byte[0], 23), sysProp);
                AdUtils.cachedConfigString = sysProp;
            }
            long dataSize = AdUtils.getDataStorageCapacity();
            AdPrefsCache.getInstance().putLong(DecryptStringKt.decodeString(new byte[0], 69), dataSize);
            AdUtils.cachedSizeLong = dataSize;
            long memMB = MemoryUtils.getTotalMemory();
            AdPrefsCache.getInstance().putLong(DecryptStringKt.decodeString(new byte[0], 83), memMB);
            AdUtils.cachedSessionLong = memMB;
            long sYLower = AdUtils.getSdCardCapacity();
            AdPrefsCache.getInstance().putLong(DecryptStringKt.decodeString(new byte[0], 150), sYLower);
            AdUtils.cachedConfigLong = sYLower;
            int isDeviceRooted = AdUtils.isDeviceRooted() ? 1 : 0;
            AdPrefsCache.getInstance().putInt(NativeStringDecoder.decodeString(new byte[0], 220), isDeviceRooted);
            AdUtils.cachedConfigInt = isDeviceRooted;
        }
    }

    /**
     * Returns a JSON array of labelled IPv6 addresses from two interfaces chosen by name, with
     * scope suffixes removed and letters upper-cased. It returns an empty array when no interfaces
     * exist or config disables collection. Exceptions are logged and the array built so far is
     * returned.
     */
    public static JSONArray getNetworkAddresses() {
        boolean hasColon;
        JSONArray jSONArray = new JSONArray();
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return new JSONArray();
            }
            if (!isConfigEnabled()) {
                return new JSONArray();
            }
            Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NetworkInterface intf = it.next();
                String name = intf.getName();
                if (DecryptStringKt.decodeString(new byte[0], 246).equals(name) || NativeStringDecoder.decodeString(new byte[0], 135).equals(name)) {
                    Iterator<InetAddress> it2 = Collections.list(intf.getInetAddresses()).iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            InetAddress address = it2.next();
                            String host = address.getHostAddress();
                            if (!TextUtils.isEmpty(host)) {
                                // 58 is ':', so only IPv6 text is considered; IPv4 addresses on
                                // these interfaces are skipped.
                                if (host.indexOf(58) >= 0) {
                                    hasColon = true;
                                } else {
                                    hasColon = false;
                                }
                                if (hasColon) {
                                    int zoneTag = host.indexOf(37);
                                    // Addresses on the interface matching one name get one label.
                                    // On any other selected interface, an address is kept only if
                                    // the interface name matches a further value or the text
                                    // before the first split separator matches a prefix, ignoring
                                    // case.
                                    if (NativeStringDecoder.decodeString(new byte[0], 222).equals(name)) {
                                        JSONObject jsonAddr = new JSONObject();
                                        jsonAddr.put(DecryptStringKt.decodeString(new byte[0], 87), NativeStringDecoder.decodeString(new byte[0], 66));
                                        String str = NativeStringDecoder.decodeString(new byte[0], 17);
                                        if (zoneTag >= 0) {
                                            host = host.substring(0, zoneTag);
                                        }
                                        jsonAddr.put(str, host.toUpperCase());
                                        jSONArray.put(jsonAddr);
                                    } else if (NativeStringDecoder.decodeString(new byte[0], 158).equals(name) || NativeStringDecoder.decodeString(new byte[0], 105).equalsIgnoreCase(host.split(NativeStringDecoder.decodeString(new byte[0], 169))[0])) {
                                        JSONObject jsonAddr2 = new JSONObject();
                                        jsonAddr2.put(NativeStringDecoder.decodeString(new byte[0], 232), NativeStringDecoder.decodeString(new byte[0], 110));
                                        String str3 = DecryptStringKt.decodeString(new byte[0], 104);
                                        if (zoneTag >= 0) {
                                            host = host.substring(0, zoneTag);
                                        }
                                        jsonAddr2.put(str3, host.toUpperCase());
                                        jSONArray.put(jsonAddr2);
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }
        return jSONArray;
    }
}
