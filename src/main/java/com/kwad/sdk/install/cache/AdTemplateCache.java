/*
 * Keeps a stack of ad templates whose downloaded packages may still need installing, and saves it
 * with Java serialization to a single file in the SDK cache directory. init restores the stack on
 * the thread pool, at most once per instance. It drops templates whose download file is missing or
 * at least seven days old, then rewrites the file. addTemplateAsync and removeTemplateAsync change
 * the stack on the pool and rewrite the whole file after each change. getAvailableTemplate walks
 * from the most recently added entry downward and returns the first whose file is still present
 * and fresh and whose app is not yet installed.
 */
package com.kwad.sdk.install.cache;

import android.content.Context;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.exception.ExceptionReporter;
import com.kwad.sdk.core.config.SdkConfigFacade;
import com.kwad.sdk.core.download.DownloadFileHelper;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.install.cache.status.InstallStatus;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AppInstallUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class AdTemplateCache {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdTemplateCache sInstance;
    private File mCacheFile;
    /**
     * Set before the loading task is queued, so a second init call does nothing even if the first
     * load failed.
     */
    private boolean mHasInit;
    /**
     * The top of the stack is the most recently added template; init replaces the whole object
     * with the deserialized stack.
     */
    private Stack<AdTemplate> mTemplateStack = new Stack<>();

    private AdTemplateCache() {
    }

    /**
     * Resolves the file once and caches it. It creates the cache directory with a single-level
     * mkdir and an empty file when they are absent. A failure to create the file is only printed,
     * and the File is still returned, so the error shows up when a caller opens a stream on it.
     */
    private synchronized File getCacheFile() {
        if (this.mCacheFile != null) {
            return this.mCacheFile;
        }
        String dirPath = StorageUtils.getCacheDirPath(ServiceProvider.getContext());
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        this.mCacheFile = new File(dirPath + File.separator + NativeStringDecoder.decodeString(new byte[]{}, 208));
        if (!this.mCacheFile.exists()) {
            try {
                this.mCacheFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.mCacheFile;
    }

    /**
     * Double-checked locking: the class lock is taken only while sInstance is still null.
     */
    public static AdTemplateCache getInstance() {
        if (sInstance == null) {
            synchronized (AdTemplateCache.class) {
                if (sInstance == null) {
                    sInstance = new AdTemplateCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the download file only when FileUtils reports that it exists and null otherwise, so
     * callers can test for null.
     */
    private static File resolveTemplateFile(AdTemplate adTemplate) {
        String filePath = DownloadFileHelper.getDownloadFilePath(AdTemplateHelper.getAdInfo(adTemplate));
        File file = new File(filePath);
        if (FileUtils.isFileExist(file)) {
            return file;
        }
        return null;
    }

    /**
     * Pushes onto the top, then serializes the whole stack over the file; FileOutputStream
     * truncates it, so the file mirrors the in-memory stack. If the write fails, it is logged and
     * the in-memory add is kept.
     */
    private synchronized void addAndSave(AdTemplate adTemplate) {
        this.mTemplateStack.add(adTemplate);
        ObjectOutputStream objectOutputStream = null;
        try {
            try {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(getCacheFile()));
                objectOutputStream.writeObject(this.mTemplateStack);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        } finally {
            IoUtils.closeQuietly(objectOutputStream);
        }
    }

    /**
     * Works on a clone, so popping never changes the cached stack, and entries are tried newest
     * first. Example: for stack [A, B, C] with C added last, C is checked first; if C's file is
     * eight days old, B is checked next. The method returns null once the copy runs empty.
     */
    public final synchronized AdTemplate getAvailableTemplate() {
        AdTemplate adTemplate;
        Stack stack = (Stack) this.mTemplateStack.clone();
        while (true) {
            if (stack.isEmpty()) {
                adTemplate = null;
                break;
            }
            adTemplate = (AdTemplate) stack.pop();
            // Null entries are skipped rather than ending the search.
            if (adTemplate == null) {
                continue;
            } else {
                String packageName = AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo.appPackageName;
                Context appContext = ServiceProvider.getContext();
                File resolveTemplateFile = resolveTemplateFile(adTemplate);
                // a cached file younger than seven days whose app is not installed yet
                if (resolveTemplateFile != null && resolveTemplateFile.exists()
                        && resolveTemplateFile.lastModified() + 604800000L > System.currentTimeMillis()
                        && !AppInstallUtils.isAppInstalled(appContext, packageName)) {
                    break;
                }
            }
        }
        return adTemplate;
    }

    /**
     * A null template is ignored. The add and the file write run later on the thread pool, so the
     * entry may not yet be visible when this returns.
     */
    public final void addTemplateAsync(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return;
        }
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public final void doTask() {
                AdTemplateCache.this.addAndSave(adTemplate);
            }
        });
    }

    public final void removeTemplateAsync(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return;
        }
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public final void doTask() {
                AdTemplateCache.this.removeAndSave(adTemplate);
            }
        });
    }

    /**
     * Matches by creative id rather than identity and removes every entry with that id. The file
     * is rewritten only when at least one entry was removed.
     */
    private synchronized void removeAndSave(AdTemplate adTemplate) {
        boolean removed = false;
        Iterator<AdTemplate> it = this.mTemplateStack.iterator();
        while (it.hasNext()) {
            if (AdTemplateHelper.getCreativeId(it.next()) == AdTemplateHelper.getCreativeId(adTemplate)) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            return;
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            try {
                objectOutputStream = new ObjectOutputStream(new FileOutputStream(this.mCacheFile));
                objectOutputStream.writeObject(this.mTemplateStack);
            } catch (Exception e) {
                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 159), NativeStringDecoder.decodeString(new byte[]{}, 35) + e);
            }
        } finally {
            IoUtils.closeQuietly(objectOutputStream);
        }
    }

    /**
     * Runs once. The queued task returns without calling either callback when the install cache
     * switch is 0 or InstallStatus reports pending installs.
     */
    public final synchronized void init(Callback2 callback2) {
        if (this.mHasInit) {
            return;
        }
        this.mHasInit = true;
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public final void doTask() {
                try {
                    if (SdkConfigFacade.getInstallCacheSwitch() == 0) {
                        return;
                    }
                    if (InstallStatus.getPendingCount() > 0) {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    File cacheFileOf = AdTemplateCache.getCacheFileOf(AdTemplateCache.this);
                    ObjectInputStream objectInputStream = null;
                    try {
                        if (!cacheFileOf.exists()) {
                            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 176), NativeStringDecoder.decodeString(new byte[]{}, 215));
                        }
                        // Clearing before the read means that a failed readObject leaves an empty
                        // stack instead of stale entries.
                        AdTemplateCache.getTemplateStack(AdTemplateCache.this).clear();
                        objectInputStream = new ObjectInputStream(new FileInputStream(cacheFileOf));
                        AdTemplateCache.setTemplateStack(AdTemplateCache.this, (Stack) objectInputStream.readObject());
                        if (!AdTemplateCache.getTemplateStack(AdTemplateCache.this).isEmpty()) {
                            // keep only templates whose file is younger than seven days, in the original order
                            Stack stack = new Stack();
                            // Popping into a temporary stack reverses the order, and the second
                            // loop reverses it back. Example: [A, B, C] with B expired pops C, B,
                            // A and leaves temp as [C, A]; pushing back pops A and then C, giving
                            // [A, C].
                            while (!AdTemplateCache.getTemplateStack(AdTemplateCache.this).isEmpty()) {
                                AdTemplate adTemplate = (AdTemplate) AdTemplateCache.getTemplateStack(AdTemplateCache.this).pop();
                                if (adTemplate != null) {
                                    String creativeId = String.valueOf(AdTemplateHelper.getCreativeId(adTemplate));
                                    File templateFile = AdTemplateCache.getTemplateFile(adTemplate);
                                    if (templateFile != null && templateFile.exists() &&
                                            templateFile.lastModified() + 604800000L > System.currentTimeMillis()) {
                                        stack.push(adTemplate);
                                    } else {
                                        // Records the creative id of each dropped template in the
                                        // local map.
                                        hashMap.put(creativeId, true);
                                    }
                                }
                            }
                            while (!stack.isEmpty()) {
                                AdTemplate adTemplate2 = (AdTemplate) stack.pop();
                                AdTemplateCache.getTemplateStack(AdTemplateCache.this).push(adTemplate2);
                            }
                        }
                    } catch (Exception e) {
                        // If a callback is given, a load failure calls onFailure and stops.
                        // Without a callback, execution falls through and the cleared stack is
                        // written back.
                        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 46), DecryptStringKt.decodeString(new byte[]{}, 55) + e);
                        if (callback2 != null) {
                            callback2.onFailure();
                            return;
                        }
                    } finally {
                        IoUtils.closeQuietly(objectInputStream);
                    }
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        // Rewrites the file with the filtered stack, so expired entries no longer
                        // sit on disk.
                        objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFileOf));
                        objectOutputStream.writeObject(AdTemplateCache.getTemplateStack(AdTemplateCache.this));
                    } catch (Exception e2) {
                        Logger2.printStackTrace(e2);
                        if (callback2 != null) {
                            callback2.onFailure();
                            return;
                        }
                    } finally {
                        IoUtils.closeQuietly(objectOutputStream);
                    }
                    // Reached only when neither the read nor the write returned early with
                    // onFailure.
                    if (callback2 != null) {
                        callback2.onSuccess();
                    }
                } catch (Throwable th) {
                    // Any other throwable is reported, and no callback runs.
                    ExceptionReporter.reportSdkCaughtException(th);
                }
            }
        });
    }

    /**
     * Receives the result of init's load-and-rewrite task on the pool thread that ran it.
     */
    public interface Callback2 {
        void onFailure();

        void onSuccess();
    }


    /**
     * Static accessors that give the anonymous task in init access to private state;
     * setTemplateStack returns the stack it stored.
     */
    public static Stack setTemplateStack(AdTemplateCache adTemplateCache, Stack stack) {
        adTemplateCache.mTemplateStack = stack;
        return stack;
    }

    public static File getTemplateFile(AdTemplate adTemplate) {
        return resolveTemplateFile(adTemplate);
    }

    public static Stack getTemplateStack(AdTemplateCache adTemplateCache) {
        return adTemplateCache.mTemplateStack;
    }

    public static void removeAndSaveFor(AdTemplateCache adTemplateCache, AdTemplate adTemplate) {
        adTemplateCache.removeAndSave(adTemplate);
    }

    public static File getCacheFileOf(AdTemplateCache adTemplateCache) {
        return adTemplateCache.getCacheFile();
    }

    public static void addAndSaveFor(AdTemplateCache adTemplateCache, AdTemplate adTemplate) {
        adTemplateCache.addAndSave(adTemplate);
    }
}
