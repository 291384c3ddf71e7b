/*
 * Produces named, non-daemon threads for executors: each factory has its own thread group and name
 * prefix, and newThread adds a counter from 1, clamps the priority into the platform range and
 * leaves construction to the createThread hook, which returns a ProxyThread unless a subclass
 * overrides it.
 */
package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.async.ProxyThread;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在线程 factory 里实现命名
 **/
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger idCounter = new AtomicInteger(1);
    private final ThreadGroup group;
    public final String namePrefix;
    private int priority;

    public NamedThreadFactory(String prefix) {
        this(5, prefix);
    }

    public NamedThreadFactory(int priority, String namePrefix) {
        this.priority = priority;
        this.group = new ThreadGroup(NativeStringDecoder.decodeString(new byte[]{},111) + namePrefix);
        // Debug mode is read once here, so turning it on later does not change the names of
        // threads this factory makes.
        this.namePrefix = DecryptStringKt.decodeString(new byte[]{},58) + (ThreadPoolConfig.INSTANCE.isDebug() ? DecryptStringKt.decodeString(new byte[]{},244) : "") + namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = namePrefix + DecryptStringKt.decodeString(new byte[]{},160) + idCounter.getAndIncrement();
        Thread thread = createThread(group, r, name);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        // The clamped value replaces the field, so a priority of 12 becomes 10 (MAX_PRIORITY) and
        // 0 or below becomes 1 (MIN_PRIORITY) for every later thread.
        if (priority > Thread.MAX_PRIORITY) {
            priority = Thread.MAX_PRIORITY;
        } else if (priority <= 0) {
            priority = Thread.MIN_PRIORITY;
        }

        thread.setPriority(priority);
        return thread;
    }

    public Thread createThread(ThreadGroup group, Runnable r, String name) {
        Thread thread = new ProxyThread(group, r, name);
        return thread;
    }
}
