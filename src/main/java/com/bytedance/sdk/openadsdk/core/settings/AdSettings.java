/*
 * Parses one ad's settings from a JSON object into per-instance fields and exposes them through
 * static getters. Each getter takes a yr, resolves it to its AdSettings through yr.bk(), and
 * returns a fixed default when either is null. The constructor reads two nested objects plus
 * top-level values, and writeTo puts the same fields back into a JSON object in three
 * independently guarded blocks. Three static values (defaultTimeout, delayMs, mode) are shared by
 * all instances; they can be reloaded from a key-value store s or from a JSON object, and saved
 * back to s. Several getters clamp or replace out-of-range values rather than return them raw.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.qv.vf.s;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.settings.de;
import com.bytedance.sdk.openadsdk.core.settings.ib;
import com.bytedance.sdk.openadsdk.core.settings.tt;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings {
    private boolean allowSkip;
    private boolean autoClose;
    private double probability;
    /**
     * Shared by every instance and only set by the static initializer, readTimeouts and
     * readTimeoutsJson; isModeOne reports whether it equals 1.
     */
    private static int mode;
    private boolean autoRefresh;
    private double rate;
    private boolean forceLoad;
    private int delaySeconds;
    private double sensitivity;
    private int playMode;
    private int displayType;
    /**
     * Defaults to 2147483647 (Integer.MAX_VALUE) when the key is absent, so clampMaxCount then
     * leaves the caller's value unchanged.
     */
    private int maxCount;
    /**
     * Shared timeout in whatever unit callers use; starts at 27000 and is reset to 27000 whenever
     * a reader finds the key missing.
     */
    private static long defaultTimeout;
    private String hint;
    private static int delayMs;
    private boolean showProgress;
    private int retryCount;
    /**
     * Stays null unless the first nested object is present, so getConfig can return null even for
     * a resolved yr.
     */
    private de config;
    private boolean fullscreen;
    private boolean clickable;
    private double ratio;
    private boolean preload;
    private boolean preloadEnabled;
    private String key;
    private int cacheSeconds;
    private int slot;
    private int minInterval;
    private int priority;
    private boolean enabled;
    /**
     * Never null after construction: it is set before the null-input check and only replaced by
     * another new list.
     */
    private ArrayList<ib> items;
    private int splitType;

    /**
     * The defaults are assigned before the null check, so a null input still yields slot 0, both
     * flags off and an empty item list. Every other field keeps its Java default; for example
     * cacheSeconds stays 0, which getCacheSeconds turns into 30.
     */
    public AdSettings(JSONObject jsonObject) {
        this.slot = 0;
        this.enabled = false;
        this.preloadEnabled = false;
        this.items = new ArrayList<ib>();
        if (jsonObject == null) {
            return;
        }
        // First nested object; when it is absent, items stays empty, config stays null and
        // allowSkip stays false.
        JSONObject adLog =
                jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 113));
        if (adLog != null) {
            JSONArray itemsArray =
                    adLog.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 11));
            if (itemsArray != null) {
                // The loop skips entries that are not JSON objects, so an array such as [object,
                // 5, object] yields two items.
                items = new ArrayList<ib>();
                int i = 0;
                while (i < itemsArray.length()) {
                    JSONObject itemObject = itemsArray.optJSONObject(i);
                    if (itemObject != null) {
                        items.add(new ib(itemObject));
                    }
                    ++i;
                    continue;
                }
            }
            // The de is built from the whole nested object, not from the item array.
            config = new de(adLog);
            allowSkip = adLog.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 222), false);
        }
        // The same variable is reused for the second nested object, whose absence leaves all of
        // the fields below at their Java defaults.
        adLog = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 250));
        if (adLog != null) {
            retryCount =
                    adLog.optInt(NativeStringDecoder.decodeString(new byte[]{}, 43), 0);
            key = adLog.optString(DecryptStringKt.decodeString(new byte[]{}, 229), "");
            autoClose =
                    adLog.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 27), false);
            playMode =
                    adLog.optInt(DecryptStringKt.decodeString(new byte[]{}, 112), 0);
            displayType =
                    adLog.optInt(NativeStringDecoder.decodeString(new byte[]{}, 129), 0);
            maxCount =
                    adLog.optInt(NativeStringDecoder.decodeString(new byte[]{}, 91), 2147483647);
            splitType =
                    adLog.optInt(NativeStringDecoder.decodeString(new byte[]{}, 204), 0);
            fullscreen =
                    adLog.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 47), false);
            // Each of the four sub-objects read below is optional and independent; a missing one
            // only leaves its own fields at their defaults.
            JSONObject configObject =
                    adLog.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 13));
            if (configObject != null) {
                JSONObject clickObject =
                        configObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 124));
                if (clickObject != null) {
                    // optBoolean without a default yields false when the key is missing.
                    clickable = clickObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 92));
                    ratio = clickObject.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 93), 0);
                    // Negative values are raised to 0 (for example -0.5 becomes 0); no upper bound
                    // is applied.
                    if (ratio < 0) {
                        ratio = 0;
                    }
                }
                // clickObject is reused here for a different sub-object, so the earlier value is
                // no longer needed after this point.
                clickObject = configObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 180));
                if (clickObject != null) {
                    showProgress = clickObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 91));
                    sensitivity = clickObject.optDouble(
                            NativeStringDecoder.decodeString(new byte[]{}, 204), 0);
                    if (sensitivity < 0) {
                        sensitivity = 0;
                    }
                    // optString without a default yields an empty string when the key is missing,
                    // and getHint then substitutes its fallback text.
                    hint = clickObject.optString(DecryptStringKt.decodeString(new byte[]{}, 207));
                    // Yields 0 when missing; getDelayMillis later raises anything under 30 to 30.
                    delaySeconds =
                            clickObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 156));
                }
                JSONObject loadObject = configObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 197));
                if (loadObject != null) {
                    forceLoad =
                            loadObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 229));
                    // Unlike ratio and sensitivity, probability is not clamped at 0.
                    probability = loadObject.optDouble(
                            NativeStringDecoder.decodeString(new byte[]{}, 131), 0);
                }
                JSONObject refreshObject =
                        configObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 187));
                if (refreshObject != null) {
                    autoRefresh =
                            refreshObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 54));
                    rate = refreshObject.optDouble(
                            DecryptStringKt.decodeString(new byte[]{}, 155), 0);
                    // Falls back to 5 here, and getMinInterval also enforces 5 as a floor for
                    // explicit smaller values.
                    minInterval =
                            refreshObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 250), 5);
                }
            }
        }
        // The top-level values are read whether or not either nested object existed; cacheSeconds
        // defaults to 30.
        cacheSeconds =
                jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 194), 30);
        slot = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 179), 0);
        preload = jsonObject.optBoolean(
                NativeStringDecoder.decodeString(new byte[]{}, 197), false);
        priority = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 30), 0);
        enabled = jsonObject.optBoolean(
                NativeStringDecoder.decodeString(new byte[]{}, 79), false);
        preloadEnabled = jsonObject.optBoolean(
                DecryptStringKt.decodeString(new byte[]{}, 163), false);
    }

    /**
     * Returns milliseconds in the range 30000–60000. Values below 30 are raised to 30, and values
     * above 60 fall back to 30 rather than 60. For example, 45 gives 45000, 10 gives 30000 and 90
     * gives 30000.
     */
    public static int getDelayMillis(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 30000;
        }
        // A missing value (0) also lands on 30 through this max.
        int seconds = Math.max(logInfo.delaySeconds, 30);
        if (seconds > 60) {
            seconds = 30;
        }
        final int delayMillis = seconds * 1000;
        return delayMillis;
    }

    /**
     * Returns null both when there are no settings and when the first nested object was absent at
     * parse time.
     */
    public static de getConfig(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        de downloadConfig = null;
        if (logInfo != null) {
            downloadConfig = logInfo.config;
        }
        return downloadConfig;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or any other value gives false.
     */
    public static boolean isDisplayType(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return false;
        }
        final int displayType = logInfo.displayType;
        boolean b = false;
        if (displayType == 1) {
            b = true;
        }
        return b;
    }

    public static boolean isClickable(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.clickable;
        return b;
    }

    /**
     * Accepts only 10 to 60 inclusive and otherwise returns 30. For example, 5 gives 30, 45 gives
     * 45 and 61 gives 30.
     */
    public static int getCacheSeconds(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 30;
        }
        final int cacheSeconds = logInfo.cacheSeconds;
        if (cacheSeconds < 10 || cacheSeconds > 60) {
            return 30;
        }
        return cacheSeconds;
    }

    /**
     * Never negative for a parsed instance, because the constructor clamps it at 0.
     */
    public static double getSensitivity(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        double sensitivity = 0.0;
        if (logInfo == null) {
            return 0.0;
        }
        sensitivity = logInfo.sensitivity;
        return sensitivity;
    }

    public static boolean isFullscreen(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.fullscreen;
        return b;
    }

    public static boolean isForceLoad(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.forceLoad;
        return b;
    }

    /**
     * Enforces a floor of 5, so 3 gives 5 and 8 gives 8.
     */
    public static int getMinInterval(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 5;
        }
        return Math.max(5, logInfo.minInterval);
    }

    public static int getPriority(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 0;
        }
        final int priority = logInfo.priority;
        return priority;
    }

    public static boolean isAllowSkip(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.allowSkip;
        return b;
    }

    public static boolean isPreload(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo != null) {
            b = logInfo.preload;
        }
        return b;
    }

    /**
     * The enabled flag (settable through setPreload) must be on first. After that, the result is
     * true if tt.qv accepts the yr or if the slot is 1 or 2. For example, enabled with slot 2
     * gives true, while enabled with slot 0 and tt.qv false gives false.
     */
    public static boolean shouldPreload(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        final boolean b = false;
        if (logInfo == null) {
            return false;
        }
        if (!logInfo.enabled) {
            return false;
        }
        if (tt.qv(adLog)) {
            return true;
        }
        boolean b2 = b;
        // getSlot resolves the yr through bk() again on each call rather than reusing logInfo.
        if (getSlot(adLog) == 1 || getSlot(adLog) == 2) {
            b2 = true;
        }
        return b2;
    }

    public static boolean isAutoClose(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.autoClose;
        return b;
    }

    public static double getProbability(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        double probability = 0.0;
        if (logInfo == null) {
            return 0.0;
        }
        probability = logInfo.probability;
        return probability;
    }

    public static boolean isAutoRefresh(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.autoRefresh;
        return b;
    }

    /**
     * This is the single place a yr is resolved; bk() may itself return null, which every caller
     * checks before reading fields.
     */
    private static AdSettings getAdLog(final yr adInfo) {
        return (adInfo == null) ? null : adInfo.bk();
    }

    public static int getSlot(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 0;
        }
        final int slot = logInfo.slot;
        return slot;
    }

    public static boolean isPlayMode(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        if (logInfo.playMode == 1) {
            b = true;
        }
        return b;
    }

    /**
     * Overwrites all three shared values, including any loaded earlier by readTimeoutsJson;
     * missing keys fall back to 27000, 0 and 0.
     */
    public static void readTimeouts(final s keyValueStore) {
        defaultTimeout =
                keyValueStore.s(DecryptStringKt.decodeString(new byte[]{}, 214), 27000L);
        delayMs =
                keyValueStore.s(NativeStringDecoder.decodeString(new byte[]{}, 233), 0);
        mode =
                keyValueStore.s(NativeStringDecoder.decodeString(new byte[]{}, 20), 0);
    }

    /**
     * Returns the instance's own list, so changes a caller makes show up in later calls. With no
     * settings, each call returns a new empty list.
     */
    public static ArrayList<ib> getItems(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        ArrayList<ib> items = null;
        if (logInfo != null) {
            items = logInfo.items;
        } else {
            items = new ArrayList<ib>();
        }
        return items;
    }

    /**
     * True only when preloadEnabled (set by setAllowSkip) and autoRefresh are both true.
     */
    public static boolean isSyncEnabled(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        final boolean b = false;
        if (logInfo == null) {
            return false;
        }
        if (!logInfo.preloadEnabled) {
            return false;
        }
        boolean b2 = b;
        if (isAutoRefresh(adLog)) {
            b2 = true;
        }
        return b2;
    }

    public static boolean isShowProgress(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        b = logInfo.showProgress;
        return b;
    }

    /**
     * A missing settings object gives an empty string, while settings with a null or empty hint
     * give a fixed fallback text instead.
     */
    public static String getHint(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) return "";
        if (TextUtils.isEmpty(logInfo.hint)) return DecryptStringKt.decodeString(
                new byte[]{}, 61);
        return logInfo.hint;
    }

    /**
     * jsonObject must be non-null, because this first lookup sits outside the try. Nothing changes
     * when the nested object is absent. If it is present but lacks a key, that shared value is
     * reset to its default (27000 or 0), not kept.
     */
    public static void readTimeoutsJson(final JSONObject jsonObject) {
        final JSONObject optJSONObject = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 95));
        if (optJSONObject != null) {
            try {
                AdSettings.defaultTimeout = optJSONObject.optLong(DecryptStringKt.decodeString(
                        new byte[]{}, 108), 27000L);
                AdSettings.delayMs = optJSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 133), 0);
                AdSettings.mode = optJSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 19), 0);
            } catch (Exception ex) {}
        }
    }

    /**
     * Never negative for a parsed instance, since the constructor clamps it at 0.
     */
    public static double getRatio(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        double ratio = 0.0;
        if (logInfo == null) {
            return 0.0;
        }
        ratio = logInfo.ratio;
        return ratio;
    }

    /**
     * This is a narrower form of shouldPreload: it needs the enabled flag and slot exactly 1, and
     * does not consult tt.qv.
     */
    public static boolean isPreloadForType(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        if (!logInfo.enabled) {
            return false;
        }
        if (getSlot(adLog) == 1) {
            b = true;
        }
        return b;
    }

    public static boolean isSplitType(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        boolean b = false;
        if (logInfo == null) {
            return false;
        }
        if (logInfo.splitType == 1) {
            b = true;
        }
        return b;
    }

    /**
     * Needs no yr, because it reads the shared mode last loaded by readTimeouts or
     * readTimeoutsJson.
     */
    public static boolean isModeOne() {
        boolean b = false;
        if (AdSettings.mode == 1) {
            b = true;
        }
        return b;
    }

    /**
     * Three separate try blocks mean a JSONException in one is logged through n.vf without
     * stopping the later blocks. The output can therefore hold some groups and miss others.
     */
    public void writeTo(final JSONObject jsonObject) {
        try {
            final JSONObject jsonObject2 = new JSONObject();
            final JSONArray jsonArray = new JSONArray();
            if (this.items != null && this.items.size() != 0) {
                for (final ib item : this.items) {
                    jsonArray.put(item.vf());
                }
            }
            // The item array is written even when empty, so the key is always present in this
            // nested object.
            jsonObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 221), jsonArray);
            if (this.config != null) {
                // The de writes its own keys into the same nested object before allowSkip is
                // added.
                this.config.vf(jsonObject2);
            }
            jsonObject2.put(DecryptStringKt.decodeString(new byte[]{}, 60), this.allowSkip);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 140), jsonObject2);
        } catch (JSONException ex) {
            n.vf(ex);
        }
        try {
            final JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 108), this.key);
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 4), this.retryCount);
            jsonObject3.put(DecryptStringKt.decodeString(new byte[]{}, 134), this.autoClose);
            jsonObject3.put(DecryptStringKt.decodeString(new byte[]{}, 105), this.playMode);
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 203), this.displayType);
            jsonObject3.put(DecryptStringKt.decodeString(new byte[]{}, 94), this.maxCount);
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 156), this.splitType);
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 213), this.fullscreen);
            // The sub-objects group fields as the constructor does: clickable with ratio;
            // showProgress, sensitivity, hint and delaySeconds; forceLoad with probability; and
            // autoRefresh, rate and minInterval.
            final JSONObject jsonObject4 = new JSONObject();
            final JSONObject jsonObject5 = new JSONObject();
            jsonObject5.put(DecryptStringKt.decodeString(new byte[]{}, 33), this.clickable);
            jsonObject5.put(DecryptStringKt.decodeString(new byte[]{}, 147), this.ratio);
            jsonObject4.put(NativeStringDecoder.decodeString(new byte[]{}, 248), jsonObject5);
            final JSONObject jsonObject6 = new JSONObject();
            jsonObject6.put(DecryptStringKt.decodeString(new byte[]{}, 70), this.showProgress);
            jsonObject6.put(NativeStringDecoder.decodeString(new byte[]{}, 46), this.sensitivity);
            jsonObject6.put(DecryptStringKt.decodeString(new byte[]{}, 223), this.hint);
            jsonObject6.put(DecryptStringKt.decodeString(new byte[]{}, 210), this.delaySeconds);
            jsonObject4.put(NativeStringDecoder.decodeString(new byte[]{}, 205), jsonObject6);
            final JSONObject jsonObject7 = new JSONObject();
            jsonObject7.put(NativeStringDecoder.decodeString(new byte[]{}, 96), this.forceLoad);
            jsonObject7.put(NativeStringDecoder.decodeString(new byte[]{}, 249), this.probability);
            jsonObject4.put(NativeStringDecoder.decodeString(new byte[]{}, 113), jsonObject7);
            final JSONObject jsonObject8 = new JSONObject();
            jsonObject8.put(DecryptStringKt.decodeString(new byte[]{}, 206), this.autoRefresh);
            jsonObject8.put(NativeStringDecoder.decodeString(new byte[]{}, 136), this.rate);
            jsonObject8.put(DecryptStringKt.decodeString(new byte[]{}, 174), this.minInterval);
            jsonObject4.put(NativeStringDecoder.decodeString(new byte[]{}, 149), jsonObject8);
            jsonObject3.put(NativeStringDecoder.decodeString(new byte[]{}, 58), jsonObject4);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 112), jsonObject3);
        } catch (JSONException ex2) {
            n.vf(ex2);
        }
        try {
            // These top-level values go directly into the caller's object, not into a nested one.
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 122), this.cacheSeconds);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 180), this.slot);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 33), this.preload);
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 131), this.priority);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 54), this.enabled);
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 201), this.preloadEnabled);
        } catch (JSONException ex3) {
            n.vf(ex3);
        }
    }

    /**
     * Persists the three shared values into the store so that readTimeouts can restore them later.
     */
    public static void writeTimeouts(final s keyValueStore) {
        keyValueStore.vf(DecryptStringKt.decodeString(new byte[]{}, 128), AdSettings.defaultTimeout);
        keyValueStore.vf(NativeStringDecoder.decodeString(new byte[]{}, 136), AdSettings.delayMs);
        keyValueStore.vf(NativeStringDecoder.decodeString(new byte[]{}, 184), AdSettings.mode);
    }

    /**
     * Gives an empty string both when there are no settings and when the key was absent at parse
     * time.
     */
    public static String getKey(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return "";
        }
        final String key = logInfo.key;
        return key;
    }

    /**
     * This is 27000 until readTimeouts or readTimeoutsJson changes it.
     */
    public static long getDefaultTimeout() {
        return AdSettings.defaultTimeout;
    }

    // 0 is a fixed full rate; 1, 2 and 3 select the ratio, sensitivity and probability settings
    public static float getRate(final yr adLog, final int n) {
        // Any selector outside 0–3 breaks out of the labelled block with n2 still 0, so n=5
        // returns 0.0f. The double settings are narrowed to float, which can lose precision.
        float n2 = 0.0f;
        Label_0059:
        {
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        if (n != 3) {
                            break Label_0059;
                        }
                        n2 = (float) getProbability(adLog);
                    } else {
                        n2 = (float) getSensitivity(adLog);
                    }
                } else {
                    n2 = (float) getRatio(adLog);
                }
            } else {
                n2 = 1.0f;
            }
        }
        return n2;
    }

    /**
     * Mutates the instance held by the yr, and so changes later results of shouldPreload and
     * isPreloadForType; nothing happens when the yr or its settings are null.
     */
    public static void setPreload(final yr adLog, final boolean enabled) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo != null) {
            logInfo.enabled = enabled;
        }
    }

    public static int getRetryCount(final yr adLog) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return 0;
        }
        final int retryCount = logInfo.retryCount;
        return retryCount;
    }

    /**
     * Widens the shared int delayMs to long; it is 0 until a reader loads another value.
     */
    public static long getDelay() {
        return (long) AdSettings.delayMs;
    }

    /**
     * Assigns preloadEnabled, the flag isSyncEnabled checks; the allowSkip field read by
     * isAllowSkip is left unchanged.
     */
    public static void setAllowSkip(final yr adLog, final boolean preloadEnabled) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo != null) {
            logInfo.preloadEnabled = preloadEnabled;
        }
    }

    /**
     * Returns the smaller of the caller's value and maxCount, and ignores a maxCount of zero or
     * less. For example, with min 10, a maxCount of 3 gives 3, a maxCount of 0 gives 10, and an
     * absent maxCount (Integer.MAX_VALUE) gives 10.
     */
    public static int clampMaxCount(final yr adLog, int min) {
        final AdSettings logInfo = getAdLog(adLog);
        if (logInfo == null) {
            return min;
        }
        final int maxCount = logInfo.maxCount;
        if (maxCount <= 0) {
            return min;
        }
        min = Math.min(min, maxCount);
        return min;
    }

    static {
        // These initial values hold until a reader runs, and they match the fallbacks the readers
        // use for missing keys.
        AdSettings.defaultTimeout = 27000L;
        AdSettings.delayMs = 0;
        AdSettings.mode = 0;
    }
}
