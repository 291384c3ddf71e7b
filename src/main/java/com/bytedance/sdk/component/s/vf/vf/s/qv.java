/*
 * Limits how many asynchronous calls run at once and runs them on a thread pool. An asynchronous
 * call enters through vf(vf_2) and either starts at once or waits in a queue. When it finishes,
 * s(vf_2) removes it and promotes waiting calls in FIFO order. Synchronous calls are only recorded
 * in qv while they run and never count toward the limit. All three deques are shared and changed
 * only while holding this object's monitor.
 */
package com.bytedance.sdk.component.s.vf.vf.s;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class qv extends com.bytedance.sdk.component.s.vf.qv {
    /**
     * Asynchronous calls waiting for a free slot, in arrival order; drained only by m().
     */
    private final Deque<vf.vf_2> s = new ArrayDeque<>();
    /**
     * Asynchronous calls that have been submitted; its size is what vf() limits.
     */
    private final Deque<vf.vf_2> m = new ArrayDeque<>();
    /**
     * Synchronous calls currently executing; tracked for bookkeeping only.
     */
    private final Deque<vf> qv = new ArrayDeque<>();
    /**
     * Running-call limit, 64 by default. Lowering it does not stop calls already in m; it only
     * blocks further promotion.
     */
    private AtomicInteger cy = new AtomicInteger(64);
    private ExecutorService vf;

    public qv() {
        if (vf == null) {
            // The pool is built with zero core threads, no practical maximum, a 20-second
            // keep-alive and a SynchronousQueue, which holds no tasks of its own.
            vf = new com.bytedance.sdk.component.b.qv.qv(0, Integer.MAX_VALUE, 20, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new com.bytedance.sdk.component.b.qv.m(runnable, NativeStringDecoder.decodeString(new byte[]{}, 193));
                    // Pool threads are non-daemon and get priority 10, the highest Thread
                    // priority.
                    thread.setDaemon(false);
                    thread.setPriority(10);
                    return thread;
                }
            });
        }
    }

    // Moves waiting calls into the running set while below the limit.
    private void m() {
        // Only ever called from the synchronized helper below, so the deques are not changed
        // concurrently here.
        if (m.size() >= vf()) {
            return;
        }
        if (s.isEmpty()) {
            return;
        }
        // Each call is removed from s before it is added to m, so it sits in exactly one deque.
        // Example: limit 2, one running and three waiting; the first waiting call moves, m reaches
        // 2 and the loop returns with two still waiting.
        for (Iterator<vf.vf_2> i = s.iterator(); i.hasNext(); ) {
            vf.vf_2 call = i.next();
            i.remove();
            m.add(call);
            if (call != null) {
                // Lets the call mark its timing data before it is handed to the pool.
                call.vf();
            }
            s().submit(call);
            if (m.size() >= vf()) {
                return;
            }
        }
    }

    @Override
    public ExecutorService s() {
        return vf;
    }

    @Override
    public void vf(int maxRequests) {
        cy.set(maxRequests);
    }

    @Override
    public void s(int maxRequestsPerHost) {
    }

    /**
     * Invoked when an asynchronous call finishes. Removing it frees a slot, and the waiting queue
     * is then promoted.
     */
    public void s(vf.vf_2 call) {
        vf(m, call, true);
    }

    @Override
    public int vf() {
        return cy.get();
    }

    /**
     * Invoked when a synchronous call finishes. Nothing is promoted because these calls never
     * occupied a slot.
     */
    public void s(vf call) {
        vf(qv, call, false);
    }

    /**
     * Starts the call now if a slot is free, otherwise queues it. Any Throwable from submission is
     * swallowed here.
     */
    public synchronized void vf(vf.vf_2 call) {
        try {
            if (m.size() < vf()) {
                m.add(call);
                if (call != null) {
                    call.vf();
                }
                s().submit(call);
            } else {
                s.add(call);
            }
        } catch (Throwable e) {
        }
    }

    public synchronized void vf(vf call) {
        qv.add(call);
    }

    /**
     * Uses the same monitor as the synchronized methods, so removal and promotion happen
     * atomically with respect to enqueueing.
     */
    private <T> void vf(Deque<T> calls, T call, boolean isPromote) {
        synchronized (this) {
            calls.remove(call);
            if (isPromote) {
                m();
            }
        }
    }
}
