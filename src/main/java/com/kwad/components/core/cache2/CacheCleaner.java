/*
 * Deletes old files from a directory under the app's data directory, as background work on a
 * thread pool. scheduleCleanup records the current time and schedules a task 10 seconds later that
 * calls runCleanup, which forwards to deleteStaleFiles. Any throwable from that task is logged and
 * dropped. One shared instance comes from SingletonHolder, which reaches the private no-arg
 * constructor through the byte-argument one.
 */
package com.kwad.components.core.cache2;

import android.content.Context;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.utils.ThreadPool;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.TimeUnit;

public final class CacheCleaner {

    /**
     * The byte argument is ignored; this constructor only lets SingletonHolder reach the private
     * no-arg constructor.
     */
    public CacheCleaner(byte b) {
        this();
    }

    private static File getCacheFile(Context context) {
        // The directory name comes from a decoded string and is resolved relative to the app's
        // dataDir.
        return new File(context.getApplicationInfo().dataDir, DecryptStringKt.decodeString(new byte[]{}, 16));
    }

    public static void runCleanup(CacheCleaner cacheCleaner, Context context, long startTime) {
        cacheCleaner.deleteStaleFiles(context, startTime);
    }

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return SingletonHolder.getInstance();
    }

    public final void scheduleCleanup(final Context context) {
        // Taken when scheduling, not when the task runs, so a file modified during the 10-second
        // delay has lastModified at or after startTime and is kept.
        final long startTime = System.currentTimeMillis();
        ThreadPool.schedule(new Runnable() {
            @Override
            public final void run() {
                // Catching Throwable stops a failure in the cleanup from escaping onto the pool
                // thread.
                try {
                    runCleanup(CacheCleaner.this, context, startTime);
                } catch (Throwable t) {
                    Logger2.printStackTraceOnly(t);
                }
            }
        }, 10L, TimeUnit.SECONDS);
    }

    // Deletes matching files older than both the newest matching file and the given start time.
    private void deleteStaleFiles(Context context, long startTime) {
        File[] listFiles = getCacheFile(context).listFiles(new FileFilter() {
            @Override
            public final boolean accept(File file) {
                String name = file.getName();
                return name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 214)) && name.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 76));
            }
        });
        // listFiles returns null when the directory is missing or can't be listed; null and an
        // empty array both skip all work.
        if (listFiles != null && listFiles.length > 0) {
            long latestModified = 0;
            for (File file : listFiles) {
                latestModified = Math.max(latestModified, file.lastModified());
            }
            // Example: newest file at 1000, startTime 5000 gives min 1000, so only files strictly
            // older than 1000 go, and the newest file is never deleted.
            long min = Math.min(startTime, latestModified);
            for (File file : listFiles) {
                // exists() skips files already gone since the listing; the result of delete() is
                // not checked.
                if (file.exists() && file.lastModified() < min) {
                    file.delete();
                }
            }
        }
    }

    public static final class SingletonHolder {
        /**
         * Created on first use of SingletonHolder through JVM class initialization, which runs
         * once even with concurrent callers.
         */
        private static final CacheCleaner INSTANCE = new CacheCleaner((byte) 0);

        public static CacheCleaner getInstance() {
            return INSTANCE;
        }
    }
}
