/*
 * Sets up the Umeng analytics SDK and sends app events to MobclickAgent, each with a shared set of
 * device fields. initialize records the start time, configures UMConfigure from manifest metadata
 * and a device id, and then registers a crash client. Most report methods start from
 * buildDurationParams, which adds device fields plus elapsed-time fields. sendEvent then lays
 * these over buildCommonParams and posts the event only when AppLoader supplies a non-null
 * context. If initialize has not run, startTimeMillis is still 0, so elapsed time is measured from
 * the epoch.
 */
package com.belderex.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.velmetro.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.crashreport.callback.UcCrashClient;
import app.core.sdk.runtime.init.AppLoader;
import app.init.StatsReporter;
import app.sdk.core.common.messaging.AdManager;
import app.assets.crypt.DeviceInfoUtils;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StatsHelper {

    /**
     * Filled by reportEvent with the Wi-Fi SSID for one particular event type, and empty until
     * then.
     */
    private static String cachedChannel = "";
    /**
     * Set by initialize; buildDurationParams measures elapsed milliseconds from this value.
     */
    private static long startTimeMillis = 0L;
    /**
     * Set before any SDK call, so a second initialize returns at once even if the first one threw
     * partway through.
     */
    private static boolean initialized = false;

    public static final String defaultKey = NativeStringDecoder.decodeString(new byte[]{}, 166);

    /**
     * Loads a class by name and calls its static method that takes one ICrashClient, passing a new
     * UcCrashClient. The call passes null as the target, so the method must be static. Any
     * failure, such as a missing class or method, is printed and logged and does not propagate.
     */
    private static void initCrashReporting() {
        try {
            UcCrashClient crashClient = new UcCrashClient();
            // Registers the crash client through reflection
            Class<?> clazz = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 129));
            Method method = clazz.getMethod(DecryptStringKt.decodeString(new byte[]{}, 188), ICrashClient.class);
            method.invoke(null, crashClient);
            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 82),
                    DecryptStringKt.decodeString(new byte[]{}, 177));
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 165),
                    NativeStringDecoder.decodeString(new byte[]{}, 239) + th);
        }
    }

    public static void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        // The channel and app key come from two manifest metadata entries. They are passed to
        // UMConfigure.init together with the device id, with 1 as the device-type argument.
        String channel = DeviceInfoUtils.getMetaDataValue(context, DecryptStringKt.decodeString(new byte[]{}, 114));
        String appKey = DeviceInfoUtils.getMetaDataValue(context, DecryptStringKt.decodeString(new byte[]{}, 175));
        String deviceId = DeviceInfo.getDeviceId3();
        UMConfigure.enableImeiCollection(false);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 243),
                DecryptStringKt.decodeString(new byte[]{}, 94) + deviceId);
        UMConfigure.init(context, channel, deviceId, 1, appKey);

        // SDK logging is turned on only when the stored integer preference equals 1.
        boolean debugEnabled = DeviceInfo.getIntPref() == 1;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 247),
                NativeStringDecoder.decodeString(new byte[]{}, 33) + debugEnabled);
        UMConfigure.setLogEnabled(debugEnabled);
        UMConfigure.setProcessEvent(true);
        // LEGACY_MANUAL makes page statistics depend on explicit page calls rather than automatic
        // activity tracking.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Crash registration runs last, and because it catches its own errors, initialize returns
        // normally even when it fails.
        initCrashReporting();
    }

    /**
     * Adds the driver and Android id unconditionally, which may be null, and adds the stored
     * device id and ROM value only when they are non-empty. The caller's entries are copied
     * afterwards, so a caller key equal to a device-field key replaces that field. A null argument
     * yields only the device fields.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        String driver = DeviceInfo.getDriver();
        params.put(NativeStringDecoder.decodeString(new byte[]{}, 89), driver);
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
            String driverId = DeviceInfo.getStoredDeviceId2();
            params.put(DecryptStringKt.decodeString(new byte[]{}, 79), driverId);
        }
        if (!TextUtils.isEmpty(DeviceInfo.readStoredValueEight())) {
            String rom = DeviceInfo.readStoredValueEight();
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 214), rom);
        }
        String androidId = DeviceInfo.getAndroidId();
        params.put(DecryptStringKt.decodeString(new byte[]{}, 171), androidId);
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    /**
     * Starts from the device fields, then adds elapsed milliseconds since initialize and a
     * duration in seconds. For example, when StatsReporter started 95,000 ms ago and
     * explicitDuration is 0, the duration is 95, which is over 40, so the capped fields are stored
     * as 40 and "40". When it started 12,345 ms ago, the values stored are 12 and "12".
     */
    private static HashMap<String, Object> buildDurationParams(String eventType, int explicitDuration) {
        HashMap<String, Object> params = buildStringParams(null);
        // A negative difference, for instance after the clock moves backwards, is clamped to 0.
        int elapsedMs = (int) (System.currentTimeMillis() - startTimeMillis);
        if (elapsedMs < 0) {
            elapsedMs = 0;
        }
        params.put(DecryptStringKt.decodeString(new byte[]{}, 244), elapsedMs);
        // Zero selects the measured time instead of an explicit value. The cast applies to the
        // millisecond difference before the integer division, which truncates.
        int durationSeconds = explicitDuration == 0
                ? (int) (System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000
                : explicitDuration;
        // Durations above 40 are reported as capped
        if (durationSeconds > 40) {
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 226), 40);
            // Stores the cap as both an int and a string, plus a third marker field that appears
            // only in the capped branch.
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 194), 40 + "");
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 86),
                    DecryptStringKt.decodeString(new byte[]{}, 52));
        } else {
            // Stores the uncapped value as both an int and a string.
            params.put(DecryptStringKt.decodeString(new byte[]{}, 118), durationSeconds);
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 105), durationSeconds + "");
        }
        return params;
    }

    /**
     * Sends only through AdManager.instance and never through MobclickAgent. When that instance is
     * null, only the debug log line happens.
     */
    public static void reportCustomEvent(String customEventName) {
        Log.d(DecryptStringKt.decodeString(new byte[]{}, 29),
                NativeStringDecoder.decodeString(new byte[]{}, 169) + customEventName);
        if (AdManager.instance != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(DecryptStringKt.decodeString(new byte[]{}, 231), customEventName);
            params.put(DecryptStringKt.decodeString(new byte[]{}, 160),
                    DecryptStringKt.decodeString(new byte[]{}, 222));
            AdManager.instance.trackEvent(NativeStringDecoder.decodeString(new byte[]{}, 34), params);
        }
    }

    /**
     * Builds the same device fields as buildCommonParams but takes a map of string values.
     * buildDurationParams calls it with null to get just the device fields.
     */
    public static HashMap<String, Object> buildStringParams(Map<String, String> stringParams) {
        HashMap<String, Object> params = new HashMap<>();
        String driver = DeviceInfo.getDriver();
        params.put(NativeStringDecoder.decodeString(new byte[]{}, 87), driver);
        if (!TextUtils.isEmpty(DeviceInfo.getStoredDeviceId2())) {
            String driverId = DeviceInfo.getStoredDeviceId2();
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 36), driverId);
        }
        if (!TextUtils.isEmpty(DeviceInfo.readStoredValueEight())) {
            String rom = DeviceInfo.readStoredValueEight();
            params.put(NativeStringDecoder.decodeString(new byte[]{}, 200), rom);
        }
        String androidId = DeviceInfo.getAndroidId();
        params.put(DecryptStringKt.decodeString(new byte[]{}, 226), androidId);
        if (stringParams != null) {
            for (String key : stringParams.keySet()) {
                params.put(key, stringParams.get(key));
            }
        }
        return params;
    }

    public static void reportDuration(String eventType, int durationMs) {
        // The argument becomes buildDurationParams's explicit duration, where 0 falls back to the
        // measured time.
        sendEvent(eventType, buildDurationParams(eventType, durationMs));
    }

    public static void reportEvent(String eventType) {
        // For this one event type, the Wi-Fi SSID is captured into cachedChannel before the event
        // is sent.
        if (DecryptStringKt.decodeString(new byte[]{}, 132).equals(eventType)) {
            cachedChannel = DeviceInfo.getWifiSsid();
        }
        sendEvent(eventType, buildDurationParams(eventType, 0));
    }

    public static String filterChars(String input) {
        try {
            Pattern pattern = Pattern.compile(DecryptStringKt.decodeString(new byte[]{
                    85, 84, 65, 102, 97, 67, 69, 121, 101, 117, 72, 115, 117, 100, 81, 82, 100, 71, 73, 117, 53, 85, 54, 76, 65, 119, 61, 61, 10
            }, 93));
            StringBuilder result = new StringBuilder();
            // Tests each character on its own against the pattern and keeps those that match, in
            // their original order. A null input throws inside the try, which returns null.
            for (char c : input.toCharArray()) {
                if (pattern.matcher(String.valueOf(c)).matches()) {
                    result.append(c);
                }
            }
            return result.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            Log.d(NativeStringDecoder.decodeString(new byte[]{}, 3),
                    NativeStringDecoder.decodeString(new byte[]{}, 164) + th);
            // If compiling the pattern or filtering fails, the unfiltered input is returned.
            return input;
        }
    }

    public static void reportEventWithParams(String eventType, Map<String, Object> extraParams) {
        HashMap<String, Object> params = buildDurationParams(eventType, 0);
        if (extraParams != null) {
            // Caller values are copied after the duration fields, so they override entries with
            // the same key.
            params.putAll(extraParams);
        }
        sendEvent(eventType, params);
    }

    /**
     * With null params, only the event name is posted. Otherwise params are laid over
     * buildCommonParams, so their values win over the common device fields. When AppLoader has no
     * context, the event is dropped after it is logged.
     */
    public static void sendEvent(String eventType, Map<String, Object> params) {
        Log.i(DecryptStringKt.decodeString(new byte[]{}, 180),
                DecryptStringKt.decodeString(new byte[]{}, 213) + eventType
                + NativeStringDecoder.decodeString(new byte[]{}, 100) + params);
        Context context = AppLoader.getLoaded().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventType, buildCommonParams(params));
            } else {
                MobclickAgent.onEvent(context, eventType);
            }
        }
    }
}
