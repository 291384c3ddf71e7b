/*
 * Decides whether a cached splash ad may be served for a source key, using persisted key-value
 * stores: one opened in the constructor and one opened lazily on first use. showWithLoader records
 * per-type display data in the lazy store and schedules a reused ReportTask that saves the model's
 * report config and ad tag in the constructor store. loadSplashAd gates on shouldShow, which needs
 * a stored flag and a current time outside a stored window, then parses cached ad JSON and passes
 * the ad to the callback. renderAd marks the shared splashShown flag once a stored tag matches the
 * ad, and onSplashEnd clears two further stores.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.frequency;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.AdDataParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdSettings;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.base.SplashLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashAd2;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.CacheFactory;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.logging.LogManager;
import com.bytedance.sdk.openadsdk.core.settings.AdError2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.SplashAdModel;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.event.task.AdResult;
import com.bytedance.sdk.openadsdk.request.cache.model.AdCacheRequest;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFrequencyManager extends SplashAdController {
    /**
     * Opened on the first getStorage call and kept for later calls; volatile so a store created on
     * one thread is visible to the others.
     */
    private volatile KeyValueStore lazyStorage = null;

    /**
     * The single ReportTask instance; later models replace its model rather than creating a new
     * task.
     */
    private ReportTask refreshTask;
    private KeyValueStore storage;

    public SplashFrequencyManager() {
        this.storage = CacheFactory.getStore(DecryptStringKt.decodeString(new byte[] {}, 221));
    }

    public static class FrequencyState {
        // true when the current time lies outside [startTime, endTime), in seconds
        public boolean valid = true;
        public long startTime = 0;
        public long endTime = 0;
        public long now = 0;
    }

    private KeyValueStore getStorage() {
        if (lazyStorage == null) {
            lazyStorage = CacheFactory.getStore(NativeStringDecoder.decodeString(new byte[] {}, 245));
        }
        return lazyStorage;
    }

    /**
     * Static accessor that the inner ReportTask uses to reach the constructor-opened store.
     */
    public static KeyValueStore storageOf(SplashFrequencyManager splashFrequencyManager) {
        return splashFrequencyManager.storage;
    }

    @Override
    public void onSplashStart() {
    }

    @Override
    public void renderAd(SplashLoader<SplashRequest, SplashResult> loader, AdInfo4 ad, AdCacheRequest cacheRequest, boolean isBigAd) {
        if (ad == null) {
            return;
        }
        if (isBigAd) {
            this.storage.putString(NativeStringDecoder.decodeString(new byte[] {}, 2), ad.getAdTag());
        }
        if (this.splashShown.get()) return;
        // The lookup key is a decoded prefix plus the ad's deep link type, so each link type keeps
        // its own remembered tag.
        String adTag = this.storage.getString(DecryptStringKt.decodeString(new byte[] {}, 255) + AdUtils.getDeepLinkType(ad), "");
        if (!TextUtils.isEmpty(adTag) && adTag.equals(ad.getAdTag())) {
            // Setting splashShown here makes later calls return at the check above, so the show is
            // recorded and the loader finished at most once while the flag stays set.
            this.splashShown.set(true);
            LogManager.logVerbose(DecryptStringKt.decodeString(new byte[] {}, 234), NativeStringDecoder.decodeString(new byte[] {}, 231) + adTag);
            String splashSourceKey = cacheRequest == null ? null : cacheRequest.getKey();
            recordShow(splashSourceKey);
            if (loader != null) {
                loader.finish();
            }
        }
    }

    /**
     * On refusal the result is filled with code 0, state 1 and a message so the caller can tell
     * why nothing was served; a null result just yields false.
     */
    private boolean checkCanShow(SplashResult result, String splashSourceKey) {
        if (!shouldShow(splashSourceKey)) {
            if (result != null) {
                result.setCode(0);
                result.setState(1);
                result.setMessage(NativeStringDecoder.decodeString(new byte[] {}, 147));
            }
            return false;
        }
        return true;
    }

    // Drops the cached entries kept for this key
    private void recordShow(String splashSourceKey) {
        // An empty key means nothing was stored under it, so nothing is removed.
        if (TextUtils.isEmpty(splashSourceKey)) return;
        KeyValueStore store = getStorage();
        // One entry lives in the constructor store and two in the lazy store, so both are cleaned;
        // the log repeats the first prefix and key.
        storage.remove(NativeStringDecoder.decodeString(new byte[] {}, 209) + splashSourceKey);
        if (store != null) {
            store.remove(NativeStringDecoder.decodeString(new byte[] {}, 39) + splashSourceKey);
            store.remove(DecryptStringKt.decodeString(new byte[] {}, 43) + splashSourceKey);
        }
        LogManager.logVerbose(NativeStringDecoder.decodeString(new byte[] {}, 175), NativeStringDecoder.decodeString(new byte[] {}, 209) + splashSourceKey);
    }

    @Override
    public void showWithLoader(SplashAdModel newModel, AdCacheRequest cacheRequest, boolean isBigAd) {
        if (newModel == null) {
            return;
        }
        // Non-positive show types are not tracked, so nothing is recorded or scheduled for them.
        int type = SplashHelper.getShowType(newModel);
        if (type <= 0) {
            return;
        }
        recordDisplay(type, newModel.getAdInfo().getDownloadTime());
        updateReportTask(newModel);
    }

    /**
     * Stores three values per show type: the ad's download time, the current epoch time in seconds
     * (the same unit loadFrequency compares against), and a true flag.
     */
    private void recordDisplay(int type, long downloadTime) {
        KeyValueStore store = getStorage();
        store.putLong(NativeStringDecoder.decodeString(new byte[] {}, 222) + type, downloadTime);
        store.putLong(NativeStringDecoder.decodeString(new byte[] {}, 70) + type, System.currentTimeMillis() / 1000);
        store.putBoolean(DecryptStringKt.decodeString(new byte[] {}, 230) + type, true);
    }

    public boolean shouldShow(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A missing flag reads as false. Because of &&, isOverLimit, and with it its event report,
        // runs only when the flag is set.
        return getStorage().getBoolean(DecryptStringKt.decodeString(new byte[] {}, 20) + key, false) && !isOverLimit(key);
    }

    /**
     * Returns true when the current time is outside the stored window, which makes shouldShow
     * refuse. Example: start 1000, end 2000, now 2500 gives true, and an event is sent with
     * elapsed 1500 s, reported as 1500/3600 = 0 hours.
     */
    private boolean isOverLimit(final String key) {
        final FrequencyState state = loadFrequency(key);
        if (state.valid) {
            // The payload is assembled inside build() on the reporter's async path, using the
            // captured state and key.
            EventReporter.getInstance().reportAsync(new AdResult() {
                @Override
                public JsonConvertible build() throws Exception {
                    FrequencyState finalState = state;
                    long elapsed = finalState.now - finalState.startTime;
                    JSONObject object = new JSONObject();
                    object.putOpt(DecryptStringKt.decodeString(new byte[] {}, 171), 0);
                    object.putOpt(DecryptStringKt.decodeString(new byte[] {}, 112), elapsed / 3600L);
                    return AdEventParams.create().setAdCount(4).setUserAgent(key).setSlotId(object.toString());
                }
            });
        }
        return state.valid;
    }

    /**
     * An empty key returns the defaults, valid true with zero times, without reading storage.
     */
    private FrequencyState loadFrequency(String splashSourceKey) {
        FrequencyState state = new FrequencyState();
        if (TextUtils.isEmpty(splashSourceKey)) {
            return state;
        }
        KeyValueStore store = getStorage();
        // Missing entries default to 0, so end is 0 and now >= end always holds, making the state
        // valid. Example: start 1000, end 2000, now 1500 gives valid false, so serving is allowed.
        long end = store.getLong(NativeStringDecoder.decodeString(new byte[] {}, 244) + splashSourceKey, 0L);
        long start = store.getLong(NativeStringDecoder.decodeString(new byte[] {}, 88) + splashSourceKey, 0L);
        long now = System.currentTimeMillis() / 1000;
        state.valid = (now < start || now >= end);
        state.startTime = start;
        state.endTime = end;
        state.now = now;
        return state;
    }

    @Override
    public void onSplashEnd() {
        // Failures while clearing either store are swallowed, so ending a splash never throws.
        try {
            CacheFactory.getStore(DecryptStringKt.decodeString(new byte[] {}, 211)).clear();
            CacheFactory.getStore(NativeStringDecoder.decodeString(new byte[] {}, 136)).clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delegates to SdkContext.flush without touching this manager's stores.
     */
    public static void flushPending() {
        SdkContext.getInstance().flush();
    }

    @Override
    public void reportEvent(String gTag, String label, boolean isOnlyReport, boolean isVideoType, Object extraObject) {
    }

    @Override
    public void loadSplashAd(SplashResult result, String splashSourceKey, SplashAdController.SplashCallback callback) {
        // Without a key or a callback there is nothing to load or notify, so the callback is not
        // called.
        if (TextUtils.isEmpty(splashSourceKey) || callback == null) {
            return;
        }
        if (!checkCanShow(result, splashSourceKey)) {
            callback.onFinish();
            return;
        }
        // Stays null unless an ad object is built and not rejected below; a null is still handed
        // to callback.onError.
        SplashAd2 splashAd2 = null;
        try {
            AdError2 adData = loadAdData(splashSourceKey);
            SplashAd2 splashAd = new SplashAd2(adData, true);
            try {
                AdInfo4 ad;
                // Only the first entry of the ad list is used; an empty or missing list leaves ad
                // null.
                if (adData != null && adData.getAdList() != null && !adData.getAdList().isEmpty()) {
                    ad = (AdInfo4) adData.getAdList().get(0);
                } else {
                    ad = null;
                }
                if (ad != null) {
                    splashAd.setAdInfo(ad);
                }
                // A live type of 3 clears the ad info and leaves splashAd2 null, so the callback
                // receives null.
                if (LiveAdManager.getInstance().getLiveType(ad) == 3) {
                    splashAd.setAdInfo(null);
                } else {
                    splashAd2 = splashAd;
                }
            } catch (Throwable th) {
                // If anything after construction throws, the partly filled ad is still passed on.
                splashAd2 = splashAd;
            }
        } catch (Throwable ignored) {
        }
        callback.onError(splashAd2);
        // When settings are disabled, the stored entries for this key are dropped after the
        // callback.
        if (!AdSettings.getInstance().isEnabled()) {
            recordShow(splashSourceKey);
        }
    }

    private AdError2 loadAdData(String splashSourceKey) {
        AdError2 adData = null;
        if (TextUtils.isEmpty(splashSourceKey)) {
            return null;
        }
        // Reads the JSON saved under a decoded prefix plus the key; a missing value or malformed
        // JSON yields null rather than an exception.
        String str = this.storage.getString(NativeStringDecoder.decodeString(new byte[] {}, 87) + splashSourceKey, null);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                AdDataParser.AdParseResult parseResult = AdDataParser.AdParseResult.parse(jSONObject);
                if (parseResult != null && parseResult.adData != null) {
                    adData = parseResult.adData;
                }
            } catch (JSONException e) {
            }
        }
        return adData;
    }

    /**
     * Reuses one task: the first model creates it and later ones replace its model, then it is
     * submitted to TaskExecutor.execute each time.
     */
    private void updateReportTask(SplashAdModel newModel) {
        ReportTask reportTask = this.refreshTask;
        if (reportTask == null) {
            this.refreshTask = new ReportTask(newModel);
        } else {
            reportTask.setModel(newModel);
        }
        // Each call submits the same runnable, so a run sees whichever model was set most
        // recently.
        TaskExecutor.execute(this.refreshTask, 10);
    }

    public class ReportTask extends NamedTask {
        private SplashAdModel model;

        public ReportTask(SplashAdModel model) {
            super(NativeStringDecoder.decodeString(new byte[] {}, 121));
            this.model = model;
        }

        public void setModel(SplashAdModel newModel) {
            model = newModel;
        }

        @Override
        public void run() {
            checkAndReport();
        }

        /**
         * Any failure, including a null model or ad info, is swallowed, so a bad model simply
         * skips the report.
         */
        private void checkAndReport() {
            try {
                int showType = SplashHelper.getShowType(model);
                if (showType <= 0) return;
                // The tag is read under a fixed key with no show type; if it equals this ad's tag,
                // the ad was already handled and nothing is written.
                String lastAdTag = storageOf(SplashFrequencyManager.this).getString(NativeStringDecoder.decodeString(new byte[] {}, 40), "");
                if (!TextUtils.isEmpty(lastAdTag) && lastAdTag.equals(model.getAdInfo().getAdTag())) {
                    LogManager.logVerbose(DecryptStringKt.decodeString(new byte[] {}, 54), NativeStringDecoder.decodeString(new byte[] {}, 45) + showType + NativeStringDecoder.decodeString(new byte[] {}, 204) + model.getAdInfo().getAdTag());
                    return;
                }
                JSONObject json = model.getReportConfig().toJson();
                if (json != null) {
                    // Config and tag are stored per show type; the config is skipped when toJson
                    // returns null, but the tag is still written.
                    storageOf(SplashFrequencyManager.this).putString(DecryptStringKt.decodeString(new byte[] {}, 58) + showType, json.toString());
                }
                storageOf(SplashFrequencyManager.this).putString(NativeStringDecoder.decodeString(new byte[] {}, 212) + showType, model.getAdInfo().getAdTag());
                LogManager.logVerbose(DecryptStringKt.decodeString(new byte[] {}, 15), NativeStringDecoder.decodeString(new byte[] {}, 157) + showType + DecryptStringKt.decodeString(new byte[] {}, 184) + model.getAdInfo().getAdTag());
            } catch (Throwable ignored) {
            }
        }
    }
}
