/*
 * Counts qualifying attributes and per-view callbacks with atomic counters to decide when a widget
 * tree reaches an exposure threshold. While the tree is built, recordEvent raises totalCount for
 * attributes whose key matches either of two names and whose value starts with a prefix.
 * computeLimit then fixes expectedCount as a fraction of that total, so it must run after all
 * recordEvent calls. onUpdate and onComplete are then called per view; each bumps its own counter,
 * compares it with those two figures and rechecks inside a lock on this instance.
 */
package com.bytedance.adsdk.ugeno.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

import java.util.concurrent.atomic.AtomicInteger;

public class ExposureTracker implements ViewEventListener {
    private AtomicInteger startCount = new AtomicInteger();
    private AtomicInteger totalCount = new AtomicInteger();
    private AtomicInteger finishCount = new AtomicInteger();
    private AtomicInteger callCount = new AtomicInteger();
    private AtomicInteger expectedCount = new AtomicInteger();
    private EventHandler notifier;
    private RenderCallback callback;
    private float ratio;
    private EventSink sink;

    /**
     * True once computeLimit has produced a positive threshold; zero, the initial value, means
     * nothing is pending.
     */
    public boolean hasPending() {
        return expectedCount.get() > 0;
    }

    /**
     * An empty or null key or value is ignored. Each matching key with a prefixed value counts,
     * and repeats count again.
     */
    public void recordEvent(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (TextUtils.equals(key, DecryptStringKt.decryptString(new byte[]{}, 122))
                || TextUtils.equals(key, NativeStringDecoder.decode(new byte[]{}, 153))) {
            if (value.startsWith(NativeStringDecoder.decode(new byte[]{}, 35))) {
                totalCount.incrementAndGet();
            }
        }
    }

    /**
     * Truncates toward zero: ratio 0.5 with 5 recorded events gives (int)2.5 = 2.
     */
    public int computeLimit() {
        int threshold = (int) (ratio * totalCount.get());
        expectedCount.set(threshold);
        return threshold;
    }

    @Override
    public void onUpdate(BaseWidget view, String event) {
        // Passes from call (total - expected + 1) onward: with total 5 and expected 2, calls 4 and
        // 5 pass the check.
        int count = callCount.incrementAndGet();
        if (count > totalCount.get() - expectedCount.get()) {
            synchronized (this) {
                //加锁后再次检查计数
                if (count > totalCount.get() - expectedCount.get()) {
                    if (notifier != null) {
                        RenderMessage message = new RenderMessage();
                        message.setCode(-3);
                        message.setMessage(NativeStringDecoder.decode(new byte[]{}, 196));
                        message.setWidget(view.getRootWidget(view));
                    }
                }
            }
        }
    }

    public void setEventHandler(EventHandler notifier) {
        this.notifier = notifier;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        startCount.incrementAndGet();
        if (startCount.get() == 1) {
            synchronized (this) {
                startCount.get();
            }
        }
    }

    @Override
    public void onComplete(BaseWidget view, String event) {
        // Only the call whose increment lands exactly on expectedCount passes; later calls
        // overshoot and skip the block.
        if (finishCount.incrementAndGet() == expectedCount.get()) {
            synchronized (this) {
                //加锁后再次检查计数是否正好达到预期值
                if (finishCount.get() == expectedCount.get()) {
                    if (sink != null) {
                        totalCount.get();
                    }
                    if (notifier != null) {
                        RenderMessage message = new RenderMessage();
                        message.setCode(0);
                        message.setWidget(view.getRootWidget(view));
                    }
                }
            }
        }
    }
}
