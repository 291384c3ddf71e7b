/*
 * Serves an ad request from stored items when it can, otherwise falls back to a network load.
 * loadCached fetches items for the position and, if the memory filter is on, drops those still
 * alive in WeakCache. It then sorts them best first and merges up to the requested count into one
 * result.
 */
package com.kwad.components.core.cache;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.request.model.AdRequest;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.utils.AsyncTask2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CacheOnlyStrategy implements CacheStrategy {

    @WorkerThread
    @Nullable
    public static AdResultData loadCached(AdRequest request) {
        PageCache cache = PageCache.getInstance();
        if (cache == null) {
            return null;
        }

        int resultCount = request.getAdNum();
        String posId = String.valueOf(request.getPosId());
        CacheConfig config = CacheConfig.getByPosId(request.getPosId());
        // Passes the current time in seconds, the unit of CacheItem.expireTime, along with the
        // config's cacheSize.
        List<CacheItem> cachedItems = cache.getRecentItems(posId, System.currentTimeMillis() / 1000L,
                config.getCacheSize());

        if (SdkConfigFacade.isMemoryFilterEnabled()) {
            removeCached(cachedItems);
        }

        if (cachedItems != null && cachedItems.size() > 0) {
            Collections.sort(cachedItems);

            // Takes the best min(size, adNum) items: 5 cached with adNum 3 gives the top 3.
            List<CacheItem> items = cachedItems.subList(0, Math.min(cachedItems.size(), resultCount));
            return CacheItem.mergeToResult(items);
        } else {
            return null;
        }
    }

    /**
     * Removes through the iterator to avoid ConcurrentModificationException, so the list must
     * support removal.
     */
    private static void removeCached(List<CacheItem> cachedItems) {
        if (cachedItems == null) {
            return;
        }

        Iterator<CacheItem> iterator = cachedItems.iterator();
        while (iterator.hasNext()) {
            CacheItem cacheItem = iterator.next();
            if (WeakCache.getInstance().isCached(cacheItem)) {
                Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{}, 200),
                        Oooo.ii1ILL1ILI(new byte[]{}, 115) + cacheItem.getTemplateId());
                iterator.remove();
            }
        }
    }

    @Override
    public final void loadAsync(AdRequest request) {
        GlobalThreadPools.getCacheExecutor().submit(new AsyncTask2() {
            @Override
            public final void doTask() {
                AdResultData resultData = loadCached(request);
                // A null result and an empty one both go to the network path with a fresh
                // RequestTask.
                if (resultData != null && !resultData.isAdResultDataEmpty()) {
                    AdRequest.applyResult(request, resultData, true);
                }
                // fallback
                else {
                    NetworkStrategy.load(request, new RequestTask(request));
                }
            }
        });
    }

    @Override
    public final String getName() {
        // The same string is used as the log tag in removeCached.
        return Oooo.ii1ILL1ILI(new byte[]{}, 200);
    }
}
