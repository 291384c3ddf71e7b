/*
 * Starts the crash-reporting SDK once per process and offers calls that add interceptors,
 * parameters and report listeners. The init overloads all funnel into initInternal. initInternal
 * checks its arguments and resolves the application context. It then stores that context in
 * SdkState, starts the collectors, optionally installs a crash filter and records its flags. Last,
 * it posts database, uploader and optional ANR-monitor setup to the background worker thread.
 * addEventParam and putParams go to SdkState's plugin manager. registerListener defers its upload
 * to the same worker thread.
 */
package com.bytedance.cache;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.crash.cache.anr.AnrMonitor;
import com.bytedance.crash.cache.db.RecordStore;
import com.bytedance.crash.cache.handler.CrashFilter;
import com.bytedance.crash.handler.CrashHandler;
import com.bytedance.cache.page.BackgroundWorker;
import com.bytedance.vf.s.info.collector.CollectorManager;
import com.bytedance.crash.cache.report.ReportUploader;
import com.bytedance.device.info.DeviceIdProvider;
import com.bytedance.crash.report.DeviceReporter;
import com.bytedance.crash.report.ReportListener;

import app.util.codec.DecryptStringKt;

import java.util.Map;

public final class SdkInitializer {
    private static boolean logEnabled;
    private static boolean debugEnabled;
    private static boolean crashHandlerEnabled;
    /**
     * Set only by initInternal and never reset. Once true, every later init call returns without
     * doing anything.
     */
    private static boolean initialized = false;

    /**
     * Passes false as the fourth flag. For example, init(ctx, cfg, true, false) becomes
     * initWithOptions(ctx, cfg, true, false, false) and then initInternal(ctx, cfg, true, true,
     * false, false).
     */
    public static synchronized void init(@NonNull Context context, @NonNull InitConfig2 initConfig, boolean z, boolean z2) {
        initWithOptions(context, initConfig, z, false, z2);
    }

    public static synchronized void initWithOptions(@NonNull Context context, @NonNull InitConfig2 initConfig, boolean z, boolean z2, boolean z3) {
        // Uses z for both of initInternal's first two flags. On this path the crash filter and
        // crashHandlerEnabled are therefore always switched on or off together.
        initInternal(context, initConfig, z, z, z2, z3);
    }

    public static synchronized void initInternal(@NonNull Context context, @NonNull InitConfig2 initConfig, boolean z, boolean z2, boolean z3, boolean z4) {
        // The method is synchronized, so two concurrent callers cannot both pass this check and
        // initialize twice.
        if (!initialized) {
            if (context == null) {
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 108));
            } else if (initConfig == null) {
                throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 1));
            } else {
                // An Application is used as is. Any other context is replaced by its application
                // context, so the stored context lives as long as the process.
                Context applicationContext = context instanceof Application ? context : context.getApplicationContext();
                // When DeviceIdProvider says to skip, nothing is stored and initialized stays
                // false, so a later call tries again.
                if (!DeviceIdProvider.shouldSkipInit(applicationContext)) {
                    SdkState.init(applicationContext, initConfig);
                    CollectorManager.init(applicationContext);
                    // z2 on its own only marks crashHandlerEnabled. The CrashFilter is installed
                    // only when z is true.
                    if (z || z2) {
                        CrashHandler instance = CrashHandler.getInstance();
                        if (z) {
                            instance.setFilter(new CrashFilter(applicationContext));
                        }
                        crashHandlerEnabled = true;
                    }
                    debugEnabled = z3;
                    // initialized is set before the posted work runs, so a second call returns
                    // early even while that setup is still pending.
                    initialized = true;
                    logEnabled = z4;
                    // Database, uploader and ANR-monitor setup run on the worker thread, not the
                    // caller's. The ANR monitor starts only when z4 is true, and z4 is also what
                    // logEnabled stores.
                    BackgroundWorker.getWorkHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            RecordStore.getInstance().init(applicationContext);
                            ReportUploader.start(applicationContext);
                            if (z4) {
                                AnrMonitor.getInstance(applicationContext).start();
                            }
                        }
                    });
                }
            }
        }
    }

    public static void addEventParam(CrashInterceptor crashInterceptor) {
        SdkState.getPluginManager().addInterceptor(crashInterceptor);
    }

    public static void putParams(Map<? extends String, ? extends String> map) {
        // Null or empty maps are ignored rather than passed on.
        if (map != null && !map.isEmpty()) {
            SdkState.getPluginManager().putParams(map);
        }
    }

    public static void registerListener(final ReportListener listener) {
        // The upload runs later on the background worker thread, so this call returns at once.
        BackgroundWorker.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                DeviceReporter.upload(listener);
            }
        });
    }
}
