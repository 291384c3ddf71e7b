/*
 * Accumulates cache and load statistics in AtomicLong counters plus a text buffer, then turns them
 * into a JSONObject report. Callers update counters either through the getters, which hand out the
 * live AtomicLong instances, or through record, which adds one timing sample to sum and count
 * together. buildReport reads the current values, derives averages and ratios with zero-safe
 * divisors, and adds state from a CacheContext and static times from TaskScheduler. reset zeroes
 * counters and empties the buffer so a new reporting window can begin; the instance lock it takes
 * is shared only with record.
 */
package com.bytedance.sdk.component.stats;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.s.queue.TaskScheduler;
import com.bytedance.sdk.component.engine.core.CacheContext;
import com.bytedance.sdk.component.engine.core.RequestSession;
import com.bytedance.sdk.component.engine.core.ComponentConfig;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.strings.crypto.StringDecryptor;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class StatsCollector {
    /**
     * Free text copied verbatim into the report by buildReport and emptied by reset; callers
     * append to it through getBuffer.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Running total of record samples; buildReport divides it by count to get a mean.
     */
    private AtomicLong sum = new AtomicLong(0);
    private AtomicLong totalLoadTime = new AtomicLong(0);
    private AtomicLong cacheSize = new AtomicLong(0);
    private AtomicLong loadCount = new AtomicLong(0);
    private AtomicLong sizeLimit = new AtomicLong(0);
    private AtomicLong hitCount = new AtomicLong(0);
    private AtomicLong releaseCount = new AtomicLong(0);
    private AtomicLong missCount = new AtomicLong(0);
    private AtomicLong lockTime = new AtomicLong(0);
    private AtomicLong peakSize = new AtomicLong(0);
    private AtomicLong lockCount = new AtomicLong(0);
    private AtomicLong totalWaitTime = new AtomicLong(0);
    private AtomicLong openCount = new AtomicLong(0);
    /**
     * Number of record samples, the divisor for sum in buildReport.
     */
    private AtomicLong count = new AtomicLong(0);
    private AtomicLong evictCount = new AtomicLong(0);
    private AtomicLong flushCount = new AtomicLong(0);
    private AtomicLong timeSpent = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong prefetchCount = new AtomicLong(0);
    private AtomicLong writeCount = new AtomicLong(0);
    private AtomicLong readCount = new AtomicLong(0);
    private AtomicLong waitCount = new AtomicLong(0);
    private AtomicLong closeCount = new AtomicLong(0);

    /**
     * Each getter returns the shared AtomicLong itself, not a snapshot, so callers increment or
     * set it directly without taking this object's lock.
     */
    public AtomicLong getPeakSize() {
        return peakSize;
    }

    public AtomicLong getCacheSize() {
        return cacheSize;
    }

    public AtomicLong getLockTime() {
        return lockTime;
    }

    public AtomicLong getTotalWaitTime() {
        return totalWaitTime;
    }

    public AtomicLong getMissCount() {
        return missCount;
    }

    public AtomicLong getLoadCount() {
        return loadCount;
    }

    public AtomicLong getOpenCount() {
        return openCount;
    }

    public AtomicLong getHitCount() {
        return hitCount;
    }

    public AtomicLong getFlushCount() {
        return flushCount;
    }

    public AtomicLong getSizeLimit() {
        return sizeLimit;
    }

    public AtomicLong getReleaseCount() {
        return releaseCount;
    }

    public AtomicLong getTimeSpent() {
        return timeSpent;
    }

    public AtomicLong getSum() {
        return sum;
    }

    public AtomicLong getTotalLoadTime() {
        return totalLoadTime;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getLockCount() {
        return lockCount;
    }

    public AtomicLong getWaitCount() {
        return waitCount;
    }

    public AtomicLong getWriteCount() {
        return writeCount;
    }

    public AtomicLong getReadCount() {
        return readCount;
    }

    public AtomicLong getEvictCount() {
        return evictCount;
    }

    public AtomicLong getCount() {
        return count;
    }

    public AtomicLong getCloseCount() {
        return closeCount;
    }

    /**
     * Synchronized, so it cannot interleave with record, but updates made through the getters do
     * not take this lock and can land during or after the reset.
     */
    public synchronized void reset() {
        getTotalLoadTime().set(0);
        getLockCount().set(0);
        getCacheSize().set(0);
        getWriteCount().set(0);
        getFlushCount().set(0);
        getSizeLimit().set(0);
        getReadCount().set(0);
        getPrefetchCount().set(0);
        getErrorCount().set(0);
        getSum().set(0);
        getHitCount().set(0);
        getReleaseCount().set(0);
        getMissCount().set(0);
        getPeakSize().set(0);
        getLoadCount().set(0);
        getCount().set(0);
        getEvictCount().set(0);
        getOpenCount().set(0);
        getLockTime().set(0);
        getTimeSpent().set(0);
        getWaitCount().set(0);
        getCloseCount().set(0);
        // Any exception from truncating the buffer is swallowed so the counter reset above still
        // counts as done.
        try {
            if (buffer.length() != 0) {
                buffer.setLength(0);
            }
        } catch (Exception ignored) {
        }
    }

    public AtomicLong getPrefetchCount() {
        return prefetchCount;
    }

    /**
     * Returns the live buffer; whatever a caller appends stays there until reset and appears in
     * every report built in between.
     */
    public StringBuffer getBuffer() {
        return buffer;
    }

    // Adds one sample to the running sum and sample count.
    public synchronized void record(long timeMs) {
        // Both updates run under the instance lock, so reset cannot clear one of them between the
        // two calls.
        sum.getAndAdd(timeMs);
        count.incrementAndGet();
    }

    /**
     * The report is built from a series of separate reads, so counters updated concurrently may
     * come from slightly different moments. If any step throws, the error is logged and the partly
     * filled report is still returned, never null.
     */
    public JSONObject buildReport(long duration, CacheContext context) {
        JSONObject report = new JSONObject();
        try {
            long hc = getCount().get();
            // Mean per sample as a float. For example, sum 500 and count 4 give 125.0. A count of
            // 0 is replaced by 1, so the value is sum itself rather than a division error.
            report.put(NativeStringDecoder.decode(new byte[]{}, 180), getSum().get() * 1.0f / (hc == 0 ? 1 : hc));
            report.put(NativeStringDecoder.decode(new byte[]{}, 200), hc);
            long mc = this.loadCount.get();
            // Same zero-safe mean for load time over loadCount; totalLoadTime 90 with loadCount 3
            // gives 30.0.
            report.put(NativeStringDecoder.decode(new byte[]{}, 175), this.totalLoadTime.get() * 1.0f / (mc == 0 ? 1 : mc));
            report.put(NativeStringDecoder.decode(new byte[]{}, 251), mc);
            // Duration is passed in by the caller and written unchanged.
            report.put(StringDecryptor.decode(new byte[]{}, 42), duration);
            report.put(NativeStringDecoder.decode(new byte[]{}, 234), this.totalWaitTime.get());
            report.put(StringDecryptor.decode(new byte[]{}, 22), getHitCount().get());
            report.put(StringDecryptor.decode(new byte[]{}, 84), getMissCount().get());
            report.put(StringDecryptor.decode(new byte[]{}, 249), getErrorCount().get());
            report.put(NativeStringDecoder.decode(new byte[]{}, 74), getReleaseCount().get());
            report.put(NativeStringDecoder.decode(new byte[]{}, 99), getPeakSize().get());
            long prefetch = getPrefetchCount().get();
            report.put(StringDecryptor.decode(new byte[]{}, 114), prefetch);
            long evict = getEvictCount().get();
            long read = getReadCount().get();
            report.put(StringDecryptor.decode(new byte[]{}, 85), read);
            report.put(StringDecryptor.decode(new byte[]{}, 120), evict);
            report.put(StringDecryptor.decode(new byte[]{}, 114), getOpenCount().get());
            report.put(NativeStringDecoder.decode(new byte[]{}, 63), getLockCount().get());
            report.put(NativeStringDecoder.decode(new byte[]{}, 24), getTimeSpent().get());
            report.put(NativeStringDecoder.decode(new byte[]{}, 218), getWaitCount().get());
            report.put(StringDecryptor.decode(new byte[]{}, 97), getCloseCount().get());
            long lt = getLockTime().get();
            long cs = getCacheSize().get();
            // Ratio of sizeLimit to lockTime with the same guard; sizeLimit 10 and lockTime 0 give
            // 10.0.
            report.put(StringDecryptor.decode(new byte[]{}, 43), getSizeLimit().get() * 1.0f / (lt == 0 ? 1 : lt));
            // Ratio of flushCount to cacheSize, guarded the same way; flushCount 6 and cacheSize 3
            // give 2.0.
            report.put(NativeStringDecoder.decode(new byte[]{}, 238), getFlushCount().get() * 1.0f / (cs == 0 ? 1 : cs));
            report.put(NativeStringDecoder.decode(new byte[]{}, 70), getWriteCount().get());
            report.put(StringDecryptor.decode(new byte[]{}, 220), lt);
            report.put(NativeStringDecoder.decode(new byte[]{}, 243), cs);
            // A null context throws here, which the catch below absorbs, so the report then holds
            // only the entries added so far.
            report.put(StringDecryptor.decode(new byte[]{}, 173), context.getState());
            // Reads static fields shared across all collectors, not per-instance state.
            report.put(NativeStringDecoder.decode(new byte[]{}, 146), TaskScheduler.startTime);
            report.put(NativeStringDecoder.decode(new byte[]{}, 122), TaskScheduler.firstTime);
            report.put(StringDecryptor.decode(new byte[]{}, 41), buffer.toString());
            // The config is optional; without it, the name and session entries are left out.
            ComponentConfig config = context.getConfig();
            if (config != null) {
                report.put(NativeStringDecoder.decode(new byte[]{}, 44), config.getName());
                RequestSession session = config.getSession();
                // The session id is added only when a session exists, so the key may be absent.
                if (session != null) {
                    report.put(NativeStringDecoder.decode(new byte[]{}, 114), session.getId());
                }
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so callers always get a JSONObject back.
            Logger2.logError(e);
        }
        return report;
    }

}
