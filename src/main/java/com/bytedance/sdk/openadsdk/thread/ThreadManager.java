package com.bytedance.sdk.openadsdk.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

import app.util.codec.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadManager {

    private volatile static ThreadManager instance;

    private volatile ThreadPoolExecutor executor = null;

    private final Handler handler;

    private ThreadManager() {
        final HandlerThread thread = new HandlerThread(NativeStringDecoder.decodeString(new byte[]{}, 28));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return the shared thread pool, created on first use
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 1000, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            this.executor = executor;
        }
        return executor;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Posts the runnable to the handler thread; null is ignored.
     */
    public void post(Runnable runnable) {
        if (runnable != null) {
            try {
                handler.post(runnable);
            } catch (Throwable e) {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * 替换当前线程池，为空时忽略。
     *
     * @param newExecutor 新的线程池实例；
     *                    如果旧的线程池存在，会在其空闲后关闭
     */
    public void setExecutor(ThreadPoolExecutor newExecutor) {
        if (newExecutor == null) {
            return;
        }

        // 如果已经有线程池，等其空闲后关闭
        if (this.executor != null) {
            ExceptionReporter.log(NativeStringDecoder.decodeString(new byte[]{}, 105),
                    StringDecoder.decode(new byte[]{}, 103));
            // 优雅地关闭旧的线程池
            shutdownGracefully(newExecutor, this.executor);
        }

        this.executor = newExecutor;

    }

    /**
     * Gracefully shuts down the old executor.
     * A task on the new executor polls the old one until it is idle and then shuts it down.
     *
     * @param newExecutor The new executor to be used to run the waiting logic for the old executor.
     * @param oldExecutor The old executor that needs to be shut down.
     */
    private void shutdownGracefully(ExecutorService newExecutor, final ThreadPoolExecutor oldExecutor) {
        // Submit a graceful shutdown task to the new executor.
        newExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (oldExecutor != null) {
                    try {
                        // Set a very short keep-alive time so idle threads end quickly.
                        oldExecutor.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
                        // Allow core threads to time out when idle.
                        oldExecutor.allowCoreThreadTimeOut(true);

                        // Poll until the old executor is idle: the work queue is empty and
                        // there are no active threads.
                        while (true) {
                            try {
                                Thread.sleep(100); // Check every 100 milliseconds.
                            } catch (InterruptedException e) {
                                // Interruption is ignored; polling continues.
                            }
                            if (oldExecutor.getQueue().size() <= 0 && oldExecutor.getActiveCount() == 0) {
                                break;
                            }
                        }
                        // Finally, initiate the shutdown process for the old executor.
                        oldExecutor.shutdown();
                    } catch (Throwable ignore) {
                    }
                }
            }
        });
    }

}
