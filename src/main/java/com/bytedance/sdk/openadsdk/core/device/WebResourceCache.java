/*
 * Keeps web resource bundles unpacked in per-bundle directories under a cache root and serves
 * their files to WebView requests. A caller first passes the bundle list to cacheAll, which drops
 * directories of unlisted bundles and then downloads, unzips and reports each missing or outdated
 * bundle through the listener. When a page loads, findMatchingItems picks the bundles whose name
 * occurs in the URL path, and interceptRequest turns the first cached file among them into a
 * response while counting hits and misses per path. Serving a file refreshes its bundle
 * directory's modification time, which clearExpired reads to delete directories left unused for
 * seven days.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.ResumableDownloader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.FileDeleteUtils;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager.BundleListener;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager.ResourceBundle;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager.ResourceFile;
import com.bytedance.sdk.openadsdk.core.settings.AdResourceManager.ResourceGroup;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads web resource bundles, keeps them unpacked on disk and serves them to WebViews.
 */
public class WebResourceCache {
    /**
     * Set once through double-checked locking in getInstance; volatile makes a fully built
     * instance visible to other threads.
     */
    private static volatile WebResourceCache instance;

    /**
     * Lazily filled by getCacheRoot and stays null if building it failed, so the next call tries
     * again.
     */
    private String cacheRoot;
    /**
     * Holds the download URLs (the first group's name) that are in flight, so repeated cacheItem
     * calls start no second download; both download callbacks remove the URL again.
     */
    private final Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Creates the directory under the cache root when it is absent, so callers can always build
     * file paths under the returned path, even for a bundle not yet unpacked.
     */
    private String createSubDir(String dirName) {
        File file = new File(getCacheRoot(), dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Refreshes the modification time so the entry is not removed as expired.
     */
    private void touchFile(File file) {
        try {
            if (file.exists()) {
                long currentTimeMillis = System.currentTimeMillis();
                // When setting the time fails, a rename onto the same path is tried, and a debug
                // line is written only if the time is still older than the moment of the call.
                if (!file.setLastModified(currentTimeMillis)) {
                    file.renameTo(file);
                    if (file.lastModified() < currentTimeMillis) {
                        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 134),
                                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 139)).append(new Date(file.lastModified())).append(DecryptStringKt.decodeString(new byte[]{}, 131)).append(file.getAbsolutePath()).toString());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Static accessor through which the anonymous download callbacks below reach the instance's
     * directory helper.
     */
    public static String getSubDirPath(WebResourceCache webFileCache, String dirName) {
        return webFileCache.createSubDir(dirName);
    }

    public static Set getPendingUrls(WebResourceCache webFileCache) {
        return webFileCache.pendingUrls;
    }

    /**
     * Double-checked locking: the lock is only taken while no instance exists, and the second null
     * check stops two threads that both saw null from creating two caches.
     */
    public static WebResourceCache getInstance() {
        if (instance == null) {
            synchronized (WebResourceCache.class) {
                if (instance == null) {
                    instance = new WebResourceCache();
                }
            }
        }
        return instance;
    }

    private String getCacheRoot() {
        // Built from the plugin root directory on first use; any failure is logged and leaves the
        // root null.
        if (TextUtils.isEmpty(cacheRoot)) {
            try {
                File file = new File(PluginDirs.getRootDir(SdkContext.getContext()), NativeStringDecoder.decodeString(new byte[]{}, 162));
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.cacheRoot = file.getAbsolutePath();
            } catch (Throwable t) {
                Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 148), DecryptStringKt.decodeString(new byte[]{}, 97) + t);
            }
        }
        return this.cacheRoot;
    }

    /**
     * Stale directories are removed before the downloads so that a bundle left out of the list
     * loses its files even though no download is started for it.
     */
    public void cacheAll(List<ResourceBundle> list, BundleListener bundleListener) {
        removeStaleDirs(list, bundleListener);
        for (ResourceBundle resourceBundle : list) {
            cacheItem(resourceBundle, bundleListener);
        }
    }

    /**
     * Downloads and unpacks a bundle unless an up-to-date copy is already on disk.
     * Cache directories are named from the bundle id and the hash of the group.
     */
    private void cacheItem(final ResourceBundle bundle, final BundleListener listener) {
        final ResourceGroup firstGroup = bundle.getFirstGroup();
        final String name = bundle.getFirstGroup().getName();
        // The first group's name serves as the download URL; a download already pending for it
        // ends this call.
        if (this.pendingUrls.contains(name)) {
            return;
        }
        File file = new File(getCacheRoot());
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        String dirName = child.getName();
                        // The bundle id is the part of the directory name before the separator
                        // string, and the part after the separator is compared with the hash of
                        // the first group's type.
                        String bundleId = dirName.substring(0, dirName.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 223)));
                        if (bundleId.equals(bundle.getId())) {
                            // A matching hash means the unpacked copy is current, so the method
                            // returns without downloading.
                            if (dirName.substring(dirName.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 116)) + 1).equals(FileHashUtils.hash(firstGroup.getType()))) {
                                return;
                            }
                            // Same bundle id with a different hash marks an outdated copy, which
                            // is deleted and reported before a new download starts.
                            FileDeleteUtils.delete(child);
                            if (listener != null) {
                                listener.onBundleDeleted(findItem(bundle.getId()));
                            }
                        }
                    }
                }
            }
        }
        this.pendingUrls.add(name);
        // The archive is downloaded to a file named by the hash of the URL directly under the
        // cache root, separate from the bundle's unpack directory.
        String fileName = FileHashUtils.hash(name);
        final File target = new File(getCacheRoot(), fileName);
        ResumableDownloader downloader = DownloadFactory.getInstance().getNetClient().newDownloadRequest();
        downloader.setUrl(name);
        downloader.setPaths(target.getParent(), target.getName());
        downloader.download(new DownloadCallback() {
            @Override
            public void onResponse(BaseRequest baseRequest, NetResponse netResponse) {
                // Removing the URL first, before the result is checked, lets a later cacheItem
                // call retry after an unsuccessful response.
                pendingUrls.remove(name);
                if (!netResponse.isSuccessful() || netResponse.getFile() == null || !netResponse.getFile().exists()) {
                    Logger2.warn(DecryptStringKt.decodeString(new byte[]{}, 228), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 200)).append(name).toString());
                    return;
                }
                final NetResponse netResponse2 = netResponse;
                // Unzipping runs on the task executor so the download callback returns quickly;
                // the listener hears of the bundle only after the unzip succeeded.
                TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 32)) {
                    @Override
                    public void run() {
                        try {
                            String absolutePath = netResponse2.getFile().getAbsolutePath();
                            ZipUtils.unzip(absolutePath, getSubDirPath(WebResourceCache.this, bundle.getCacheKey()));
                            BundleListener bundleListener = listener;
                            if (bundleListener != null) {
                                bundleListener.onBundleCached(bundle);
                            }
                        } catch (Throwable t) {
                            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 76), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 189)).append(getSubDirPath(WebResourceCache.this, bundle.getCacheKey())).toString(), t);
                        }
                        // The downloaded archive is deleted whether or not the unzip succeeded,
                        // because only the unpacked directory is served.
                        try {
                            netResponse2.getFile().delete();
                        } catch (Throwable ignored) {
                        }
                    }
                }, 5);
            }

            @Override
            public void onFailure(BaseRequest baseRequest, IOException iOException) {
                // A failed transfer also frees the URL so the bundle can be requested again on the
                // next cacheAll.
                pendingUrls.remove(name);
                Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 189), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 188)).append(name).toString());
            }
        });
    }

    /**
     * Deletes cache directories whose bundle id is no longer in the given list.
     */
    private void removeStaleDirs(List<ResourceBundle> list, BundleListener bundleListener) {
        boolean found;
        File file = new File(getCacheRoot());
        if (file.exists()) {
            File[] listFiles = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File candidate) {
                    return candidate.isDirectory();
                }
            });
            if (listFiles != null) {
                for (File child : listFiles) {
                    // Each directory name is cut at the separator to get its bundle id, which is
                    // searched linearly in the given list.
                    String bundleId = child.getName().substring(0, child.getName().indexOf(NativeStringDecoder.decodeString(new byte[]{}, 208)));
                    Iterator<ResourceBundle> iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = false;
                            break;
                        } else if (iterator.next().getId().equals(bundleId)) {
                            found = true;
                            break;
                        }
                    }
                    // Unlisted directories are deleted, and the listener gets the bundle as known
                    // to AdResourceManager, or null when it is not known there.
                    if (!found) {
                        FileDeleteUtils.delete(child);
                        if (bundleListener != null) {
                            bundleListener.onBundleDeleted(findItem(bundleId));
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search by id over the resource manager's bundles; returns null when nothing matches
     * or there are no bundles.
     */
    public static ResourceBundle findItem(String bundleId) {
        if (AdResourceManager.getBundles().isEmpty()) {
            return null;
        }
        for (ResourceBundle resourceBundle : AdResourceManager.getBundles()) {
            if (resourceBundle.getId().equals(bundleId)) {
                return resourceBundle;
            }
        }
        return null;
    }

    private void markFileUsed(File file) {
        touchFile(file);
        try {
            // The cache tracker is told as well; any error from it is swallowed so serving a file
            // never fails here.
            AdSdkManager.getInstance().getCacheTracker().touch(file);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the bundles whose name occurs in the path of the given URL.
     */
    public List<ResourceBundle> findMatchingItems(String url) {
        // Null means "do not intercept": the feature is off, there are no bundles, the path is
        // empty, or the URL cannot be parsed.
        if (!AdResourceManager.enabled) {
            return null;
        }
        if (AdResourceManager.getBundles().isEmpty()) {
            return null;
        }
        ArrayList<ResourceBundle> arrayList = new ArrayList<>();
        try {
            // Matching is a plain substring test on the path, so bundle "app" matches both
            // "/app/main.js" and "/application/x.js"; when nothing matches an empty list is
            // returned, not null.
            String path = new URL(url).getPath();
            if (path != null && !path.isEmpty()) {
                for (ResourceBundle resourceBundle : AdResourceManager.getBundles()) {
                    if (path.contains(resourceBundle.getName())) {
                        arrayList.add(resourceBundle);
                    }
                }
                return arrayList;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Serves the request from the local cache when one of the bundles holds the file,
     * otherwise returns the given response unchanged.
     */
    public WebResourceResponse interceptRequest(WebResourceResponse webResourceResponse, String url, List<ResourceBundle> list, Map<String, ResourceStats> map) {
        ResourceBundle resourceBundle;
        FileInputStream fileInputStream;
        WebResourceResponse result;
        try {
            String path = new URL(url).getPath();
            ResourceStats resourceStats;
            // Stats are kept per URL path in the caller's map and created on first sight; with no
            // map a throwaway object takes the counts.
            if (map != null) {
                resourceStats = map.get(path);
                if (resourceStats == null) {
                    resourceStats = new ResourceStats(path);
                    map.put(path, resourceStats);
                }
            } else {
                resourceStats = new ResourceStats(path);
            }
            // Default MIME type, replaced below when a resource file entry matches the served
            // file's name.
            String mimeType = DecryptStringKt.decodeString(new byte[]{}, 38);
            Iterator<ResourceBundle> iterator = list.iterator();
            File file;
            do {
                if (!iterator.hasNext()) {
                    resourceStats.recordMiss();
                    return webResourceResponse;
                }
                resourceBundle = iterator.next();
                // Strips the bundle name from the path: for path "/static/app/js/main.js" and name
                // "app" this gives "/js/main.js", which is then resolved under the bundle's
                // directory.
                String relativePath = path.substring(path.indexOf(resourceBundle.getName())).replace(resourceBundle.getName(), "");
                File baseDir = new File(createSubDir(resourceBundle.getCacheKey()));
                file = new File(baseDir, relativePath);
            } while (!isInsideDir(baseDir, file) || !file.exists());
            fileInputStream = new FileInputStream(file);
            // A response passed in is reused and only its data is replaced with the cached file
            // below; a new response is built, and a hit counted, only when none was passed in.
            if (webResourceResponse != null) {
                result = webResourceResponse;
            } else {
                // The first group's file entry whose save path equals the file name supplies the
                // value used as MIME type.
                for (ResourceFile resourceFile : resourceBundle.getFirstGroup().getFiles()) {
                    if (TextUtils.equals(resourceFile.getSavePath(), file.getName())) {
                        mimeType = resourceFile.getFileName();
                        break;
                    }
                }
                result = new WebResourceResponse(mimeType, NativeStringDecoder.decodeString(new byte[]{}, 101), fileInputStream);
                resourceStats.recordHit();
            }
        } catch (Exception ignored) {
            return webResourceResponse;
        }
        try {
            // Touching the bundle directory, not the file, is what keeps clearExpired from
            // removing a directory that is still being served.
            result.setData(fileInputStream);
            markFileUsed(new File(createSubDir(resourceBundle.getCacheKey())));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check; any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            // Appending the separator keeps "/cache/ab" from accepting "/cache/abc/x" as one of
            // its children.
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes cache entries that were not used for seven days.
     */
    public void clearExpired(BundleListener bundleListener) {
        try {
            File file = new File(getCacheRoot());
            for (File child : file.listFiles()) {
                // 604800000 ms is 7 × 24 × 3600 × 1000, seven days since the last modification of
                // the entry.
                if (System.currentTimeMillis() - child.lastModified() >= 604800000L) {
                    try {
                        FileDeleteUtils.delete(child);
                        String dirName = child.getName();
                        // The bundle id is read from the name after deletion, and each entry's
                        // errors are swallowed so one failure does not stop the rest of the loop.
                        String bundleId = dirName.substring(0, dirName.indexOf(DecryptStringKt.decodeString(new byte[]{}, 169)));
                        if (bundleListener != null) {
                            bundleListener.onBundleDeleted(findItem(bundleId));
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts for one URL path how often interceptRequest served it from cache and how often no
     * bundle held it.
     */
    public static class ResourceStats {
        /**
         * Atomic counters let WebView requests on different threads update the same stats object
         * without locking.
         */
        private final AtomicInteger hits = new AtomicInteger(0);
        private final AtomicInteger misses = new AtomicInteger(0);
        private final String path;

        public ResourceStats(String path) {
            this.path = path;
        }

        public int getMissCount() {
            return this.misses.get();
        }

        public String getPath() {
            return this.path;
        }

        public int getHitCount() {
            return this.hits.get();
        }

        public void recordMiss() {
            this.misses.incrementAndGet();
        }

        public void recordHit() {
            this.hits.incrementAndGet();
        }
    }
}
