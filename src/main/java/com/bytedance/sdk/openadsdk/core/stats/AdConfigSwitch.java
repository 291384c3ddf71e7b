/*
 * Decides whether a report keyed by a sampling-config name is sent. It reads a rate from the SDK
 * settings and falls back to reporting whenever the config, the key or the rate cannot restrict
 * it.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.report.ReportWhitelist;
import com.bytedance.sdk.openadsdk.core.trace.DebugSwitch;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

/**
 * 按云控配置的采样率决定是否上报。
 */
public class AdConfigSwitch {
    /**
     * 根据云控的 config 来决定上报的阈值
     *
     * @param key 云控的 key
     * @param per 未配置时使用的默认值
     * @return 是否上报
     */
    public static boolean isConfigEnabled(String key, double per) {
        JSONObject config = SdkContext.getSettings().getSamplingConfig();
        if (config == null || TextUtils.isEmpty(key)) {
            return true;
        }
        try {
            // The rate is the config entry for key, or per when that entry is absent; for example,
            // a missing key with per 1.0 yields 1.0, which reports.
            double val = config.optDouble(key, per);
            // Rates outside [0, 1) bypass sampling, so both 1.0 and -0.5 report.
            if (val >= 1.0 || val < 0.0) {
                return true;
            }
            // Whitelisted keys report whatever their configured rate.
            if (ReportWhitelist.keys.contains(key)) {
                return true;
            }
            // Only a rate in [0, 1) reaches the sampler; for example, 0.3 is passed as 0.3f.
            return DebugSwitch.shouldSample((float) val, false);
        } catch (Throwable throwable) {
            Logger2.log(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 207)).append(throwable.getMessage()).toString());
        }
        // Failures are logged and then fall through to reporting.
        return true;
    }
}
