/*
 * Keeps a process-wide cache of ad SDK settings, each held in a volatile field and backed by a
 * key-value store. Getters load a field from storage on first use, treating null (strings) or -1
 * (ints) as not loaded, and setters skip unchanged values before writing through. The get and put
 * helpers send each call to ProviderStorage when SettingsManager reports remote use, otherwise to
 * local SharedPreferences, and failures fall back to the default or are dropped. Some values are
 * stored as JSON with a save time or a format number. BatchWriter gathers several string updates
 * to write at once, and Holder supplies the single instance.
 */
package com.bytedance.sdk.openadsdk.core.cache5;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ProviderStorage;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPrefsCache {
    /**
     * String caches start null, meaning not loaded; a getter whose stored value is also null reads
     * storage again on every call, since the cache never becomes non-null.
     */
    public volatile String deviceId;

    private volatile String sdkKey;

    private volatile String region;

    public volatile String appVersion;

    public volatile String channel;

    private volatile String packageName;

    private volatile String sessionId;

    private volatile String appLabel;

    private volatile String installTime;

    private volatile String adSdkToken;

    private volatile String extraData;

    public volatile String adTitle;

    private volatile String userAgent;

    private volatile String orientation;

    private volatile String appName;

    public volatile String adSlotId;

    public volatile String payloadDigest;

    public volatile String bundleId;

    public volatile String appId;

    public volatile String adType;

    public volatile String deviceModel;

    private volatile String appDescription;

    /**
     * Parsed form of the stored rule JSON; null until a stored text parses successfully.
     */
    private volatile JSONArray ruleArray;

    /**
     * Int caches use -1 as the not-loaded mark, so a stored or set value of -1 makes the next
     * getter read storage again.
     */
    private volatile int logLevel = -1;

    /**
     * Boolean flags are kept as ints: 1 for true, 2 for false, and -1 while not yet loaded.
     */
    private volatile int enabledFlag = -1;

    private volatile int rewardFlag = -1;

    private volatile int maxCount = -1;

    private volatile int minCount = -1;

    private volatile int sortOrder = -1;

    /**
     * The preferences handle is obtained once, when the singleton is constructed, using the
     * context SdkContext returns at that moment and private mode (0); every local read and write
     * shares this one handle.
     */
    private volatile SharedPreferences prefs = PluginDirs.getSharedPreferences(SdkContext.getContext(),
            DecryptStringKt.decodeString(new byte[]{}, 83), 0);

    /**
     * Fetches a fresh token from AdManager and stores it as JSON together with the format number.
     * The field is assigned before the JSON is built, so it holds the new token even if
     * serialization fails and nothing is written.
     */
    private void saveAdSdkToken() {
        try {
            adSdkToken = AdManager.getInstance().getSdkToken();
            JSONObject json = new JSONObject();
            // 7010 marks the stored format; other values force a refresh
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 183), 7010);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 227), adSdkToken);
            putString(DecryptStringKt.decodeString(new byte[]{}, 240), json.toString());
        } catch (JSONException unused) {
        }
    }

    /**
     * Delegates to Holder, whose static instance is created during that class's initialization,
     * which the JVM runs once even when several threads call this at the same time.
     */
    public static AdPrefsCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Storage is read only while the cache is null, so the default matters only on the first load;
     * example: with nothing stored, getSdkKey("a") caches "a", and a later getSdkKey("b") still
     * returns "a".
     */
    public String getSdkKey(String defaultValue) {
        if (sdkKey == null) {
            sdkKey = getString(NativeStringDecoder.decodeString(new byte[]{}, 171), defaultValue);
        }
        return sdkKey;
    }

    /**
     * With an empty-string default and nothing stored, the cache becomes "", which is non-null, so
     * storage is not read again on later calls.
     */
    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = getString(NativeStringDecoder.decodeString(new byte[]{}, 51), "");
        }
        return userAgent;
    }

    public String getAppName() {
        if (appName == null) {
            appName = getString(DecryptStringKt.decodeString(new byte[]{}, 221), "");
        }
        return appName;
    }

    public String getSessionId() {
        if (sessionId == null) {
            sessionId = getString(DecryptStringKt.decodeString(new byte[]{}, 30), "");
        }
        return sessionId;
    }

    /**
     * With a null default and no stored value, each call goes back to storage until a value
     * appears.
     */
    public String getInstallTime() {
        if (installTime == null) {
            installTime = getString(NativeStringDecoder.decodeString(new byte[]{}, 173), null);
        }
        return installTime;
    }

    public String getRegion(String defaultValue) {
        if (region == null) {
            region = getString(NativeStringDecoder.decodeString(new byte[]{}, 183), defaultValue);
        }
        return region;
    }

    public String getAdType(String defaultValue) {
        if (adType == null) {
            adType = getString(NativeStringDecoder.decodeString(new byte[]{}, 192), defaultValue);
        }
        return adType;
    }

    public String getAppId() {
        if (appId == null) {
            appId = getString(DecryptStringKt.decodeString(new byte[]{}, 94), null);
        }
        return appId;
    }

    /**
     * Clears only the local preferences file, even when remote storage is in use, and resets none
     * of the cached fields, so getters keep returning values already loaded in this process.
     */
    public void clearPrefs() {
        try {
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.clear();
            edit.apply();
        } catch (Throwable e) {
        }
    }

    /**
     * Parses the stored text only while the cache is null; a parse error is logged and leaves the
     * field null, so the next call reads and parses again.
     */
    public JSONArray getRuleArray() {
        if (ruleArray == null) {
            String ruleArrayStr = getString(DecryptStringKt.decodeString(new byte[]{}, 105), null);
            if (ruleArrayStr != null) {
                try {
                    ruleArray = new JSONArray(ruleArrayStr);
                } catch (JSONException e) {
                    Logger2.logError(e);
                }
            }
        }
        return ruleArray;
    }

    /**
     * Returns 0 when nothing is stored. Example: after setLogLevel(-1) the cache holds the
     * not-loaded mark, so the next call here reads storage again.
     */
    public int getLogLevel() {
        if (logLevel == -1) {
            logLevel = getInt(DecryptStringKt.decodeString(new byte[]{}, 141), 0);
        }
        return logLevel;
    }

    public String getBundleId() {
        if (bundleId == null) {
            bundleId = getString(NativeStringDecoder.decodeString(new byte[]{}, 182), null);
        }
        return bundleId;
    }

    public String getChannel() {
        if (channel == null) {
            channel = getString(DecryptStringKt.decodeString(new byte[]{}, 125), null);
        }
        return channel;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = getString(DecryptStringKt.decodeString(new byte[]{}, 142), null);
        }
        return deviceId;
    }

    public String getOrientation() {
        if (orientation == null) {
            orientation = getString(NativeStringDecoder.decodeString(new byte[]{}, 189), "");
        }
        return orientation;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Not cached: each call reads storage and returns -1 when the key is absent or the read fails.
     */
    public int getSwitchState() {
        return getInt(NativeStringDecoder.decodeString(new byte[]{}, 109), -1);
    }

    public String getAppLabel() {
        if (appLabel == null) {
            appLabel = getString(NativeStringDecoder.decodeString(new byte[]{}, 68), null);
        }
        return appLabel;
    }

    /**
     * The write is skipped only when a non-null value equals the cache; passing null always clears
     * the field and writes null, which in local mode SharedPreferences.Editor treats as removing
     * the key.
     */
    public void setRegion(String region) {
        if (region != null && region.equals(this.region)) {
            return;
        }
        this.region = region;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 81), region);
    }

    /**
     * Same rule as setRegion: an unchanged non-null value returns early, and null is written
     * through.
     */
    public void setSdkKey(String sdkKey) {
        if (sdkKey != null && sdkKey.equals(this.sdkKey)) {
            return;
        }
        this.sdkKey = sdkKey;
        putString(DecryptStringKt.decodeString(new byte[]{}, 54), sdkKey);
    }

    /**
     * Like the other defaulted getters, the default is used only when the field is still null, so
     * later calls ignore their argument.
     */
    public String getAppDescription(String defaultValue) {
        if (appDescription == null) {
            appDescription = getString(NativeStringDecoder.decodeString(new byte[]{}, 95), defaultValue);
        }
        return appDescription;
    }

    public String getPackageName() {
        if (packageName == null) {
            packageName = getString(NativeStringDecoder.decodeString(new byte[]{}, 239), null);
        }
        return packageName;
    }

    /**
     * Updates the field before writing, so the cache reflects the new value even if the write
     * below fails silently.
     */
    public void setSessionId(String sessionId) {
        if (sessionId != null && sessionId.equals(this.sessionId)) {
            return;
        }
        this.sessionId = sessionId;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 117), sessionId);
    }

    /**
     * Compares against the cached int, including the -1 mark; example: with the cache still -1,
     * setLogLevel(-1) returns without writing anything.
     */
    public void setLogLevel(int logLevel) {
        if (this.logLevel == logLevel) {
            return;
        }
        this.logLevel = logLevel;
        putInt(DecryptStringKt.decodeString(new byte[]{}, 104), logLevel);
    }

    public String getCachedAppVersion() {
        if (appVersion == null) {
            appVersion = getString(NativeStringDecoder.decodeString(new byte[]{}, 123), null);
        }
        return appVersion;
    }

    public void setAppDescription(String appDescription) {
        if (appDescription != null && appDescription.equals(this.appDescription)) {
            return;
        }
        this.appDescription = appDescription;
        putString(DecryptStringKt.decodeString(new byte[]{}, 22), appDescription);
    }

    public void setAppName(String appName) {
        if (appName != null && appName.equals(this.appName)) {
            return;
        }
        this.appName = appName;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 177), appName);
    }

    public String getAdTitle() {
        if (adTitle == null) {
            adTitle = getString(DecryptStringKt.decodeString(new byte[]{}, 37), null);
        }
        return adTitle;
    }

    public String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = getString(NativeStringDecoder.decodeString(new byte[]{}, 163), null);
        }
        return deviceModel;
    }

    /**
     * Null is ignored rather than stored. The value goes through putTimedString, which also skips
     * an empty value, so setAppLabel("") changes the cached field but persists nothing.
     */
    public void setAppLabel(String appLabel) {
        if (appLabel == null) {
            return;
        }
        if (appLabel.equals(this.appLabel)) {
            return;
        }
        this.appLabel = appLabel;
        putTimedString(DecryptStringKt.decodeString(new byte[]{}, 255), appLabel);
    }

    public String getExtraData(String defaultValue) {
        if (extraData == null) {
            extraData = getString(DecryptStringKt.decodeString(new byte[]{}, 253), defaultValue);
        }
        return extraData;
    }

    /**
     * Null is ignored here, unlike setters such as setRegion that write null through.
     */
    public void setInstallTime(String installTime) {
        if (installTime == null) {
            return;
        }
        if (installTime.equals(this.installTime)) {
            return;
        }
        this.installTime = installTime;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 177), installTime);
    }

    /**
     * Persisted with a save time via putTimedString; an empty name updates the cache but is not
     * written.
     */
    public void setPackageName(String packageName) {
        if (packageName == null) {
            return;
        }
        if (packageName.equals(this.packageName)) {
            return;
        }
        this.packageName = packageName;
        putTimedString(NativeStringDecoder.decodeString(new byte[]{}, 43), packageName);
    }

    public void setUserAgent(String userAgent) {
        if (userAgent != null && userAgent.equals(this.userAgent)) {
            return;
        }
        this.userAgent = userAgent;
        putString(DecryptStringKt.decodeString(new byte[]{},
                199), this.userAgent);
    }

    /**
     * No equality check: every call writes, even when the value is unchanged, and null is written
     * through.
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 188), extraData);
    }

    /**
     * Passes the stored text through Base64Util.decodeBase64 before caching;
     * BatchWriter.setPayloadDigest applies the matching encode when queuing a value.
     */
    public String getPayloadDigest() {
        if (payloadDigest == null) {
            payloadDigest = Base64Util.decodeBase64(getString(DecryptStringKt.decodeString(new byte[]{}, 138), null));
        }
        return payloadDigest;
    }

    public String getAdSlotId() {
        if (adSlotId == null) {
            adSlotId = getString(DecryptStringKt.decodeString(new byte[]{}, 121), null);
        }
        return adSlotId;
    }

    /**
     * With nothing stored this returns Integer.MIN_VALUE; since that differs from -1 it is cached
     * and storage is not read again.
     */
    public int getMaxCount() {
        if (maxCount == -1) {
            maxCount = getInt(NativeStringDecoder.decodeString(new byte[]{}, 25), Integer.MIN_VALUE);
        }
        return maxCount;
    }

    /**
     * Writes on every call without comparing, storing 1 for true and 2 for false.
     */
    public void setEnabledFlag(boolean enabled) {
        enabledFlag = enabled ? 1 : 2;
        putInt(DecryptStringKt.decodeString(new byte[]{}, 227), enabledFlag);
    }

    /**
     * Skips only an unchanged non-null value; null clears the cache and is written through.
     */
    public void setOrientation(String orientation) {
        if (orientation != null && orientation.equals(this.orientation)) {
            return;
        }
        this.orientation = orientation;
        putString(NativeStringDecoder.decodeString(new byte[]{}, 36), orientation);
    }

    /**
     * The default applies only on the first load; afterwards the cached value is returned whatever
     * default is passed.
     */
    public int getMinCount(int defaultValue) {
        if (minCount == -1) {
            minCount = getInt(DecryptStringKt.decodeString(new byte[]{}, 115), defaultValue);
        }
        return minCount;
    }

    /**
     * Loads only while the field is null or empty. Stored JSON is parsed for its format number and
     * token, and saveAdSdkToken refetches from AdManager when nothing is stored, the number is not
     * 7010, or the token is empty. Example: stored number 7009 with token "t" first sets the field
     * to "t", then replaces it with a fresh token. Any exception is swallowed and the current
     * field, possibly null, is returned.
     */
    public String getAdSdkToken(int ignored) {
        if (TextUtils.isEmpty(adSdkToken)) {
            try {
                String encodedStr = getString(NativeStringDecoder.decodeString(new byte[]{},
                        176), "");
                if (!TextUtils.isEmpty(encodedStr)) {
                    JSONObject json = new JSONObject(encodedStr);
                    // optInt yields 0 and optString yields "" when a field is missing, so a stored
                    // object lacking either one triggers a refresh.
                    int version = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 75));
                    adSdkToken = json.optString(NativeStringDecoder.decodeString(new byte[]{},
                            218));
                    if (version != 7010 || TextUtils.isEmpty(adSdkToken)) {
                        saveAdSdkToken();
                    }
                } else {
                    saveAdSdkToken();
                }
            } catch (Exception e) {
            }
        }
        return adSdkToken;
    }

    /**
     * Written only when it differs from the cached int.
     */
    public void setSortOrder(int sortOrder) {
        if (this.sortOrder == sortOrder) {
            return;
        }
        this.sortOrder = sortOrder;
        putInt(DecryptStringKt.decodeString(new byte[]{}, 189), sortOrder);
    }

    /**
     * An unchanged value, including -1 while not loaded, returns without writing.
     */
    public void setMinCount(int minCount) {
        if (minCount == this.minCount) {
            return;
        }
        this.minCount = minCount;
        putInt(DecryptStringKt.decodeString(new byte[]{}, 83), minCount);
    }

    public void setMaxCount(int maxCount) {
        if (maxCount == this.maxCount) {
            return;
        }
        this.maxCount = maxCount;
        putInt(NativeStringDecoder.decodeString(new byte[]{}, 97), maxCount);
    }

    /**
     * Write-only: the value is not kept in any field.
     */
    public void saveStatusCode(int statusCode) {
        putInt(DecryptStringKt.decodeString(new byte[]{}, 164), statusCode);
    }

    /**
     * Loads once, mapping the boolean default to 1 or 2; returns true only for a stored 1, so any
     * other stored int, such as 2 or 0, reads as false.
     */
    public boolean isEnabledFlag(boolean defaultValue) {
        if (enabledFlag == -1) {
            enabledFlag = getInt(DecryptStringKt.decodeString(new byte[]{}, 109),
                    defaultValue ? 1 : 2);
        }
        return enabledFlag == 1;
    }

    /**
     * Maps to 1 or 2 and writes only when that differs from the cache; while the cache is still -1
     * the first call always writes.
     */
    public void setRewardFlag(boolean enabled) {
        int value;
        if (enabled) {
            value = 1;
        } else {
            value = 2;
        }
        if (rewardFlag != value) {
            rewardFlag = value;
            putInt(DecryptStringKt.decodeString(new byte[]{}, 172), value);
        }
    }

    public boolean isRewardFlag(boolean defaultValue) {
        if (rewardFlag == -1) {
            rewardFlag = getInt(NativeStringDecoder.decodeString(new byte[]{}, 35), defaultValue ? 1 : 2);
        }
        return rewardFlag == 1;
    }

    /**
     * Any Throwable from either store yields the default, so a failed read looks the same as a
     * missing key.
     */
    public long getLong(String key, long defaultValue) {
        try {
            // In multi-process mode values go through the shared provider
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getLong(DecryptStringKt.decodeString(new byte[]{}, 144), key, defaultValue);
            }
            return getPrefs().getLong(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * String.valueOf turns a null suffix into the text "null", so a null suffix does not throw.
     */
    public String getPrefixedString(String suffix, String defaultValue) {
        return getString(NativeStringDecoder.decodeString(new byte[]{},
                244).concat(String.valueOf(suffix)), defaultValue);
    }

    /**
     * Returns the stored value only if the JSON holds a save time no more than maxAgeMillis old.
     * Example: saved at 1000 ms and now 6000 ms, maxAgeMillis 5000 returns the value while 4999
     * returns null. An empty key, no stored text, bad JSON or a missing field all give null.
     */
    public String getTimedString(String key, long maxAgeMillis) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            String jsonStr = getString(key, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            long savedTime = jsonObject.getLong(DecryptStringKt.decodeString(new byte[]{}, 85));
            // A save time later than the current clock gives a negative age, which passes this
            // check.
            if (System.currentTimeMillis() - savedTime <= maxAgeMillis) {
                return jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 137));
            }
        } catch (Exception e) {
            // 忽略异常，返回null
        }
        return null;
    }

    /**
     * Null is ignored. Arrays are compared by their JSON text, so a different array instance with
     * the same contents is not written again; when it differs, the passed instance itself becomes
     * the cache.
     */
    public void setRuleArray(JSONArray ruleArray) {
        if (ruleArray == null) {
            return;
        }
        String current = this.ruleArray == null ? null : this.ruleArray.toString();
        if (ruleArray.toString().equals(current)) {
            return;
        }
        this.ruleArray = ruleArray;
        putString(DecryptStringKt.decodeString(new byte[]{}, 97), ruleArray.toString());
    }

    /**
     * Every lazy string getter and both timed readers go through here, so the remote or local
     * choice is made again on each read.
     */
    public String getString(String key, String defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getString(DecryptStringKt.decodeString(new byte[]{}, 39), key, defaultValue);
            }
            return getPrefs().getString(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getInt(DecryptStringKt.decodeString(new byte[]{}, 142), key, defaultValue);
            }
            return getPrefs().getInt(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Applies the same age test as getTimedString to a JSON object holding a save time and a
     * value, returning null on any failure.
     */
    public String getTimedValue(String key, long maxAgeMillis) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            String jsonStr = getString(key, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            long savedTime = jsonObject.getLong(DecryptStringKt.decodeString(new byte[]{}, 76));
            if (System.currentTimeMillis() - savedTime <= maxAgeMillis) {
                return jsonObject.getString(NativeStringDecoder.decodeString(new byte[]{}, 128));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Write failures are swallowed, so a setter that already updated its field keeps the new value
     * in memory even when nothing reaches storage.
     */
    public void putString(String key, String value) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                ProviderStorage.put(NativeStringDecoder.decodeString(new byte[]{}, 206), key, value);
                return;
            }
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(key, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        } catch (Throwable e) {
        }
    }

    /**
     * The long is boxed for ProviderStorage; like the other puts, any failure is silently dropped.
     */
    public void putLong(String key, long value) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                ProviderStorage.put(NativeStringDecoder.decodeString(new byte[]{}, 97), key, Long.valueOf(value));
                return;
            }
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Throwable e) {
        }
    }

    /**
     * Wraps the value in JSON with the current time in milliseconds and the format number 7010. An
     * empty key or value writes nothing, and a JSONException is logged instead of thrown.
     */
    public void putTimedString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 220), value);
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 102), System.currentTimeMillis());
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{},
                        167), 7010);
                putString(key, jsonObject.toString());
            } catch (JSONException e) {
                Logger2.logError(e);
            }
        }
    }

    public void putInt(String key, int value) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                ProviderStorage.put(DecryptStringKt.decodeString(new byte[]{},
                        156), key, Integer.valueOf(value));
                return;
            }
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Throwable e) {
        }
    }

    /**
     * True only for 3 or 4; every other status, including negatives, is false.
     */
    public boolean isFinalStatus(int status) {
        return status == 3 || status == 4;
    }

    /**
     * Collects changed values and writes them in one go with {@link #apply()}.
     */
    public static class BatchWriter {
        /**
         * Key to value for each changed setting; a repeated call for the same field replaces the
         * earlier entry. The setters here queue only strings, while apply also handles other
         * types.
         */
        private Map<String, Object> pending = new HashMap<>();

        /**
         * Each setter ignores null and values equal to the singleton's field; otherwise it updates
         * that field immediately and queues the write, so the cache shows the new value before
         * apply runs and even if apply is never called.
         */
        public BatchWriter setAppId(String appId) {
            if (appId == null) {
                return this;
            }
            if (appId.equals(AdPrefsCache.getInstance().appId)) {
                return this;
            }
            AdPrefsCache.getInstance().appId = appId;
            pending.put(DecryptStringKt.decodeString(new byte[]{}, 21), appId);
            return this;
        }

        public BatchWriter setDeviceId(String deviceId) {
            if (deviceId == null) {
                return this;
            }
            if (deviceId.equals(AdPrefsCache.getInstance().deviceId)) {
                return this;
            }
            AdPrefsCache.getInstance().deviceId = deviceId;
            pending.put(DecryptStringKt.decodeString(new byte[]{}, 238), deviceId);
            return this;
        }

        public BatchWriter setBundleId(String bundleId) {
            if (bundleId == null) {
                return this;
            }
            if (bundleId.equals(AdPrefsCache.getInstance().bundleId)) {
                return this;
            }
            AdPrefsCache.getInstance().bundleId = bundleId;
            pending.put(NativeStringDecoder.decodeString(new byte[]{}, 33), bundleId);
            return this;
        }

        public BatchWriter setAdTitle(String adTitle) {
            if (adTitle == null) {
                return this;
            }
            if (adTitle.equals(AdPrefsCache.getInstance().adTitle)) {
                return this;
            }
            AdPrefsCache.getInstance().adTitle = adTitle;
            pending.put(NativeStringDecoder.decodeString(new byte[]{}, 19), adTitle);
            return this;
        }

        public BatchWriter setAdSlotId(String adSlotId) {
            if (adSlotId == null) {
                return this;
            }
            if (adSlotId.equals(AdPrefsCache.getInstance().adSlotId)) {
                return this;
            }
            AdPrefsCache.getInstance().adSlotId = adSlotId;
            pending.put(NativeStringDecoder.decodeString(new byte[]{}, 247), adSlotId);
            return this;
        }

        public BatchWriter setPayloadDigest(String payloadDigest) {
            if (payloadDigest == null) {
                return this;
            }
            if (payloadDigest.equals(AdPrefsCache.getInstance().payloadDigest)) {
                return this;
            }
            AdPrefsCache.getInstance().payloadDigest = payloadDigest;
            // The cache keeps the plain text while the queued value is Base64-encoded.
            pending.put(NativeStringDecoder.decodeString(new byte[]{}, 132),
                    Base64Util.encodeBase64(payloadDigest));
            return this;
        }

        public BatchWriter setDeviceModel(String deviceModel) {
            if (deviceModel == null) {
                return this;
            }
            if (deviceModel.equals(AdPrefsCache.getInstance().deviceModel)) {
                return this;
            }
            AdPrefsCache.getInstance().deviceModel = deviceModel;
            pending.put(DecryptStringKt.decodeString(new byte[]{}, 114), deviceModel);
            return this;
        }

        public BatchWriter setChannel(String channel) {
            if (channel == null) {
                return this;
            }
            if (channel.equals(AdPrefsCache.getInstance().channel)) {
                return this;
            }
            AdPrefsCache.getInstance().channel = channel;
            pending.put(DecryptStringKt.decodeString(new byte[]{}, 123), channel);
            return this;
        }

        public BatchWriter setAdType(String adType) {
            if (adType == null) {
                return this;
            }
            if (adType.equals(AdPrefsCache.getInstance().adType)) {
                return this;
            }
            AdPrefsCache.getInstance().adType = adType;
            this.pending.put(NativeStringDecoder.decodeString(new byte[]{}, 150), adType);
            return this;
        }

        public BatchWriter setAppVersion(String appVersion) {
            if (appVersion == null) {
                return this;
            }
            if (appVersion.equals(AdPrefsCache.getInstance().appVersion)) {
                return this;
            }
            AdPrefsCache.getInstance().appVersion = appVersion;
            pending.put(DecryptStringKt.decodeString(new byte[]{}, 226), appVersion);
            return this;
        }

        /**
         * Writes every queued entry to whichever store is active, skipping values that are not
         * Boolean, Long, Float, Integer or String. The pending map is not cleared, so applying the
         * same writer again writes those entries again.
         */
        public void apply() {
            try {
                if (SettingsManager.getInstance().isUseRemote()) {
                    // In remote mode each entry is a separate ProviderStorage.put, so entries
                    // already put stay written if a later one throws.
                    String storeName = DecryptStringKt.decodeString(new byte[]{}, 43);
                    for (Map.Entry<String, Object> entry : pending.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof Boolean) {
                            ProviderStorage.put(storeName, key, (Boolean) value);
                            continue;
                        }
                        if (value instanceof Long) {
                            ProviderStorage.put(storeName, key, (Long) value);
                            continue;
                        }
                        if (value instanceof Float) {
                            ProviderStorage.put(storeName, key, (Float) value);
                            continue;
                        }
                        if (value instanceof Integer) {
                            ProviderStorage.put(storeName, key, (Integer) value);
                            continue;
                        }
                        if (value instanceof String) {
                            ProviderStorage.put(storeName, key, (String) value);
                        }
                    }
                    return;
                }
                // Locally all entries share one editor and are committed by a single apply at the
                // end; an exception before that apply is logged and none of them are written.
                SharedPreferences.Editor editor = AdPrefsCache.getInstance().getPrefs().edit();
                for (Map.Entry<String, Object> entry : pending.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                        continue;
                    }
                    if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                        continue;
                    }
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                    }
                }
                editor.apply();
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Its static instance is created during this class's initialization, so the singleton and its
     * preferences handle come into being on first use of Holder.
     */
    public static class Holder {

        private static AdPrefsCache instance = new AdPrefsCache();

        public static AdPrefsCache getInstance() {
            return instance;
        }

    }

}
