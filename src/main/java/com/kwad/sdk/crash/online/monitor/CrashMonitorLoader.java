/*
 * Parses a JSON crash-monitor configuration into a CrashMonitorInfo and hands its settings to
 * BlockMonitorReporter on a pool thread. reportInBackground queues a task that checks hasInit,
 * parses the config, logs the raw and parsed forms, reports, and only then sets hasInit so later
 * tasks return early. parseConfig falls back to a default config whenever the input is empty or
 * cannot be parsed, so callers always get a CrashMonitorInfo back.
 */
package com.kwad.sdk.crash.online.monitor;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.crash.online.monitor.block.BlockMonitorReporter;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorInfo;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorSettings;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadPool;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class CrashMonitorLoader {
    /**
     * Volatile so a pool thread sees the value written by an earlier task. It is set only after
     * report returns, so if parsing or reporting throws it stays false and a later call tries
     * again.
     */
    private static volatile boolean hasInit = false;

    /**
     * Fallback used by parseConfig: maxCrashCount is 5, and every other settings field keeps its
     * initial value (flags 0, sampleRate 0.0, empty lists and map).
     */
    private static CrashMonitorInfo createDefaultConfig() {
        CrashMonitorInfo config = new CrashMonitorInfo();
        config.settings = new CrashMonitorSettings();
        config.settings.maxCrashCount = 5;
        return config;
    }

    /**
     * 在后台线程解析监控配置并交给 BlockMonitorReporter，只执行一次。
     */
    public static void reportInBackground(String monitorConfig) {
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public void doTask() {
                // The check runs on the pool thread when the task executes, not when
                // reportInBackground is called.
                if (hasInit) {
                    return;
                }
                Logger2.debug(DecryptStringKt.decrypt(new byte[]{}, 77),
                        NativeStringDecoder.decode(new byte[]{}, 145) + monitorConfig);
                // parseConfig returns either a parsed object or the default and never returns
                // null, so info can be used below without a null check.
                CrashMonitorInfo info = parseConfig(monitorConfig);

                Logger2.debug(DecryptStringKt.decrypt(new byte[]{}, 249), info.toJson().toString());
                BlockMonitorReporter.report(info.settings);
                hasInit = true;
            }
        });
    }

    /**
     * 基于 json 格式的原始数据解析成对象
     *
     * @param rawConfig 原始数据
     * @return 可用的 CrashMonitorInfo 对象
     */
    public static CrashMonitorInfo parseConfig(String rawConfig) {
        // TextUtils.isEmpty is true for both null and "", so both take the default path.
        if (TextUtils.isEmpty(rawConfig)) {
            return createDefaultConfig();
        }
        try {
            JSONObject jsonObject = new JSONObject(rawConfig);
            CrashMonitorInfo info = new CrashMonitorInfo();
            info.parseJson(jsonObject);
            return info;
        } catch (Exception e) {
            Logger2.warn(NativeStringDecoder.decode(new byte[]{}, 134), e);
        }
        return createDefaultConfig();
    }
}
