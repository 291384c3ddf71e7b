/*
 * Runs tasks on a pool with no queue, but first tries to pass each task to the config's cached
 * executor while ScalingThreadPool.canSpawnThread reports room. Each task sent this way is counted
 * in PriorityTask.activeCount. TaskWrapper instances skip this routing and the busy check. When
 * every thread is busy or memory runs out, tasks also go to the cached executor with auto-release
 * off. After each task, a bounded number of this pool's threads take work from the cached
 * executor's queue and run it inline.
 */
package com.bytedance.sdk.component.thread.pool;

import com.bytedance.sdk.component.executor.PriorityTask;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool backed by a SynchronousQueue that hands work over to the cached executor
 * when it is busy, and helps drain the cached executor's queue after each task.
 */
public class OverflowThreadPool extends BaseThreadPool {

    /**
     * Counts threads currently draining the cached queue in afterExecute. New drainers stop
     * joining at max(core size, max size / 4).
     */
    private AtomicInteger activeRunners = new AtomicInteger(0);

    public OverflowThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, ThreadFactory handler) {
        super(corePoolSize,
                maxPoolSize,
                keepAliveTime,
                timeUnit,
                new SynchronousQueue<Runnable>(),
                handler
        );
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        BlockingQueue<Runnable> cachedQueue = ThreadPoolConfig.INSTANCE.getCachedExecutor().getQueue();
        if (cachedQueue.size() == 0) {
            return;
        }
        // Example: max 16 and core 2 lets up to max(2, 4) = 4 threads drain at once. Each one
        // stops when 8 or more of this pool's threads are active.
        int poolSize = getMaximumPoolSize();
        if (activeRunners.get() >= Math.max(getCorePoolSize(), (poolSize / 4))) {
            return;
        }

        activeRunners.getAndIncrement();
        try {
            int activeCount = getActiveCount();
            Runnable nextTask;
            while (activeCount < (poolSize / 2) && !isShutdown() && !isTerminated() && !isTerminating()) {
                nextTask = cachedQueue.poll();
                if (nextTask == null) {
                    break;
                }
                if (nextTask instanceof PriorityTask) {
                    PriorityTask pt = (PriorityTask) nextTask;
                    pt.setPriority(getPriority());
                    pt.markQueued();
                }
                // Runs on this worker thread, so the drainer stays occupied until the queue is
                // empty or half the pool is active.
                nextTask.run();
                activeCount = getActiveCount();
            }
        } finally {
            activeRunners.getAndDecrement();
        }
    }

    @Override
    public void execute(Runnable runnable) {
        // TaskWrapper instances bypass both redirections and go straight to the base dispatch.
        if (runnable instanceof TaskWrapper) {
            super.execute(runnable);
            return;
        }
        if (dispatch(runnable)) {
            return;
        }
        if (isBusy()) {
            if (runnable instanceof PriorityTask) {
                ((PriorityTask) runnable).setAutoRelease(false);
            } else {
                runnable = new TaskWrapper(runnable);
            }
            ThreadPoolConfig.INSTANCE.getCachedExecutor().execute(runnable);
            return;
        }
        super.execute(runnable);
    }

    @Override
    public void handleOutOfMemory(Runnable runnable, OutOfMemoryError e) {
        super.handleOutOfMemory(runnable, e);
        if (runnable != null) {
            if (runnable instanceof PriorityTask) {
                ((PriorityTask) runnable).setAutoRelease(false);
            } else {
                runnable = new TaskWrapper(runnable);
            }
            ThreadPoolConfig.INSTANCE.getCachedExecutor().execute(runnable);
        }
        try {
            // After memory pressure, core threads are kept from timing out. Any failure is logged,
            // not thrown.
            allowCoreThreadTimeOut(false);
        } catch (Exception exception) {
            Logger2.errorWithThrowable(NativeStringDecoder.decode(new byte[]{}, 239), exception);
        }
    }

    @Override
    public boolean isBusy() {
        // True once active threads reach the maximum, when the SynchronousQueue can no longer hand
        // a task to any thread.
        return getActiveCount() >= getMaximumPoolSize();
    }

    // Sends the task to the cached executor while that executor has spare threads.
    private boolean dispatch(Runnable runnable) {
        if (!ScalingThreadPool.canSpawnThread()) {
            return false;
        }
        PriorityTask task;
        if (runnable instanceof PriorityTask) {
            task = (PriorityTask) runnable;
            // A disabled PriorityTask is not redirected here and falls through to the busy check.
            if (!task.getEnabled()) {
                return false;
            }
        } else {
            task = new TaskWrapper(runnable);
        }

        PriorityTask.activeCount.incrementAndGet();
        // Auto-release is turned off before handing over, as on every redirect path in this class.
        task.setAutoRelease(false);
        ThreadPoolConfig.INSTANCE.getCachedExecutor().execute(task);
        return true;
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
