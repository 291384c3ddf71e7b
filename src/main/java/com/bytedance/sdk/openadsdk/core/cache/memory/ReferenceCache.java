/*
 * Caches ad responses through CacheManager.forType(cacheId) and also ties entries to caller
 * objects through phantom references. storeWithReference registers a PhantomReference on the
 * shared queue and maps it to an Entry holding the tag and request id. A later remove drains that
 * queue and disables each mapped tag, then disables and expires the given key. preload, persist
 * and store ignore requests with non-empty extra data. persist writes only when the config
 * priority has the 1 bit, and storeWithReference only when it has the 2 bit.
 */
package com.bytedance.sdk.openadsdk.core.cache.memory;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ads.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.cache.CacheRegistry;
import com.bytedance.sdk.openadsdk.core.cache2.CacheManager;
import com.bytedance.sdk.openadsdk.core.cache.strategy.CacheStrategies;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.SdkConfigs;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceCache implements CacheStore {
    /**
     * Keyed by the PhantomReference objects themselves, compared by identity, so lookups work with
     * the exact reference that poll returns. The concurrent map lets background tasks insert while
     * remove reads.
     */
    public Map<Object, Entry> entries = new ConcurrentHashMap<>();
    private int cacheId;

    /**
     * Static, so one queue serves all instances. A reference polled by one instance but registered
     * by another is not in this instance's entries and is discarded with no action.
     */
    public static ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public ReferenceCache(int cacheId) {
        this.cacheId = cacheId;
    }

    @Override
    public boolean isAvailable(String key) {
        return true;
    }

    @Override
    public void preload(final AdCacheRequest request, final AdInfo4 info) {
        // With non-empty extra data the whole call is skipped, including the download-time
        // default.
        if (!TextUtils.isEmpty(request.getExtraData())) {
            return;
        }
        if (info.getDownloadTime() <= 0) info.setDownloadTime((System.currentTimeMillis() + 10500000L) / 1000L);
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 74)) {
            @Override
            public void run() {
                System.currentTimeMillis();
                // Stores nothing; it only calls setEnabledByTag with false for the request's tag
                // and info's request id.
                CacheManager.forType(cacheId).setEnabledByTag(request.getTag(), info.getRequestId(), false);
                System.currentTimeMillis();
            }
        });
    }

    @Override
    public void persist(final AdCacheRequest request, final AdInfo4 info) {
        if (!TextUtils.isEmpty(request.getExtraData())) {
            return;
        }
        if (info.getDownloadTime() <= 0) info.setDownloadTime((System.currentTimeMillis() + 10500000L) / 1000L);
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 89)) {
            @Override
            public void run() {
                System.currentTimeMillis();
                SdkConfigs.AdConfig adConfig = CacheStrategies.getConfig(cacheId);
                // A missing config yields priority 0, so nothing is written. Priority 3 has the 1
                // bit set and writes; priority 2 does not.
                int priority = adConfig != null ? adConfig.getPriority() : 0;
                if ((priority & 1) == 1) {
                    CacheManager.forType(cacheId).storeResponse(request, info, false);
                    System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    public void store(final AdCacheRequest request, final AdInfo4 info) {
        if (!TextUtils.isEmpty(request.getExtraData())) {
            return;
        }
        if (info.getDownloadTime() <= 0) info.setDownloadTime((System.currentTimeMillis() + 10500000L) / 1000L);
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 176)) {
            @Override
            public void run() {
                System.currentTimeMillis();
                CacheManager.forType(cacheId).storeResponse(request, info, false);
                System.currentTimeMillis();
            }
        });
    }

    @Override
    public void remove(String key) {
        System.currentTimeMillis();
        // Release the tags of entries whose referents have been collected
        Reference<?> reference = referenceQueue.poll();
        // poll does not block, so the loop ends as soon as no collected referent is waiting.
        while (reference != null) {
            Entry entry = entries.get(reference);
            if (entry != null) {
                // Entry.key holds the tag and Entry.value the request id recorded when the
                // reference was registered.
                CacheManager.forType(cacheId).setEnabledByTag(entry.key, entry.value, false);
            }
            reference = referenceQueue.poll();
        }
        // Disabling comes before expiring for the same key.
        CacheManager.forType(cacheId).disableAll(key);
        System.currentTimeMillis();
        CacheManager.forType(cacheId).expire(key);
        System.currentTimeMillis();
    }

    @Override
    public AdInfo4 get(String requestId, long maxWaitMs) {
        SdkConfigs.AdConfig adConfig = CacheStrategies.getConfig(cacheId);

        System.currentTimeMillis();
        // Unlike the other writers and readers here, this load passes true as the second argument.
        AdInfo4 info = CacheManager.forType(cacheId).loadResponse(requestId, true, maxWaitMs);
        // Without a config no removal happens, and the result is still returned.
        if (info != null && adConfig != null) {
            try {
                // Only verified ads are removed after a hit; others stay cached. If the check
                // throws, the error is logged and info is still returned.
                if (adConfig.isVerifiedAd(info)) {
                    CacheManager.forType(cacheId).removeByTag(requestId, info.getRequestId());
                }
            } catch (Exception e) {
                Logger2.error(DecryptStringKt.decryptString(new byte[]{}, 127), DecryptStringKt.decryptString(new byte[]{}, 72));
            }
        }
        System.currentTimeMillis();

        return info;
    }

    @Override
    public void storeWithReference(final AdCacheRequest request, final AdInfo4 info, final Object key, final boolean ignoreFileCache) {
        // The tag is read on the caller's thread, before the task runs.
        final String tag1 = request.getTag();
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 220)) {
            @Override
            public void run() {
                SdkConfigs.AdConfig adConfig = CacheStrategies.getConfig(cacheId);
                if (adConfig != null) {
                    try {
                        // Verified ads are neither tracked nor written. If the check throws, the
                        // error is logged and processing continues as for an unverified ad.
                        if (adConfig.isVerifiedAd(info)) {
                            return;
                        }
                    } catch (Exception e) {
                        Logger2.error(NativeStringDecoder.decode(new byte[]{}, 221), NativeStringDecoder.decode(new byte[]{}, 14));
                    }
                }
                System.currentTimeMillis();
                // Only infos with a nonzero create time are tracked. A PhantomReference never
                // returns its referent, so the Entry keeps the tag and request id that remove
                // needs later.
                if (info.getCreateTime() != 0) {
                    PhantomReference<Object> reference = new PhantomReference(key, referenceQueue);
                    entries.put(reference, new Entry(tag1, info.getRequestId()));
                }

                // When ignoreFileCache is true, no write happens. Otherwise the priority needs the
                // 2 bit: 2 or 3 writes, 1 does not.
                if (!ignoreFileCache) {
                    int priority = adConfig != null ? adConfig.getPriority() : 0;
                    if ((priority & 2) == 2) {
                        CacheManager.forType(cacheId).storeResponse(request, info, true);
                        System.currentTimeMillis();
                    }
                }
            }
        });
    }

    @Override
    public void storeByKey(final String key, final AdInfo4 info) {
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decode(new byte[]{}, 120)) {
            @Override
            public void run() {
                System.currentTimeMillis();
                CacheManager.forType(cacheId).removeByTag(key, info.getRequestId());
                System.currentTimeMillis();
            }
        });

        // The removal above is only queued, while this config step runs at once on the caller's
        // thread, so applyConfig can run before the entry is removed.
        SdkConfigs.AdConfig adConfig = CacheStrategies.getConfig(cacheId);
        if (adConfig != null) {
            CacheRegistry.forKey(key, adConfig.getFrequencyConfig()).applyConfig(adConfig.getFrequencyConfig());
        }
    }

    /**
     * Pairs a tag, in key, with a request id, in value, for disabling once the tracked object is
     * collected.
     */
    public static class Entry {
        public String key;
        public String value;

        public Entry(String key, String requestId) {
            this.key = key;
            this.value = requestId;
        }
    }
}
