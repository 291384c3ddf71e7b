/*
 * Tracks which ads are currently held by live objects so that cached copies of them can be
 * filtered out. Entries map a key built from position id and creative id to a weak reference to
 * the holder. add and remove build the key from an AdTemplate, isCached from a CacheItem, so both
 * builders must produce the same string for the same ad.
 */
package com.kwad.components.core.cache;

import androidx.annotation.NonNull;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.internal.api.AdTemplateHolder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class WeakCache {
    private static volatile WeakCache sInstance;
    /**
     * Values are weak, so a holder can be collected while its key stays in the map until remove is
     * called.
     */
    private ConcurrentHashMap<String, WeakReference<Object>> cacheMap = new ConcurrentHashMap<>();

    @NonNull
    public static WeakCache getInstance() {
        if (sInstance == null) {
            synchronized (WeakCache.class) {
                if (sInstance == null) {
                    sInstance = new WeakCache();
                }
            }
        }
        return sInstance;
    }

    private static String buildKey(AdTemplate template) {
        long posId = AdTemplateHelper.getPosId(template);
        long creativeId = AdTemplateHelper.getCreativeId(template);
        return posId + Oooo.ii1ILL1ILI(new byte[]{}, 245) + creativeId;
    }

    private static String buildItemKey(CacheItem cacheItem) {
        String posId = cacheItem.getPosId();
        String templateId = cacheItem.getTemplateId();
        return posId + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 168) + templateId;
    }

    public final boolean isCached(CacheItem cacheItem) {
        String key = buildItemKey(cacheItem);

        Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{}, 1), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 45) + key);

        if (!cacheMap.containsKey(key)) {
            return false;
        }

        WeakReference<Object> objectWeakReference = cacheMap.get(key);

        // A key that is present but whose referent was collected counts as not cached.
        boolean contain = objectWeakReference != null
                && objectWeakReference.get() != null;

        if (contain) {
            Logger2.debug(Oooo.ii1ILL1ILI(new byte[]{}, 245),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156) + objectWeakReference.get());
        }

        return contain;
    }

    public final void add(Object objects) {
        // Objects that are not an AdTemplateHolder are ignored; a second holder for the same ad
        // replaces the first.
        if (objects instanceof AdTemplateHolder) {
            AdTemplateHolder holder = (AdTemplateHolder) objects;
            String key = buildKey(holder.getAdTemplate());
            cacheMap.put(key, new WeakReference<>(objects));
        }
    }

    public final void remove(AdTemplate template) {
        String key = buildKey(template);
        cacheMap.remove(key);
    }
}
