/*
 * Keeps a persisted list of cached media entries keyed by file name, downloads files missing from
 * the default media cache directory, and drops entries and files that expire or exceed the
 * configured cache count. A response given to scheduleMerge is flattened into entries and merged
 * twenty seconds later on the shared handler. The merge adds the entries, evicts, starts
 * downloads, saves the list and deletes evicted files, all under one lock, then sweeps unknown
 * files. The pending-file set is shared with download callbacks, which clear their name when a
 * transfer finishes or fails.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.model.VideoModel;
import com.bykv.vk.openvk.component.video.api.model.VideoRequest;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.NetworkClient;
import com.bytedance.sdk.component.net.callback.DownloadCallback;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.ResumableDownloader;
import com.bytedance.sdk.openadsdk.core.download.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.playback.MediaCacheManager;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheManager {
    /**
     * Live entries keyed by file name; filled by the constructor and changed during merges while
     * the lock is held.
     */
    private Map<String, CacheEntry> entries = new HashMap<>();
    private ReentrantLock lock = new ReentrantLock();
    /**
     * File names with a download in flight, so a later merge does not start the same download
     * twice; added in downloadMissingFiles, removed in unmarkPending.
     */
    private Set<String> pendingFiles = new HashSet<>();

    private AdCacheManager() {
        // Restores entries from a JSON array string setting; an empty value leaves the map empty.
        String jsonList = SettingsManager.getInstance().getString(DecryptStringKt.decrypt(new byte[]{}, 226), "");
        if (TextUtils.isEmpty(jsonList))
            return;
        // A malformed array is swallowed, so entries added before the failing point stay loaded.
        try {
            JSONArray array = new JSONArray(jsonList);
            for (int i = 0; i < array.length(); i++) {
                addEntry(array.optJSONObject(i));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 单例
     *
     * @return instance
     */
    public static AdCacheManager getInstance() {
        return SingletonHolder.get();
    }

    public void scheduleMerge(JSONObject obj) {
        final JSONArray entriesToMerge = extractEntryArray(obj);
        if (entriesToMerge == null || entriesToMerge.length() == 0)
            return;
        // The merge is deferred by 20000 ms on the shared handler and works on the array extracted
        // now.
        HandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                entriesToMerge.length();
                AdCacheManager.mergeEntries(AdCacheManager.this, entriesToMerge);
            }
        }, 20000L);
    }

    /**
     * 从响应中收集各项下的缓存条目
     *
     * @param resp 响应数据
     * @return 要缓存的条目，没有时为空数组
     */
    private JSONArray extractEntryArray(JSONObject resp) {
        JSONArray list = resp.optJSONArray(DecryptStringKt.decrypt(new byte[]{}, 209));
        JSONArray result = new JSONArray();
        if (list == null) return result;
        for (int i = 0; i < list.length(); i++) {
            JSONObject slot = list.optJSONObject(i);
            // Non-object slots and slots without the inner array are skipped; elements of each
            // inner array are appended in order, giving one flat array for all slots.
            if (slot == null)
                continue;
            JSONArray mega_list = slot.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 171));
            if (mega_list == null)
                continue;
            for (int j = 0; j < mega_list.length(); j++) {
                result.put(mega_list.opt(j));
            }
        }
        return result;
    }

    /**
     * 合并缓存条目，并删除过多或过期的缓存
     *
     * @param newEntries 新的缓存条目
     */
    private void mergeEntriesLocked(JSONArray newEntries) {
        int cnt;
        try {
            lock.lock();
            // Entries with a file name already in the map replace the old entry through addEntry.
            int n = newEntries.length();
            for (int i = 0; i < n; i++) {
                addEntry(newEntries.optJSONObject(i));
            }
            // 选择要删除的条目
            Map<String, CacheEntry> entriesToDelete = selectEntriesToEvict();
            // 下载缺失的文件
            cnt = downloadMissingFiles();

            saveEntries();
            // 删除条目对应的文件
            delete(entriesToDelete);

        } finally {
            lock.unlock();
        }
        // Runs after unlocking, with the count of missing files, which lowers the file count at
        // which the directory sweep starts.
        deleteStaleFiles(cnt);
    }

    private void delete(Map<String, CacheEntry> entriesToDelete) {
        for (String key : entriesToDelete.keySet()) {
            // A failed delete only shows as a false return from deleteFile, which is not checked
            // here.
            entriesToDelete.get(key).deleteFile(MediaCacheManager.getDefaultCachePath());
        }
    }

    public static void mergeEntries(AdCacheManager instance, JSONArray entry) {
        instance.mergeEntriesLocked(entry);
    }

    /**
     * Removes expired entries from the map, then, if the remaining count still exceeds the
     * configured maximum, removes the first ones in sorted order; every removed entry is returned
     * keyed by file name so its file can be deleted.
     */
    private Map<String, CacheEntry> selectEntriesToEvict() {
        Map<String, CacheEntry> toEvict = new HashMap<>();
        List<CacheEntry> entryPool = new ArrayList<>();

        Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CacheEntry> entry = it.next();
            if (entry.getValue().isExpired()) {
                toEvict.put(entry.getKey(), entry.getValue());
                it.remove();
            } else {
                entryPool.add(entry.getValue());
            }
        }

        int maxImgFiles = SdkContext.getSettings().getMaxCacheCount();
        // After the loop entries.size() equals entryPool.size(), so n never exceeds the pool size.
        // Example: maximum 3 with 5 live entries gives n = 2, and the two entries first in the
        // sorted pool are evicted.
        int n = entries.size() - maxImgFiles;

        if (n > 0) {
            // 按大小降序，大小相同时按修改时间升序
            Collections.sort(entryPool, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareEntries((CacheEntry) o1, (CacheEntry) o2);
                }

                public int compareEntries(CacheEntry o1, CacheEntry o2) {
                    // o2 minus o1 puts larger sizes first; on a tie, an entry whose file is
                    // missing reports the current time and so sorts after existing files.
                    long virt_size = o2.getSize();
                    virt_size -= o1.getSize();
                    if (virt_size == 0) {
                        String dir = MediaCacheManager.getDefaultCachePath();
                        long modify_interval = o1.getLastModified(dir) - o2.getLastModified(dir);
                        return Long.signum(modify_interval);
                    }
                    return Long.signum(virt_size);
                }
            });
            // Each evicted entry is removed by its file name, the same key addEntry used.
            for (int i = 0; i < n; i++) {
                CacheEntry entry = entryPool.get(i);
                entries.remove(entry.getFileName());
                toEvict.put(entry.getFileName(), entry);
            }
        }

        return toEvict;
    }

    /**
     * Writes every non-null entry as a JSON array string to settings, replacing the stored list.
     */
    private void saveEntries() {
        JSONArray array = new JSONArray();
        for (String key : entries.keySet()) {
            CacheEntry entry = entries.get(key);
            if (entry != null)
                array.put(entry.toJson());
        }
        String res = array.toString();
        SettingsManager.getInstance().putString(DecryptStringKt.decrypt(new byte[]{}, 56), res);
    }

    /**
     * Starts a download for each entry whose file is absent or empty and returns how many such
     * files there are, including ones already pending.
     */
    private int downloadMissingFiles() {

        int cnt = 0;

        for (String key : entries.keySet()) {
            VideoRequest request = buildRequest(entries.get(key));
            if (request == null) continue;
            String cache_dir = request.getCacheDir();
            String cache_file = request.getFileName();
            String download_url = request.getUrl();

            // Names that are empty, dot, dot-dot or contain a directory part are skipped, so no
            // file outside the cache directory is used.
            if (!isPlainFileName(cache_file))
                continue;
            File cache = new File(cache_dir, cache_file);

            // A zero-length file counts as missing and is downloaded again.
            if (cache.exists() && cache.length() > 0)
                continue;
            // Counted before the pending check, so in-flight downloads still count toward the
            // returned number.
            cnt++;
            if (pendingFiles.contains(cache_file)) {
                Logger2.debug(DecryptStringKt.decrypt(new byte[]{}, 127),
                        DecryptStringKt.decrypt(new byte[]{}, 196) + cache_file
                                + DecryptStringKt.decrypt(new byte[]{}, 35));
                continue;
            }
            pendingFiles.add(cache_file);

            startDownload(download_url, cache_dir, cache_file);
        }
        return cnt;
    }

    /**
     * True only for a non-empty name other than . or .. that has no directory part, since
     * File.getName would strip one.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Deletes files in the cache directory whose base name is not an entry key, only when the
     * directory holds more files than the maximum minus the pending count. Example: maximum 10 and
     * 3 missing files give a threshold of 7, so 8 files start the sweep.
     */
    private void deleteStaleFiles(int pending) {
        File dir = new File(MediaCacheManager.getDefaultCachePath());
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        File[] allfiles = dir.listFiles();
        int maxImgFiles = SdkContext.getSettings().getMaxCacheCount();
        if (allfiles != null && allfiles.length > maxImgFiles - pending) {
            for (int i = 0; i < allfiles.length; i++) {
                String download_url = fileBaseName(allfiles[i]);
                if (!entries.containsKey(download_url)) {
                    if (allfiles[i].exists()) {
                        allfiles[i].delete();
                        Logger2.warn(NativeStringDecoder.decode(new byte[]{}, 88),
                                DecryptStringKt.decrypt(new byte[]{}, 254) + download_url);
                    }
                }
            }
        }
    }

    private String fileBaseName(File file) {
        String image_name = file.getName();
        // Cuts the name at the last occurrence of the separator string; a name without it is
        // returned whole.
        int dot_pos = image_name.lastIndexOf(NativeStringDecoder.decode(new byte[]{}, 68));
        if (dot_pos != -1) {
            image_name = image_name.substring(0, dot_pos);
        }
        return image_name;
    }

    private void startDownload(final String url, String cache_dir, final String cache_file) {
        // Each call takes a new requester from the shared client; the callbacks run when the
        // transfer ends.
        ResumableDownloader rq = getDownloader().newRequester();
        rq.setUrl(url);
        rq.setPaths(cache_dir, cache_file);
        rq.download(new DownloadCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse resp) {
                // Both outcomes clear the pending mark, so a later merge can retry a file that is
                // still missing.
                AdCacheManager.releaseFile(AdCacheManager.this, cache_file);
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                Logger2.warn(DecryptStringKt.decrypt(new byte[]{}, 124),
                        DecryptStringKt.decrypt(new byte[]{}, 134) + url
                                + NativeStringDecoder.decode(new byte[]{}, 224) + e);
                AdCacheManager.releaseFile(AdCacheManager.this, cache_file);
            }
        });
    }

    public static void releaseFile(AdCacheManager instance, String cache_file) {
        instance.unmarkPending(cache_file);
    }

    /**
     * Uses the same lock as merges, so callbacks cannot change pendingFiles while
     * downloadMissingFiles reads it.
     */
    private void unmarkPending(String cache_file) {
        try {
            lock.lock();
            pendingFiles.remove(cache_file);
        } finally {
            lock.unlock();
        }
    }

    private NetworkClient getDownloader() {
        return DownloadFactory.getInstance().getClient();
    }

    private void addEntry(JSONObject entry) {
        if (entry != null) {
            CacheEntry e = new CacheEntry(entry);
            entries.put(e.getFileName(), e);
        }
    }

    /**
     * Uses a hash of the URL as the file hash when the entry has no file name; size is set to 0
     * and the request points at the default cache directory.
     */
    private VideoRequest buildRequest(CacheEntry entry) {
        if (entry == null)
            return null;
        String fileName = entry.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileHashUtils.hash(entry.getUrl());
        }

        VideoModel requestParams = new VideoModel();
        requestParams.setUrl(entry.getUrl());
        requestParams.setFileHash(fileName);
        requestParams.setSize(0);

        VideoRequest request = new VideoRequest(MediaCacheManager.getDefaultCachePath(), requestParams, requestParams, 0, 0);
        request.setCacheDir(MediaCacheManager.getDefaultCachePath());

        return request;
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once.
     */
    public static final class SingletonHolder {
        private static final AdCacheManager instance = new AdCacheManager();

        public static AdCacheManager get() {
            return instance;
        }
    }
}
