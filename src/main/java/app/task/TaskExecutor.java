/*
 * Runs Tasks on one of three thread pools created per instance: single-thread, cached, or fixed at
 * two threads. getInstance returns one lazily built shared executor, and execute, post and
 * executeDelayed all go to the cached pool. executeDelayed sleeps inside the pool thread before
 * running its runnable.
 */
package app.task;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 任务执行中心
 */
public class TaskExecutor {
    private static final int fixedPoolSize = 2;
    // 单线程
    public static final int MODE_SINGLE = 1;
    // 缓存线程池
    public static final int MODE_CACHED = 2;
    // 定长线程池
    public static final int MODE_FIXED = 3;

    private ExecutorService fixedPool = null;
    private ExecutorService cachedPool = null;
    private ExecutorService singlePool = null;

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();

        private InstanceHolder(){}

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, so each new TaskExecutor starts its own three pools apart from
     * the shared instance.
     */
    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(fixedPoolSize);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * 延迟执行任务
     *
     * @param delay         延迟时间
     */
    public void executeDelayed(final Runnable clickListener, final long delay) {
        // A null runnable is ignored and nothing is queued.
        if (clickListener != null) {
            Task runable = new Task() {
                @Override
                public void doWork() {
                    // An interrupted sleep is only printed; the runnable still runs right away.
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String wqe = NativeStringDecoder.decode(new byte[]{}, 9) + getPriority();
                    LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{}, 234), wqe);
                    clickListener.run();
                }
            };
            // Priority holds the current time in whole seconds, narrowed to int.
            runable.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            this.execute(runable);
        }
    }

    /**
     * 缓冲区模式执行任务
     */
    public void execute(Task task) {
        executeInMode(task, MODE_CACHED);
    }

    /**
     * 关闭执行中心
     */
    public void shutdown() {
        // The pools stop accepting tasks; already queued ones still run, and later submissions are
        // rejected with RejectedExecutionException under the default policy.
        singlePool.shutdown();
        cachedPool.shutdown();
        fixedPool.shutdown();
    }

    /**
     * post is a zero-delay executeDelayed, so the runnable still passes through the sleep, the
     * logging and the cached pool.
     */
    public void post(Runnable clickListener) {
        executeDelayed(clickListener, 0);
    }

    /**
     * 按制定模式执行任务
     *
     * @param mode MODE_SINGLE, MODE_CACHED, MODE_FIXED
     */
    public void executeInMode(Task task, int mode) {
        ExecutorService pool = null;
        switch (mode) {
            case MODE_FIXED:
                pool = fixedPool;
                break;
            case MODE_CACHED:
                pool = cachedPool;
                break;
            case MODE_SINGLE:
                pool = singlePool;
                break;
            default:
                break;
        }
        // An unknown mode leaves pool null, so the task is silently not run.
        if (pool != null) {
            pool.execute(task);
        }
    }
}
