/*
 * Records which splash ads have been cached or shown, and stores each ad response in a
 * CacheBackend so a later splash request for the same key can reuse it. showWithLoader encodes the
 * response JSON and writes it under the request key. bindSplashView loads it back by url, parses
 * it and hands the built splash to the callback. The static maps are shared by every instance and
 * are only written in cache mode 3: entries holds a count per request key plus ad tag, and
 * keyToUrls lists the ad tags per request key. reportEvent links an entry to a target object
 * through a phantom reference, and once that object is collected the next bindSplashView call
 * drops the entry.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.frequency;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Base64Util;
import com.bytedance.sdk.openadsdk.ads.request.cache.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.AdDataParser;
import com.bytedance.sdk.openadsdk.core.cache2.CacheBackend;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.callback.SplashLoaderCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashAd2;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.cache5.AdSettings;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveAdManager;
import com.bytedance.sdk.openadsdk.core.logging.LogManager;
import com.bytedance.sdk.openadsdk.core.settings.AdError2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.SdkConfigs;
import com.bytedance.sdk.openadsdk.core.settings.SplashAdModel;
import com.bytedance.sdk.openadsdk.thread.ThreadPolicy;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The four static maps and the queue are shared across all instances, while cache belongs to each
 * instance and starts null until onSplashStart or any entry method creates it.
 */
public class SplashPreloader extends SplashAdController {

    // 对象引用
    private volatile CacheBackend cache;
    // 预缓存池
    public static ConcurrentHashMap<String, PreloadEntry> entries = new ConcurrentHashMap<>();
    // 预缓存池关联, 用于回收
    public static ConcurrentHashMap<String, List<String>> keyToUrls = new ConcurrentHashMap<>();
    // 对象回收索引
    public static ReferenceQueue<Object> recycleQueue = new ReferenceQueue<>();
    // 对象回收mapper
    public static Map<Object, PreloadEntry> refEntries = new ConcurrentHashMap<>();

    /**
     * 清理引用
     */
    private void cleanupReferences() {
        // References only reach recycleQueue through reportEvent, which also returns early unless
        // the mode is 3, so outside mode 3 there is nothing to drain.
        if (getMode() != 3) return;
        try {
            // poll does not block, so the loop handles only the references the garbage collector
            // has queued so far and then returns.
            Reference<?> r = recycleQueue.poll();
            while (r != null) {
                PreloadEntry entry = refEntries.get(r);
                if (entry != null) {
                    removeCache(entry.tag, entry.requestKey);
                }
                // The reference is dropped from refEntries whether or not an entry was found, so
                // each collected reference is processed once.
                refEntries.remove(r);
                r = recycleQueue.poll();
            }
        } catch (Exception ignored) {
        }
    }

    private void initCache() {
        long beg = System.currentTimeMillis();
        // Created once per instance and guarded by onSplashStart; the time spent building the
        // backend is logged.
        cache = new CacheBackend(3);
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 63),
                NativeStringDecoder.decode(new byte[]{}, 16) + (System.currentTimeMillis() - beg));
    }

    /**
     * 获取缓存对象
     */
    public static CacheBackend getCache(SplashPreloader target) {
        // Used by the async write in showWithLoader; it returns null if no onSplashStart-style
        // initialisation has run on this instance.
        return target.cache;
    }

    /**
     * With no global config the mode falls back to 1, which turns off all registry bookkeeping,
     * since putCache, cleanupReferences and reportEvent each act only in mode 3.
     */
    private static int getMode() {
        if (SdkConfigs.getGlobalConfig() == null) {
            return 1;
        }
        return SdkConfigs.getGlobalConfig().getCacheMode();
    }

    @Override
    public void onSplashEnd() {
        // If the splash never started, a backend is created here first, so release is called on a
        // fresh backend rather than skipped.
        if (cache == null) {
            onSplashStart();
        }
        if (cache != null) {
            cache.release();
        }
    }

    @Override
    public void onSplashStart() {
        // Double-checked locking: cache is volatile, so a thread that sees it non-null also sees a
        // fully built backend, and only one thread runs initCache.
        if (cache == null) {
            synchronized (this) {
                if (cache == null) {
                    initCache();
                }
            }
        }
    }

    @Override
    public void showWithLoader(final SplashAdModel model, final AdCacheRequest replacer, final boolean isH5Success) {
        if (replacer == null || model == null || model.getAdInfo() == null) return;
        if (cache == null) {
            onSplashStart();
        }
        try {
            final String requestKey = replacer.getCacheKey();
            LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{56, 111, 80, 115, 108, 81, 61, 61, 10}, 239),
                    NativeStringDecoder.decode(new byte[]{}, 245) + requestKey
                            + DecryptStringKt.decryptString(new byte[]{}, 162) + isH5Success);
            final AdInfo4 adInfo = model.getAdInfo();
            final String adTag = adInfo.getAdTag();
            // 同一广告位下, 不允许出现相同的广告
            String key = joinKey(requestKey, adTag);
            // The registry is checked before any cache write, so the same ad tag under the same
            // request key is stored only once. In modes other than 3 entries stays empty, so this
            // never returns and every call writes to the cache.
            if (entries.containsKey(key)) {
                return;
            }
            LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 139),
                    NativeStringDecoder.decode(new byte[]{}, 55) + requestKey
                            + NativeStringDecoder.decode(new byte[]{}, 191) + adTag);
            // Count is 2 for an H5 success and 1 otherwise, and only a count above 1 also adds the
            // tag to keyToUrls.
            putCache(key, requestKey, adTag, isH5Success ? 2 : 1);

            // The registry is updated synchronously before the write is queued, so a repeat call
            // returns at the check above even while the first write is still pending.
            runAsync(new Runnable() {
                @Override
                public void run() {
                    long beg = System.currentTimeMillis();
                    // The value from getPackageRank is passed as the last argument of put.
                    long expire = AdUtils.getPackageRank(adInfo);
                    // The whole response JSON is stored Base64-encoded; bindSplashView decodes it
                    // with Base64Util.decodeToString before parsing.
                    String json = Base64Util.encodeToString(model.getResponse().getJson().toString());
                    // Download time is scaled by 1000, so 5 becomes 5000. The ad tag is stored as
                    // the entry key, which bindSplashView reads back as loaded.key.
                    CacheBackend.CacheEntry entry = new CacheBackend.CacheEntry(json, adInfo.getCreateTime(), adInfo.getDownloadTime() * 1000L, adInfo.getAdTag());
                    getCache(SplashPreloader.this).put(requestKey, entry, false, expire);
                    LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 12),
                            NativeStringDecoder.decode(new byte[]{}, 5) + requestKey
                                    + NativeStringDecoder.decode(new byte[]{}, 35) + (System.currentTimeMillis() - beg));
                }
            });
        } catch (Throwable fail) {
        }
    }

    /**
     * Plain concatenation with no separator, so "ab" plus "c" and "a" plus "bc" give the same key
     * "abc".
     */
    private String joinKey(String key, String adTag) {
        return key + adTag;
    }

    @Override
    public void bindSplashView(final SplashResult result, final String url, SplashCallback callback) {
        if (url == null || callback == null) {
            return;
        }
        if (cache == null) {
            onSplashStart();
        }
        CacheBackend.CacheEntry loaded = null;
        try {
            long beg = System.currentTimeMillis();
            // Collected references are drained first, so entries whose target objects are gone are
            // removed before this lookup.
            cleanupReferences();

            // The ad tags recorded for this url, or null when none are recorded; both cases are
            // passed to load.
            List<String> urls = getCachedUrls(url);
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 12),
                    NativeStringDecoder.decode(new byte[]{}, 29) + url
                            + DecryptStringKt.decryptString(new byte[]{}, 5) + (urls == null ? 0 : urls.size()));

            // 从组件内缓存查询, 是否已经被拉取过
            loaded = cache.load(url, urls);
            LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 0),
                    NativeStringDecoder.decode(new byte[]{}, 135) + (System.currentTimeMillis() - beg));
            // On a cache miss the result is marked with result type 0 and source type 1, and the
            // callback is finished without a splash.
            if (loaded == null) {
                LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 91),
                        NativeStringDecoder.decode(new byte[]{}, 78));
                // 预加载模式未加载缓存
                if (result != null) {
                    result.setResultType(0);
                    result.setSourceType(1);
                    result.setFailReason(DecryptStringKt.decryptString(new byte[]{}, 85));
                }
                callback.onFinish();
                return;
            }
            // The key of the loaded entry is the ad tag written by showWithLoader, so url plus tag
            // rebuilds the registry key.
            String adTag = loaded.key;
            String key = joinKey(url, adTag);
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 80),
                    NativeStringDecoder.decode(new byte[]{}, 176) + key);

            // Counts come from putCache: 1 or 2 from showWithLoader, 2 from this method and 3 from
            // renderAd. An entry stored with 1 passes once and is then raised to 2, so a second
            // bind for the same url and tag is refused. In modes other than 3 entries is empty and
            // nothing is refused.
            PreloadEntry entry = entries.get(key);
            // 预加载缓存大于1, 说明已经展示过, 不允许double展示
            if (entry != null && entry.count > 1) {
                LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 140),
                        DecryptStringKt.decryptString(new byte[]{}, 51));
                // 预加载模式未加载缓存
                if (result != null) {
                    result.setResultType(0);
                    result.setSourceType(1);
                    result.setFailReason(NativeStringDecoder.decode(new byte[]{}, 210));
                }
                callback.onFinish();
                return;
            }
            // Marking the entry with 2 both refuses later binds for this key and adds the tag to
            // the url's list in keyToUrls.
            putCache(key, url, adTag, 2);
            String content = Base64Util.decodeToString(loaded.content);
            // A parse failure, or any other throw in this block, is caught below, and the callback
            // then gets neither onFinish nor onError.
            AdError2 adResult = AdDataParser.AdParseResult.parse(new JSONObject(content)).data;
            SplashAd2 splash = new SplashAd2(adResult, true);
            AdInfo4 ad = null;
            // Only the first ad of the parsed list is attached to the splash.
            if (adResult != null && adResult.getAdList() != null && !adResult.getAdList().isEmpty()) {
                ad = adResult.getAdList().get(0);
            }
            if (ad != null) {
                splash.setAdInfo(ad);
            }

            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 192),
                    DecryptStringKt.decryptString(new byte[]{}, 155) + url
                            + NativeStringDecoder.decode(new byte[]{}, 213) + adTag);
            // When the ad type is 3, the callback receives null instead of the built splash.
            int type = LiveAdManager.getInstance().getAdType(ad);
            if (type == 3) {
                splash.setAdInfo(null);
                splash = null;
            }
            callback.onError(splash);
        } catch (Throwable ignore) {
        }

        // loaded is still null if a throw happened before load returned; the refresh task then
        // fails on entry.key inside its own catch.
        final CacheBackend.CacheEntry entry = loaded;

        // 可拉取状态
        boolean isEnable = AdSettings.getInstance().isEnabled();
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 176),
                NativeStringDecoder.decode(new byte[]{}, 109) + isEnable);
        // A refresh is scheduled only when AdSettings reports not enabled; when enabled the method
        // ends here.
        if (isEnable) {
            return;
        }
        runAsync(new Runnable() {
            // 刷新预缓存内容
            @Override
            public void run() {
                try {
                    long loadBeg = System.currentTimeMillis();
                    // The refresh uses the url and the tag taken from the loaded entry.
                    cache.refresh(url, entry.key);
                    LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 46),
                            NativeStringDecoder.decode(new byte[]{}, 131) + url
                                    + DecryptStringKt.decryptString(new byte[]{}, 174) + entry.key
                                    + DecryptStringKt.decryptString(new byte[]{}, 72) + (System.currentTimeMillis() - loadBeg));
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void renderAd(SplashLoaderCallback<SplashRequest, SplashResult> loaderCallback, final AdInfo4 adInfo, final AdCacheRequest replacer, boolean isFill) {
        // Null inputs return before the loader callback is called.
        if (adInfo == null || replacer == null) return;
        if (cache == null) {
            onSplashStart();
        }
        try {
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 207),
                    NativeStringDecoder.decode(new byte[]{}, 44));
            final String requestKey = replacer.getCacheKey();
            final String adTag = adInfo.getAdTag();
            String key = joinKey(requestKey, adTag);
            // Only the first call while loadInProgress is set gets through; this class sets the
            // flag but never clears it.
            if (loadInProgress.get()) {
                LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 228),
                        DecryptStringKt.decryptString(new byte[]{}, 95));
                return;
            }
            loadInProgress.set(true);
            // A count of 3 makes any later bindSplashView for this request key and tag refuse to
            // show.
            putCache(key, requestKey, adTag, 3);
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 223),
                    DecryptStringKt.decryptString(new byte[]{}, 107));

            runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        long beg = System.currentTimeMillis();
                        cache.refresh(requestKey, adInfo.getAdTag());
                        LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 89),
                                NativeStringDecoder.decode(new byte[]{}, 131) + requestKey
                                        + DecryptStringKt.decryptString(new byte[]{}, 183) + (System.currentTimeMillis() - beg));
                    } catch (Throwable ignore) {
                    }
                }
            });
        } catch (Throwable ignore) {
        }
        // Reached on every path past the null guard, including the in-progress return and a caught
        // throw, so the loader is always completed.
        if (loaderCallback != null) {
            loaderCallback.onComplete();
        }
    }

    @Override
    public void reportEvent(final String requestKey, final String content, final boolean status, final boolean isCancel, Object target) {
        // Only mode 3 tracks events, and empty keys or content are ignored.
        int mode = getMode();
        if (mode != 3) return;
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(requestKey)) {
            return;
        }
        // A cancel or a failed status removes the entry at once; success keeps it until the target
        // object is collected.
        if (isCancel || !status) {
            removeCache(requestKey, content);
        } else {
            addReference(target, requestKey, content);
        }
    }

    /**
     * When the thread policy does not ask for async work, the task runs inline on the caller's
     * thread.
     */
    private void runAsync(final Runnable target) {
        if (ThreadPolicy.shouldRunAsync()) {
            TaskExecutor.execute(new NamedTask("") {
                @Override
                public void run() {
                    target.run();
                }
            });
        } else {
            target.run();
        }
    }

    private List<String> getCachedUrls(String requestKey) {
        List<String> urls = keyToUrls.get(requestKey);
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 50),
                DecryptStringKt.decryptString(new byte[]{}, 205) + (urls == null ? 0 : urls.size()));
        return urls;
    }

    /**
     * The mode is logged before the check, so it is recorded even when nothing is stored.
     */
    private void putCache(String key, String requestKey, String adTag, int count) {
        int mode = getMode();
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 115),
                DecryptStringKt.decryptString(new byte[]{}, 3) + requestKey
                        + DecryptStringKt.decryptString(new byte[]{}, 89) + count
                        + NativeStringDecoder.decode(new byte[]{}, 134) + mode);
        // 不是预加载模式, 不记录
        if (mode != 3) return;
        // An existing entry for the same key is overwritten, so the latest count wins.
        entries.put(key, new PreloadEntry(adTag, count, requestKey));
        // 次数不大于1, 不加入缓存池关联
        if (count <= 1) {
            LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 181),
                    NativeStringDecoder.decode(new byte[]{}, 89));
            return;
        }
        List<String> urls = keyToUrls.get(requestKey);
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 128),
                DecryptStringKt.decryptString(new byte[]{}, 76) + (urls == null ? 0 : urls.size()));
        // A list is created only when none exists; an existing list gets the tag only if it is not
        // already there, so tags stay unique.
        if (urls == null) {
            urls = new CopyOnWriteArrayList<>();
            urls.add(adTag);
        } else {
            if (urls.contains(adTag)) {
                return;
            }
            urls.add(adTag);
        }
        LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 102),
                NativeStringDecoder.decode(new byte[]{}, 27) + urls.size());
        // Putting the same list again is harmless, since a new list only needs this put once.
        keyToUrls.put(requestKey, urls);
    }

    /**
     * The map holds the PhantomReference strongly; without that the reference itself could be
     * collected and would never be queued.
     */
    private void addReference(Object target, String requestKey, String adTag) {
        try {
            // 添加预缓存关联
            PreloadEntry entry = entries.get(joinKey(requestKey, adTag));
            // Does nothing when no entry is registered for this key or target is null, so
            // unregistered ads are never tracked.
            if (entry != null && target != null) {
                PhantomReference<Object> ref = new PhantomReference<>(target, recycleQueue);
                LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 178),
                        entry.tag + NativeStringDecoder.decode(new byte[]{}, 17) + entry.requestKey
                                + NativeStringDecoder.decode(new byte[]{}, 114));
                // The reference object itself is the key, matching the lookup by polled reference
                // in cleanupReferences.
                refEntries.put(ref, entry);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The entry is removed even when no url list exists for the request key.
     */
    private void removeCache(String requestKey, String adTag) {
        // 删除预加载缓存
        entries.remove(joinKey(requestKey, adTag));
        // 删除key和url的映射
        List<String> urls = keyToUrls.get(requestKey);
        // 输出urls
        LogManager.logVerbose(NativeStringDecoder.decode(new byte[]{}, 131),
                NativeStringDecoder.decode(new byte[]{}, 173) + (urls == null ? 0 : urls.size()));
        // An emptied list stays in keyToUrls, and load then receives an empty list rather than
        // null.
        if (urls == null) {
            return;
        }
        LogManager.logVerbose(DecryptStringKt.decryptString(new byte[]{}, 214),
                DecryptStringKt.decryptString(new byte[]{}, 111) + adTag);
        // remove takes out one matching tag; because putCache keeps tags unique, one call clears
        // the tag.
        urls.remove(adTag);
        keyToUrls.put(requestKey, urls);
    }
}
