/*
 * Keeps a local cache of template records stored through AdInfoCache, with each record holding a
 * key, description, URL, directory, content and last-used time. preload builds a key from firstKey
 * and the bean name, then on a TaskExecutor task either saves a record directly or downloads the
 * bean URL and stores the response body. Every save is followed by trimCache, which evicts the
 * least recently used records once the count passes the configured limit. getCachedContent looks a
 * record up and refreshes its last-used time, so records that are read survive eviction longer.
 * One shared instance is created lazily.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.settings.AdMaterialInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板预缓存管理
 */
public class ExpressCache {

    /**
     * volatile makes sure that a thread reading a non-null value in the unlocked check sees a
     * fully constructed object.
     */
    private static volatile ExpressCache instance;

    /**
     * Uses double-checked locking, so the lock is taken only while the instance is still null and
     * only one instance is ever created.
     */
    public static ExpressCache getInstance() {
        if (instance == null) {
            synchronized (ExpressCache.class) {
                if (instance == null) {
                    instance = new ExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * A null bean is ignored. Nothing is written on the caller's thread, because the lookup and
     * save run in a background task.
     */
    public void preload(AdMaterialInfo bean, String prefixKey, String firstKey) {
        if (bean == null) {
            return;
        }
        // The name is part of the cache key, so a bean without a name is logged and skipped.
        if (TextUtils.isEmpty(bean.getName())) {
            Logger2.e(DecryptStringKt.decodeString(new byte[]{}, 37), NativeStringDecoder.decodeString(new byte[]{}, 32));
            return;
        }
        // The record key is firstKey, a fixed separator and the bean name, in that order.
        final String key = firstKey + DecryptStringKt.decodeString(new byte[]{}, 22) + bean.getName();
        final String url = bean.getUrl();
        final String content = bean.getDesc();
        final String iconUrl = bean.getIconUrl();
        // When no directory prefix is given and firstKey matches one fixed value, the SDK cache
        // directory is used. Any other firstKey keeps the empty prefix.
        if (TextUtils.isEmpty(prefixKey) && firstKey.equals(NativeStringDecoder.decodeString(new byte[]{}, 206))) {
            prefixKey = AdSdkManager.getInstance().getCacheDir();
        }
        // The parameter is reassigned above, so it is copied into a final local for the anonymous
        // task.
        final String cacheDir = prefixKey;
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 226)) {
            @Override
            public void run() {
                cacheIfAbsent(key, url, content, iconUrl, cacheDir);
            }
        }, 10);
    }

    /**
     * 缓存合理化，超出上限时按最近使用时间清理到上限的 75%
     */
    private void trimCache() {
        // A setting of zero or less falls back to a limit of 100 records.
        int cacheMaxSize = SdkContext.getInstance().getExpressCacheSize();
        if (cacheMaxSize <= 0) {
            cacheMaxSize = 100;
        }
        List<AdInfo2> adInfoList = AdInfoCache.getInstance().queryAll();
        // Trimming happens only when the stored count is strictly above the limit. At exactly the
        // limit nothing is removed.
        if (adInfoList != null && !adInfoList.isEmpty() && cacheMaxSize < adInfoList.size()) {
            // The cache is cut back to 75% of the limit, not to the limit itself. For example,
            // with a limit of 100 and 120 records, delCount = (int)(120 - 75.0) = 45, which leaves
            // 75.
            int delCount = (int) (adInfoList.size() - cacheMaxSize * 0.75F);
            if (delCount <= 0) {
                return;
            }
            // A TreeMap iterates keys in ascending order, so the oldest last-used times come
            // first. Records with the same last-used time overwrite each other here, so only one
            // of them can be chosen for deletion.
            Map<Long, AdInfo2> map = new TreeMap<>();
            for (AdInfo2 adInfo : adInfoList) {
                map.put(adInfo.getLastUsed(), adInfo);
            }
            Set<Map.Entry<Long, AdInfo2>> set = map.entrySet();
            Set<String> deleteKeys = new HashSet<>();
            int i = 0;
            // Collects keys from the oldest entries until delCount keys are gathered.
            for (Map.Entry<Long, AdInfo2> entry : set) {
                if (entry != null) {
                    if (i < delCount) {
                        i++;
                        AdInfo2 adInfo = entry.getValue();
                        if (adInfo != null) {
                            deleteKeys.add(adInfo.getKey());
                        }
                    } else {
                        break;
                    }
                }
            }
            removeEntries(deleteKeys);
        } else {
            if (adInfoList != null) {
                adInfoList.size();
            }
        }
    }

    /**
     * The caller passes the bean description as desc and its icon URL as content. The
     * existing-record lookup uses key together with desc.
     */
    private void cacheIfAbsent(String key, final String url, final String desc, String content, final String prefixKey) {
        // An existing record is overwritten only when both content and desc are non-empty.
        // Otherwise it is left as it is.
        if (findEntry(key, desc) != null) {
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(desc)) {
                saveEntry(url, desc, prefixKey, content, key);
            }
        } else {
            // A new record without content is fetched from url. With content, it is saved straight
            // away without a network call.
            if (TextUtils.isEmpty(content)) {
                downloadAndCache(url, key, desc, prefixKey, null);
            } else {
                saveEntry(url, desc, prefixKey, content, key);
            }
        }
    }

    /**
     * An empty url, key or desc ends the call before any request is made.
     */
    private void downloadAndCache(final String url, final String key, final String desc, final String prefixKey, final Listener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        final UrlRequest request = DownloadFactory.getInstance().getClient().newRequest();
        request.setUrl(url);
        // The request is asynchronous, so the record is stored later on the callback. A failed or
        // unsuccessful response stores nothing.
        request.enqueue(new DownloadCallback() {
            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                if (listener != null) {
                    e.getMessage();
                }
            }

            @Override
            public void onResponse(BaseRequest baseRequest, NetResponse netResponse) {
                if (netResponse == null) {
                    return;
                }
                if (netResponse.isSuccessful()) {
                    String response = netResponse.getBody();
                    // An empty body is not cached, so the next preload tries the download again.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // The downloaded body becomes the record content, stamped with the current
                    // time as its last use.
                    AdInfo2 adInfo = (new AdInfo2()).setKey(key).setDesc(desc).setUrl(url).setDirectory(prefixKey).setContent(response).setLastUsed(System.currentTimeMillis());
                    AdInfoCache.getInstance().saveAdInfo(adInfo, false);
                    // The fresh record has the newest time, so trimming removes older records
                    // before it.
                    trimCache();
                    if (listener != null) {
                        try {
                            new JSONObject(response);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns null for an empty key. Otherwise it returns the whole set AdInfoCache holds for that
     * key.
     */
    public Set<AdInfo2> getEntries(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return AdInfoCache.getInstance().getAdInfosFor(key);
    }

    /**
     * 读取单条原始模板内容
     */
    public String getCachedContent(String key, String desc, String url) {
        // The lookup key is key, a fixed separator and desc, matched together with url. An empty
        // url or composite key gives null.
        AdInfo2 adInfo2 = findEntry(key + NativeStringDecoder.decodeString(new byte[]{}, 20) + desc, url);
        if (adInfo2 == null) {
            return null;
        }
        // Marks the record as used so that trimCache keeps it longer. The value returned is the
        // record's stored directory.
        touchEntry(adInfo2);
        return adInfo2.getDirectory();
    }

    /**
     * Both parts must be non-empty, otherwise null is returned without touching the store.
     */
    private AdInfo2 findEntry(String key, String url) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            return AdInfoCache.getInstance().getAdInfo(key, url);
        } else {
            return null;
        }
    }

    private void touchEntry(AdInfo2 entry) {
        // The timestamp is updated in memory right away, while the write to storage happens later
        // on a background task.
        entry.setLastUsed(System.currentTimeMillis());
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 164)) {
            @Override
            public void run() {
                AdInfoCache.getInstance().saveAdInfo(entry, true);
            }
        }, 10);
    }

    /**
     * 删除缓存
     */
    public void removeEntries(Set<String> deleteKeys) {
        // Any Throwable from deletion is swallowed, so trimming never fails the save that
        // triggered it.
        try {
            AdInfoCache.getInstance().deleteAdInfos(deleteKeys);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Saves with the current time as last use, then trims, so each save may evict older records.
     */
    private void saveEntry(String url, String desc, String prefixKey, String content, String key) {
        AdInfo2 adInfo = new AdInfo2();
        adInfo.setUrl(url).setDirectory(prefixKey).setContent(content).setDesc(desc).setKey(key).setLastUsed(System.currentTimeMillis());
        AdInfoCache.getInstance().saveAdInfo(adInfo, false);
        trimCache();
    }

    public interface Listener {

    }
}
