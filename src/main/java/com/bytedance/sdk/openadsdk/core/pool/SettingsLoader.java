/*
 * Configures the shared ThreadPoolConfig singleton in two steps. init sets a fixed baseline once
 * and installs a thread-name formatter, and applySettings overwrites fields from a JSON object
 * supplied by SdkContext. Both write the same INSTANCE, so whichever runs later wins for the
 * fields they both set, such as max size, enabled and interruptible. applySettings also updates
 * the static enabled flag and the TaskExecutor switch.
 */
package com.bytedance.sdk.openadsdk.core.pool;

import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.executor.PoolListener;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class SettingsLoader {
    /**
     * volatile, so a value written by applySettings on one thread is seen by readers on other
     * threads; it stays true until the settings say otherwise.
     */
    public static volatile boolean enabled = true;
    private static boolean initialized;

    /**
     * 初始化
     */
    public static void init() {
        // After the first call the flag makes init a no-op, so the baseline and formatter are
        // installed only once.
        if (initialized) {
            return;
        }
        initialized = true;
        ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
        config.setFlags(11);
        // The baseline max pool size comes from SdkConstants rather than from settings;
        // applySettings may replace it.
        int size = SdkConstants.getMaxPoolSize();
        config.setMaxSize(size);
        config.setEnabled(true);
        config.setUseCommonPool(true);
        config.setInterruptible(true);
        config.setNameFormatter(new PoolListener() {
            @Override
            public String formatName(String name) {
                // Names not starting with one decoded constant get another decoded constant
                // prepended, and names that do are returned unchanged; a null name yields a third
                // fixed decoded value.
                if (name != null) {
                    if (!name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 54))) {
                        return DecryptStringKt.decodeString(new byte[]{}, 208).concat(String.valueOf(name));
                    } else {
                        return name;
                    }
                }
                return NativeStringDecoder.decodeString(new byte[]{}, 180);
            }
        });
    }

    /**
     * 应用设置
     */
    public static void applySettings() {
        JSONObject settings = SdkContext.getInstance().getThreadPoolSettings();
        // With no settings object nothing is changed, and the init baseline stays in effect.
        if (settings == null) {
            return;
        }
        ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
        // 线程池的设置
        int maxSize = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 115), 50);
        // Positive-only check: a missing key yields 50, which is applied and replaces the init
        // size, while 0 or a negative value keeps the current size. For example, an empty object
        // leads to setMaxSize(50).
        if (maxSize > 0) {
            config.setMaxSize(maxSize);
        }
        // Core size and keep-alive default to 0, so when their keys are missing or not positive
        // the existing values are left untouched.
        int coreSize = settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 112), 0);
        if (coreSize > 0) {
            config.setCoreSize(coreSize);
        }
        int keepAlive = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 143), 0);
        if (keepAlive > 0) {
            config.setKeepAlive((long) keepAlive);
        }
        // Booleans are always written, so a missing key resets the field to the default shown even
        // if init set it differently.
        config.setSeparateExecutor(settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 204), false));
        config.setEnabled(settings.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 194), true));
        config.setInterruptible(settings.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 69), true));
        config.setMonitorEnabled(settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 227), true));

        enabled = settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 103), true);
        TaskExecutor.setEnabled(settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 29), true));

        config.setDelayEnabled(settings.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 89), false));
        // These intervals skip the positive-only filter, so any present value, including 0, is
        // passed through; missing keys give 50, 2000 and 6000.
        config.setWaitInterval((long) settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 21), 50));
        config.setMonitorInterval((long) settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 90), 2000));
        config.setScheduleDelay((long) settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 207), 6000));
    }
}
