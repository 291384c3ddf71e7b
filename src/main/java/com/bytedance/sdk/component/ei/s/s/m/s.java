/*
 * Routes items of type vf.s through a Handler built on the looper from uv(), so message codes 1,
 * 3, 5, 71, 72 and 74 are all handled in handleMessage on that looper's thread. Until m() has sent
 * message 1, non-immediate items wait in queuedList; after it, each item is posted as message 74.
 * dispatchTask either defers work with a delayed message 3, passes the item to vf_5 and hands the
 * returned list to dispatchBatch, or re-arms a pending flush. dispatchBatch sends a list to the cy
 * scheduler at once through flushList, or adds it to pendingList, which is flushed when it reaches
 * maxBatchSize or when the delayed message 5 fires. Non-immediate flushes of type 72 then block on
 * a shared lock for up to five seconds and may post message 72 again, up to a retry limit.
 */
package com.bytedance.sdk.component.ei.s.s.m;

import android.os.Handler;
import android.os.Message;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class s extends qv implements Handler.Callback {

    /**
     * Static, so the value read from config.g().qv() in batchAndFlush applies to every instance;
     * 10 is used until a config supplies one.
     */
    private static int maxBatchSize = 10;
    /**
     * Default delay in ms for message 5, used only when config or config.g() is null.
     */
    private static int flushDelayMs = 200;
    /**
     * The same object is waited on in waitForRetry and passed to scheduler.vf in flushList.
     */
    private final Object lock = new Object();
    /**
     * When retryCount reaches this, waitForRetry stops posting message 72 and resets the count.
     */
    private final int retryLimit = 50;
    public com.bytedance.sdk.component.ei.s.vf.cy vf_5;
    private final AtomicInteger failCounter = new AtomicInteger(0);
    private cy scheduler;
    private volatile Handler handler;
    /**
     * Starts at 30, not 0, so the first series of type-72 retries posts at most 19 messages
     * (counts 31 through 49) before reaching 50 resets it.
     */
    private int retryCount = 30;
    private final long timeoutMs = 5000L;
    /**
     * 5000 ms times 1,000,000 gives 5,000,000,000 ns, compared against System.nanoTime
     * differences.
     */
    private final long timeoutNanos = timeoutMs * 1000000L;
    /**
     * Items held for a batched flush; read and written only from code reached from handleMessage,
     * that is, on the handler's thread.
     */
    private final List<com.bytedance.sdk.component.ei.vf.s> pendingList = new ArrayList<>();
    /**
     * Holds items given to vf(item, false) before ready is set; message 1 drains and clears it.
     */
    private final List<com.bytedance.sdk.component.ei.vf.s> queuedList = new CopyOnWriteArrayList<>();
    /**
     * Set once message 1 has drained queuedList; from then on new items are posted as message 74
     * instead of queued.
     */
    private volatile boolean ready = false;
    private final String stringA = NativeStringDecoder.decode(new byte[]{}, 161);
    private final String stringB = DecryptStringKt.decodeString(new byte[]{}, 253);
    /**
     * state and stringC are joined into the fourth argument of vf_5.vf in dispatchTask.
     */
    private volatile int state = 0;
    private volatile String stringC = NativeStringDecoder.decode(new byte[]{}, 143);
    private final HashMap<String, List<com.bytedance.sdk.component.ei.vf.s>> pendingByKey;
    private com.bytedance.sdk.component.ei.s.vf.s_2 taskSink;

    /**
     * vf_5 receives this instance, and scheduler is built from the inherited s_3 and m_3, which
     * the super constructor has already set.
     */
    public s(com.bytedance.sdk.component.ei.vf.cy sdkContext, com.bytedance.sdk.component.ei.s.s.s_2 taskScheduler) {
        super(sdkContext, taskScheduler);
        pendingByKey = new HashMap<>();
        vf_5 = new com.bytedance.sdk.component.ei.s.vf.m(sdkContext, this);
        scheduler = new cy(s_3, m_3);
    }

    /**
     * canSend is computed once per message and passed on as the available flag; any Throwable is
     * caught and passed with its message to m.m.m, and true is returned in every case.
     */
    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        try {
            boolean canSend = s_3.qv().vf(s_3.getContext());
            int i;
            switch (what) {
                case 1:
                    // Items are dispatched in insertion order with type 1 while the class monitor
                    // is held; ready is set before the list is cleared.
                    synchronized (s.class) {
                        if (!queuedList.isEmpty()) {
                            int n = queuedList.size();
                            for (i = 0; i < n; i++) {
                                com.bytedance.sdk.component.ei.vf.s item = queuedList.get(i);
                                dispatchSafely(item, 1, canSend);
                            }
                        }
                        ready = true;
                        queuedList.clear();
                        break;
                    }
                case 3:
                    dispatchByType(3, canSend);
                    break;
                case 5:
                    // Clearing pendingList before flushList means the scheduleFlush inside
                    // waitForRetry finds it empty and does not post message 5 again.
                    List<com.bytedance.sdk.component.ei.vf.s> copy = new ArrayList<>(pendingList);
                    pendingList.clear();
                    flushList(copy, false, DecryptStringKt.decodeString(new byte[]{}, 153), 5);
                    break;
                // Codes 71 and 72 both run dispatchTask with a null item.
                case 71:
                    dispatchAll(71, canSend);
                    break;
                case 72:
                    dispatchAll(72, canSend);
                    break;
                case 74:
                    dispatchSafely((com.bytedance.sdk.component.ei.vf.s) message.obj, 74, canSend);
                    break;
            }
        } catch (Throwable t) {
            com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 109), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 121)).append(t.getMessage()).toString(), s_3);
        }
        return true;
    }

    /**
     * s() returns null until this runs; message 1 is sent last, so the drain happens only after
     * m_3 has been given the handler.
     */
    @Override
    public void m() {
        super.m();
        handler = new Handler(uv(), this);
        m_3.vf(handler);
        handler.sendEmptyMessage(1);
    }

    /**
     * True only when vf.vf(s_3) and m_3.m() both hold; dispatchTask reads it as enabled, and
     * waitForRetry stops retrying once it holds.
     */
    public boolean qv() {
        return com.bytedance.sdk.component.ei.s.m.vf.vf(s_3) && m_3.m();
    }

    public Handler s() {
        return handler;
    }

    public com.bytedance.sdk.component.ei.s.vf.cy vf() {
        return vf_5;
    }

    // dispatchByType
    private void dispatchByType(int type, boolean available) {
        dispatchTask(null, type, available);
    }

    private void dispatchAll(int type, boolean available) { // dispatchAll
        dispatchTask(null, type, available);
    }

    /**
     * Ignores both parameters, so the result depends only on s_3; when true, dispatchTask returns
     * before doing any work.
     */
    private boolean canHandleTask(com.bytedance.sdk.component.ei.vf.s item, boolean available) {
        return com.bytedance.sdk.component.ei.s.m.vf.vf(s_3) && s_3.m();
    }

    /**
     * Returns false without calling vf_5 when s_3 is null.
     */
    public boolean vf(int type, String tag, com.bytedance.sdk.component.ei.vf.s item) {
        if (s_3 == null) {
            return false;
        }
        return vf_5.vf(type, tag, item);
    }

    /**
     * Checks run in order: an early exit when canHandleTask holds; then, if enabled and
     * shouldHandle and not isRetryType, the item is not passed to vf_5 but turned into other work;
     * then an exit when not available; otherwise vf_5 is called and a list is batched.
     */
    private void dispatchTask(com.bytedance.sdk.component.ei.vf.s item, int type, boolean available) {
        if (canHandleTask(item, available)) {
            com.bytedance.sdk.component.ei.s.m.m.vf(NativeStringDecoder.decode(new byte[]{}, 172)
                    , new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 212)).append(com.bytedance.sdk.component.ei.s.m.vf.m(item, s_3)).toString()
                    , s_3);
            return;
        }


        boolean enabled = qv();
        // Type 3 always counts as shouldHandle, whatever the item is.
        boolean shouldHandle = com.bytedance.sdk.component.ei.s.m.vf.v(item, s_3) || type == 3;
        boolean isRetryType = com.bytedance.sdk.component.ei.s.m.vf.vf(type);
        com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 209), new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 226)).append(enabled)
                .append(NativeStringDecoder.decode(new byte[]{}, 228)).append(shouldHandle)
                .append(NativeStringDecoder.decode(new byte[]{}, 184)).append(isRetryType).toString(), s_3);
        if (enabled && !isRetryType && shouldHandle) {
            if (type == 3) {
                com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 243), NativeStringDecoder.decode(new byte[]{}, 243), s_3);
                // Runs dispatchTask again with type 72 and a null item inside the same call, not
                // through a message.
                dispatchAll(72, available);
                return;
            }
            if (type == 74 || type == 1) {
                // Message 3 is scheduled 15000 ms ahead only if none is pending, so a burst of
                // type-1 or type-74 items yields a single deferred pass.
                boolean hasStored = handler.hasMessages(3);
                com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 232), DecryptStringKt.decodeString(new byte[]{}, 62) + hasStored, s_3);
                if (!hasStored) {
                    scheduler.vf(3, 15000L, handler);
                }
                return;
            }
            com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 82), DecryptStringKt.decodeString(new byte[]{}, 81), s_3);
            return;
        } else if (!available) {
            com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 136), DecryptStringKt.decodeString(new byte[]{}, 8), s_3);
            return;
        }
        boolean stored = vf(type, DecryptStringKt.decodeString(new byte[]{}, 198), item);
        if (stored) {
            // The fourth argument joins state and stringC around another decoded string.
            List<com.bytedance.sdk.component.ei.vf.s> home = vf_5.vf(type, item, enabled, state + DecryptStringKt.decodeString(new byte[]{}, 162) + stringC);
            // A null or empty list sets stored to false for the final report and only re-arms the
            // pending flush.
            if (home == null || home.size() == 0) {
                com.bytedance.sdk.component.ei.s.m.m.s(DecryptStringKt.decodeString(new byte[]{}, 233),
                        DecryptStringKt.decodeString(new byte[]{}, 159),
                        s_3);
                scheduleFlush(DecryptStringKt.decodeString(new byte[]{}, 29));
                stored = false;
            } else {
                com.bytedance.sdk.component.ei.s.m.m.s(DecryptStringKt.decodeString(new byte[]{}, 36), new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 43)).append(home.size()).toString(), s_3);
                dispatchBatch(home, type);
            }
        } else {
            com.bytedance.sdk.component.ei.s.m.m.s(DecryptStringKt.decodeString(new byte[]{}, 36),
                    DecryptStringKt.decodeString(new byte[]{}, 106), s_3);
            // When vf returns false, pendingByKey is emptied and items already in pendingList get
            // a fresh delayed flush.
            pendingByKey.clear();
            scheduleFlush(NativeStringDecoder.decode(new byte[]{}, 170));
        }
        com.bytedance.sdk.component.ei.s.m.m.vf(DecryptStringKt.decodeString(new byte[]{}, 94),
                NativeStringDecoder.decode(new byte[]{}, 226) + stored, s_3);
    }

    /**
     * Null items are ignored. Immediate items skip both queues and are flushed on the caller's
     * thread as a one-item list with type -1, which never reaches waitForRetry; with no handler
     * yet they are not sent, and m.m.m is called.
     */
    public void vf(com.bytedance.sdk.component.ei.vf.s item, boolean immediate) {
        if (item == null) {
            return;
        }

        if (immediate) {
            if (handler != null) {
                List<com.bytedance.sdk.component.ei.vf.s> data = new ArrayList<>(1);
                data.add(item);
                flushList(data, true, NativeStringDecoder.decode(new byte[]{}, 177), -1);
            } else {
                com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 125),
                        DecryptStringKt.decodeString(new byte[]{}, 208),
                        s_3);
            }
            return;
        }

        // After message 1 the item travels in the obj of message 74; before it, the item waits in
        // queuedList.
        if (ready) {
            Message msg = Message.obtain();
            msg.obj = item;
            msg.what = 74;
            handler.sendMessage(msg);
            return;
        }

        queuedList.add(item);
    }

    /**
     * Posts what as a message only when canSend holds and vf(what, tag plus a suffix, null)
     * returns true; waitForRetry uses this to post 72 again, and any Throwable is passed to m.m.m.
     */
    public void vf(int what, String tag) {
        try {
            com.bytedance.sdk.component.ei.vf.qv config = s_3.qv();
            boolean canSend = config.vf(s_3.getContext());
            if (!canSend) {
                com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 243), NativeStringDecoder.decode(new byte[]{}, 118), s_3);
                return;
            } else {
                boolean stored = vf(what, tag + DecryptStringKt.decodeString(new byte[]{}, 49), null);
                com.bytedance.sdk.component.ei.s.m.m.s(DecryptStringKt.decodeString(new byte[]{}, 173),
                        DecryptStringKt.decodeString(new byte[]{}, 99) + stored, s_3);
                if (stored) {
                    Message message = Message.obtain();
                    message.what = what;
                    handler.sendMessage(message);
                }
            }
        } catch (Throwable t) {
            com.bytedance.sdk.component.ei.s.m.m.m(t.getMessage(), s_3);
        }
    }

    /**
     * recordSend runs before dispatchTask, so its effects stay even if dispatch throws; a
     * Throwable is passed to m.m.m and then to m.s.vf.
     */
    private void dispatchSafely(com.bytedance.sdk.component.ei.vf.s item, int type, boolean available) {
        try {
            recordSend(item);
            dispatchTask(item, type, available);
        } catch (Throwable t) {
            com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 145),
                    new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 173)).append(t.getMessage()).toString(), s_3);
            com.bytedance.sdk.component.ei.s.m.s.vf(com.bytedance.sdk.component.ei.s.s.s_2.vf.m(), 1, s_3);
        }
    }

    // batchAndFlush
    private void batchAndFlush(List<com.bytedance.sdk.component.ei.vf.s> batch, String reason, int type) {
        pendingList.addAll(batch);
        com.bytedance.sdk.component.ei.vf.qv config = s_3.qv();
        if (config != null && config.g() != null) {
            // This writes the static field, so later batches on any instance use this value until
            // a config changes it.
            maxBatchSize = config.g().qv();
        }
        if (pendingList.size() >= maxBatchSize) {
            if (handler.hasMessages(5)) {
                handler.removeMessages(5);
            }
            List<com.bytedance.sdk.component.ei.vf.s> copy = new ArrayList<>(pendingList);
            // Cleared before flushList so the scheduleFlush in waitForRetry finds it empty.
            pendingList.clear();
            flushList(copy, false, NativeStringDecoder.decode(new byte[]{}, 98), type);
        } else {
            scheduleFlush(reason);
        }
    }

    /**
     * Resets failCounter to zero and passes the item to vf_5.vf and to the m.vf helpers before
     * dispatch.
     */
    private void recordSend(com.bytedance.sdk.component.ei.vf.s item) {
        failCounter.set(0);
        com.bytedance.sdk.component.ei.s.m.s.vf(com.bytedance.sdk.component.ei.s.s.s_2.vf.fc(), 1, s_3);
        vf_5.vf(item);
        com.bytedance.sdk.component.ei.s.m.vf.vf(item, s_3, NativeStringDecoder.decode(new byte[]{}, 22));
        com.bytedance.sdk.component.ei.s.m.vf.ei(item, s_3);
    }

    // scheduleFlush
    private void scheduleFlush(String tag) {
        if (pendingList.size() == 0) {
            com.bytedance.sdk.component.ei.s.m.m.vf(NativeStringDecoder.decode(new byte[]{}, 45), NativeStringDecoder.decode(new byte[]{}, 133), s_3);
            return;
        }
        com.bytedance.sdk.component.ei.vf.qv config = s_3.qv();
        if (handler.hasMessages(5)) {
            handler.removeMessages(5);
        }
        long delay = flushDelayMs;
        if (config != null && config.g() != null) {
            // With no config the delay stays 200 ms; a config whose g().m() returns 500 gives 500
            // ms.
            delay = config.g().m();
        }
        handler.sendEmptyMessageDelayed(5, delay);
        pendingList.size();
    }

    // dispatchList
    private void dispatchList(List<com.bytedance.sdk.component.ei.vf.s> list, String source, int type) {
        flushList(list, false, source, type);
    }

    // dispatchBatch
    private void dispatchBatch(List<com.bytedance.sdk.component.ei.vf.s> list, int type) {
        com.bytedance.sdk.component.ei.s.m.vf.vf(list, s_3);
        com.bytedance.sdk.component.ei.vf.s item = list.get(0);
        if (item == null) {
            com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 237), DecryptStringKt.decodeString(new byte[]{}, 2), s_3);
            return;
        }
        // Taken for a one-item list when m.vf.s and m.vf.qv are both false for s_3: cy()==1
        // flushes at once, qv()==0 with cy()==2 is batched unless s()==3, qv() of 1, 2 or 3
        // flushes at once, and any other item is not sent and goes to m.m.m. An item with qv()==0,
        // cy()==2 and s()==1 goes to batchAndFlush.
        if (list.size() <= 1 && !com.bytedance.sdk.component.ei.s.m.vf.s(s_3)
                && !com.bytedance.sdk.component.ei.s.m.vf.qv(s_3)) {
            if (item.cy() == 1) {
                dispatchList(list, NativeStringDecoder.decode(new byte[]{}, 175), type);
                return;
            }
            if (item.qv() == 0 && item.cy() == 2) {
                if (item.s() == 3) {
                    dispatchList(list, NativeStringDecoder.decode(new byte[]{}, 46), type);
                    return;
                }
                batchAndFlush(list, DecryptStringKt.decodeString(new byte[]{}, 2), type);
                return;
            }
            if (item.qv() == 1) {
                dispatchList(list, DecryptStringKt.decodeString(new byte[]{}, 125), type);
                return;
            }
            if (item.qv() == 3) {
                dispatchList(list, DecryptStringKt.decodeString(new byte[]{}, 240), type);
                return;
            }
            if (item.qv() == 2) {
                dispatchList(list, DecryptStringKt.decodeString(new byte[]{}, 37), type);
                return;
            }
            com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 167),
                    DecryptStringKt.decodeString(new byte[]{}, 241), s_3);
            return;
        }
        // For longer lists, or when either helper returns true, only type 74 with qv()==0, cy()==2
        // and s()!=3 is batched; every other case flushes at once.
        if (item.qv() == 0 && item.cy() == 2 && type == 74) {
            if (item.s() == 3) {
                dispatchList(list, DecryptStringKt.decodeString(new byte[]{}, 100), type);
                return;
            }
            batchAndFlush(list, NativeStringDecoder.decode(new byte[]{}, 134), type);
            return;
        }
        dispatchList(list, NativeStringDecoder.decode(new byte[]{}, 124), type);
    }

    // flushList
    private void flushList(List<com.bytedance.sdk.component.ei.vf.s> list, boolean immediate, String reason, int type) {
        scheduler.vf(list, immediate, reason, type, lock, taskSink);
        if (!immediate) {
            waitForRetry(type);
        }
    }

    // waitForRetry
    private void waitForRetry(int type) {
        scheduleFlush(NativeStringDecoder.decode(new byte[]{}, 4));
        com.bytedance.sdk.component.ei.s.m.vf.s(type);
        if (type == 72) {
            synchronized (lock) {
                try {
                    // Elapsed time is measured because Object.wait returns the same way after a
                    // notify and after a timeout.
                    long start = System.nanoTime();
                    lock.wait(timeoutMs);
                    long elapsed = System.nanoTime() - start;
                    // Counted as a timeout when within 50 ms of the 5 s limit: waking after 4.97 s
                    // leaves 30 ms, below 50 ms, so it returns without changing retryCount.
                    if (elapsed >= timeoutNanos || timeoutNanos - elapsed < 50000000L) {
                        com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 28), NativeStringDecoder.decode(new byte[]{}, 171), s_3);
                        return;
                    }
                    // Returns without resetting retryCount when qv() now holds or m_3.qv() is
                    // true.
                    if (qv()) {
                        com.bytedance.sdk.component.ei.s.m.m.m(NativeStringDecoder.decode(new byte[]{}, 184), NativeStringDecoder.decode(new byte[]{}, 33), s_3);
                        return;
                    }
                    if (m_3.qv()) {
                        com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 142)
                                , NativeStringDecoder.decode(new byte[]{}, 38)
                                , s_3);
                        return;
                    }
                    com.bytedance.sdk.component.ei.s.m.s.vf(com.bytedance.sdk.component.ei.s.s.s_2.vf.s(), 1, s_3);
                    retryCount++;
                    // Below the limit, vf(72, ...) posts message 72 again only if canSend holds
                    // and vf_5 accepts it; that message runs dispatchTask again.
                    if (retryCount < retryLimit) {
                        com.bytedance.sdk.component.ei.s.m.m.s(NativeStringDecoder.decode(new byte[]{}, 5)
                                , NativeStringDecoder.decode(new byte[]{}, 130) + retryCount
                                , s_3);
                        vf(72, NativeStringDecoder.decode(new byte[]{}, 252));
                        return;
                    }
                    // At the limit the count restarts at 0 and any queued message 72 is removed.
                    retryCount = 0;
                    if (handler.hasMessages(72)) {
                        handler.removeMessages(72);
                    }
                    com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 101)
                            , new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 242)).append(retryCount).toString()
                            , s_3);
                } catch (InterruptedException e) {
                    // An interrupted wait returns early and skips the reset at the end.
                    com.bytedance.sdk.component.ei.s.m.m.m(DecryptStringKt.decodeString(new byte[]{}, 132)
                            , new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 247)).append(e.getMessage()).toString()
                            , s_3);
                    return;
                }
            }
        }
        // Reached for every other type and after the limit branch; clears retryCount and any
        // queued message 72.
        retryCount = 0;
        if (handler.hasMessages(72)) {
            handler.removeMessages(72);
        }
    }
}
