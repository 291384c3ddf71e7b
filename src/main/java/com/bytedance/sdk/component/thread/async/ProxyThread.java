/*
 * A Thread that, when config flag 1 is set, hands start, interrupt and isInterrupted to a
 * ThreadProxy built around itself. The proxy is created on the first such start and reused after
 * that. Until it exists, interrupt and isInterrupted behave like a plain Thread. If starting
 * throws OutOfMemoryError, the start is scheduled again on the config's scheduled executor after
 * the queue-threshold delay in milliseconds.
 */
package com.bytedance.sdk.component.thread.async;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.component.executor.ThreadProxy;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.thread.ThreadPoolManager;

import java.util.concurrent.TimeUnit;

public class ProxyThread extends Thread {

    /**
     * Null until start runs with the proxy flag on. Whether it is null decides if interrupt state
     * comes from the proxy or from this thread.
     */
    private ThreadProxy mProxy;

    @Override
    public void interrupt() {
        if (mProxy != null) {
            mProxy.interrupt();
        } else {
            super.interrupt();
        }
    }

    @Override
    public boolean isInterrupted() {
        if (mProxy != null) {
            return mProxy.isInterrupted();
        } else {
            return super.isInterrupted();
        }
    }

    public boolean isProxyEnable() {
        return ThreadPoolConfig.INSTANCE.hasFlag(1);
    }

    @Override
    public synchronized void start() {
        try {
            if (isProxyEnable()) {
                if (mProxy == null) {
                    mProxy = new ThreadProxy(this);
                }
                mProxy.start();
            } else {
                super.start();
            }
        } catch (OutOfMemoryError oom) {
            ThreadPoolManager.INSTANCE.acquireExecutor(DecryptStringKt.decrypt(new byte[]{}, 171));
            ThreadPoolConfig config = ThreadPoolConfig.INSTANCE;
            // Retry starting the thread later on the scheduled executor.
            config.getScheduledExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    // Calls Thread.start directly and skips the proxy check. The retry runs on a
                    // scheduler thread, so any exception it raises stays there and never reaches
                    // the caller of start.
                    ProxyThread.super.start();
                }
            }, config.getQueueThreshold(), TimeUnit.MILLISECONDS);
        }
    }

    public ProxyThread() {
        super();
    }

    public ProxyThread(Runnable target) {
        super(target);
    }

    public ProxyThread(String name) {
        super(name);
    }

    public ProxyThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public ProxyThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public ProxyThread(Runnable target, String name) {
        super(target, name);
    }

    public ProxyThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public ProxyThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
