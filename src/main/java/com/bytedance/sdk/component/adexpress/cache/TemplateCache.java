/*
 * Keeps one process-wide template cache that first restores the template saved on disk and then
 * brings it in line with the template the adapter currently supplies. Construction starts a
 * background task that loads the file through TemplateFileStore, opens the ready gate, syncs and
 * refreshes. loadTemplate then compares, downloads, persists and prunes resources. The loading
 * flag rejects overlapping runs, and a retry counter plus a timestamp gate a follow-up refresh.
 * TemplateFileStore holds the shared template state that all of these steps read and replace.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.qv.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.template.manager.AdExpressManager;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.webcache.WebViewPool;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;

import shield.runtime.strings.table.data.StringTable;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 模版管理，模板加载
 */
public class TemplateCache extends ResourceCache {

    private static volatile TemplateCache INSTANCE;
    private static File CACHE_DIR;
    /**
     * Starts true so loadTemplate returns at once until the background task has restored the
     * on-disk template and set it false.
     */
    private AtomicBoolean ready = new AtomicBoolean(true); //本地模版加载完成前为 true
    /**
     * Set while loadTemplate is running; a second call that sees it set returns without doing any
     * work.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Result of the last syncTemplate that found a valid cached template; read through isSynced.
     */
    private boolean synced = false;
    private AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Counts loadTemplate calls with pending true that arrived while a load was running;
     * retryIfStale reads it and resets it to zero.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Time in milliseconds of the last finished or no-change load, compared against the staleness
     * window in retryIfStale.
     */
    private AtomicLong lastUpdate = new AtomicLong();

    /**
     * Only reached through getInstance, so the disk restore and first refresh start once per
     * process.
     */
    private TemplateCache() {
        super();
        //优先获取本地模版解析并缓存
        initAsync();
    }

    private void initAsync() {
        // Order matters: the disk template must be in TemplateFileStore before ready is cleared,
        // otherwise loadTemplate could run with no disk template to compare against.
        ExpressExecutor.execute(new NamedTask(StringTable.decode(new byte[]{}, 210)) {
            @Override
            public void run() {
                //加载本地模版
                TemplateFileStore.loadFromFile();
                ready.set(false);
                syncTemplate();
                refreshCache();

                if (AdExpressManager.getInstance().getAdapter() != null && AppUtils.isAvailable(AdExpressManager.getInstance().getAdapter().getContext())) {
                    AdExpressManager.getInstance().getAdapter().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (AdExpressManager.getInstance().getAdapter() != null) {
                                AdExpressManager.getInstance();
                            }
                        }
                    });
                }
            }
        }, 10);
    }

    /**
     * Double-checked locking; INSTANCE is volatile so a thread that skips the lock still sees a
     * fully built instance.
     */
    public static TemplateCache getInstance() {
        if (INSTANCE == null) {
            synchronized (TemplateCache.class) {
                if (null == INSTANCE) {
                    INSTANCE = new TemplateCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds the cache directory as two nested subfolders of the CacheRootProvider root, creates
     * them and memoizes the result in CACHE_DIR. If anything throws, the error is logged, null is
     * returned and the next call tries again.
     */
    public static File resolveCacheDir() {
        if (CACHE_DIR == null) {
            try {
                File dir = CacheRootProvider.getRootDir();
                dir = new File(dir, StringTable.decode(new byte[]{}, 242));
                dir = new File(dir, StringTable.decode(new byte[]{}, 97));
                dir.mkdirs();
                CACHE_DIR = dir;
            } catch (Throwable throwable) {
                Logger2.e(StringTable.decode(new byte[]{}, 12), StringTable.decode(new byte[]{}, 240), throwable);
            }
        }
        return CACHE_DIR;
    }

    private void retryIfStale() {
        int count = retryCount.getAndSet(0);

        // Example: with two deferred requests counted and the last update 700000 ms ago, the
        // counter drops to 0 and one refresh runs. With 0 counted, no refresh happens regardless
        // of age. 600000 ms is ten minutes.
        if (count > 0 && System.currentTimeMillis() - lastUpdate.get() > 600000) { //过期
            refreshCache();
        }
    }

    public TemplateInfo getCachedTemplate() {
        return TemplateFileStore.getCachedTemplate();
    }

    /**
     * Keeps the cached template only when hasChanges reports true for it; otherwise its bundle
     * files are deleted and the cached template is dropped. With no valid cached template nothing
     * changes, including synced.
     */
    public void syncTemplate() {
        TemplateInfo tmp = TemplateFileStore.getCachedTemplate();
        if (tmp != null && tmp.isValid()) {
            boolean diff = hasChanges(tmp);
            if (!diff) {
                TemplateFileStore.clearTemplate();
            }
            synced = diff;
        }
    }

    public boolean isSynced() {
        return this.synced;
    }

    public void refreshCache() {
        loadTemplate(false);
    }

    /**
     * ORs three ResourceCache checks on the children, the extra and the resource list. Evaluation
     * stops at the first true, and a null template gives false.
     */
    public boolean hasChanges(TemplateInfo template) {
        if (template == null) return false;
        boolean result = isAllBundlesReady(template.getChildren());

        result = result || areDependenciesValid(template.getExtra());

        result = result || isResourceListValid(template.getResources());

        return result;
    }

    @Override
    public File getCacheDir() {
        return resolveCacheDir();
    }

    /**
     * The pending argument only matters when a load is already running; in that case the call is
     * counted for retryIfStale instead of being run.
     */
    public void loadTemplate(boolean pending) {
        if (this.ready.get()) {
            return;
        }
        try {
            if (this.loading.get()) {
                if (pending) {
                    retryCount.getAndIncrement();
                }
                return;
            }
            this.loading.set(true);
            TemplateInfo latest = AdExpressManager.getInstance().getAdapter().getTemplate();
            TemplateInfo current = TemplateFileStore.getCachedTemplate();
            // An absent or invalid adapter template leaves the cache unchanged and calls
            // setPriority(109) before giving up.
            if (latest == null || !latest.isValid()) {
                this.loading.set(false);
                setPriority(109);
                return;
            }
            // Same template as the cached one: only the timestamp moves.
            if (!TemplateFileStore.isDifferent(latest)) {
                this.loading.set(false);
                lastUpdate.set(System.currentTimeMillis());
                return;
            }
            if (AdExpressManager.getInstance().getAdapter() != null) {
                // Pooled WebViews are cleared on the adapter's handler before the new template
                // takes over.
                AdExpressManager.getInstance().getAdapter().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewPool.getInstance().clearAll();
                    }
                });
            }
            // The new template becomes current before any download so that lookups through
            // TemplateFileStore see it; setCachedTemplate accepts it because it passed isValid
            // above.
            TemplateFileStore.setCachedTemplate(latest);
            boolean success = true;
            List<TemplateInfo.TemplateResource> toBeDel = null;
            boolean extraOk = false;

            // A successful download keyed by the extra's type makes the per-resource diff below
            // unnecessary.
            if (latest.getExtra() != null && !TextUtils.isEmpty(latest.getExtra().getType())) {

                extraOk = downloadResource(latest.getExtra().getType());

            }
            // With child templates, success depends on collectChangedResources returning a list;
            // null means failure.
            if (latest.getChildren().size() != 0) {
                toBeDel = collectChangedResources(latest, current);
                success = toBeDel != null;
            }

            // Without a downloaded extra, the resource diff decides success and overrides the
            // child result. Its entries are appended to any child list so deleteCachedResources
            // handles both.
            if (!extraOk) {
                List<TemplateInfo.TemplateResource> delResult = computeResourceDiff(latest, current);
                if (toBeDel != null && delResult != null) {
                    toBeDel.addAll(delResult);
                } else {
                    toBeDel = delResult;
                }
                success = delResult != null;

                if (delResult == null) {
                    this.loading.set(false);
                }
            }

            // Persisting and deleting old resources happen only when the needed steps succeeded
            // and hasChanges holds for the new template.
            if (success && this.hasChanges(latest)) {
                TemplateFileStore.setCachedTemplate(latest);
                TemplateFileStore.persistTemplate();
                deleteCachedResources(toBeDel);
            }

            // Re-runs syncTemplate so synced reflects the template just installed, which may also
            // clear it.
            this.syncTemplate();

            this.loading.set(false);

            lastUpdate.set(System.currentTimeMillis());

            retryIfStale();
        } catch (Throwable ignore) {
        }
    }	
}
