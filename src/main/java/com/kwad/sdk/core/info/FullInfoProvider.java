/*
 * Builds a device description for an InfoProvider. When the map is empty, getInfo calls
 * fillInfoMap, which gathers ABI, memory, screen, network, locale, night-mode and memory-pressure
 * values into an insertion-ordered map. Each getInfo call then joins those entries into one string
 * and prefixes it while enabled is true. Values are collected only while the map is empty, so
 * later device changes do not show up in it. The user agent is loaded separately and cached in a
 * field once a value is obtained. setEnabled, called by the factory on each request, switches both
 * the getInfo prefix and the getPrefix result.
 */
package com.kwad.sdk.core.info;

import android.app.ActivityManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.DeviceInfo;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.core.log.Logger2;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class FullInfoProvider implements InfoProvider {
    /**
     * Static, so it is shared by every instance; it is overwritten on each getLocaleLanguage call
     * and read only there.
     */
    private static Locale locale;
    private boolean enabled = true;
    /**
     * LinkedHashMap keeps insertion order, so the joined string lists keys in the order
     * fillInfoMap first put them; a later put with a matching key replaces the value but keeps the
     * key's original position.
     */
    private Map<String, String> infoMap = new LinkedHashMap<>();
    /**
     * Cached user agent, null until loadUserAgent obtains a value.
     */
    private String userAgent;

    
    /**
     * Each entry contributes a leading separator, the key, a second separator and the value, and
     * an empty map yields an empty builder. The builder is returned unfinished so getInfo can
     * insert the prefix at its start.
     */
    private StringBuilder joinInfoEntries() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : this.infoMap.entrySet()) {
            stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 152));
            stringBuilder.append(entry.getKey());
            stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{}, 175));
            stringBuilder.append(entry.getValue());
        }
        return stringBuilder;
    }

    private static String getLocaleLanguage() {
        // LocaleList exists from API 24 and its first entry is the top preferred locale; older
        // versions use Locale.getDefault instead.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Falls back to Chinese so getLanguage is never called on null; a null locale therefore
        // yields "zh".
        if (locale == null) {
            locale = Locale.CHINESE;
        }
        return locale.getLanguage();
    }

    /**
     * Caps the value at 524288000 bytes (500 MiB); for example 600000000 becomes 524288000, while
     * 100000000 is returned unchanged.
     */
    private static long clampMemory(long threshold) {
        long clamped = threshold > 524288000 ? 524288000 : threshold;
        return clamped;
    }

    // Extra memory headroom derived from the process PSS (in KB)
    private static long calcPssThreshold(long pss) {
        // Headroom in bytes, worked from PSS in KB. Below 512000 KB the result is a flat
        // 524288000. From 512000 to 1023999 KB it is half the PSS times 1024, so 600000 gives
        // 307200000. From 1024000 KB up it is a third times 1024, so 1200000 gives 409600000.
        long ratio = pss / 512000;
        if (ratio == 0) {
            return 524288000;
        }
        long result;
        if (ratio != 1) {
            result = pss / 3;
        } else {
            result = pss / 2;
        }
        return result * 1024;
    }

    private void fillInfoMap(Context context) {
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 142), DecryptStringKt.decodeString(new byte[]{}, 237));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 141), NativeStringDecoder.decodeString(new byte[]{}, 76));

        // Values are stored as strings, so booleans become "1" or "0" before the put.
        boolean isArm64 = AbiUtil.isArm64(context);
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 252), String.valueOf(isArm64 ? 1 : 0));
        // Shifting right by 20 divides by 1048576; for example 4294967296 becomes 4096.
        long totalMemory = DeviceInfo.getTotalMemory(context) >> 20;
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 170), String.valueOf(totalMemory));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 242), NativeStringDecoder.decodeString(new byte[]{}, 103));
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 50), DecryptStringKt.decodeString(new byte[]{}, 197));
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 161), NativeStringDecoder.decodeString(new byte[]{}, 1));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 205), String.valueOf(ViewUtils.getStatusBarHeightDip(context)));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 42), NativeStringDecoder.decodeString(new byte[]{}, 237));
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 97), getNetworkType(context));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 137), String.valueOf(isLowRam(context)));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 172), String.valueOf(isNightMode(context)));
        // The flag is 1 only for counts 1 through 14; zero, negative or 15 and above give 0.
        boolean validCpuCount = false;
        int cpuCount = DeviceInfo.getCpuCount(context);
        if (cpuCount > 0 && cpuCount < 15) {
            validCpuCount = true;
        }
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 197), String.valueOf(validCpuCount ? 1 : 0));
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 49), getLocaleLanguage());
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 75), String.valueOf(ScreenUtils.getScreenHeight(context)));
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 47), String.valueOf(ScreenUtils.getScreenWidth(context)));
        this.infoMap.put(DecryptStringKt.decodeString(new byte[]{}, 39), String.valueOf(ScreenUtils.getScreenDensity(context)));
        // When this key matches one already put, the entry keeps its earlier position in the
        // joined string but takes this later value.
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 142), NativeStringDecoder.decodeString(new byte[]{}, 182));
        // Any exception thrown by getMemoryPressure propagates out of fillInfoMap to the catch in
        // getInfo.
        this.infoMap.put(NativeStringDecoder.decodeString(new byte[]{}, 139), String.valueOf(getMemoryPressure(context)));
    }

    private String loadUserAgent(Context context) {
        // A cached value is returned without touching the context.
        if (!TextUtils.isEmpty(this.userAgent)) {
            return this.userAgent;
        }
        // A null context returns an empty string and leaves the cache unset, so a later call with
        // a context can still fill it.
        if (context == null) {
            return "";
        }
        try {
            if (!TextUtils.isEmpty(this.userAgent)) {
                return this.userAgent;
            }
            // WebSettings.getDefaultUserAgent needs API 17; older versions read a system property
            // instead.
            if (Build.VERSION.SDK_INT >= 17) {
                this.userAgent = WebSettings.getDefaultUserAgent(context);
            } else {
                this.userAgent = System.getProperty(NativeStringDecoder.decodeString(new byte[]{}, 218));
            }
        } catch (Exception e) {
            // On failure the field keeps its previous value, so the result may be null and a later
            // call tries again.
            Logger2.printStackTraceOnly(e);
        }
        return this.userAgent;
    }

    private static String getNetworkType(Context context) {
        if (context == null) {
            return NativeStringDecoder.decodeString(new byte[]{}, 152);
        }
        String networkType;
        NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo(context);
        if (activeNetworkInfo != null) {
            // ConnectivityManager type 0 is TYPE_MOBILE and 1 is TYPE_WIFI; any other type maps to
            // one fixed string.
            int type = activeNetworkInfo.getType();
            if (type != 0) {
                networkType = type != 1 ? DecryptStringKt.decodeString(new byte[]{}, 8) : NativeStringDecoder.decodeString(new byte[]{}, 254);
            } else {
                // On mobile networks the subtype name, such as "LTE", is preferred, with the type
                // name used when the subtype is empty.
                networkType = activeNetworkInfo.getSubtypeName();
                if (TextUtils.isEmpty(networkType)) {
                    networkType = activeNetworkInfo.getTypeName();
                }
            }
        } else {
            networkType = NativeStringDecoder.decodeString(new byte[]{}, 250);
        }
        return networkType;
    }

    
    /**
     * Returns 0 only for an arm64 device whose shifted total exceeds 4096. For example, 6144 on
     * arm64 gives 0, while exactly 4096 or any non-arm64 device gives 1.
     */
    private static int isLowRam(Context context) {
        long totalMemory = DeviceInfo.getTotalMemory(context) >> 20;
        boolean lowRam = true;
        if (AbiUtil.isArm64(context) && totalMemory > 4096) {
            lowRam = false;
        }
        return lowRam ? 1 : 0;
    }

    
    private static int isNightMode(Context context) {
        try {
            // Masking with 48 isolates UI_MODE_NIGHT_MASK, and 32 is UI_MODE_NIGHT_YES. Any error,
            // including a null context, falls through to 0.
            if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                return 1;
            }
        } catch (Throwable e) {
            Logger2.printStackTraceOnly(e);
        }
        return 0;
    }

    private static int getMemoryPressure(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 9));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Reports 1 when the system flags low memory or when available memory does not exceed the
        // clamped system threshold plus the PSS headroom. For example, a threshold of 200000000
        // with a PSS of 600000 KB gives a limit of 507200000 bytes.
        boolean enoughMemory = !memoryInfo.lowMemory && memoryInfo.availMem > clampMemory(memoryInfo.threshold) + calcPssThreshold(Debug.getPss());
        return enoughMemory ? 0 : 1;
    }

    @Override
    public final String getInfo(Context context) {
        // Any Throwable, including one from fillInfoMap, is logged with its message and turned
        // into an empty string.
        try {
            if (this.infoMap.isEmpty()) {
                fillInfoMap(context);
            }
            StringBuilder info = joinInfoEntries();
            if (this.enabled) {
                // The prefix goes into the freshly joined builder on each call, so it is never
                // stored in the map.
                info.insert(0, DecryptStringKt.decodeString(new byte[]{}, 194));
            }
            return info.toString();
        } catch (Throwable e) {
            Logger2.w(NativeStringDecoder.decodeString(new byte[]{}, 28),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 116)).append(e.getMessage()).toString());
            return "";
        }
    }

    @Override
    public final String getPrefix() {
        String fallback = DecryptStringKt.decodeString(new byte[]{}, 8);
        // The enabled flag picks one string and otherwise the fallback is returned.
        return this.enabled ? NativeStringDecoder.decodeString(new byte[]{}, 122) : fallback;
    }

    @Override
    public final String getUserAgent(Context context) {
        return loadUserAgent(context);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The flag is shared with every holder of the factory's instance and affects their later
        // getInfo and getPrefix calls.
        this.enabled = enabled;
    }
}
