/*
 * Tracks downloaded template materials as MaterialInfo records in MaterialCache, and keeps the
 * record count bounded. saveResourceTask checks a ResourceRequest and queues the update on
 * ExpressExecutor, so updateResource runs on a worker thread. updateResource either writes the
 * request's own md5 and sub-name at once or first fetches a JSON config from the request URL. Each
 * write stamps the current time and then calls trimOldResources, which removes the oldest records
 * once the count passes the configured limit. A write also reloads the template when the cache is
 * not synced or the old template file was deleted.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.model.MaterialInfo;
import com.bytedance.sdk.component.adexpress.model.ResourceRequest;
import com.bytedance.sdk.component.adexpress.qv.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.template.config.AdConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressManager;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @desc: 缓存管理，中间者
 */
public class ResourceCacheManager {

    /**
     * Lazily created singleton; volatile so the double-checked creation in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile ResourceCacheManager instance;
    private AtomicBoolean trimming = new AtomicBoolean(false);

    private ResourceCacheManager() {

    }

    /**
     * Looks up the records stored under the given value in MaterialCache; no trimming or time
     * update happens here.
     */
    public Set<MaterialInfo> getResourcesByPrefix(String url) {
        return MaterialCache.getInstance().findSetByKey(url);
    }

    // 超出最大数则删除最旧的数据
    private void trimOldResources() {
        // Without a config there is no limit to trim against, so nothing is removed.
        if (AdExpressManager.getInstance().getConfig() == null) { // 是否有配置
            return;
        }
        int maxCount = AdExpressManager.getInstance().getConfig().getMaxCacheCount();
        // A zero or negative configured limit falls back to 100 records.
        if (maxCount <= 0) {
            maxCount = 100;
        }
        List<MaterialInfo> all = MaterialCache.getInstance().loadAll();
        // Trimming only starts once the stored count is above the limit; at exactly the limit
        // nothing is removed.
        if (all == null || all.isEmpty() || maxCount >= all.size()) {
            return;
        }
        // The TreeMap sorts records by update time, oldest first. Records with the same timestamp
        // share one key, and the one put last replaces the earlier ones.
        Map<Long, MaterialInfo> sortMap = new TreeMap<>();
        for (MaterialInfo material : all) {
            sortMap.put(material.getUpdateTime(), material);   //时间作key 构造升序排序map
        }
        int keepCount = 0;
        Set<String> keepNames = new HashSet<>();
        // Number of oldest records to take so that 75% of the limit remains: with 120 stored and a
        // limit of 100, (int)(120 - 75.0) = 45 records are taken, leaving 75.
        int keepMaxCount = (int) (all.size() - 0.75f * maxCount);// 删除最旧的数据，保留最大数的75%
        // Walks from the oldest timestamp and collects the keys of the first keepMaxCount records;
        // despite the set's name, these are the keys passed on for removal.
        for (Map.Entry<Long, MaterialInfo> entry : sortMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (keepCount >= keepMaxCount) {
                break;
            }
            keepCount += 1;
            long key = entry.getKey();
            MaterialInfo resource = entry.getValue();
            if (resource != null) {
                keepNames.add(resource.getKey());
            }
        }
        // saveResourceKeys passes the collected keys to MaterialCache.removeAll, so the oldest
        // records are deleted here.
        saveResourceKeys(keepNames);
        trimming.set(false);

    }

    /**
     * Double-checked locking: the inner null check stops two threads that both passed the outer
     * check from building two instances.
     */
    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (instance == null)
                    instance = new ResourceCacheManager();
            }
        }
        return instance;
    }

    /**
     * Returns null for a null or empty key without touching the cache.
     */
    public MaterialInfo getResource(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return MaterialCache.getInstance().getByKey(key);
    }

    // 检查更新表 并写入
    private synchronized void updateResource(String key,
                                             String url,
                                             String md5,
                                             String subName,
                                             String fileHash,
                                             String taskDir) {
        // An existing record is rewritten only when the request carries both a sub-name and an
        // md5. A new record with either one missing gets those values from the config JSON at the
        // URL instead.
        MaterialInfo resource = getResource(key);
        if (resource != null) {
            if (TextUtils.isEmpty(subName) || TextUtils.isEmpty(md5)) {
                return;
            }
            insertResource(taskDir, key, md5, url, subName, fileHash);
        } else {
            if (TextUtils.isEmpty(subName)) {
                saveConfigFromJson(url, taskDir, key);
            } else if (TextUtils.isEmpty(md5)) {
                saveConfigFromJson(url, taskDir, key);
            } else {
                insertResource(taskDir, key, md5, url, subName, fileHash);
            }
        }
        // Runs after every branch, including the early-return-free fetch path. The template is
        // reloaded when the template cache is not synced, or when deleting the file for fileHash
        // succeeds. When deleteFile returns false, the loaded template is kept.
        boolean enabled = WebResourceCache.isCacheEnabled(); // 缓存不可用或需要更新时，重新加载模板
        if (!enabled || TemplateFileStore.deleteFile(fileHash)) {
            TemplateCache.getInstance().loadTemplate(true);
        }
    }

    /**
     * Same branching as updateResource, but reports the outcome. On each branch the callback is
     * called exactly once, either here or inside saveConfigWithCallback, unless an exception is
     * thrown. Holding the instance lock means it never overlaps updateResource.
     */
    public synchronized void updateResourceWithCallback(String key,
                                                        String url,
                                                        String md5,
                                                        String subName,
                                                        String fileHash,
                                                        String taskDir,
                                                        Callback2 callback) {
        MaterialInfo resource = getResource(key);
        if (resource != null) {
            if (TextUtils.isEmpty(subName) || TextUtils.isEmpty(md5)) {
                // A known key with an incomplete update counts as success, and the stored record
                // is left as it was.
                callback.onSuccess();
                return;
            }
            insertResource(taskDir, key, md5, url, subName, fileHash);
            callback.onSuccess();
        } else {
            if (TextUtils.isEmpty(subName)) {
                saveConfigWithCallback(url, taskDir, key, callback);
            } else if (TextUtils.isEmpty(md5)) {
                saveConfigWithCallback(url, taskDir, key, callback);
            } else {
                insertResource(taskDir, key, md5, url, subName, fileHash);
                callback.onSuccess();
            }
        }
        // The template reload check runs even after the callback has already reported its result.
        boolean enabled = WebResourceCache.isCacheEnabled(); // 缓存不可用或需要更新时，重新加载模板
        if (!enabled || TemplateFileStore.deleteFile(fileHash)) {
            TemplateCache.getInstance().loadTemplate(true);
        }
    }

    /*
    * 插入表，并删除旧的
     */
    private void insertResource(String temp,
                                String key,
                                String md5,
                                String httpUrl,
                                String subName,
                                String fileHash) {
        // The update time is set to now, so a freshly written record is the last candidate for
        // trimming.
        MaterialInfo saved = new MaterialInfo()
                .setTaskDir(temp)
                .setKey(key)
                .setMd5(md5)
                .setUrl(httpUrl)
                .setSubName(subName)
                .setFileHash(fileHash)
                .setUpdateTime(System.currentTimeMillis());
        MaterialCache.getInstance().save(saved, false);
        // Trimming after each insert keeps the table near the configured limit; this insert can
        // itself be removed only if its timestamp is among the oldest.
        trimOldResources(); // 清除旧数据

    }

    /**
     * Runs the request synchronously on the calling thread. It returns null when there is no
     * config, no response, a failed response, a null body or a body that is not a JSON object.
     * Parse errors are logged, not thrown.
     */
    private JSONObject fetchConfigJson(String httpUrl) {
        AdConfig adConfig = AdExpressManager.getInstance().getConfig();
        if (adConfig == null) {
            return null;
        }
        UrlRequest request = adConfig.createRequest();
        request.setUrl(httpUrl);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {// 请求ok
                    return new JSONObject(response.getBody()); //成功返回jsonobj
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return null;   //失败返回null
    }

    /**
     * Returns the same results as fetchConfigJson, but calls onFailure before each null return. A
     * caller that gets null must not report failure again.
     */
    private JSONObject fetchConfigWithCallback(String httpUrl, Callback2 callback) {
        if (AdExpressManager.getInstance().getConfig() == null) {
            callback.onFailure();
            return null;
        }
        UrlRequest request = AdExpressManager.getInstance().getConfig().createRequest();
        request.setUrl(httpUrl);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {// 请求ok
                    return new JSONObject(response.getBody()); //成功返回jsonobj
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        callback.onFailure();
        return null;    //失败返回null
    }

    /*
     * 获取config，写入表
     */
    private void saveConfigFromJson(String httpUrl, String temp, String key) {
        // An empty URL cannot be fetched, so the record stays missing.
        if (TextUtils.isEmpty(httpUrl)) {
            return;
        }
        JSONObject jsonObject = fetchConfigJson(httpUrl); //获取完整网络config

        if (jsonObject != null) {
            String md5 = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 57));
            String fileHash = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 81));
            String subName = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 117));
            // All three fields must be non-empty; if any is missing, nothing is stored and the
            // template is not reloaded.
            if (TextUtils.isEmpty(md5)) {
                return;
            }
            if (TextUtils.isEmpty(fileHash)) {
                return;
            }
            if (TextUtils.isEmpty(subName)) {
                return;
            }
            MaterialInfo saved = new MaterialInfo()
                    .setTaskDir(temp)
                    .setKey(key)
                    .setMd5(md5)
                    .setUrl(httpUrl)
                    .setSubName(subName)
                    .setFileHash(fileHash)
                    .setUpdateTime(System.currentTimeMillis());
            MaterialCache.getInstance().save(saved, false);
            trimOldResources();
            // The template is reloaded only when the old file for the fetched hash was actually
            // deleted.
            if (TemplateFileStore.deleteFile(fileHash)) {
                saved.setFileHash(fileHash);
                TemplateCache.getInstance().loadTemplate(true);
            }
        }

    }

    /**
     * On the fetch path, updateResourceWithCallback reports its result only from here. Every early
     * return calls onFailure, and only a completed save calls onSuccess.
     */
    private void saveConfigWithCallback(String httpUrl, String temp, String key, Callback2 callback) {
        if (TextUtils.isEmpty(httpUrl)) {
            callback.onFailure();
            return;
        }
        JSONObject jsonObject = fetchConfigWithCallback(httpUrl, callback); //获取完整网络config
        // A null result needs no callback here, because fetchConfigWithCallback has already called
        // onFailure.
        if (jsonObject != null) {
            String md5 = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 110));
            String fileHash = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 93));
            String subName = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 236));
            if (TextUtils.isEmpty(md5)) {
                callback.onFailure();
                return;
            }
            if (TextUtils.isEmpty(fileHash)) {
                callback.onFailure();
                return;
            }
            if (TextUtils.isEmpty(subName)) {
                callback.onFailure();
                return;
            }
            MaterialInfo saved = new MaterialInfo()
                    .setTaskDir(temp)
                    .setKey(key)
                    .setMd5(md5)
                    .setUrl(httpUrl)
                    .setSubName(subName)
                    .setFileHash(fileHash)
                    .setUpdateTime(System.currentTimeMillis());
            // Unlike saveConfigFromJson, this path also needs the manager's settings and a
            // non-empty key before it saves.
            if (saved == null || AdExpressManager.getInstance().getSettings() == null) {
                callback.onFailure();
                return;
            }
            if (TextUtils.isEmpty(saved.getKey())) {
                callback.onFailure();
                return;
            }
            MaterialCache.getInstance().save(saved, false);
            trimOldResources();
            if (TemplateFileStore.deleteFile(fileHash)) {
                saved.setFileHash(fileHash);
                TemplateCache.getInstance().loadTemplate(true);
            }
            callback.onSuccess();
        }
    }

    /**
     * Deletes the given keys from MaterialCache and swallows any error, so a failed removal never
     * reaches the trimming caller.
     */
    public void saveResourceKeys(
            Set<String> names) {
        try {
            MaterialCache.getInstance().removeAll(names);
        } catch (Throwable e) { // 在外面已判断oldResources不为null
            e.getMessage();
        }
    }

    public void saveResourceTask(ResourceRequest resourceRequest, String taskDir) {
        if (resourceRequest == null) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 192), DecryptStringKt.decodeString(new byte[]{}, 10));
            return;
        }
        String key = resourceRequest.key;
        String name = resourceRequest.name;
        String md5 = resourceRequest.version;
        String httpUrl = resourceRequest.url;
        String fileHash = resourceRequest.hash;
        // The task directory comes from the config, or is empty when there is no config; a
        // non-empty taskDir argument takes precedence over it.
        String taskDirCopy =  AdExpressManager.getInstance().getConfig() != null ?  AdExpressManager.getInstance().getConfig().getTaskDir() : "";

        String realTaskDir = taskDirCopy;
        if (!TextUtils.isEmpty(taskDir)) {
            realTaskDir = taskDir;
        }
        // A request without a key cannot be stored or looked up, so it is logged and dropped.
        if (TextUtils.isEmpty(key)) {
            Logger2.debug(
                    DecryptStringKt.decodeString(new byte[]{}, 64),
                    NativeStringDecoder.decodeString(new byte[]{}, 71));
            return;
        }

        // Final copies let the anonymous task capture the values; the blocking config fetch in
        // updateResource then runs on the executor thread, not the caller's.
        final String key2 = key;
        final String name2 = name;
        final String md52 = md5;
        final String url2 = httpUrl;
        final String hash2 = fileHash;
        final String dir2 = realTaskDir;

        ExpressExecutor.submit(new NamedTask(
                NativeStringDecoder.decodeString(new byte[]{}, 204)) {
            @Override
            public void run() {
                ResourceCacheManager.invokeSave(ResourceCacheManager.this, key2, name2, md52, url2, hash2, dir2);
            }
        }, 10);
    }

    // 更新资源，config
    public static void invokeSave(ResourceCacheManager instance, String key,
                                  String name,
                                  String md5,
                                  String url,
                                  String fileHash,
                                  String task) {
        // Static entry point that lets the queued task reach the private, synchronized
        // updateResource.
        instance.updateResource(key, url, md5, name, fileHash, task);
    }

    /**
     * Receives the outcome of updateResourceWithCallback.
     */
    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }

}
