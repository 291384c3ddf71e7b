/*
 * Buffers accepted events in memory and writes them in delayed batches to a table reached through
 * ContentDelegate, then answers count and read queries on that table. enqueue filters each event,
 * adds it to pending under this object's lock and posts flushTask at most once. flushTask takes a
 * copy of pending and clears it under the same lock, then calls persist outside it. Subclasses
 * supply the table name and the delay config. policy sets the thresholds for the count checks and
 * the size of retry reads.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.chain.BaseRecordStore;
import com.bytedance.sdk.component.chain.CacheResult;
import com.bytedance.sdk.component.ei.filter.storage.ContentDelegate;
import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.ei.report.Logger2;
import com.bytedance.sdk.component.eventlog.model.CacheContext;
import com.bytedance.sdk.component.eventlog.model.CacheItem;
import com.bytedance.sdk.component.ei.s.qv.limit.RetryLimit;
import com.bytedance.sdk.component.thread2.ThreadHandler;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PendingRecordCache extends BaseRecordStore implements RecordSource {

    private final Context context;
    /**
     * Passed to every ContentDelegate call and used for logging.
     */
    private CacheContext settings;
    /**
     * When this is null, canSave and hasCached return false and queryRecords returns null.
     */
    private RetryLimit policy;
    /**
     * True from the moment flushTask is posted until it runs, so a burst of enqueues leads to one
     * post.
     */
    private boolean flushScheduled = false;
    // Moves the queued events to storage in one batch.
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            List<CacheItem> snapshot;
            // Uses the same lock as enqueue, so no event added between the copy and the clear can
            // be lost.
            synchronized (PendingRecordCache.this) {
                if (pending.isEmpty()) {
                    // Resetting the flag even when there is nothing to write lets the next enqueue
                    // post a new flush.
                    flushScheduled = false;
                    return;
                }
                snapshot = new ArrayList<>(pending);
                pending.clear();
                flushScheduled = false;
            }
            // Storage is written outside the lock, so enqueue is not blocked while the insert
            // runs.
            persist(snapshot);
        }
    };
    /**
     * Holds the events accepted by enqueue until flushTask drains them.
     */
    public final List<CacheItem> pending = new ArrayList<>();

    public PendingRecordCache(Context context, CacheContext settings, RetryLimit limit) {
        this.context = context;
        this.settings = settings;
        this.policy = limit;
    }

    public abstract String getTableName();

    public abstract CacheContext getDelayConfig();

    /**
     * Only reached from the synchronized enqueue. For example, three enqueues within one timeout
     * give one post and a single insert of three items.
     */
    private void scheduleFlush() {
        if (!flushScheduled) {
            ThreadHandler threadHandler = ThreadHandler.getInstance(getDelayConfig());
            threadHandler.getHandler().postDelayed(flushTask, threadHandler.getTimeout());
            flushScheduled = true;
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public List<CacheItem> fetch(int batchSize, CacheItem hint, boolean ascending, List<String> skipKeys, String category) {
        // Reads up to batchSize stored entries under a fixed key, in the requested order.
        List<CacheItem> records = loadEntriesByKey(
                NativeStringDecoder.decodeString(new byte[]{}, 57),
                batchSize,
                ascending
        );
        // Entries whose ids are in skipKeys are dropped in place. The list is returned only if
        // something is left, otherwise the result is null.
        if (removeMatching(records, skipKeys)) {
            getTableName();
            records.size();
            return records;
        }
        return null;
    }

    public synchronized void enqueue(CacheItem event) {
        // Events that are not cacheable, have no data, or have an empty id are dropped silently.
        // Removal later matches on the id.
        if (!isCacheable(event) || event.getData() == null || TextUtils.isEmpty(event.getEventId())) {
            return;
        }
        pending.add(event);
        scheduleFlush();
    }

    /**
     * Only events still in memory are affected; ones already flushed stay in storage. A null or
     * empty key list does nothing.
     */
    public void removeByKeys(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        try {
            Iterator<CacheItem> iterator = pending.iterator();
            while (iterator.hasNext()) {
                CacheItem event = iterator.next();
                if (event != null) {
                    String eventId = event.getEventId();
                    if (!TextUtils.isEmpty(eventId) && keys.contains(eventId)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable t) {
            // A failure is logged with the table name and its message and is not rethrown.
            Logger2.logInfo(
                    NativeStringDecoder.decodeString(new byte[]{}, 224),
                    getTableName() + NativeStringDecoder.decodeString(new byte[]{}, 183) + t.getMessage(),
                    settings.getLogConfig()
            );
        }
    }

    @Override
    public boolean canSave(int statusCode, String bodyStr, CacheItem event) {
        if (policy == null) {
            return false;
        }
        int currentCount = queryCount();
        int minRequired = policy.getMin();
        Logger2.logInfo(
                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 45)).append(getTableName())
                        .append(DecryptStringKt.decodeString(new byte[]{}, 180))
                        .append(currentCount)
                        .append(NativeStringDecoder.decodeString(new byte[]{}, 58))
                        .append(minRequired)
                        .append(NativeStringDecoder.decodeString(new byte[]{}, 102))
                        .append(EventReporter.describeCode(statusCode))
                        .toString(),
                settings
        );
        return currentCount >= minRequired;
    }

    @Override
    public boolean hasCached(String contextKey) {
        if (policy == null) {
            return false;
        }
        int count = queryCount();
        Logger2.logInfo(
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 55))
                        .append(getTableName())
                        .append(NativeStringDecoder.decodeString(new byte[]{}, 239))
                        .append(count)
                        .toString(),
                settings
        );
        return count > 0;
    }

    public List<CacheItem> queryRecords(int statusCode, int currentCount, CacheItem filter, boolean ascending) {
        // Returns null unless there is a policy and a filter, the status counts as a retry code,
        // and the filter is cacheable.
        if (policy == null || filter == null || !EventReporter.isRetryCode(statusCode) || !isCacheable(filter)) {
            return null;
        }
        int maxCount = policy.getMax();
        // Reads only enough entries to fill up to the maximum. With max 10 and current 4 it loads
        // 6; with current 10 or more it returns null.
        if (maxCount > currentCount) {
            return loadEntries(
                    maxCount - currentCount,
                    DecryptStringKt.decodeString(new byte[]{}, 239),
                    statusCode,
                    ascending
            );
        }
        return null;
    }

    /**
     * Removes in place and changes the caller's list. If iteration throws, the list stays partly
     * filtered and the error is only logged.
     */
    private boolean removeMatching(List<CacheItem> source, List<String> skipKeys) {
        if (source != null && !source.isEmpty() && skipKeys != null && !skipKeys.isEmpty()) {
            try {
                Iterator<CacheItem> iterator = source.iterator();
                while (iterator.hasNext()) {
                    CacheItem event = iterator.next();
                    if (event != null) {
                        String eventId = event.getEventId();
                        if (!TextUtils.isEmpty(eventId) && skipKeys.contains(eventId)) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.logInfo(
                        NativeStringDecoder.decodeString(new byte[]{}, 195),
                        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 56)).append(t.getMessage()).toString(),
                        settings
                );
            }
        }
        // The result reflects the list after removal, whether or not anything was removed.
        return source != null && !source.isEmpty();
    }

    // Reads the row count from the first column of the query result; 0 on any failure.
    public int queryCount() {
        Cursor cursor = null;
        int total = 0;
        try {
            cursor = ContentDelegate.query(
                    getContext(),
                    getTableName(),
                    new String[]{},
                    null,
                    null,
                    null,
                    null,
                    null,
                    settings
            );
            if (cursor != null) {
                // On an empty result getInt throws, and the catch leaves total at 0.
                cursor.moveToFirst();
                total = cursor.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            // Closing in finally releases the cursor after a failed read as well; errors from
            // close are ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return total;
    }

    public void persist(List<CacheItem> items) {
        // All items go in one insert call, and each item is then logged as a success. items must
        // not be null.
        ContentDelegate.insert(getContext(), getTableName(), items, settings);
        for (CacheItem item : items) {
            EventReporter.logSuccess(
                    item,
                    settings,
                    NativeStringDecoder.decodeString(new byte[]{}, 180)
            );
        }
    }

    public CacheResult buildResult(int statusCode, List<CacheItem> batch) {
        CacheResult result = new CacheResult();
        // A null or empty batch, a null first item, or a non-cacheable first item gives a false
        // result without touching storage.
        if (batch == null || batch.size() == 0 || batch.get(0) == null || !isCacheable(batch.get(0))) {
            result.setResult(false);
            return result;
        }
        // Only these status codes remove the batch from storage.
        if (statusCode == 200 || statusCode == -1 || statusCode == -3) {
            result.setResult(delete(batch));
        } else {
            // Any other code records a message made of a fixed prefix followed by the code, for
            // example 500 appended at its end.
            result.setResult(DecryptStringKt.decodeString(new byte[]{}, 177) + statusCode);
        }
        result.setResult(true);
        return result;
    }
}
