/*
 * Writes ad responses through CacheManager.forType(cacheId) on a background task and hands each
 * hit out once, because get removes the entry it returns. remove disables everything under a key
 * synchronously. preload, storeWithReference, persist and storeByKey do nothing, and isAvailable
 * is true for any key.
 */
package com.bytedance.sdk.openadsdk.core.cache.memory;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.ads.model.request.AdCacheRequest;
import com.bytedance.sdk.openadsdk.core.cache2.CacheManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

import app.util.codec.DecryptStringKt;

public class DirectCache implements CacheStore {

    /**
     * Set only by the constructor and used to select the CacheManager instance on every call.
     */
    private int cacheId;

    public DirectCache(int cacheId) {
        this.cacheId = cacheId;
    }

    @Override
    public boolean isAvailable(String key) {
        return true;
    }

    @Override
    public void preload(AdCacheRequest adCacheRequest, AdInfo4 info) {

    }

    @Override
    public void storeWithReference(AdCacheRequest adCacheRequest, AdInfo4 info, Object referent, boolean createOrUpdate) {

    }

    @Override
    public void store(final AdCacheRequest request, final AdInfo4 info) {
        // Fills in a missing download time on the caller's thread: now plus 10,500,000 ms, in
        // seconds, before the write is queued.
        if (info.getDownloadTime() <= 0) info.setDownloadTime((System.currentTimeMillis() + 10500000L) / 1000L);
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decryptString(new byte[]{}, 212)) {
            @Override
            public void run() {
                CacheManager.forType(cacheId).storeResponse(request, info, false);
            }
        });
    }

    @Override
    public AdInfo4 get(String requestId, long maxWaitMs) {
        // Blocks up to maxWaitMs, passed through to loadResponse, on the caller's thread.
        AdInfo4 info = CacheManager.forType(cacheId).loadResponse(requestId, false, maxWaitMs);
        // A hit is removed by request id and the result's own request id, so a second get for the
        // same id misses. A null result leaves the cache untouched.
        if (info != null) {
            CacheManager.forType(cacheId).removeByTag(requestId, info.getRequestId());
        }
        return info;
    }

    @Override
    public void persist(AdCacheRequest adCacheRequest, AdInfo4 info) {

    }

    @Override
    public void remove(String key) {
        // Disables every entry under key synchronously; nothing is queued.
        CacheManager.forType(cacheId).disableAll(key);
    }

    @Override
    public void storeByKey(String key, AdInfo4 info) {

    }
}
