/*
 * Thread pool behind the shared AsyncTask executor. It wraps the given queue in a QueueWrapper and
 * every thread factory in a MonitoredThreadFactory. If ThreadPoolConfig is enabled at
 * construction, core threads are made to time out with a capped keep-alive, and that setting is
 * then locked. While the config is enabled, execute and all three submit overloads catch
 * OutOfMemoryError and resend the task to an executor borrowed from ThreadPoolManager. shutdown,
 * shutdownNow and finalize unregister the pool from the manager.
 */
package com.bytedance.sdk.component.thread.async;

import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.thread.ThreadPoolManager;
import com.bytedance.sdk.component.executor.MonitoredThreadFactory;
import com.bytedance.sdk.component.executor.QueueWrapper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * a special ThreadPool for AsyncTask, with keepAlive and core-thread-allowed-timout
 */
public class SafeThreadPool extends BaseExecutor {

    public SafeThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory handler) {
        super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, new QueueWrapper(blockingQueue), new
                MonitoredThreadFactory(handler, 2));
        configureKeepAlive();
    }

    public SafeThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new QueueWrapper(workQueue), new MonitoredThreadFactory(threadFactory, 2), handler);
        configureKeepAlive();
    }

    /**
     * Asks the manager to lend an executor, looked up by the name it gives this pool's queue.
     * Callers treat a null result as no fallback and rethrow the error.
     */
    private ExecutorService getFallbackExecutor() {
        ThreadPoolManager manager = ThreadPoolManager.INSTANCE;
        String name = manager.getQueueName(getQueue());

        return manager.borrowExecutor(
                NativeStringDecoder.decode(new byte[]{}, 167),
                name
        );
    }

    /**
     * Returns the smaller of the requested delay and the current keep-alive in whole seconds,
     * never below 1. Example: the shared AsyncTask pool is built with 3 ms, which reads as 0 s, so
     * min(20, 0) = 0 and the result is 1 second.
     */
    private long clampKeepAlive(long delaySeconds) {
        long keepAlive = Math.min(delaySeconds, getKeepAliveTime(TimeUnit.SECONDS));
        return (keepAlive > 1) ? keepAlive : 1;
    }

    /**
     * Runs from each constructor and does nothing if the config is disabled at that moment. The
     * keep-alive is set before timeout is enabled because ThreadPoolExecutor rejects core timeout
     * with a non-positive keep-alive. The call goes through super because the override below does
     * nothing.
     */
    private void configureKeepAlive() {
        ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
        if (!config.isEnabled()) {
            return;
        }
        if (!allowsCoreThreadTimeOut()) {
            long delaySeconds = clampKeepAlive(20);
            setKeepAliveTime(delaySeconds, TimeUnit.SECONDS);
            try {
                super.allowCoreThreadTimeOut(true);
            } catch (Throwable thr) {
            }
        }
        // Reached whenever the config is enabled, whether or not the timeout was changed above.
        ThreadPoolManager.INSTANCE.resetKeepAlive(this);
    }

    // Ignored so the core thread timeout set above cannot be changed by callers.
    @Override
    public void allowCoreThreadTimeOut(boolean value) {

    }

    /**
     * The OutOfMemoryError catch applies only while the config is enabled at call time. When it is
     * disabled, errors from the base pool propagate unchanged.
     */
    @Override
    public void execute(Runnable command) {
        if (ThreadPoolConfig.INSTANCE.isEnabled()) {
            try {
                super.execute(command);
            } catch (OutOfMemoryError e) {
                ExecutorService fallback = getFallbackExecutor();
                if (fallback != null) {
                    fallback.execute(command);
                } else {
                    throw e;
                }
            }
        } else {
            super.execute(command);
        }

    }

    /**
     * Shuts the pool down when it is collected. Unregister can run twice here, since shutdown
     * calls it as well.
     */
    @Override
    public void finalize() {
        super.finalize();
        shutdown();
        ThreadPoolManager.INSTANCE.unregister(this);
    }

    /**
     * Keeps the monitoring wrapper on factories set after construction, just as the constructors
     * do.
     */
    @Override
    public void setThreadFactory(ThreadFactory factory) {
        super.setThreadFactory(new MonitoredThreadFactory(factory, 2));
    }

    @Override
    public void shutdown() {
        super.shutdown();
        ThreadPoolManager.INSTANCE.unregister(this);
    }

    /**
     * Unregisters before stopping, the reverse order of shutdown. The list of tasks that never ran
     * comes from the base pool.
     */
    @Override
    public List shutdownNow() {
        ThreadPoolManager.INSTANCE.unregister(this);
        return super.shutdownNow();
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        if (ThreadPoolConfig.INSTANCE.isEnabled()) {
            try {
                return super.submit(task, result);
            } catch (OutOfMemoryError e) {
                ExecutorService fallback = getFallbackExecutor();
                if (fallback != null) {
                    return fallback.submit(task, result);
                } else {
                    throw e;
                }
            }
        } else {
            return super.submit(task, result);
        }

    }

    /**
     * Same fallback rule as execute. On fallback, the returned Future comes from the borrowed
     * executor, not from this pool.
     */
    @Override
    public <T> java.util.concurrent.Future<T> submit(java.util.concurrent.Callable<T> task) {
        if (ThreadPoolConfig.INSTANCE.isEnabled()) {
            try {
                return super.submit(task);
            } catch (OutOfMemoryError e) {
                ExecutorService fallback = getFallbackExecutor();
                if (fallback != null) {
                    return fallback.submit(task);
                } else {
                    throw e;
                }
            }
        } else {
            return super.submit(task);
        }

    }

    @Override
    public Future<?> submit(Runnable task) {
        if (ThreadPoolConfig.INSTANCE.isEnabled()) {
            try {
                return super.submit(task);
            } catch (OutOfMemoryError e) {
                ExecutorService fallback = getFallbackExecutor();
                if (fallback != null) {
                    return fallback.submit(task);
                } else {
                    throw e;
                }
            }
        } else {
            return super.submit(task);
        }
    }
}
