/*
 * Resolves the SDK's video cache directory and hands out lazily built, process-wide cache objects
 * rooted in it. The root is chosen once from the storage type in the SDK settings and created on
 * disk. Sub-paths and both cache APIs are built from that root, so the first call to any of them
 * fixes the storage type. getVideoApi picks a VideoCacheManager for type 1 and a LocalVideoCache
 * for any other type, each created once under the class lock. getCacheStats ignores the settings
 * and lists directories for both storage types.
 */
package com.bytedance.sdk.openadsdk.playback;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.FileDeleteUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;

public class MediaCacheManager {

    /**
     * Defaults to 1 and changes only when getRootDir resolves the root from settings, so it reads
     * 1 before then.
     */
    private static int storageType = 1;
    /**
     * Public and writable; a non-empty value set from outside is used as the root as is, and
     * storageType then stays unchanged.
     */
    public static String cacheRootDir;

    private static String primarySubDir;
    private static String secondarySubDir;

    /**
     * volatile so the double-checked creation below publishes the instance to other threads.
     */
    public static volatile com.bykv.vk.openvk.component.video.api.cache.VideoCacheApi primaryApi;
    public static volatile com.bykv.vk.openvk.component.video.api.cache.VideoCacheApi secondaryApi;

    /**
     * Returns a new zero-length array on each call.
     */
    public static long[] getEmptyLongArray() {
        return new long[] {};
    }

    public static int getStorageType() {
        return storageType;
    }

    /**
     * Any type other than 1, including 0 or negative values, selects the secondary cache.
     */
    public static com.bykv.vk.openvk.component.video.api.cache.VideoCacheApi getVideoApi(int type) {
        if (1 == type) {
            return getPrimaryApi();
        }
        return getSecondaryApi();
    }

    public static String getPrimarySubDir() {
        // Computed on the first call without locking and cached, so it keeps the root that was
        // current at that moment.
        if (primarySubDir == null) {
            primarySubDir = resolvePath(NativeStringDecoder.decodeString(new byte[] {}, 239));
        }
        return primarySubDir;
    }

    public static String getSecondarySubDir() {
        if (secondarySubDir == null) {
            secondarySubDir = resolvePath(NativeStringDecoder.decodeString(new byte[] {}, 112));
        }
        return secondarySubDir;
    }

    public static String getDefaultCachePath() {
        return getRootDir() + File.separator + DecryptStringKt.decodeString(new byte[] {}, 251);
    }

    /**
     * Joins the name under the root with the platform separator, e.g. "x" under root "/r" gives
     * "/r/x"; resolving the root may create it on disk.
     */
    public static String resolvePath(String str) {
        return getRootDir() + File.separator + str;
    }

    private static com.bykv.vk.openvk.component.video.api.cache.VideoCacheApi getPrimaryApi() {
        if (primaryApi == null) {
            synchronized (MediaCacheManager.class) {
                // Checked again under the class lock so that concurrent first callers build only
                // one instance.
                if (primaryApi == null) {
                    com.bytedance.sdk.component.cache.VideoCacheManager cacheManager = new com.bytedance.sdk.component.cache.VideoCacheManager();
                    primaryApi = cacheManager;
                    cacheManager.setBaseDir(getRootDir());
                    primaryApi.release();
                }
            }
        }
        return primaryApi;
    }

    private static com.bykv.vk.openvk.component.video.api.cache.VideoCacheApi getSecondaryApi() {
        if (secondaryApi == null) {
            synchronized (MediaCacheManager.class) {
                if (secondaryApi == null) {
                    com.bykv.vk.openvk.component.video.impl.cache.local.LocalVideoCache localCache = new com.bykv.vk.openvk.component.video.impl.cache.local.LocalVideoCache();
                    secondaryApi = localCache;
                    localCache.setBaseDir(getRootDir());
                    secondaryApi.release();
                }
            }
        }
        return secondaryApi;
    }

    private static String getRootDir() {
        // TextUtils.isEmpty treats both null and "" as unresolved, so an empty value starts
        // resolution again.
        if (TextUtils.isEmpty(cacheRootDir)) {
            int type = SdkContext.getSettings().getCacheStorageType();
            storageType = type;
            cacheRootDir = createCacheDir(type);
        }
        return cacheRootDir;
    }

    private static String createCacheDir(int type) {
        Context context = SdkContext.getContext();
        File dir;
        // Type 1 takes its directory from getStorageDir and every other type from
        // getDefaultStorageDir; both calls pass the multi-process flag.
        if (1 == type) {
            Logger2.log(DecryptStringKt.decodeString(new byte[] {}, 161), DecryptStringKt.decodeString(new byte[] {}, 196));
            dir = FileDeleteUtils.getStorageDir(context, MultiProcessChecker.isMultiProcess(), NativeStringDecoder.decodeString(new byte[] {}, 85));
        } else {
            Logger2.log(DecryptStringKt.decodeString(new byte[] {}, 13), NativeStringDecoder.decodeString(new byte[] {}, 15));
            dir = FileDeleteUtils.getDefaultStorageDir(context, MultiProcessChecker.isMultiProcess(), DecryptStringKt.decodeString(new byte[] {}, 118));
        }
        // A plain file in the way of the directory is replaced by the directory
        if (dir.isFile()) {
            dir.delete();
        }
        // The absolute path is returned whether or not mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String[] getCacheStats() {
        // Creates both storage-type directories on disk and leaves cacheRootDir and storageType
        // untouched; the result holds the preload, cache, video and temp dirs for type 1, then the
        // same four for type 0.
        String createCacheDir = createCacheDir(1);
        com.bytedance.sdk.component.cache.VideoCacheManager cacheManager = new com.bytedance.sdk.component.cache.VideoCacheManager();
        cacheManager.setBaseDir(createCacheDir);
        String createCacheDir2 = createCacheDir(0);
        com.bytedance.sdk.component.cache.VideoCacheManager cacheManager2 = new com.bytedance.sdk.component.cache.VideoCacheManager();
        cacheManager2.setBaseDir(createCacheDir2);
        return new String[] {
            cacheManager.getPreloadDir(),
            cacheManager.getCacheDir(),
            cacheManager.getVideoDir(),
            cacheManager.getTempDir(),
            cacheManager2.getPreloadDir(),
            cacheManager2.getCacheDir(),
            cacheManager2.getVideoDir(),
            cacheManager2.getTempDir()
        };
    }
}
