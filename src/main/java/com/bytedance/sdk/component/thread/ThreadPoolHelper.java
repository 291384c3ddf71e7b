/*
 * Retires thread pools and counts live threads. scheduleShutdown shortens an old pool's keep-alive
 * and hands a task to another executor; that task runs the old pool's queued work inline, polls
 * once a second until no worker is active, then shuts the pool down. The thread count comes from a
 * ThreadGroup obtained by reflection.
 */
package com.bytedance.sdk.component.thread;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 主动退出线程池的逻辑
 */
public final class ThreadPoolHelper {
    /**
     * A failed lookup is swallowed and gives null, which getActiveThreadCount turns into 0.
     */
    public static ThreadGroup getSystemThreadGroup() {
        try {
            Field system_field = ThreadGroup.class.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{},53));
            system_field.setAccessible(true);
            return (ThreadGroup) system_field.get(ThreadGroup.class);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * 收集所有的线程执行体
     */
    private static void drainAndShutdown(final ThreadPoolExecutor pool) {
        try {
            // With a 1 ms keep-alive and core timeout on, idle workers, core ones included, exit
            // almost at once.
            pool.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
            pool.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            logError(e);
        }
        //执行task queue里所有的task
        BlockingQueue<Runnable> queue = pool.getQueue();
        for (; ; ) {
            try {
                if (queue != null && queue.size() > 0) {
                    // Tasks taken from the queue run on the calling thread, so queued work still
                    // runs; an exception from a task or the sleep ends only the current pass.
                    for (Runnable run = queue.poll(0, TimeUnit.MILLISECONDS); run != null; run = queue.poll(0, TimeUnit.MILLISECONDS)) {
                        run.run();
                    }
                }
                //workerCount 判断
                //所有的线程全部idle结束当前的pool
                if (pool.getActiveCount() == 0) {
                    break;
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {

            }
        }
        pool.shutdown();
    }

    public static void scheduleShutdown(ExecutorService DsExecutor, final ThreadPoolExecutor currentExecutor) {
        if (currentExecutor == null) {
            return;
        }
        try {
            currentExecutor.allowCoreThreadTimeOut(true);
            currentExecutor.setKeepAliveTime(2, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            logError(e);
        }
        DsExecutor.execute(new Runnable() {
            @Override
            public void run() {
            shutdownWhenIdle(currentExecutor);
            }
        });
    }

    /**
     * Blocks until the pool has no active worker, so callers run it on a background thread as
     * scheduleShutdown does.
     */
    public static void shutdownWhenIdle(final ThreadPoolExecutor pool) {
        drainAndShutdown(pool);
    }

    private static void logError(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
    }

    public static int getActiveThreadCount() {
        int totalAvailableThread;
        ThreadGroup threadGroup = getSystemThreadGroup();
        if (threadGroup == null) {
            return 0;
        }
        int activeThreadCount = threadGroup.activeCount();
        try {
            // Sized at 1.5 times the estimate, e.g. 40 gives 60 slots, because activeCount is an
            // estimate and enumerate drops threads that do not fit; the result is the number
            // copied, or the estimate if enumerate throws.
            Thread[] threads = new Thread[activeThreadCount + (activeThreadCount / 2)];
            totalAvailableThread = threadGroup.enumerate(threads);
        } catch (Throwable th) {
            totalAvailableThread = activeThreadCount;
        }
        return totalAvailableThread;
    }
}
