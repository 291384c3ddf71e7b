/*
 * Keeps three process-wide AdConfig instances in static fields and moves them between a settings
 * JSON payload, a KvStore and the AdPrefsCache singleton. parseConfigs replaces each config whose
 * nested object is present. loadConfigs restores the first two from a store, and saveConfigs
 * writes back whichever are non-null, sending the global one to AdPrefsCache instead of the store.
 * getGlobalConfig loads lazily on first use, while the primary and secondary getters hand out a
 * fresh defaulted AdConfig without caching it. Each AdConfig owns a FrequencyConfig parsed from a
 * nested object, and no locking guards the static fields.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.kv.KvStore;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigs {

    /**
     * Null until parseConfigs or loadConfigs assigns it; the same applies to secondaryConfig.
     */
    private static AdConfig primaryConfig;

    private static AdConfig secondaryConfig;

    /**
     * Filled lazily by getGlobalConfig from AdPrefsCache or replaced by parseConfigs; unlike the
     * other two, it is persisted to AdPrefsCache, not to a KvStore.
     */
    private static AdConfig globalConfig;

    /**
     * If the cached string is present but is not valid JSON, the exception is swallowed, the field
     * stays null and null is returned. The next call then tries the cache again. An absent or
     * empty string instead yields a defaulted config.
     */
    public static AdConfig getGlobalConfig() {
        if (globalConfig == null) {
            String config = AdPrefsCache.getInstance().getString(NativeStringDecoder.decodeString(new byte[]{}, 74), null);
            try {
                if (TextUtils.isEmpty(config)) {
                    globalConfig = new AdConfig(new JSONObject());
                    // An empty object gives the constructor defaults, including interval 1. This
                    // forces interval to 0, but only in the no-cached-value case; a cached object
                    // without that key still gets 1.
                    AdConfig.setInterval(globalConfig, 0);
                } else {
                    globalConfig = new AdConfig(new JSONObject(config));
                }
            } catch (JSONException e) {
            }
        }
        AdConfig result = globalConfig;
        return result;
    }

    /**
     * Null configs are skipped, so values stored earlier under their keys stay as they were. The
     * global config ignores the store argument and always goes to AdPrefsCache.
     */
    public static void saveConfigs(KvStore store) {
        if (primaryConfig != null) {
            store.putString(NativeStringDecoder.decodeString(new byte[]{}, 204), primaryConfig.toJsonString());
        }
        if (secondaryConfig != null) {
            store.putString(DecryptStringKt.decodeString(new byte[]{}, 176), secondaryConfig.toJsonString());
        }
        if (globalConfig != null) {
            AdPrefsCache.getInstance().putString(NativeStringDecoder.decodeString(new byte[]{}, 4), globalConfig.toJsonString());
        }
    }

    /**
     * Each config has its own try block, so a bad first value does not stop the second from
     * loading. An absent key returns "", and new JSONObject("") throws. The field then keeps its
     * previous value, possibly null. globalConfig is not touched here.
     */
    public static void loadConfigs(KvStore store) {
        String configStr;
        try {
            configStr = store.getString(DecryptStringKt.decodeString(new byte[]{}, 99), "");
            JSONObject jsonObject = new JSONObject(configStr);
            primaryConfig = new AdConfig(jsonObject);
        } catch (JSONException e) {
        }
        try {
            configStr = store.getString(DecryptStringKt.decodeString(new byte[]{}, 241), "");
            JSONObject jsonObject2 = new JSONObject(configStr);
            secondaryConfig = new AdConfig(jsonObject2);
        } catch (JSONException e) {
        }
    }

    /**
     * Never returns null. The fallback is not stored, so while primaryConfig is null each call
     * builds a new instance, and changes made to it are not kept. getSecondaryConfig behaves the
     * same way.
     */
    public static AdConfig getPrimaryConfig() {
        AdConfig adConfig = primaryConfig;
        if (adConfig == null) {
            return new AdConfig(new JSONObject());
        }
        return adConfig;
    }

    public static AdConfig getSecondaryConfig() {
        AdConfig adConfig = secondaryConfig;
        if (adConfig == null) {
            return new AdConfig(new JSONObject());
        }
        return adConfig;
    }

    /**
     * root must be non-null. When the nested object is absent nothing changes, and each config
     * whose sub-object is absent keeps its current value. Nothing is persisted here; that takes a
     * separate saveConfigs call.
     */
    public static void parseConfigs(JSONObject root) {
        JSONObject customRoot = root.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 252));
        if (customRoot != null) {
         
            JSONObject primary = customRoot.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 36));
            if (primary != null) {
                primaryConfig = new AdConfig(primary);
            }
                
            JSONObject secondary = customRoot.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 232));
            if (secondary != null) {
                secondaryConfig = new AdConfig(secondary);
            }
                
            JSONObject global = customRoot.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 181));
            if (global != null) {
                globalConfig = new AdConfig(global);
            }
           
        }
    }

    /**
     * One config read once from JSON in its constructor. Afterwards only interval can change,
     * through setInterval, and minLevel is normalized lazily by its getter.
     */
    public static class AdConfig {

        private int retryCount;

        private int maxLevel;

        private int interval;

        private int requestTimeout;

        private int minLevel;

        private FrequencyConfig frequencyConfig;

        private boolean autoLoad;

        private int priority;

        private boolean checkEnabled = false;

        private int loadTimeout;

        private int frequencyLimit;

        /**
         * A null argument leaves every field at its Java default: 0, false, and a null
         * frequencyConfig. An empty object gives the per-key defaults instead: loadTimeout 1,
         * minLevel 1, maxLevel -1, interval 1, requestTimeout 10000, frequencyLimit -1, priority
         * 0, retryCount 0, autoLoad and checkEnabled false, plus a FrequencyConfig.
         */
        public AdConfig(JSONObject config) {
            if (config != null) {
                this.loadTimeout = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 120), 1);
                this.minLevel = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 182), 1);
                this.maxLevel = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 178), -1);
                this.interval = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 125), 1);
                this.requestTimeout = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 35), 10000);
                this.autoLoad = config.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 116), false);
                this.frequencyLimit = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 198), -1);
                this.priority = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 3), 0);
                // When the nested object is absent, optJSONObject gives null, and the
                // FrequencyConfig ends up all zeros with null levelLimits.
                this.frequencyConfig = new FrequencyConfig(config.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 94)));
                this.retryCount = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 30), 0);
                this.checkEnabled = config.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 93), false);
            }
        }

        // Sets the interval of the given config and returns the new value.
        public static int setInterval(AdConfig config, int interval) {
            // Static and used by getGlobalConfig to override the parsed default on a config it has
            // just built.
            config.interval = interval;
            return interval;
        }

        public int getRetryCount() {
            return this.retryCount;
        }

        public int getInterval() {
            return this.interval;
        }

        public int getFrequencyLimit() {
            return this.frequencyLimit;
        }

        public FrequencyConfig getFrequencyConfig() {
            return this.frequencyConfig;
        }

        /**
         * Clamps a non-positive stored value to 1 and writes it back into the field. A config
         * parsed with 0 or -3 reports 1, and toJsonString emits 1 only after this getter has run
         * once.
         */
        public int getMinLevel() {
            if (this.minLevel <= 0) {
                this.minLevel = 1;
            }
            return this.minLevel;
        }

        public int getMaxLevel() {
            return this.maxLevel;
        }

        public int getLoadTimeout() {
            return this.loadTimeout;
        }

        public boolean isAutoLoad() {
            return this.autoLoad;
        }

        public int getPriority() {
            return this.priority;
        }

        public int getRequestTimeout() {
            return this.requestTimeout;
        }

        /**
         * Never throws. Any exception during the puts is swallowed, and whatever entries were
         * added before it are serialized. The frequency settings are nested as an object produced
         * by FrequencyConfig.toJson.
         */
        public String toJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 135), this.loadTimeout);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 65), this.minLevel);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 97), this.maxLevel);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 48), this.interval);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 36), this.requestTimeout);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 251), this.autoLoad);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 198), this.frequencyLimit);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 40), this.priority);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 211), this.retryCount);
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 209), frequencyConfig.toJson());
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 48), this.checkEnabled);
            } catch (Exception e) {
            }
            return jsonObject.toString();
        }

        /**
         * True only when checkEnabled is set, info is non-null, the custom-info map is non-empty
         * and the looked-up entry's string form parses to 2. For example, "2" or Integer 2 gives
         * true, while "3" or a missing entry gives false. A non-numeric value such as "x" makes
         * Integer.parseInt throw NumberFormatException, which is not caught here and reaches the
         * caller.
         */
        public boolean isVerifiedAd(AdInfo info) {
            if (this.checkEnabled && info != null) {
                Map<String, Object> customInfos = info.getCustomInfos();
                if (customInfos != null && !customInfos.isEmpty()) {
                    Object validAdType = customInfos.get(DecryptStringKt.decodeString(new byte[]{}, 11));
                    if (validAdType != null && Integer.parseInt(validAdType.toString()) == 2) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Frequency settings parsed from the nested object of an AdConfig. intervalSeconds and
     * windowSeconds default to 60 and every other int to 0. A null argument leaves everything 0
     * with null levelLimits. toJson re-serializes the values, writing the level limits as pairs.
     */
    public static class FrequencyConfig {

        private int intervalSeconds;

        private int windowSeconds;

        private int dailyLimit;

        private int delaySeconds;

        private int batchSize;

        private int maxPerSession;

        /**
         * Maps level to limit in insertion order, so toJson emits the pairs in the order they were
         * parsed. If a level repeats, it keeps its first position but takes the last limit seen.
         */
        private LinkedHashMap<Integer, Integer> levelLimits;

        private int maxShows;

        private int cooldown;

        private int retryCount;

        private int enabledLevel;

        public FrequencyConfig(JSONObject config) {
            if (config != null) {
                this.maxShows = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 183), 0);
                this.dailyLimit = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 196), 0);
                this.intervalSeconds = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 55), 60);
                this.windowSeconds = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 198), 60);
                this.delaySeconds = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 149), 0);
                LinkedHashMap<Integer, Integer> parsedLimits = new LinkedHashMap<>();
                // Each entry is a [level, limit] pair; non-positive levels are skipped.
                JSONArray limitArray = config.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 1));
                if (limitArray != null && limitArray.length() > 0) {
                    for (int i = 0; i < limitArray.length(); i++) {
                        JSONArray levelLimitArray = limitArray.optJSONArray(i);
                        int level = levelLimitArray.optInt(0);
                        // optInt returns 0 for a missing element, so a short pair still gets
                        // stored. For example, [[1,5],[0,9],[3]] parses to {1=5, 3=0}, because
                        // level 0 is dropped and [3] gets limit 0.
                        int limit = levelLimitArray.optInt(1);
                        if (level > 0) {
                            parsedLimits.put(level, limit);
                        }
                    }
                }
                // Assigned whenever config is non-null, even if it is empty, so getLevelLimits
                // returns null only for a config built from null.
                this.levelLimits = parsedLimits;
                this.cooldown = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 185), 0);
                this.maxPerSession = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 241), 0);
                this.retryCount = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 207), 0);
                this.batchSize = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 243), 0);
                this.enabledLevel = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 44), 0);
            }
        }

        public int getEnabledLevel() {
            return enabledLevel;
        }

        public int getDelaySeconds() {
            return delaySeconds;
        }

        public int getBatchSize() {
            return batchSize;
        }

        public int getIntervalSeconds() {
            return this.intervalSeconds;
        }

        public int getDailyLimit() {
            return this.dailyLimit;
        }

        /**
         * Returns the internal map itself, so a caller's changes alter this config and its later
         * toJson output.
         */
        public LinkedHashMap<Integer, Integer> getLevelLimits() {
            return levelLimits;
        }

        public int getWindowSeconds() {
            return this.windowSeconds;
        }

        public int getMaxShows() {
            return maxShows;
        }

        public int getCooldown() {
            return this.cooldown;
        }

        public int getRetryCount() {
            return this.retryCount;
        }

        public int getMaxPerSession() {
            return this.maxPerSession;
        }

        /**
         * Never throws; exceptions are swallowed and the partly built object is returned. A null
         * or empty levelLimits writes an empty array. Otherwise each entry becomes a [level,
         * limit] pair in map order, so {1=5, 3=0} becomes [[1,5],[3,0]].
         */
        public JSONObject toJson() {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 129), maxShows);
                jsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 79), dailyLimit);
                jsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 254), intervalSeconds);
                jsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 164), windowSeconds);
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 186), delaySeconds);
                JSONArray limitArray = new JSONArray();
                if (levelLimits != null && !levelLimits.isEmpty()) {
                    for (int level : levelLimits.keySet()) {
                        JSONArray levelLimitArray = new JSONArray();
                        levelLimitArray.put(level);
                        levelLimitArray.put(levelLimits.get(level));
                        limitArray.put(levelLimitArray);
                    }
                }
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 245), limitArray);
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 122), cooldown);
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 189), maxPerSession);
                jsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 84), retryCount);
                jsonObj.put(DecryptStringKt.decodeString(new byte[]{}, 104), batchSize);
                jsonObj.put(NativeStringDecoder.decodeString(new byte[]{}, 5), enabledLevel);
            } catch (Exception e){}
            return jsonObj;
        }
    }
}
