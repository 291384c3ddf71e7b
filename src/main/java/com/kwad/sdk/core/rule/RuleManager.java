/*
 * Decides once per process whether a device passes a remotely configured rule set, and keeps that
 * answer both in memory and in shared preferences. loadConfig reads the enable flag and rule JSON
 * from ConfigService on a pool thread and then calls refresh. refresh turns each non-empty rule
 * into one bit, checks the bits against the device's model, system version, brand and a keyword,
 * and persists the result. isAllowed reads the in-memory flag once loading has started, and the
 * persisted value before that.
 */
package com.kwad.sdk.core.rule;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.DeviceInfo;
import com.kwad.sdk.utils.SpHelper;
import com.kwad.sdk.utils.ThreadPool;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class RuleManager {
    /**
     * Starts true, so callers get a permissive answer until loadConfig or refresh decides
     * otherwise.
     */
    private static boolean allowed = true;
    private static RuleConfig config;
    private static boolean configEnabled;
    /**
     * Set by the first loadConfig task only, so later calls do nothing; once set, isAllowed stops
     * reading preferences.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    @KsJson
    public static class RuleConfig extends BaseModel {
        public List<String> brands;
        public List<String> keywords;
        public List<String> models;
        public int minVersion;
    }

    public static void loadConfig() {
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public final void doTask() {
                // getAndSet makes the check and the claim atomic, so two concurrent loads cannot
                // both run.
                if (!RuleManager.getStartedFlag().getAndSet(true)) {
                    // Any failure, including malformed JSON, is swallowed; the started flag stays
                    // set, so the load is not retried and allowed keeps whatever it last held.
                    try {
                        // Replaces any earlier config with an empty one before parsing, so rules
                        // left over from an earlier config are not reused.
                        RuleManager.setConfig(new RuleConfig());
                        RuleManager.setConfigEnabled(ServiceProvider.get(ConfigService.class).isRuleConfigEnabled());
                        String json = ServiceProvider.get(ConfigService.class).getRuleConfigJson();
                        if (RuleManager.isConfigEnabled() && !TextUtils.isEmpty(json)) {
                            RuleManager.getConfig().parseJson(new JSONObject(json));
                            RuleManager.refresh();
                            return;
                        }
                        // Reached when rules are disabled or the JSON is empty: disabled gives
                        // false, enabled with no JSON gives true.
                        RuleManager.setAllowed(RuleManager.isConfigEnabled());
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    public static void refresh() {
        evaluateRules();
    }

    private static void evaluateRules() {
        // Reset first so a null config, or a config with no rules, ends up allowed.
        allowed = true;
        if (config != null) {
            checkRuleBits(buildRuleMask());
            // Persisted so isAllowed can answer in a later process before loadConfig has run.
            SpHelper.putBoolean(DecryptStringKt.decodeString(new byte[]{}, 176), NativeStringDecoder.decode(new byte[]{}, 80), allowed);
        }
    }

    // one bit for each rule that is configured
    private static int buildRuleMask() {
        // XOR of distinct bits acts as OR here; for example, non-empty models and brands with
        // minVersion 0 and no keywords give 1 + 8 = 9.
        return ((config.models.isEmpty() ^ true ? 1 : 0) ^ (config.minVersion != 0 ? 2 : 0)) ^ (config.keywords.isEmpty() ^ true ? 4 : 0) ^ (config.brands.isEmpty() ^ true ? 8 : 0);
    }

    public static boolean isAllowed() {
        if (started.get()) {
            return allowed;
        }
        // Default true when nothing has been persisted yet.
        return SpHelper.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 138), DecryptStringKt.decodeString(new byte[]{}, 164), true);
    }

    // stays disallowed only while every configured rule matches
    private static void checkRuleBits(int mask) {
        // The bound is the bit length of the mask, e.g. mask 9 is "1001", so bits 0 to 3 are
        // visited; mask 0 gives "0", one pass, no bit set.
        for (int bit = 0; bit < Integer.toBinaryString(mask).length(); bit++) {
            if (((1 << bit) & mask) != 0) {
                // Each set bit first assumes a match; checkRule flips allowed back to true on a
                // mismatch, and the first mismatch ends the loop. With mask 9, a listed model
                // leaves false, an unlisted brand then sets true and returns.
                allowed = false;
                checkRule(bit);
                if (allowed) {
                    return;
                }
            }
        }
    }

    /**
     * Bit 0 checks the device model, bit 1 the system version, bit 2 a keyword and bit 3 the
     * brand; a rule that does not match sets allowed to true, a match leaves it false.
     */
    private static void checkRule(int rule) {
        if (rule != 0) {
            if (rule != 1) {
                if (rule == 2) {
                    if (!config.keywords.contains(NativeStringDecoder.decode(new byte[]{}, 26))) {
                        allowed = true;
                    }
                } else if (rule == 3 && !config.brands.contains(DeviceInfo.getDeviceBrand())) {
                    allowed = true;
                }
            } else if (config.minVersion < DeviceInfo.getSystemVersionCode()) {
                allowed = true;
            }
        } else if (!config.models.contains(DeviceInfo.getDeviceModel())) {
            allowed = true;
        }
    }

    public static AtomicBoolean getStartedFlag() {
        return started;
    }

    public static boolean isConfigEnabled() {
        return configEnabled;
    }

    public static RuleConfig getConfig() {
        return config;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static RuleConfig setConfig(RuleConfig ruleConfig) {
        config = ruleConfig;
        return ruleConfig;
    }

    public static boolean setConfigEnabled(boolean enabled) {
        configEnabled = enabled;
        return enabled;
    }

    public static boolean setAllowed(boolean value) {
        allowed = value;
        return value;
    }
}
