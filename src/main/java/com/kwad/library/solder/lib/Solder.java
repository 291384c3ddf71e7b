/*
 * Creates one shared plugin manager on first use and sends plugin loading, lookup and removal
 * through it. init builds a PluginConfig from the static Config, or from defaults when none is
 * set, plus a thread pool, an installer, storage and a download listener, then hands them to
 * PluginManager2. init runs once, so a Config set after that no longer changes retry count, pool
 * size or silent update. load wraps the caller's listener so that a failure cancels the task and
 * may restart it on the UI thread. Each pool thread's name is recorded in a shared map that
 * hasThreadName reads.
 */
package com.kwad.library.solder.lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.debug.logging.util.trace.errors.StackTraces;
import app.util.codec.StringDecoder;

import com.kwad.library.solder.lib.ext.PluginConfig;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.ext.PluginListener;
import com.kwad.library.solder.lib.model.PluginInfo;
import com.kwad.library.solder.lib.model.PluginTask;
import com.kwad.library.solder.lib.model.PluginUpdater;
import com.kwad.sdk.utils.ThreadUtils;
import com.support.text.cipher.StringCipher;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Solder {

    @Nullable
    private static Config sConfig;

    /**
     * Holds each pool thread's name as it was before createExecutor added a suffix, so lookups
     * must use that earlier name; the value is always 1.
     */
    private static Map<String, Integer> sThreadNames = new ConcurrentHashMap<>(8);
    /**
     * volatile so that the double-checked creation in getInstance never hands out a reference to
     * an object that is not fully built.
     */
    private static volatile Solder sInstance;
    private PluginManager2 mLoader;
    /**
     * volatile so that update and getPlugin, which read it without a lock, also see mLoader once
     * init has set the flag at its end.
     */
    private volatile boolean mHasInit = false;

    /**
     * ConcurrentHashMap throws on a null key, so a null name is caught here and gives false.
     */
    public static boolean hasThreadName(String name) {
        try {
            Map<String, Integer> map = sThreadNames;
            if (map != null) {
                return map.containsKey(name);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private Solder() {
    }

    /**
     * Removes the stored plugin with this name on the config's executor and returns at once. With
     * a null context before any init, getSolderConfig throws a RuntimeException instead of
     * returning.
     */
    public final void update(final Context context, final String pluginName) {
        if (!mHasInit && context != null) {
            init(context);
        }
        if (getSolderConfig() == null || getSolderConfig().getExecutor() == null) {
            return;
        }
        getSolderConfig().getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Failures are caught here so they never leave the pool thread.
                    mLoader.getVersionStore().deletePluginByName(pluginName);
                } catch (Throwable thr) {
                    StackTraces.getStackTraceText(thr);
                }
            }
        });
    }

    /**
     * Returns null only when the loader was never built, that is, when the context was null and
     * nothing had run init yet.
     */
    @Nullable
    public final PluginInfo getPlugin(Context context, String pluginName) {
        if (!mHasInit && context != null) {
            init(context);
        }
        if (mLoader != null) {
            return mLoader.getInstaller().getLoadedPlugin(pluginName);
        }
        return null;
    }

    public static PluginManager2 getLoader(Solder solder) {
        return solder.mLoader;
    }

    /**
     * Throws until init has finished, so this must only be called after update, getPlugin or load
     * has run with a non-null context.
     */
    public final PluginConfig getSolderConfig() {
        if (!this.mHasInit) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 219));
        }
        return this.mLoader.getConfig();
    }

    public static Config getConfig() {
        return Solder.sConfig;
    }

    public static void setConfig(Config config) {
        Solder.sConfig = config;
    }

    public static Solder getInstance() {
        if (Solder.sInstance == null) {
            synchronized (Solder.class) {
                if (Solder.sInstance == null) {
                    Solder.sInstance = new Solder();
                }
            }
        }
        return Solder.sInstance;
    }

    /**
     * The queue has no bound, so ThreadPoolExecutor never starts threads beyond corePoolSize and
     * the maximum of 3 only limits that value. A size above 3 makes the constructor throw
     * IllegalArgumentException. With 0, which is the default when no Config is set, one worker is
     * still started for queued tasks and ends after a minute idle.
     */
    private static ExecutorService createExecutor(final int corePoolSize) {
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(corePoolSize, 3, 1L, TimeUnit.MINUTES,
                        new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

                    private final AtomicInteger poolNumber = new AtomicInteger(1);

                    @Override
                    public final Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        try {
                            // The name is read before the rename, and that earlier name is the key
                            // stored in the map.
                            String name = thread.getName();
                            thread.setName(name + StringDecoder.decode(new byte[]{}, 222));
                            Solder.getThreadNames().put(name, 1);
                        } catch (Throwable thr) {
                            SolderLog.logError(StringCipher.decode(new byte[]{},
                                    47), StackTraces.getStackTraceText(thr));
                        }
                        return thread;
                    }
                });
        return executor;
    }

    /**
     * synchronized and returns early once done, so concurrent first calls build only one loader.
     */
    private synchronized void init(Context context) {
        if (mHasInit) {
            return;
        }
        // Defaults when sConfig is null: retry count 1, silent update off and core pool size 0.
        // For example, a Config returning 2 retries and pool size 2 gives a task maxRetries of 2
        // and two pool threads.
        PluginConfig config = new PluginConfig.Builder().setRootDir(StringCipher.decode(new byte[]{
                37, 74, 44, 77, 32, 108}, 179)).setRetryCount(sConfig != null ? sConfig.getMaxRetryCount() : 1).setDebug(false).setSilentUpdate(sConfig != null && sConfig.isSilentUpdate()).setExecutor(createExecutor(sConfig != null ? sConfig.getCorePoolSize() : 0))
                .setCorePoolSize(sConfig != null ? sConfig.getCorePoolSize() : 0).build();

        PluginInstaller pluginInstaller = new PluginInstaller(context);
        PluginStorage pluginVersionStore = new PluginStorage(context, config);

        PluginUpdater pluginDownloadInstaller = new PluginInstaller2(context);
        // Hands each downloaded file to the Config. If onDownloaded throws, onError is told and
        // the failure becomes an UpdateError with code 2010; an UpdateError on the task makes the
        // retry in load wait 1000 ms instead of 0.
        pluginDownloadInstaller.setListener(new PluginUpdater.Listener() {
            @Override
            public final void install(PluginTask pluginTask, File file) throws PluginError.UpdateError {
                if (Solder.getConfig() != null) {
                    try {
                        Solder.getConfig().onDownloaded(pluginTask.getDownloadUrl(), file);
                    } catch (Throwable e) {
                        Solder.getConfig().onError(pluginTask.getDownloadUrl(), e);
                        throw new PluginError.UpdateError(e.getMessage(), 2010);
                    }
                }
            }
        });

        this.mLoader = new PluginManager2(pluginInstaller, pluginDownloadInstaller, pluginVersionStore,
                config, new PluginExtension());
        // Set last, after mLoader is assigned, so a reader that sees true through the volatile
        // flag also sees the loader.
        this.mHasInit = true;
    }

    public static Map getThreadNames() {
        return Solder.sThreadNames;
    }

    /**
     * Calls init every time, which returns at once after the first call. setMaxRetries ignores
     * values of 0 or less, so the task then keeps its own maxRetries.
     */
    public final <P extends PluginInfo, R extends PluginTask<P>> void load(Context context, @NonNull R task, PluginListener<P, R> loadCallback) {
        init(context);
        task.setMaxRetries(this.mLoader.getConfig().getRetryCount());
        task.setCallback(new PluginListenerWrapper<P, R>(loadCallback, new PluginListener.Default<P, R>()) {
            @Override
            public final void onFail(final R task, PluginError error) {
                // The caller's listener hears about the failure before the task is cancelled or
                // restarted.
                super.onFail(task, error);
                SolderLog.logError(StringDecoder.decode(new byte[]{}, 151),
                        StringCipher.decode(new byte[]{},
                                181) +
                                error.getCode() +
                                StringCipher.decode(new byte[]{},
                                        222) + error.getMessage());
                // Cancels the running task first so the restart below does not overlap it.
                getLoader(Solder.this).cancelTask(task);
                final boolean isUpdateError = task.getError() instanceof PluginError.UpdateError;
                ThreadUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        // canRetry counts the attempt and resets the task's state and cached
                        // versions. With maxRetries 1, the first failure gives count 1 and
                        // restarts; the second gives count 2 and stops.
                        if (task.canRetry()) {
                            getLoader(Solder.this).startTask(task, 16);
                        }
                    }
                }, isUpdateError ? 1000 : 0);
            }
        });

        this.mLoader.startTask(task, 16);
    }

    /**
     * Settings and download hooks read by init and by the download listener.
     */
    public interface Config {

        void onDownloaded(String url, File file);

        void onError(String url, Throwable error);

        int getCorePoolSize();

        int getMaxRetryCount();

        boolean isSilentUpdate();
    }
}
