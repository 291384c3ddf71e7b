/*
 * Tracks how often each page is opened and how many seconds it stays open, keeping in-memory
 * totals and mirroring them into four key-value stores obtained lazily from mp.vf. Callers pair
 * vf(page) when a page opens with m(page) when it closes; the start time lives in cy between the
 * two calls. Every store write runs in a Runnable posted to ei.vf(), so stored totals change after
 * the public call returns. After each close the stored seconds are updated, then m() decides
 * whether to send a report and vf(long) refreshes the running total handed to if_.vf.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts page openings and time spent on pages, keeps running totals in persistent stores
 * and periodically reports them.
 */
public class s {
    /**
     * Store for per-page open counts; created on first use by qv() and summed by m() to decide
     * when to report.
     */
    private com.bytedance.sdk.component.qv.vf.s uv;
    /**
     * Store for per-page accumulated seconds, read and written by the duration runnable and summed
     * once by vf(long).
     */
    private com.bytedance.sdk.component.qv.vf.s v;
    private static volatile s vf = null;
    /**
     * Store for how often a page was the only open page when s() ran.
     */
    private com.bytedance.sdk.component.qv.vf.s ei_3;
    private com.bytedance.sdk.component.qv.vf.s b;
    /**
     * Counter loaded from the fourth store plus one, set once per instance by the first open
     * runnable and sent in each report.
     */
    private volatile int fc = 0;
    /**
     * Number of opens that happened while another page was already open.
     */
    private int n_3 = 0;
    /**
     * Running total of seconds passed to if_.vf; zero means not yet seeded from the store, -1
     * means seeding failed.
     */
    private int p = 0;
    private final Map<String, Integer> s_3 = new HashMap();
    /**
     * Concurrent because s() iterates cy and writes here while pages may open or close.
     */
    private final ConcurrentHashMap<String, Integer> m = new ConcurrentHashMap<>();
    private final Map<String, Long> qv = new HashMap();
    /**
     * Start time, in elapsedRealtime ms, of each page that is open now; its size tells how many
     * pages are open at once.
     */
    private final ConcurrentHashMap<String, Long> cy = new ConcurrentHashMap<>();
    /**
     * Creation time of the singleton, used to compute the session length in seconds for reports.
     */
    private final long x = SystemClock.elapsedRealtime();

    private s() {
    }

    /**
     * Same lazy create-and-cache pattern as x(), cy() and uv(), each with its own store name.
     */
    private com.bytedance.sdk.component.qv.vf.s qv() {
        if (this.uv == null) {
            this.uv = mp.vf(DecryptStringKt.decodeString(new byte[]{}, 105));
        }
        return this.uv;
    }

    private com.bytedance.sdk.component.qv.vf.s x() {
        if (this.v == null) {
            this.v = mp.vf(NativeStringDecoder.decodeString(new byte[]{}, 139));
        }
        return this.v;
    }

    private com.bytedance.sdk.component.qv.vf.s cy() {
        if (this.ei_3 == null) {
            this.ei_3 = mp.vf(DecryptStringKt.decodeString(new byte[]{}, 47));
        }
        return this.ei_3;
    }

    private com.bytedance.sdk.component.qv.vf.s uv() {
        if (this.b == null) {
            this.b = mp.vf(NativeStringDecoder.decodeString(new byte[]{}, 232));
        }
        return this.b;
    }

    /**
     * Double-checked locking; the static field is volatile so other threads see a fully built
     * instance.
     */
    public static s vf() {
        if (vf == null) {
            synchronized (s.class) {
                if (vf == null) {
                    vf = new s();
                }
            }
        }
        return vf;
    }

    /**
     * Opening a page that is already open replaces its start time, so the earlier interval is lost
     * and only the later one is timed.
     */
    public void vf(String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Integer openCount = this.s_3.get(page);
        this.s_3.put(page, openCount != null ? Integer.valueOf(openCount.intValue() + 1) : 1);
        this.cy.put(page, Long.valueOf(SystemClock.elapsedRealtime()));
        // Counted after the put, so opening a second distinct page makes the size 2 and adds one;
        // reopening the same page leaves the size unchanged.
        if (this.cy.size() > 1) {
            this.n_3++;
        }
        s(page);
    }

    public void m(String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // A close without a matching open finds no start time and changes nothing.
        Long startTime = this.cy.remove(page);
        if (startTime != null) {
            // Whole seconds, truncated: an open span of 2500 ms adds 2, and spans under one second
            // add 0.
            long duration = (SystemClock.elapsedRealtime() - startTime.longValue()) / 1000;
            if (duration < 0) {
                return;
            }
            Long existing = this.qv.get(page);
            // Negative or missing totals restart from zero.
            if (existing == null || existing.longValue() < 0) {
                existing = 0L;
            }
            this.qv.put(page, Long.valueOf(existing.longValue() + duration));
            vf(page, duration);
        }
    }

    /**
     * Acts only when exactly one page is open; with zero or several it does nothing.
     */
    public void s() {
        if (this.cy.size() == 1) {
            for (String key : ((AbstractMap<String, Long>) this.cy).keySet()) {
                Integer count = this.m.get(key);
                Integer newCount = count != null ? Integer.valueOf(count.intValue() + 1) : 1;
                this.m.put(key, newCount);
                qv(key);
            }
        }
    }

    public void s(final String pageName) {
        com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
            @Override
            public void run() {
                int count = s.this.qv().s(pageName, 0);
                s.this.qv().vf(pageName, count + 1);
                // Only the first open runnable after start sees 0 and increments the stored
                // counter; later opens reuse the cached value.
                if (s.this.fc == 0) {
                    s manager = s.this;
                    manager.fc = manager.uv().s(DecryptStringKt.decodeString(new byte[]{}, 74), 0) + 1;
                    s.this.uv().vf(NativeStringDecoder.decodeString(new byte[]{}, 111), s.this.fc);
                }
            }
        });
    }

    public void vf(final String pageName, final long duration) {
        com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
            @Override
            public void run() {
                // Value is seconds as computed by m(page), added to the stored total for this
                // page.
                long totalMs = s.this.x().s(pageName, 0L);
                if (totalMs < 0) {
                    totalMs = 0;
                }
                s.this.x().vf(pageName, totalMs + duration);
                // Runs after the stored seconds are written in the same runnable, so vf(long) can
                // seed from totals that already include this duration.
                s.this.m();
                s.this.vf(duration);
            }
        });
    }

    public void qv(final String source) {
        com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
            @Override
            public void run() {
                int sum = s.this.cy().s(source, 0);
                s.this.cy().vf(source, sum + 1);
            }
        });
    }

    /**
     * Any exception, including from the stores or JSON, ends the method silently with no report.
     */
    private void m() {
        int total = 0;
        try {
            Map<String, Integer> allCounts = qv().getAll();
            if (allCounts == null) {
                return;
            }
            Collection<Integer> counts = allCounts.values();
            Iterator<Integer> it = counts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else {
                    Integer singleCount = it.next();
                    total += singleCount.intValue();
                }
            }
            // Only report on every 75th recorded visit.
            if (total == 0 || total % 75 != 0) {
                return;
            }
            final JSONArray json = new JSONArray();
            // First array comes from this run's in-memory maps, keyed by pages opened since the
            // singleton was created.
            for (String key : this.s_3.keySet()) {
                Integer openCount = this.s_3.get(key);
                Long durationMs = this.qv.get(key);
                Integer startCount = this.m.get(key);
                try {
                    JSONObject pageObj = new JSONObject();
                    pageObj.put(DecryptStringKt.decodeString(new byte[]{}, 98), key);
                    pageObj.put(NativeStringDecoder.decodeString(new byte[]{}, 132), openCount != null ? openCount.intValue() : 0);
                    pageObj.put(DecryptStringKt.decodeString(new byte[]{}, 124), durationMs != null ? durationMs.longValue() : 0L);
                    pageObj.put(DecryptStringKt.decodeString(new byte[]{}, 194), startCount != null ? startCount.intValue() : 0);
                    json.put(pageObj);
                } catch (JSONException e) {
                    com.bytedance.sdk.component.utils.n.vf(e);
                }
            }
            final JSONArray durationArray = new JSONArray();
            Map<String, Long> durationMap = x().getAll();
            Map<String, Integer> pageCountMap = cy().getAll();
            // Second array comes from the stores and is left empty when either of the other two
            // stores returns null.
            if (durationMap != null && pageCountMap != null) {
                for (String pageName : allCounts.keySet()) {
                    Integer sessionCount = allCounts.get(pageName);
                    Long durationSec = durationMap.get(pageName);
                    Integer pageCount = pageCountMap.get(pageName);
                    try {
                        JSONObject pageObj2 = new JSONObject();
                        pageObj2.put(NativeStringDecoder.decodeString(new byte[]{}, 236), pageName);
                        pageObj2.put(DecryptStringKt.decodeString(new byte[]{}, 185), sessionCount != null ? sessionCount.intValue() : 0);
                        pageObj2.put(NativeStringDecoder.decodeString(new byte[]{}, 178), durationSec != null ? durationSec.longValue() : 0L);
                        pageObj2.put(DecryptStringKt.decodeString(new byte[]{57, 52, 84, 108, 10}, 19), pageCount != null ? pageCount.intValue() : 0);
                        durationArray.put(pageObj2);
                    } catch (JSONException e2) {
                        com.bytedance.sdk.component.utils.n.vf(e2);
                    }
                }
            }
            final long sessionDuration = (SystemClock.elapsedRealtime() - this.x) / 1000;
            // The report body is built when the request is produced, so fc and n_3 are read then,
            // not when m() ran.
            com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {
                @Override
                public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 101), json);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 206), durationArray);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 16), sessionDuration);
                    jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 240), s.this.fc);
                    jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 181), s.this.n_3);
                    return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(NativeStringDecoder.decodeString(new byte[]{}, 83)).s(jsonObject.toString());
                }
            }, NativeStringDecoder.decodeString(new byte[]{}, 149));
        } catch (Throwable th) {
        }
    }

    private void vf(long durationSec) {
        if (this.p == 0) {
            // First call: start from the persisted totals.
            try {
                Map<String, Long> allDurations = x().getAll();
                if (allDurations != null) {
                    Collection<Long> durations = allDurations.values();
                    Iterator<Long> it = durations.iterator();
                    while (it.hasNext()) {
                        Long singleDuration = it.next();
                        // Sum is cast to int; e.g. stored 30 and 12 give 42, and a later call with
                        // 5 gives 47.
                        this.p = (int) (this.p + singleDuration.longValue());
                    }
                }
            } catch (Throwable th) {
                // After a failure later calls add onto -1 instead of seeding again.
                this.p = -1;
            }
        } else {
            this.p = (int) (this.p + durationSec);
        }
        if_.vf((long) this.p, this.fc);
    }
}
