/*
 * Thread pool that resizes its core when MethodChecker.shouldAdjustPool allows it. execute grows
 * the core before dispatch if tasks have piled up in the queue, and afterExecute shrinks it back
 * to the config's core size once the queue is empty. It also supplies canSpawnThread, which
 * OverflowThreadPool uses to judge whether the shared cached executor has spare capacity. On
 * OutOfMemoryError the failed task is put back on this pool's queue, and the error is rethrown
 * only if that offer fails.
 */
package com.bytedance.sdk.component.thread.pool;

import com.bytedance.sdk.component.executor.PriorityTask;
import com.bytedance.sdk.component.thread.MethodChecker;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScalingThreadPool extends BaseThreadPool {

    private ScheduledFuture<?> keepAliveTask;

    public ScalingThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, blockingQueue, handler);
    }

    // Shrinks the core size back to the configured value once the queue is drained.
    private void adjustCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int targetPoolSize = ThreadPoolConfig.INSTANCE.getCoreSize();
        if (getCorePoolSize() == targetPoolSize || queue == null || queue.size() != 0) {
            return;
        }
        setCorePoolSize(targetPoolSize);
    }

    /**
     * True only when the cached executor's queue is empty, the executor is running, at least two
     * core slots are idle, and PriorityTask.activeCount is under half its core size. Example: core
     * 8 allows at most 6 active threads and at most 3 counted tasks.
     */
    public static boolean canSpawnThread() {
        ThreadPoolExecutor realExecutor = ThreadPoolConfig.INSTANCE.getCachedExecutor();
        BlockingQueue<Runnable> queue = realExecutor.getQueue();
        int queueSize = queue.size();
        if (queueSize != 0) {
            return false;
        }
        if (realExecutor.isShutdown() || realExecutor.isTerminated()) {
            return false;
        }
        int active = realExecutor.getActiveCount();
        int core = realExecutor.getCorePoolSize();
        return (active < (core - 1) && PriorityTask.activeCount.get() < (core / 2));
    }

    // Raises the core size by up to four threads when the queue holds at least twice the core size.
    private boolean growCoreSize() {
        BlockingQueue<Runnable> queue = getQueue();
        int currentSize = getCorePoolSize();
        // Example: core 4 with 8 or more queued tasks grows to min(8, MAX_CORE_SIZE). Once the
        // core reaches MAX_CORE_SIZE it stops growing.
        int nextSize = Math.min(currentSize + 4, MethodChecker.MAX_CORE_SIZE);
        if (currentSize >= nextSize) {
            return false;
        }
        if (queue == null || queue.size() < currentSize * 2) {
            return false;
        }
        try {
            setCorePoolSize(nextSize);
            return true;
        } catch (Exception e) {
            Logger2.error(NativeStringDecoder.decode(new byte[]{}, 154), e.getMessage());
            return false;
        }
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        if (MethodChecker.shouldAdjustPool()) {
            adjustCoreSize();
        }
    }

    @Override
    public void execute(Runnable runnable) {
        if (MethodChecker.shouldAdjustPool()) {
            growCoreSize();
        }
        super.execute(runnable);
    }

    public void cancelTask() {
        if (keepAliveTask != null) {
            keepAliveTask.cancel(true);
        }
    }

    @Override
    public void handleOutOfMemory(Runnable r, OutOfMemoryError error) {
        super.handleOutOfMemory(r, error);
        boolean canCallSuper = false;
        try {
            if (r != null) {
                // offer returns false on a full queue, and then the error is rethrown below.
                canCallSuper = getQueue().offer(r);
            } else {
                canCallSuper = true;
                MethodChecker.setFallbackMode(false);
            }
            allowCoreThreadTimeOut(false);
        } catch (Throwable th) {
        }
        if (!canCallSuper) {
            throw error;
        }
    }

    @Override
    public boolean isBusy() {
        // Busy means more than twice the core size is waiting, e.g. 9 queued tasks with core 4.
        BlockingQueue<Runnable> queue = getQueue();
        return queue != null && queue.size() > getCorePoolSize() * 2;
    }

    @Override
    public int getPriority() {
        return 2;
    }

}
