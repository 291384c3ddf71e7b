/*
 * Downloads text from a URL taken from the web resource settings, keeps the latest body and its
 * URL in two static fields, and persists the body in a key-value cache keyed by a hash of the URL.
 * preload reads the URL, then on a background task reuses the stored body when the URL matches, or
 * else requests it over the network and writes it back to both the fields and the persistent
 * cache. The caller's callback is wrapped in WeakRunnable, so a pending load holds only a weak
 * reference to it. replaceFirst is a separate StringBuilder helper.
 */
package com.bytedance.sdk.openadsdk.core.cache3;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.CacheFactory;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.settings.RawJson;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存从配置地址下载的内容
 */
public class WebResourceCache {

    /**
     * URL whose body is held in cachedContent; empty until the first preload with a configured
     * URL.
     */
    public static String cachedUrl = "";

    /**
     * Body last read from disk or the network; shared across threads without synchronization.
     */
    public static String cachedContent = "";

    public static void preload(final WeakRunnable onReady) {

        RawJson configInfo = SdkContext.getSettingManager().getWebResourceConfig();
        final String url;
        if (configInfo == null) {
            url = null;
        } else {
            url = configInfo.getTitle();
        }

        // With no config or an empty title there is nothing to fetch, and onReady is never run.
        if (TextUtils.isEmpty(url)) {
            return;
        }


        // Only the first URL is recorded here, so a later config URL will not match and will take
        // the download path below.
        if (TextUtils.isEmpty(cachedUrl)) {
            WebResourceCache.cachedUrl = url;
        }

        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 253)) {
            @Override
            public void run() {
                // The stored body is reused only for the same URL, compared ignoring case; it is
                // read from disk once when memory is empty.
                if (url != null && url.equalsIgnoreCase(cachedUrl)) {
                    if (TextUtils.isEmpty(cachedContent)) {
                        cachedContent = CacheFactory.getCache(NativeStringDecoder.decodeString(new byte[]{}, 165))
                                .getString(FileHashUtils.hash(url), "");
                    }

                    // When onReady is null, the download still happens even if a stored body
                    // exists.
                    if (!TextUtils.isEmpty(cachedContent) && onReady != null) {
                        onReady.run();
                        return;
                    }
                }

                UrlRequest request = DownloadFactory.getInstance().getNetClient().newRequest();
                request.setUrl(url);
                Map<String, String> head  = new HashMap<String, String>();
                head.put(DecryptStringKt.decodeString(new byte[]{}, 187), DecryptStringKt.decodeString(new byte[]{}, 175));
                request.setHeaders(head);
                request.enqueue(new DownloadCallback() {
                    @Override
                    public void onFailure(BaseRequest request, IOException e) {
                    }

                    @Override
                    public void onResponse(BaseRequest request, NetResponse response) {
                        try {
                            // The fields are updated before onReady runs, so the callback reads
                            // the new body.
                            cachedContent = response.getBody();
                            cachedUrl = url;
                            if (onReady != null) {
                                onReady.run();
                            }
                            // Clears the cache obtained under one name, then stores the body under
                            // the URL hash in the cache obtained under another name; any exception
                            // is logged rather than thrown.
                            CacheFactory.getCache(DecryptStringKt.decodeString(new byte[]{}, 155)).clear();
                            CacheFactory.getCache(NativeStringDecoder.decodeString(new byte[]{}, 70))
                                    .putString(FileHashUtils.hash(url), cachedContent);
                        } catch (Throwable th) {
                            Logger2.e(NativeStringDecoder.decodeString(new byte[]{}, 166), DecryptStringKt.decodeString(new byte[]{}, 160), th);
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: sb "abcabc", s1 "bc", s2 "X" gives index 1 and sb becomes "aXabc"; later
     * occurrences stay unchanged.
     */
    public static void replaceFirst(StringBuilder sb, String s1, String s2) {
        if (sb != null && !TextUtils.isEmpty(s1)) {
            int index = sb.indexOf(s1);
            // 仅当首次出现位置大于 0 时替换
            if (index > 0) {
                sb.replace(index, index + s1.length(), s2);
            }
        }
    }

    /**
     * Runs the wrapped Runnable only while it is still strongly reachable elsewhere; null input or
     * a collected target makes run a no-op.
     */
    public static class WeakRunnable implements Runnable {

        private WeakReference<Runnable> ref;

        public WeakRunnable(Runnable runnable) {
            if (runnable != null) {
                ref = new WeakReference<>(runnable);
            }
        }

        @Override
        public void run() {
            Runnable real = ref == null ? null : ref.get();
            if (real != null) {
                real.run();
            }
        }
    }
}
