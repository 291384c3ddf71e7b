/*
 * Accepts cache items, stamps each with the current time and hands it to a single lazily created
 * RequestDispatcher worker, which is built once by ensureWorker and shared by start,
 * dispatchCallback and enqueue. Before each hand-off, dispatch counts the item in the static
 * StatsCollector, and when the count reaches 200 runStep turns the collected stats into one more
 * item for the worker and resets the collector. Work that must leave the main thread is posted as
 * a PriorityTask to the config's primary executor, or its fallback executor. compareTaskOrder
 * orders items by type, then by source time, then by source index.
 */
package com.bytedance.sdk.component.ei.s.queue;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.event.core.monitor.EventLogger;
import com.bytedance.sdk.component.ei.report.RequestTracker;
import com.bytedance.sdk.component.event.core.scheduler.worker.RequestDispatcher;
import com.bytedance.sdk.component.stats.StatsCollector;
import com.bytedance.sdk.component.ei.s.signed.PriorityTask;
import com.bytedance.sdk.component.engine.loader.ComponentRegistry;
import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;
import com.bytedance.sdk.component.event.api.ComponentConfig;
import com.bytedance.sdk.component.event.api.RequestLoader;
import com.bytedance.sdk.component.utils.Logger;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class TaskScheduler implements RequestLoader {

    /**
     * Static, so every scheduler instance adds to the same counter; runStep resets it after each
     * stats report has been queued.
     */
    public final static StatsCollector pool = new StatsCollector();
    public final static long startTime = System.currentTimeMillis();
    /**
     * Set to the wall-clock time when an item whose source index is 1 passes through dispatch with
     * stats enabled.
     */
    public static long firstTime = 0;
    private volatile Handler handler;
    /**
     * Volatile, and created at most once per instance by ensureWorker under double-checked
     * locking; callers read it into a local before use.
     */
    private volatile RequestDispatcher worker;
    private CacheContext config;
    /**
     * isRunning reports the value 1 and isFinished reports the value 2; the value is only changed
     * from outside through setState.
     */
    public volatile int state = 0;

    public TaskScheduler(CacheContext triggerHost) {
        this.config = triggerHost;
    }

    /**
     * Delegates through the static compareTasks bridge to compareTaskOrder, so it sees this
     * instance's ordering rules.
     */
    private final Comparator<CacheItem> comparator = new Comparator<CacheItem>() {

        @Override
        public int compare(CacheItem first, CacheItem second) {
            return compareTasks(TaskScheduler.this, first, second);
        }
    };

    public static int compareTasks(TaskScheduler from, CacheItem item, CacheItem item2) {
        return from.compareTaskOrder(item, item2);
    }

    public RequestDispatcher getWorker() {
        return this.worker;
    }

    public boolean isRunning() {
        return this.state == 1;
    }

    public boolean isFinished() {
        return this.state == 2;
    }

    // Sends message 72 to the worker, off the main thread when called from it.
    @Override
    public void dispatchCallback() {
        // Without a context or component config, the method logs a warning and returns without
        // touching the worker.
        CacheContext context = this.config;
        if (context == null || context.getConfig() == null) {
            EventLogger.logWarn( NativeStringDecoder.decodeString(new byte[]{}, 244), this.config);
            return;
        }
        EventLogger.logWarn( NativeStringDecoder.decodeString(new byte[]{}, 165), this.config);
        ComponentConfig componentConfig = this.config.getConfig();
        // The worker is captured before the thread check, so the posted task messages the same
        // instance; a null worker means nothing is sent.
        RequestDispatcher requestDispatcher = this.worker;
        // On the main looper the send is posted to the primary executor, else the fallback; with
        // neither, it is logged and dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Executor executor = componentConfig.getPrimaryExecutor();
            if (executor == null) {
                executor = componentConfig.getFallbackExecutor();
            }
            if (executor == null) {
                EventLogger.logWarn( NativeStringDecoder.decodeString(new byte[]{}, 62), this.config);
                return;
            }
            executor.execute(new PriorityTask( NativeStringDecoder.decodeString(new byte[]{}, 163)) {
                @Override
                public void run() {
                    if (requestDispatcher != null) {
                        requestDispatcher.sendMessageWithTag(72, DecryptStringKt.decodeString(new byte[]{}, 53));
                    }
                }
            });
            return;
        }
        if (requestDispatcher != null) {
            requestDispatcher.sendMessageWithTag(72, DecryptStringKt.decodeString(new byte[]{}, 96));
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static void flush(TaskScheduler from, ComponentConfig triggerConfig, long startTime) {
        from.runStep(triggerConfig, startTime);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Nulls sort first, then type ascending, e.g. types 2 and 4 give -2. A missing source reads as
     * time 0, and a zero time on either side makes the pair equal. Times 1000 and 1500 give -500,
     * so the earlier item sorts first; equal times fall through to the index rule.
     */
    private int compareTaskOrder(CacheItem first, CacheItem second) {
        if (first == null) {
            if (second == null) {
                return 0;
            }
            return -1;
        }
        if (second == null) {
            return 1;
        }
        if (first.getType() != second.getType()) {
            return first.getType() - second.getType();
        }
        long time1 = 0;
        long index1 = 0;
        if (first.getSource() != null) {
            time1 = first.getSource().getTime();
            index1 = first.getSource().getIndex();
        }

        long time2 = 0;
        long index2 = 0;
        if (second.getSource() != null) {
            time2 = second.getSource().getTime();
            index2 = second.getSource().getIndex();
        }

        if (time1 == 0 || time2 == 0) {
            return 0;
        }

        long difference = time1 - time2;
        // A time gap wider than the int range is treated as equal rather than cast, since the cast
        // would wrap and could flip the sign.
        if (Math.abs(difference) > Integer.MAX_VALUE) {
            return 0;
        }
        if (difference != 0) {
            return (int) difference;
        }

        if (index1 == 0 || index2 == 0) {
            return 0;
        }
        return (int) (index1 - index2);
    }

    @Override
    public void start() {
        // Without a context nothing starts; the worker is ensured before dispatchCallback so the
        // callback has a worker to message.
        CacheContext context = this.config;
        if (context == null) {
            return;
        }
        ensureWorker(context.getKey());
        dispatchCallback();
    }

    /**
     * Returns true only when this call created and started the worker. It returns false when a
     * worker already exists, the registry marks the key unavailable, the config is null or
     * creation threw; a throw is logged.
     */
    public boolean ensureWorker(String str) {
        try {
            if (this.worker == null && !ComponentRegistry.isUnavailable(str) && this.config != null) {
                synchronized (this) {
                    if (this.worker == null) {
                        this.worker = new RequestDispatcher(this.config, this);
                        this.worker.start();
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            EventLogger.logError(th.getMessage(), this.config);
            return false;
        }
    }

    @Override
    public void enqueue(CacheItem cacheItem) {
        // A null item or config is logged at the forced level, which bypasses the log-enabled
        // check, and then dropped.
        if (cacheItem == null || this.config == null) {
            EventLogger.logForced( NativeStringDecoder.decodeString(new byte[]{}, 200), this.config);
            return;
        }
        String trigger = this.config.getKey();
        cacheItem.setDuration(System.currentTimeMillis());
        ensureWorker(trigger);
        ComponentConfig componentConfig = this.config.getConfig();
        RequestDispatcher requestDispatcher = this.worker;
        // If no worker could be created, the item is neither counted nor queued.
        if (requestDispatcher != null) {
            dispatch(componentConfig, cacheItem);
            // The flag passed to the worker is true only for type-4 items.
            requestDispatcher.enqueue(cacheItem, cacheItem.getType() == 4);
        }
    }

    // Counts items and, on reaching 200, queues a stats report.
    private void dispatch(final ComponentConfig config, CacheItem cacheItem) {
        try {
            if (config != null) {
                if (config.isStatsEnabled()) {
                    // The item's source index, or 0 without a source, becomes the startTimestamp
                    // later handed to the stats report.
                    long sequence = 0;
                    if (cacheItem != null && cacheItem.getSource() != null) {
                        sequence = cacheItem.getSource().getIndex();
                    }
                    long startTime = sequence;
                    if (startTime == 1) {
                        firstTime = System.currentTimeMillis();
                    }
                    AtomicLong releaseCount = pool.getReleaseCount();
                    RequestTracker.increment(releaseCount, 1, this.config);
                    // The check is for exactly 200. On the main thread with no executor, that
                    // report is skipped and the collector is not reset.
                    if (releaseCount.get() == 200) {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            Executor executor = config.getPrimaryExecutor();
                            if (executor == null) {
                                executor = config.getFallbackExecutor();
                            }
                            if (executor != null) {
                                executor.execute(new PriorityTask( DecryptStringKt.decodeString(new byte[]{}, 86)) {
                                    @Override
                                    public void run() {
                                        flush(TaskScheduler.this, config, startTime);
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        runStep(config, startTime);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Builds the report through the component config's createStatsItem, queues it with the flag
     * set, then resets the shared collector. It is a no-op, leaving the counts in place, when the
     * config or worker is null.
     */
    private void runStep(ComponentConfig reportConfig, long startTimestamp) {
        if (reportConfig == null) {
            return;
        }
        RequestDispatcher requestDispatcher = this.worker;
        if (requestDispatcher == null) {
            return;
        }
        requestDispatcher.enqueue(reportConfig.createStatsItem(pool.buildReport(startTimestamp, this.config)), true);
        pool.reset();

    }

}
