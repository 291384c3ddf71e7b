/*
 * Keeps one process-wide disk cache of downloaded URL content, opened on first use from the
 * context supplied by ContextService. Each public method first calls ensureInitialized and does
 * nothing, or returns false or null, while the cache cannot be opened. Otherwise it maps the URL
 * or caller key through CacheKeyUtil.toCacheKey and passes the cache to DiskCacheHelper to
 * download or look up the entry. A download counts as successful only if the resulting cache file
 * exists afterwards.
 */
package com.kwad.sdk.core.diskcache.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.diskcache.stream.DiskLruCache;
import com.kwad.sdk.core.network.http.ProxyDownloader.ErrorHolder;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.Checks;
import com.kwad.sdk.utils.StorageUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.File;
import java.io.IOException;

public final class DiskCacheManager {
  /**
   * Null until init succeeds; after that it is set only once, under the instance lock in init.
   */
  private DiskLruCache cache;

  public static DiskCacheManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  // Lazily opens the cache; returns true when it is unavailable.
  private boolean ensureInitialized() {
    init(ServiceProvider.get(ContextService.class).getContext());
    return cache == null;
  }

  /**
   * Expects an already converted cache key, since callers pass the result of toCacheKey, so no
   * second conversion happens here.
   */
  @Nullable
  private File getCacheFile(String key) {
    if (!ensureInitialized() && !TextUtils.isEmpty(key)) {
      return DiskCacheHelper.getFile(cache, key);
    }
    return null;
  }

  private synchronized void init(Context context) {
    // The null check keeps the first opened cache and makes repeat calls cheap; a null context
    // leaves the cache unopened, so the next call tries again.
    if (cache != null || context == null) return;

    try {
      // One value per entry, capped at 200 MiB (209715200 = 200 × 1024 × 1024 bytes).
      cache = DiskLruCache.open(StorageUtils.getCacheDir(context), 1, 1, 209715200L);
    } catch (Throwable t) {
      // the cache stays unavailable
    }
  }


  public final boolean cacheResponse(String url, ErrorHolder errorHolder) {
    if (!ensureInitialized() && !TextUtils.isEmpty(url)) {
      String cachedKey = CacheKeyUtil.toCacheKey(url);
      if (DiskCacheHelper.download(cache, url, cachedKey, errorHolder)) {
        File file = getCacheFile(cachedKey);
        return file != null && file.exists();
      }
      return false;
    }
    return false;
  }

  public final boolean cacheResponseWithKey(String url, @NonNull String key, ErrorHolder errorHolder) {
    if (!ensureInitialized() && !TextUtils.isEmpty(url)) {
      // Only the caller's key is converted, so one URL stored under different keys becomes
      // separate entries.
      key = CacheKeyUtil.toCacheKey(key);
      if (DiskCacheHelper.download(cache, url, key, errorHolder)) {
        File file = getCacheFile(key);
        return file != null && file.exists();
      }
      return false;
    }
    return false;
  }


  @Nullable
  public final File getFile(String url) {
    if (!ensureInitialized() && !TextUtils.isEmpty(url)) {
      return getCacheFile(CacheKeyUtil.toCacheKey(url));
    }
    return null;
  }

  public final void delete() {
    if (ensureInitialized()) return;

    try {
      cache.delete();
    } catch (IOException t) {
    }
  }

  public final void cacheUrl(String url) {
    if (!ensureInitialized() && !TextUtils.isEmpty(url)) {
      DiskCacheHelper.downloadAsync(cache, url, CacheKeyUtil.toCacheKey(url));
    }
  }

  public final boolean remove(String url) {
    if (ensureInitialized()) return false;

    try {
      Checks.checkArgument(url, NativeStringDecoder.decodeString(new byte[0], 155));
      return cache.remove(CacheKeyUtil.toCacheKey(url));
    } catch (IOException t) {
      return false;
    }
  }

  private DiskCacheManager() {}

  /**
   * The holder defers construction until getInstance first touches it, and JVM class
   * initialization makes that creation happen once across threads.
   */
  public static final class SingletonHolder {
    public static final DiskCacheManager INSTANCE = new DiskCacheManager();
  }
}
