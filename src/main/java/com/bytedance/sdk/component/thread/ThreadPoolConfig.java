/*
 * Holds process-wide thread pool settings in one instance and lazily builds three executors: a
 * common pool, a cached pool with a priority queue, and a one-thread scheduler. Getters create
 * each executor on first use under the instance lock, and getExecutor picks the common or cached
 * pool by the separateExecutor switch. Size and keep-alive setters push values into the live
 * pools, creating them if needed, while executor setters install a replacement and retire the old
 * one in the background.
 */
package com.bytedance.sdk.component.thread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.pool.ScalingThreadPool;
import com.bytedance.sdk.component.thread.pool.OverflowThreadPool;
import com.bytedance.sdk.component.thread.async.BaseExecutor;
import com.bytedance.sdk.component.executor.PoolListener;
import com.bytedance.sdk.component.executor.PoolStatus;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 1: 全局配置
 * 2：执行线程池
 */
public class ThreadPoolConfig {
    public volatile boolean enabled = true;
    public static final int CPU_COUNT = TaskExecutor.CPU_COUNT;
    /**
     * Declared after CPU_COUNT so that the instance initializer computing coreSize sees the count
     * already set; the private constructor makes this the only instance.
     */
    public static final ThreadPoolConfig INSTANCE = new ThreadPoolConfig();

    private boolean debug;           //debug状态
    private ThreadPoolConfig() {
    }
    private long keepAlive = 5000;           //common 线程池的活动超时
    /**
     * 4000 * 5 = 20000 ms, so idle cached-pool threads above the core count wait 20 s before
     * exiting, four times the common pool's 5 s.
     */
    private long cachedKeepAlive = 4000 * 5;    //cached 线程池的活动超时
    private volatile boolean monitorEnabled = true;
    private volatile boolean separateExecutor;
    private boolean useCommonPool = true;
    private long queueThreshold = 100;
    private long waitInterval = 50;
    private long monitorInterval = 1000;
    private long scheduleDelay = 3000;
    private boolean delayEnabled = false;
    private PoolListener listener;
    private volatile boolean activeFlag = true;
    private boolean interruptible = true;
    private boolean fallbackEnabled = true;
    private volatile boolean monitorActive = true;
    private volatile boolean allowCoreTimeOut = true;
    /**
     * Volatile so the unsynchronized first check in the getters sees a fully built executor
     * published by another thread.
     */
    private volatile ThreadPoolExecutor commonExecutor;
    private volatile ThreadPoolExecutor cachedExecutor;
    private volatile ScheduledExecutorService scheduledExecutor;

    private volatile boolean running;
    private PoolStatus statusHolder;
    private volatile boolean closed;  //是否关闭线程池

    /**
     * With 8 CPUs this is 4, with 2 CPUs it is 2; it is read when a pool is built and otherwise
     * changed only through setCoreSize.
     */
    private int coreSize = Math.min(CPU_COUNT, 4);
    private int maxSize = 50;
    private int flags;

    public static boolean isDebugEnabled(ThreadPoolConfig config) {
        return config.debug;
    }

    public ThreadPoolExecutor getCommonExecutor() {
        // Double-checked creation: the outer test skips the lock once the pool exists and the
        // inner one stops two racing callers from each building a pool. Core timeout is applied
        // only at creation, and any failure of that call is swallowed so the pool is still
        // returned.
        if (commonExecutor == null) {
            synchronized (this) {
                if (commonExecutor == null) {
                    commonExecutor = createCommonPool();
                    if (allowCoreTimeOut) {
                        try {
                            commonExecutor.allowCoreThreadTimeOut(true);
                        } catch (Throwable ignored) {
                        }

                    }
                }
            }
        }
        return commonExecutor;
    }

    private ThreadPoolExecutor createCommonPool() {
        // Sizes and keep-alive come from the fields at this moment; the anonymous factory swaps
        // ProxyThread for a plain Thread but keeps NamedThreadFactory's group, numbered names,
        // non-daemon rule and MAX_PRIORITY.
        return new OverflowThreadPool(coreSize, maxSize, keepAlive, TimeUnit.MILLISECONDS, new NamedThreadFactory(Thread.MAX_PRIORITY, DecryptStringKt.decodeString(new byte[]{},3)) {
            @Override
            public Thread createThread(ThreadGroup group, Runnable r, String name) {
                Thread newThread = new Thread(group, r, name);
                return newThread;
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRunning() {
        return running;
    }

    public int getCoreSize() {
        return coreSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isClosed() {
        return closed;
    }

    public long getWaitInterval() {
        return waitInterval;
    }

    public PoolListener getListener() {
        return listener;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        // Same double-checked creation with one core thread; the debug flag picks the thread name
        // when that thread is made, and rejected tasks go to BaseExecutor.REJECTED_HANDLER.
        if (scheduledExecutor == null) {
            synchronized (this) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, ThreadPoolConfig.isDebugEnabled(ThreadPoolConfig.this) ?  NativeStringDecoder.decodeString(new byte[]{},223): NativeStringDecoder.decodeString(new byte[]{},38));
                            return thread;
                        }
                    }, BaseExecutor.REJECTED_HANDLER);
                }
            }
        }
        return scheduledExecutor;
    }

    public ThreadPoolExecutor getExecutor() {
        if (separateExecutor) {
            return getCommonExecutor();
        }
        return getCachedExecutor();
    }

    public boolean isMonitorActive() {
        return this.monitorActive && TaskExecutor.isMonitorEnabled();
    }

    public long getQueueThreshold() {
        return queueThreshold;
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set: with flags 0b0110, flag 0b0010 gives true and
        // 0b0011 gives false; a flag of 0 is always true.
        return (flags & flag) == flag;
    }

    public boolean isDelayEnabled() {
        return delayEnabled;
    }

    public long getScheduleDelay() {
        return scheduleDelay;
    }

    public PoolStatus getStatusHolder() {
        if (statusHolder == null) {
            statusHolder = new PoolStatus();
        }
        return statusHolder;
    }

    public ThreadPoolExecutor getCachedExecutor() {
        if (cachedExecutor == null) {
            synchronized (this) {
                if (cachedExecutor == null) {
                    cachedExecutor = createCachedPool();
                }
            }
        }
        return cachedExecutor;
    }

    private ThreadPoolExecutor createCachedPool() {
        // Differs from the common pool by an unbounded PriorityBlockingQueue, which orders tasks
        // by natural ordering and so needs mutually comparable tasks, and by the longer
        // cachedKeepAlive.
        return new ScalingThreadPool(coreSize, maxSize, cachedKeepAlive, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new NamedThreadFactory(Thread.MAX_PRIORITY, DecryptStringKt.decodeString(new byte[]{},24)) {
            @Override
            public Thread createThread(ThreadGroup group, Runnable r, String name) {
                Thread newThread = new Thread(group, r, name);
                return newThread;
            }
        });
    }

    public boolean isDebug() {
        return debug;
    }

    public long getMonitorInterval() {
        return monitorInterval;
    }

    public void setSeparateExecutor(boolean separateExecutor) {
        this.separateExecutor = separateExecutor;
    }

    public void setAllowCoreTimeOut(boolean allowCoreTimeOut) {
        // Ignored once closed; setClosed relies on calling this before it sets the flag. Only a
        // common pool that already exists is updated, the field covers one built later, and the
        // cached pool is left alone.
        if (closed) {
            return;
        }
        //common设置
        if (commonExecutor != null) {
            commonExecutor.allowCoreThreadTimeOut(allowCoreTimeOut);
        }
        this.allowCoreTimeOut = allowCoreTimeOut;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isInterruptible() {
        return interruptible;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    public void setCoreSize(int coreSize) {
        // The field is written first, so if either getter below has to build its pool, the new
        // pool already uses this size; calling this therefore creates both pools.
        this.coreSize = coreSize;
        getCachedExecutor().setCorePoolSize(coreSize);
        getCommonExecutor().setCorePoolSize(coreSize);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        getCachedExecutor().setMaximumPoolSize(maxSize);
        getCommonExecutor().setMaximumPoolSize(maxSize);
    }

    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    public boolean isUseCommonPool() {
        return useCommonPool;
    }

    public void setCachedExecutor(ThreadPoolExecutor cachedExecutor) {
        // Null is ignored. A different previous pool must be a ScalingThreadPool, since it is cast
        // to call cancelTask, and it is then drained and shut down by a task run on the new pool
        // through ThreadPoolHelper.scheduleShutdown.
        if (cachedExecutor == null) {
            return;
        }
        final ThreadPoolExecutor old = this.cachedExecutor;
        this.cachedExecutor = cachedExecutor;
        if (old != null && old != cachedExecutor) {
            ScalingThreadPool tp = (ScalingThreadPool) old;
            tp.cancelTask();
            ThreadPoolHelper.scheduleShutdown(cachedExecutor, old);
        }
    }

    public void setClosed(boolean closed) {
        //关闭线程池
        if (closed) {
            setAllowCoreTimeOut(false);
            TaskExecutor.setEnabled(false);
        }
        this.closed = closed;
    }

    public void setUseCommonPool(boolean useCommonPool) {
        this.useCommonPool = useCommonPool;
    }

    public void setListener(PoolListener listener) {
        this.listener = listener;
    }

    public void setMonitorInterval(long monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public void setScheduleDelay(long scheduleDelay) {
        this.scheduleDelay = scheduleDelay;
    }

    public void setCommonExecutor(ThreadPoolExecutor commonExecutor) {
        //这里不允许传 null
        if (commonExecutor == null) {
            return;
        }
        // Null is ignored; a different old pool is retired as in setCachedExecutor, but without
        // the cast or cancelTask.
        ThreadPoolExecutor oldExecutor = this.commonExecutor;
        this.commonExecutor = commonExecutor;
        if (oldExecutor != null && oldExecutor != commonExecutor) {
            ThreadPoolHelper.scheduleShutdown(commonExecutor, oldExecutor);
        }
    }

    public void setDelayEnabled(boolean delayEnabled) {
        this.delayEnabled = delayEnabled;
    }

    public void setWaitInterval(long waitInterval) {
        this.waitInterval = waitInterval;
    }

    public void setScheduledExecutor(ScheduledExecutorService scheduledExecutor) {
        if (scheduledExecutor == null) {
            return;
        }
        ScheduledExecutorService oldExecutor = this.scheduledExecutor;
        this.scheduledExecutor = scheduledExecutor;
        // The old scheduler gets shutdown() 5000 ms later from a task on the new scheduler rather
        // than at once; an exception from shutdown is only logged.
        if (oldExecutor != null && oldExecutor != scheduledExecutor) {
            this.scheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        oldExecutor.shutdown();
                    } catch (Exception e) {
                        Logger2.logWithTag(DecryptStringKt.decodeString(new byte[]{},70), e);
                    }
                }
            }, 5000, TimeUnit.MILLISECONDS);
        }
    }

    public void setKeepAlive(long keepAlive) {
        // Affects only the common pool, building it if needed; since core timeout is on by
        // default, a value of 0 makes setKeepAliveTime throw IllegalArgumentException.
        this.keepAlive = keepAlive;
        getCommonExecutor().setKeepAliveTime(keepAlive, TimeUnit.MILLISECONDS);
    }
}
