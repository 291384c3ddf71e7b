/*
 * Hooks the SDK into a crash-collection library. It registers an interceptor that decides whether
 * a throwable, or the main thread's stack, belongs to this SDK, and supplies app and device
 * metadata through an init config. After a delay it registers an upload listener when uploads are
 * enabled and a rate limit allows. recordCrash matches stack-trace text against encoded markers
 * and, on a match, tags the CrashExtraParams map and passes it to SdkInitializer.
 * checkUploadFrequency keeps a rolling list of upload timestamps in preferences, read through
 * getUploadRecord and rewritten through saveUploadRecord.
 */
package com.bytedance.sdk.openadsdk.crash;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.config.store.NetworkInfo;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.CrashExtraParams;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.util.CrashLogManager;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo3;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.pool.SettingsLoader;
import com.bytedance.sdk.openadsdk.core.device.DeviceExtension;
import com.bytedance.sdk.openadsdk.core.live.LiveSdkHelper;
import com.bytedance.cache.InitConfig2;
import com.bytedance.cache.SdkInitializer;
import com.bytedance.cache.CrashInterceptor;
import com.bytedance.crash.report.UploadListener;

import app.util.codec.DecryptStringKt;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods; the persistent state is the timestamp record in AdPrefsCache and the
 * map held by CrashExtraParams.
 */
public class CrashReporter {
    /**
     * Returns true when the stack text contains a marker, meaning the crash is claimed for this
     * SDK. The throwable's trace takes precedence over the thread's, and the thread's trace is
     * used only when the throwable is null.
     */
    private static boolean recordCrash(final Throwable e, final Thread t) {
        // When crash handling is disabled, nothing is tagged and the crash is never claimed.
        if (AdSdkManager.getInstance().isCrashHandlingDisabled()) {
            return false;
        }
        StackTraceElement[] elementArray;
        if (e != null) {
            elementArray = e.getStackTrace();
        } else if (t != null) {
            elementArray = t.getStackTrace();
        } else {
            elementArray = null;
        }
        // Arrays.toString joins all frames into one bracketed, comma-separated string, so a single
        // contains call can match any frame. With both inputs null it yields the text "null".
        String stackStr = Arrays.toString(elementArray);
        // A match on any one of these encoded markers is enough to claim the crash.
        if (stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 58)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 62)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 144)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 62)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 65)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 21)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 212)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 159)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 126))) {
            Map<String, String> extra = CrashExtraParams.getInstance().getParams();
            // A null params map still claims the crash; it just skips tagging and the hand-off to
            // SdkInitializer.
            if (extra == null) {
                return true;
            }
            if (stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 200))) {
                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 214), DecryptStringKt.decodeString(new byte[]{}, 154));
            }
            // The LiveSdkHelper package name is read at runtime, so this check follows that
            // class's package rather than a fixed string.
            if (stackStr.contains(LiveSdkHelper.class.getPackage().getName()) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 18)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 144))) {
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 241), NativeStringDecoder.decodeString(new byte[]{}, 48));
            }
            // Exactly one of these two entries is written for every claimed crash, depending on
            // which marker group matches.
            if (stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 207)) || stackStr.contains(NativeStringDecoder.decodeString(new byte[]{}, 177)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 28)) || stackStr.contains(DecryptStringKt.decodeString(new byte[]{}, 88))) {
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 13), NativeStringDecoder.decodeString(new byte[]{}, 94));
            } else {
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 167), DecryptStringKt.decodeString(new byte[]{}, 22));
            }
            // Passes the params from CrashExtraParams to the crash library only after all tags
            // above are applied.
            SdkInitializer.putParams(CrashExtraParams.getInstance().getParams());
            return true;
        }
        return false;
    }

    /**
     * Public entry used by the interceptor below; it forwards both arguments unchanged.
     */
    public static boolean onCrash(Throwable e, Thread t) {
        return recordCrash(e, t);
    }

    public static void init(Context context) {
        initReporting(context);
    }

    private static void initReporting(Context context) {
        // Both callbacks catch every Throwable and return false, so a failure inside the check is
        // reported as "not handled" instead of propagating out of crash handling.
        SdkInitializer.addEventParam(new CrashInterceptor() {

            @Override
            public boolean shouldHandleCrash(Throwable t, final Thread thread) {
                try {
                    // Sets the thread pool's closed flag from SettingsLoader.enabled before the
                    // crash is classified.
                    ThreadPoolConfig.INSTANCE.setClosed(SettingsLoader.enabled);
                    final Throwable throwable = t;
                    // The thread is passed as null, so only the throwable's own trace is examined
                    // here.
                    if (onCrash(throwable, null)) {
                        // Logging through CrashLogManager is deferred to a named background task,
                        // so the callback can return true without waiting for it.
                        TaskExecutor.submit(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 119)) {
                            @Override
                            public void run() {
                                CrashLogManager.getInstance().onUncaughtException(thread, throwable);
                            }
                        });
                        return true;
                    }
                    return false;
                } catch (Throwable e) {
                    return false;
                }
            }

            @Override
            public boolean shouldHandleMainThread() {
                try {
                    // Inspects the main looper's thread stack, because this callback receives no
                    // throwable.
                    final Thread mainThread = Looper.getMainLooper().getThread();
                    if (onCrash(null, mainThread)) {
                        return true;
                    }
                    return false;
                } catch (Throwable e) {
                    return false;
                }
            }
        });
        // Bit value 2 of the crash flags controls OAID reporting. For example, flags 3 gives 3 & 2
        // = 2, which disables it; flags 1 gives 0, which allows it.
        final boolean allowReportOAID = ((SdkContext.getInstance().getCrashFlags() & 2) == 0);
        SecureRandom random = new SecureRandom();
        // The final argument is true with roughly a 1-in-10 chance (nextInt(10) == 0), and only
        // when bit value 1 of the crash flags is clear. For example, flags 1 forces it to false
        // whatever the random draw.
        SdkInitializer.init(context.getApplicationContext(), new InitConfig2() {

            @Override
            public List<String> getPackageList() {
                return null;
            }

            @Override
            public Map<String, Integer> getIntData() {
                return null;
            }

            @Override
            public String getAppName() {
                String name = AppInfo.getAppName();
                if (TextUtils.isEmpty(name)) {
                    // An empty app name is replaced by an encoded fallback, so the library always
                    // receives a non-empty value.
                    return NativeStringDecoder.decodeString(new byte[]{}, 116);
                }
                return name;
            }

            @Override
            public String getDeviceId() {
                return AdManager.getInstance().getDeviceId();
            }

            @Override
            public String getUserId() {
                return null;
            }

            @Override
            public Map<String, Object> getSafeData() {
                Map<String, Object> extraSafeData = new HashMap<String, Object>();

                String isMainProcess = AdSdkManager.getInstance().getProcessFlag();
                // When the process flag is empty, the app id, converted to a string, is stored
                // under the same key instead.
                if (TextUtils.isEmpty(isMainProcess)) {
                    isMainProcess = String.valueOf(AdManager.getInstance().getAppId());
                }
                extraSafeData.put(NativeStringDecoder.decodeString(new byte[]{}, 175), isMainProcess);

                extraSafeData.put(DecryptStringKt.decodeString(new byte[]{}, 199), DecryptStringKt.decodeString(new byte[]{}, 215));

                extraSafeData.put(DecryptStringKt.decodeString(new byte[]{}, 210), DecryptStringKt.decodeString(new byte[]{}, 169));

                extraSafeData.put(DecryptStringKt.decodeString(new byte[]{}, 13), SdkConstants.getVersionName());

                extraSafeData.put(NativeStringDecoder.decodeString(new byte[]{}, 97), SdkConstants.VERSION_CODE);
                return extraSafeData;
            }

            @Override
            public Map<String, Object> getExtraData() {
                Map extra = new HashMap();
                String appName = AdManager.getInstance().getAppName();
                if (TextUtils.isEmpty(appName)) {
                    appName = AppInfo.getAppName();
                }
                // The app name from AdManager is preferred, with AppInfo as the fallback; an empty
                // result is not stored at all.
                if (!TextUtils.isEmpty(appName)) {
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 248), appName);
                }

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 56), NetworkInfo.getNetworkTypeName(context));

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 115), AdManager.getInstance().getAppId());

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 209), AdManager.getInstance().getPackageName());

                String versionName = AdUtils.getVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 127), versionName);
                }

                String versionCode = AdUtils.getVersionCode();
                // A non-empty version code is stored as text and, when it parses, also as an
                // Integer. For example, "42" adds 42, while "4.2" throws and stores 0 under its
                // own key.
                if (!TextUtils.isEmpty(versionCode)) {
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 57), versionCode);
                    try {
                        extra.put(DecryptStringKt.decodeString(new byte[]{}, 22), Integer.valueOf(versionCode));
                    } catch (Exception e) {
                        extra.put(DecryptStringKt.decodeString(new byte[]{}, 185), 0);
                        e.getMessage();
                    }
                }

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 248), DecryptStringKt.decodeString(new byte[]{}, 23));

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 161), SdkConstants.VERSION_CODE);
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 47), NativeStringDecoder.decodeString(new byte[]{}, 152));

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 158), NativeStringDecoder.decodeString(new byte[]{}, 212));

                // The same channel value is written under two separate keys.
                String channel = AppInfo.getChannel();
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 244), channel);
                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 230), channel);

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 148), DeviceInfo3.getCachedIncrementalId());

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 213), Build.CPU_ABI);

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 191), Build.BRAND);

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 141), SdkConstants.getVersionName());

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 32), Locale.getDefault().getLanguage());

                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 143), String.valueOf(Build.VERSION.SDK_INT));
                try {
                    String systemVersion = Build.VERSION.RELEASE;
                    // The OS release string is cut to at most 10 characters. For example, a
                    // 12-character release keeps only its first 10.
                    if (systemVersion != null && systemVersion.length() > 10) {
                        systemVersion = systemVersion.substring(0, 10);
                    }
                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 33), systemVersion);
                } catch (Exception e) {

                }
                extra.put(NativeStringDecoder.decodeString(new byte[]{}, 12), AppInfo.getDeviceModel());

                extra.put(DecryptStringKt.decodeString(new byte[]{}, 213), String.valueOf(DisplayUtils.getCachedDensityDpi(context)));

                // Width, an encoded separator and height are joined into a single string value.
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 14), DisplayUtils.getCachedScreenWidth(context) + DecryptStringKt.decodeString(new byte[]{}, 25) + DisplayUtils.getCachedScreenHeight(context));

                return extra;
            }
        }, allowReportOAID, random.nextInt(10) == 0 && (SdkContext.getInstance().getCrashFlags() & 1) == 0);
        // Runs 5000 ms after init on the shared handler, and does nothing on a restricted device.
        HandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DeviceExtension.isRestricted()) {
                    return;
                }
                boolean isReportOpen = SdkContext.getInstance().isCrashUploadEnabled();
                // Both values are evaluated before the if, so checkUploadFrequency runs, and may
                // rewrite its record, even when uploads are turned off.
                boolean isReportFrequencyOK = CrashReporter.checkUploadFrequency();
                if (isReportOpen && isReportFrequencyOK) {
                    // Registers an empty listener that overrides no methods.
                    SdkInitializer.registerListener(new UploadListener() {
                    });
                }
            }
        }, 5000);
    }

    /**
     * @return true 允许，false 不允许
     */
    public static boolean checkUploadFrequency() {
        // Reads a frequency setting made of a minute count and a max upload count, split by an
        // encoded separator. It allows the upload (returns true) whenever the setting is empty,
        // malformed, negative, has a count above 60, or anything throws.
        try {
            String frequency = SdkContext.getInstance().getUploadFrequency();
            if (TextUtils.isEmpty(frequency) || !frequency.contains(NativeStringDecoder.decodeString(new byte[]{}, 84))) {
                return true;
            }
            String[] values = frequency.split(DecryptStringKt.decodeString(new byte[]{}, 193));
            if (values.length != 2) {
                return true;
            }
            String everyMinute = values[0];
            String maxCount = values[1];

            long everyMinuteNum = -1;
            int maxCountNum = -1;
            try {
                // Converts the window from minutes to milliseconds, for example 10 becomes 600000.
                everyMinuteNum = Long.valueOf(everyMinute) * 60 * 1000;
                maxCountNum = Integer.valueOf(maxCount);
            } catch (Exception e) {
                Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 95), NativeStringDecoder.decodeString(new byte[]{}, 201), e.getMessage());
            }
            // A parse failure leaves a value at -1, so this check allows the upload.
            if (everyMinuteNum < 0 || maxCountNum < 0 || maxCountNum > 60) {
                return true;
            }

            // A zero window or a zero count blocks every upload.
            if (everyMinuteNum == 0 || maxCountNum == 0) {
                return false;
            }

            // Rejects settings that allow more than one upload per 5 seconds on average. For
            // example, 1 minute with 20 uploads gives 60000 / 20 = 3000 ms and is blocked; 1
            // minute with 10 uploads gives 6000 ms and passes.
            if (everyMinuteNum / maxCountNum < 5 * 1000) {
                return false;
            }

            String sData = getUploadRecord();
            StringBuilder sb = new StringBuilder();

            long now = System.currentTimeMillis();
            // The first upload starts the record with the current time and is allowed.
            if (TextUtils.isEmpty(sData)) {
                sb.append(now);
                saveUploadRecord(sb.toString());
                return true;
            }

            String[] array = sData.split(NativeStringDecoder.decodeString(new byte[]{}, 116));
            int length = array.length;
            // While fewer than maxCountNum timestamps are stored, the current time is appended and
            // the upload is allowed.
            if (length < maxCountNum || length == 0) {
                for (String str : array) {
                    sb.append(str);
                    sb.append(DecryptStringKt.decodeString(new byte[]{}, 147));
                }
                sb.append(now);
                saveUploadRecord(sb.toString());
                return true;
            }
            // Measures the window from the first stored timestamp, while the rewrite below drops
            // the entry at index start. Example with a max of 3: stored [t1, t2, t3] and time t4
            // give start 0, which keeps t2 and t3 and appends t4, and t4 is allowed only if t4 -
            // t1 exceeds the window.
            long oldest = Long.valueOf(array[0]);

            long delta = now - oldest;
            int start = length - maxCountNum;
            for (int i = start; i < length; i++) {
                String str = array[i];
                if (i != start && !TextUtils.isEmpty(str)) {
                    sb.append(str);
                    sb.append(DecryptStringKt.decodeString(new byte[]{}, 175));
                }
            }
            sb.append(now);
            saveUploadRecord(sb.toString());
            // The record is saved before this result is known, so a refused attempt is still
            // recorded as a timestamp.
            return delta > everyMinuteNum;
        } catch (Exception e) {
            // Any exception is logged and then falls through to allowing the upload.
            Logger2.logException(e);
        }
        return true;
    }

    /**
     * Returns an empty string when nothing is stored, which checkUploadFrequency treats as the
     * first upload.
     */
    public static String getUploadRecord() {
        return AdPrefsCache.getInstance().getString(NativeStringDecoder.decodeString(new byte[]{}, 11), "");
    }

    /**
     * Replaces the whole stored timestamp list with the given string.
     */
    public static void saveUploadRecord(String str) {
        AdPrefsCache.getInstance().putString(DecryptStringKt.decodeString(new byte[]{}, 143), str);
    }
}
