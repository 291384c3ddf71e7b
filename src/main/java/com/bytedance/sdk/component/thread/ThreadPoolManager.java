/*
 * Keeps weak references to registered SafeThreadPool instances and picks among those that are
 * running, have an empty queue and at least one idle worker. borrowExecutor returns the pool with
 * the most idle threads and releaseExecutor immediately resets that pool's keep-alive. A cleanup
 * 100 ms later on ThreadPoolConfig's scheduler then lowers each idle pool's keep-alive to 1 ns
 * with core timeout on and restores the old values 10 ms later. The registry list is guarded by
 * the instance monitor.
 */
package com.bytedance.sdk.component.thread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.async.SafeThreadPool;
import com.bytedance.sdk.component.executor.MonitoredThreadFactory;
import com.bytedance.sdk.component.executor.QueueWrapper;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  1：管理所有线程池
 *  2：监控所有线程池
 *  已有的线程池管理起来
 */
public class ThreadPoolManager {
    //管理所有的线程池
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ManagerListener listener;
    private ManagerCallback callback;
    private final List<WeakReference<ThreadPoolExecutor>> executorRefs = new ArrayList();

    private ThreadPoolManager() {
        // Creating the singleton requests ThreadPoolConfig's scheduler, so that executor is built
        // when this class is first used.
        getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
            }
        }, 1, TimeUnit.MINUTES);
    }

    /**
     * 处理每个有空闲线程的线程池
     */
    private void cleanIdleExecutors() {
        // Takes every registered pool that is running and has idle workers, with no priority-queue
        // filter and no sort.
        List<ThreadPoolExecutor> oldExecutors = findAvailableExecutors(null, false, false);
        if (oldExecutors == null || oldExecutors.size() == 0) {
            return;
        }

        if (listener != null) {
            int currentCount = ThreadPoolHelper.getActiveThreadCount();//当前线程数目
        }

        Map<String, Integer> oldMap = new HashMap<>();
        // Each key joins a name from the pool's thread factory with the pool's hashCode, so pools
        // sharing a factory name stay separate; the value is the pool size before its keep-alive
        // is reset.
        for (ThreadPoolExecutor e : oldExecutors) {
            if (e != null) {
                ThreadFactory factory = e.getThreadFactory();
                if (factory instanceof NamedThreadFactory) {
                    oldMap.put(((NamedThreadFactory) factory).namePrefix + DecryptStringKt.decodeString(new byte[]{},190) + e.hashCode(), e.getPoolSize());
                } else if (factory instanceof MonitoredThreadFactory) {
                    oldMap.put(((MonitoredThreadFactory) factory).getFactoryName() +NativeStringDecoder.decodeString(new byte[]{},178) + e.hashCode(), e.getPoolSize());
                } else {
                    oldMap.put(factory.getClass().getName() + DecryptStringKt.decodeString(new byte[]{},193) + e.hashCode(), e.getPoolSize());
                }
                resetKeepAlive(e);
            }
        }

        if (listener !=null){
            int keepAlive = ThreadPoolHelper.getActiveThreadCount();
        }

    }

    /**
     * 清理空闲 Executor 的调度器
     */
    private ScheduledExecutorService getScheduler() {
        return ThreadPoolConfig.INSTANCE.getScheduledExecutor();
    }

    /**
     * 清理所有空闲的 Executor
     */
    static public void cleanIdle(ThreadPoolManager mgr) {
        mgr.cleanIdleExecutors();
    }

    public synchronized void removeExecutor(SafeThreadPool executor) {
        Iterator<WeakReference<ThreadPoolExecutor>> iterator = executorRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<ThreadPoolExecutor> weakRef = iterator.next();
            // Identity comparison: only references to this exact pool are dropped.
            if (weakRef.get() == executor) {
                iterator.remove();
            }
        }
    }

    public synchronized void addExecutor(SafeThreadPool executor) {
        //先删除如果存在的话
        removeExecutor(executor);
        executorRefs.add(new WeakReference<>(executor));
    }

    public String getQueueName(BlockingQueue queue) {
        // A QueueWrapper supplies its own name; any other queue is named by its class, and null
        // throws NullPointerException.
        if (queue instanceof QueueWrapper) {
            return ((QueueWrapper) queue).getName();
        }
        return queue.getClass().getName();
    }

    /**
     *  返回非 Shutdown 的 Executor
     */
    public ThreadPoolExecutor borrowExecutor(String borrower, String borrower1) {
        boolean sortByIdle = true;
        // A non-null borrower1 excludes pools with a priority-ordered queue; the list is sorted
        // most-idle first, so index 0 is the best candidate and null is returned when nothing
        // qualifies. A cleanup is scheduled in every case.
        List<ThreadPoolExecutor> availableExecutors = findAvailableExecutors(borrower1, false, sortByIdle);
        recordPoolSizes(availableExecutors, borrower);
        ThreadPoolExecutor executor =  availableExecutors.size() > 0 ? availableExecutors.get(0) : null;

        //检查内存中没有使用的线程池是否要清理
        scheduleCleanup();
        return  executor;
    }


    /**
     * 找到所有可用的 Executor
     */
    private synchronized List<ThreadPoolExecutor> findAvailableExecutors(String hasPriority, boolean firstOnly, boolean sortByIdle) {
        List<ThreadPoolExecutor> executorList = new ArrayList<>();
        for (WeakReference<ThreadPoolExecutor> ref : executorRefs) {
            if (ref == null) {
                continue;
            }
            ThreadPoolExecutor executor = ref.get();
            if (executor == null) {
                continue;
            }
            boolean isPriority = false;
            BlockingQueue<Runnable> queue = executor.getQueue();
            // A QueueWrapper is judged by its delegate, so a wrapped PriorityBlockingQueue still
            // counts as priority-ordered.
            if (queue instanceof QueueWrapper) {
                isPriority = ((QueueWrapper) queue).getDelegate() instanceof PriorityBlockingQueue;
            } else if (queue instanceof PriorityBlockingQueue) {
                isPriority = true;
            }

            // A candidate must not be shutting down or terminated, must have an empty queue and
            // fewer active workers than threads; with firstOnly the scan stops at the first match.
            if (!executor.isShutdown() && !executor.isTerminated() && !executor.isTerminating()) {
                if (executor.getQueue().isEmpty() && !(hasPriority != null && isPriority)) {
                    if (executor.getActiveCount() < executor.getPoolSize()) {
                        executorList.add(executor);
                        if (firstOnly) {
                            break;
                        }
                    }
                }
            }
        }

        if (sortByIdle && !firstOnly) {
            // Counts are read live and can change during the sort; any exception is logged and the
            // list is returned in whatever order it has.
            try {
                //将可用线程池按照空闲线程数量进行排序,空闲多的在前
                Collections.sort(executorList, new Comparator<ThreadPoolExecutor>() {
                    @Override
                    public int compare(ThreadPoolExecutor lhs, ThreadPoolExecutor rhs) {
                        // Descending by idle threads: a pool with 4 threads and 0 active (4 idle)
                        // goes before one with 5 threads and 2 active (3 idle); equal counts keep
                        // registration order because Collections.sort is stable.
                        int leftIdle = lhs.getPoolSize() - lhs.getActiveCount();
                        int rightIdle = rhs.getPoolSize() - rhs.getActiveCount();
                        if (rightIdle > leftIdle) {
                            return 1;
                        }

                        if (leftIdle > rightIdle) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
        executorList.size();
        executorRefs.size();
        return executorList;
    }

    public void scheduleCleanup() {
        //清理空闲的线程池
        if (ThreadPoolConfig.INSTANCE.isUseCommonPool()) {
            getScheduler().schedule(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolManager.cleanIdle(ThreadPoolManager.this);
                }
            }, 100, TimeUnit.MILLISECONDS);
        }
    }

    private void resetKeepAlive(final ThreadPoolExecutor pool) {
        // Nanoseconds keep the saved keep-alive exact. For about 10 ms the pool runs with a 1 ns
        // keep-alive and core timeout on, so idle workers exit; then the saved values return.
        // Switching core timeout off first makes the following true call a real change, which is
        // when ThreadPoolExecutor wakes idle workers.
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        final long keepAlive = pool.getKeepAliveTime(timeUnit);
        final boolean allowCore = pool.allowsCoreThreadTimeOut();
        pool.setKeepAliveTime(1, timeUnit);
        if (allowCore) {
            pool.allowCoreThreadTimeOut(false);
        }
        pool.allowCoreThreadTimeOut(true);
        getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                ThreadPoolExecutor threadPoolExecutor = pool;
                long j = keepAlive;
                // A saved 0 becomes 60 ns, because core timeout is still on at this point and
                // setKeepAliveTime would throw IllegalArgumentException for 0.
                if (j == 0) {
                    j = 60;
                }
                threadPoolExecutor.setKeepAliveTime(j, TimeUnit.NANOSECONDS);
                pool.allowCoreThreadTimeOut(allowCore);
            }
        }, 10, TimeUnit.MILLISECONDS);
    }

    private void recordPoolSizes(List<ThreadPoolExecutor> executorList, String borrower) {
        // Does nothing for an empty list or without a callback. Otherwise it builds pool sizes
        // keyed as in cleanIdleExecutors, plus a count of blocked or waiting threads per name
        // after a pattern is stripped from each name.
        if (executorList == null || executorList.size() == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        Map<String, Integer> leftExecutors = new HashMap<>();

        for (ThreadPoolExecutor e : executorList) {
            if (e != null) {
                ThreadFactory factory = e.getThreadFactory();
                if (factory instanceof NamedThreadFactory) {
                    leftExecutors.put(((NamedThreadFactory) factory).namePrefix + DecryptStringKt.decodeString(new byte[]{},119) + e.hashCode(), e.getPoolSize());
                } else if (factory instanceof MonitoredThreadFactory) {
                    leftExecutors.put(((MonitoredThreadFactory) factory).getFactoryName() + NativeStringDecoder.decodeString(new byte[]{},251) + e.hashCode(), e.getPoolSize());
                } else {
                    leftExecutors.put(factory.getClass().getName() + NativeStringDecoder.decodeString(new byte[]{},94) + e.hashCode(), e.getPoolSize());
                }
            }
        }

        Map<String, Integer> leftThreadStack = new HashMap<>();
        ThreadGroup group = ThreadPoolHelper.getSystemThreadGroup();
        int count = group.activeCount();
        // Same 1.5 times head-room as ThreadPoolHelper.getActiveThreadCount; only the first
        // enumRet slots are filled, so the loop stops there.
        Thread[] threads = new Thread[(count + count / 2)];
        int enumRet = group.enumerate(threads);
        for (int i = 0; i < enumRet; i++) {
            Thread thread = threads[i];
            Thread.State state = thread.getState();
            if (state == Thread.State.BLOCKED || state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
                String name = thread.getName().replaceAll(NativeStringDecoder.decodeString(new byte[]{},157), "");
                Integer number = leftThreadStack.get(name);
                int num = number == null ? 1 : number.intValue() + 1;
                leftThreadStack.put(name, num);
            }
        }
    }

    public void releaseExecutor(String releaser) {
        //可用的线程池
        List<ThreadPoolExecutor> availableExecutors = findAvailableExecutors(null, false, true);
        if (availableExecutors == null || availableExecutors.size() == 0) {
            return;
        }
        recordPoolSizes(availableExecutors, releaser);

        if (availableExecutors.size() > 0) {
            //找到一个合适的执行线程池，重置KeepAlive
            ThreadPoolExecutor pool = availableExecutors.get(0);
            if (pool != null) {
                resetKeepAlive(pool);
            }
        }
        scheduleCleanup();
    }

    public interface ManagerCallback {
    }

    public interface ManagerListener {
    }
}
