/*
 * Base pool whose execute wraps each task in a PriorityTask, marks it queued and tags it with the
 * subclass's getPriority value. While the config reports closed and no core thread is free or
 * tasks are already waiting, a task goes to the config's scheduled executor at priority 3 instead
 * of this pool. An OutOfMemoryError while dispatching goes to handleOutOfMemory, which subclasses
 * override to recover. The base version only turns on PriorityTask debug mode.
 */
package com.bytedance.sdk.component.thread.pool;

import com.bytedance.sdk.component.executor.PriorityTask;
import com.bytedance.sdk.component.thread.MethodChecker;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.thread.async.BaseExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool extends ThreadPoolExecutor {

    /**
     * Uses BaseExecutor's default rejection handler.
     */
    public BaseThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue,
                          ThreadFactory threadFactory) {
        this(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, BaseExecutor.DEFAULT_HANDLER);
    }

    private void dispatch(Runnable runnable) {
        try {
            PriorityTask pt;
            if (runnable instanceof PriorityTask) {
                pt = (PriorityTask) runnable;
            } else {
                pt = new PriorityTask(runnable);
            }
            pt.markQueued();
            // Example while closed: core 4 with 4 active threads, or any task already waiting,
            // sends the task to the scheduler. With 3 active threads and an empty queue it runs
            // here.
            ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
            // When enabled, tasks that cannot start on an idle core thread go to the scheduled executor.
            boolean useScheduled = config.isClosed() && (getCorePoolSize() <= getActiveCount()
                    || getQueue().size() > 0);
            boolean useCached = !useScheduled;
            if (useCached) {
                pt.setPriority(getPriority());
                super.execute(pt);
                return;
            }
            Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 22),
                    NativeStringDecoder.decode(new byte[]{}, 242).concat(String.valueOf(runnable)));
            pt.setPriority(3);
            config.getScheduledExecutor().submit(pt);
        } catch (OutOfMemoryError cause) {
            ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
            // With the interruptible flag on, fallback mode is switched off before the subclass
            // handler runs.
            if (config.isInterruptible()) {
                MethodChecker.setFallbackMode(false);
            }
            handleOutOfMemory(runnable, cause);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        dispatch(runnable);
    }

    /**
     * An invalid size is logged and the old core size stays. An OutOfMemoryError goes to
     * handleOutOfMemory with no task.
     */
    @Override
    public void setCorePoolSize(int corePoolSize) {
        try {
            super.setCorePoolSize(corePoolSize);
        } catch (Exception exception) {
            Logger2.error(NativeStringDecoder.decode(new byte[]{}, 248), exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            handleOutOfMemory(null, outOfMemoryError);
        }
    }

    public BaseThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                          RejectedExecutionHandler handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public void handleOutOfMemory(Runnable runnable, OutOfMemoryError e) {
        PriorityTask.debugMode = true;
    }

    /**
     * Priority for tasks this pool runs itself. The subclasses return 1 or 2, and the scheduler
     * path uses 3.
     */
    public int getPriority() {
        return 0;
    }

    public boolean isBusy() {
        return false;
    }
}
