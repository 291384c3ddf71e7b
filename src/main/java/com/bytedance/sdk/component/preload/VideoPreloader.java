/*
 * Starts a TTVideoEngine preload task for one request, sizes how much to fetch from the request,
 * and counts the outcomes the engine reports back. vf works out the preload size and records
 * through request.v whether that much is already cached. It then wraps the request in a
 * PreloaderURLItem whose listener passes engine results to the callback. The static counters are
 * shared by every preload and are changed only while holding the single static lock. getLock
 * exposes that lock so other code can read the counters together.
 */
package com.bytedance.sdk.component.preload;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.component.ttvideo.DataLoaderHelper;
import com.bykv.vk.component.ttvideo.IPreLoaderItemCallBackListener;
import com.bykv.vk.component.ttvideo.PreLoaderItemCallBackInfo;
import com.bykv.vk.component.ttvideo.PreloaderURLItem;
import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.openvk.component.video.api.m.qv;
import com.bykv.vk.openvk.component.video.api.x.m;

import app.util.codec.DecryptStringKt;

/**
 * 内部通过TTVideoEngine来预加载
 * 预加载什么时候停止，根据请求的大小来。
 */
public class VideoPreloader implements com.bykv.vk.openvk.component.video.api.cy.vf {

    /**
     * Incremented only inside the lock; volatile makes the latest value visible to readers that do
     * not take the lock.
     */
    public static volatile int successCount = 0;
    public static volatile int errorCount = 0;
    public static volatile int finishCount = 0;
    public static volatile int taskCount = 0;

    private static Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    @Override
    public void vf(Context context, final qv request, final vf_2 callback) {
        long cacheSize = request.x();

        // Integer.MAX_VALUE marks a whole-file preload, and isCacheComplete checks for that exact
        // value.
        if (request.p()) {
            cacheSize = Integer.MAX_VALUE;
        }

        final int size = request.s();

        // A positive s() replaces the p() choice. Example: s()=300 and n()=1000 gives 300, while
        // s()=1000 and n()=1000 gives Integer.MAX_VALUE, because asking for at least the full size
        // means the whole file.
        if (size > 0) {
            cacheSize = size >= request.n() ? Integer.MAX_VALUE : size;
        }

        boolean cacheComplete = isCacheComplete(request.kk(), request.cy(), cacheSize, request.n());
        // The result is only recorded here; the task below is added whether or not the cache is
        // already complete.
        request.v(cacheComplete ? 1 : 0);

        PreloaderURLItem item = new PreloaderURLItem(request.kk(), null, cacheSize, new String[]{request.q()},
                request.cy());
        item.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                // Holding the shared lock serialises counter updates from every item's listener
                // with the taskCount increment in vf.
                synchronized (VideoPreloader.getLock()) {
                    if (info == null) {
                        return;
                    }
                    int key = info.getKey();
                    m.vf(DecryptStringKt.decodeString(new byte[]{}, 184),
                            NativeStringDecoder.decodeString(new byte[]{}, 66), key,
                            NativeStringDecoder.decodeString(new byte[]{}, 139), request.kk());
                    // Only keys 2, 3 and 5 reach the callback and a counter, and other keys are
                    // ignored. Each branch checks callback for null, so a null callback still
                    // updates the counters.
                    switch (key) {
                        case 2:
                            if (callback != null) {
                                callback.vf(request, info.getKey());
                            }
                            successCount++;
                            break;
                        case 3:
                            if (callback != null) {
                                callback.vf(request, info.getKey(), DecryptStringKt.decodeString(new byte[]{}, 198));
                            }
                            errorCount++;
                            break;
                        case 5:
                            if (callback != null) {
                                callback.s(request, info.getKey());
                            }
                            finishCount++;
                            break;
                        default:
                            break;
                    }
                    m.vf(NativeStringDecoder.decodeString(new byte[]{}, 131),
                            DecryptStringKt.decodeString(new byte[]{}, 213), taskCount,
                            DecryptStringKt.decodeString(new byte[]{}, 100), (successCount + errorCount + finishCount),
                            NativeStringDecoder.decodeString(new byte[]{}, 42), successCount,
                            NativeStringDecoder.decodeString(new byte[]{}, 245), errorCount,
                            NativeStringDecoder.decodeString(new byte[]{}, 61), finishCount);
                }
            }
        });

        m.vf(NativeStringDecoder.decodeString(new byte[]{}, 114),
                NativeStringDecoder.decodeString(new byte[]{}, 67), request.kk(),
                DecryptStringKt.decodeString(new byte[]{}, 118), request.q(),
                DecryptStringKt.decodeString(new byte[]{}, 250), request.g(),
                DecryptStringKt.decodeString(new byte[]{}, 86), request.x(),
                DecryptStringKt.decodeString(new byte[]{}, 60), request.cy());
        // Counted before addTask, so any callback for this item already sees it included in
        // taskCount.
        synchronized (lock) {
            taskCount++;
        }
        TTVideoEngine.addTask(item);
        m.vf(DecryptStringKt.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 227),
                request.kk());
    }

    /**
     * 判断已缓存的大小是否达到预加载的大小
     */
    private boolean isCacheComplete(String vid, String preloadKey, long cacheSize, long mediaFileSize) {
        DataLoaderHelper.DataLoaderCacheInfo cacheInfoByFilePath =
                TTVideoEngine.getCacheInfoByFilePath(vid, preloadKey);
        m.vf(DecryptStringKt.decodeString(new byte[]{}, 248), DecryptStringKt.decodeString(new byte[]{}, 166), 0,
                NativeStringDecoder.decodeString(new byte[]{}, 7), cacheSize);
        if (cacheInfoByFilePath != null) {
            boolean complete;
            // A whole-file preload is complete when the cached bytes reach either the request's
            // n() or the engine's mMediaSize. Example: 1000 bytes cached with n()=1000 and
            // mMediaSize=1200 counts as complete.
            if (cacheSize == Integer.MAX_VALUE) {
                complete = cacheInfoByFilePath.mCacheSizeFromZero >= mediaFileSize ||
                        cacheInfoByFilePath.mCacheSizeFromZero >= cacheInfoByFilePath.mMediaSize;
            } else {
                complete = cacheInfoByFilePath.mCacheSizeFromZero >= cacheSize;
            }
            m.vf(NativeStringDecoder.decodeString(new byte[]{}, 234),
                    NativeStringDecoder.decodeString(new byte[]{}, 37), cacheInfoByFilePath.mCacheSizeFromZero,
                    NativeStringDecoder.decodeString(new byte[]{}, 26), cacheInfoByFilePath.mMediaSize,
                    NativeStringDecoder.decodeString(new byte[]{}, 158), complete ? 1 : 0);
            return complete;
        }
        // When the engine returns no cache info, the cache counts as not complete.
        return false;
    }
}
