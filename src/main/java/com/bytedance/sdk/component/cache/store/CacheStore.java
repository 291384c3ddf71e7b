/*
 * Keeps a database table of pending records, reads them back as ResponseModel objects, and deletes
 * or evicts rows through ContentDelegate. loadEntries queries the table with a row limit from
 * CachePolicy and decrypts payloads that are flagged as encrypted. It sets aside rows with empty
 * payloads in staleKeys and deletes them once the cursor is closed. delete and deleteKeys build
 * one statement from the table name and a batched key condition from buildInClause. evictEntries
 * runs touchEntries first and then deleteExpired.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheContext;
import com.bytedance.sdk.component.event.api.CacheItem;
import com.bytedance.sdk.component.event.api.CacheSpace;
import com.bytedance.sdk.component.event.api.ComponentConfig;
import com.bytedance.sdk.component.ei.s.qv.limit.RetryLimit;
import com.bytedance.sdk.component.ei.s.qv.model.ResponseModel;
import com.bytedance.sdk.component.ei.s.queue.CachePolicy;
import com.bytedance.sdk.component.ei.s.queue.TaskScheduler;
import com.bytedance.sdk.component.ei.report.EventReporter;
import com.bytedance.sdk.component.ei.report.Logger2;
import com.bytedance.sdk.component.ei.report.RequestTracker;
import com.bytedance.sdk.component.ei.filter.storage.ContentDelegate;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.decrypt.StringDecryptor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class CacheStore extends PendingRecordCache {
    /**
     * Shared across calls: cleared before each query in loadEntries, filled with the keys of rows
     * whose payload is empty after optional decryption, and cleared again after deleteKeys has
     * removed them.
     */
    public List<String> staleKeys = new ArrayList();
    public CacheContext config;
    private final Context context2;
    /**
     * Never null once the constructor finishes, because a null argument is replaced with
     * RetryLimit.defaultLimit().
     */
    private RetryLimit params;

    public CacheStore(Context context, RetryLimit limitConfig, CacheContext configuration) {
        // The null substitution is repeated inline because no statement may run before the super
        // call, so the superclass gets the same default as params.
        super(context, configuration, limitConfig == null ? RetryLimit.defaultLimit() : limitConfig);
        this.context2 = context;
        this.params = limitConfig;
        this.config = configuration;
        if (limitConfig == null) {
            this.params = RetryLimit.defaultLimit();
        }
    }

    @Override
    public String delete(List<CacheItem> list) {
        // A null or empty list skips the database entirely and returns a fixed decoded string
        // instead of an executeSql result.
        if (list != null && list.size() != 0) {
            List<String> keys = new LinkedList<>();
            for (CacheItem item : list) {
                keys.add(item.getKey());
            }
            EventReporter.logRequestDetails(list, this.config, getTableName());
            // The statement is a decoded prefix, the table name, a decoded fragment, and a key
            // condition built in batches of 1000 values.
            String sql = StringDecryptor.decodeString(new byte[0], 106) + getTableName() + NativeStringDecoder.decodeString(new byte[0], 159) + buildInClause(StringDecryptor.decodeString(new byte[0], 116), keys, 1000, true);
            String result = ContentDelegate.executeSql(getContext(), sql, this.config);
            // The same key list is passed to the inherited releaseKeys only after the statement
            // has run.
            releaseKeys(keys);
            return result;
        }
        return StringDecryptor.decodeString(new byte[0], 240);
    }

    public static String quoteIdentifier(String name) {
        return NativeStringDecoder.decodeString(new byte[0], 47) + name + StringDecryptor.decodeString(new byte[0], 177);
    }

    public static String quoteValue(String value) {
        return NativeStringDecoder.decodeString(new byte[0], 224) + value + StringDecryptor.decodeString(new byte[0], 199);
    }

    /**
     * Unlike delete, this does not check for null: a null list throws at list.size(). An empty
     * list still runs a statement, using the fallback condition from buildInClause.
     */
    public String deleteKeys(List<String> list) {
        getTableName();
        list.size();
        String sql = NativeStringDecoder.decodeString(new byte[0], 55) + getTableName() + NativeStringDecoder.decodeString(new byte[0], 75) + buildInClause(NativeStringDecoder.decodeString(new byte[0], 245), list, 1000, true);
        String result = ContentDelegate.executeSql(getContext(), sql, this.config);
        // Records the number of keys sent for deletion, not the number of rows affected.
        RequestTracker.recordCount(TaskScheduler.Metrics.snapshot(), list.size(), this.config);
        releaseKeys(list);
        return result;
    }

    @Override
    public List<CacheItem> loadEntriesByKey(String sortOrder, int resultCode, boolean skipEviction) {
        RetryLimit limitConfig = this.params;
        if (limitConfig == null) {
            return new ArrayList();
        }
        // Uses the configured maximum as the requested row count, which loadEntries then clamps.
        return loadEntries(limitConfig.getMax(), sortOrder, resultCode, skipEviction);
    }

    @Override
    public CacheContext getDelayConfig() {
        return this.config;
    }

    public byte getDefaultMode() {
        return 0;
    }

    @Override
    public String getTableName() {
        // Returns null when no space is configured. String concatenation in the callers then
        // inserts the literal text "null".
        CacheSpace tableSpec = this.config.getSpace();
        if (tableSpec != null) {
            return tableSpec.getName();
        }
        return null;
    }

    @Override
    public boolean isCacheable(CacheItem cacheItem) {
        return EventReporter.isPendingState(cacheItem);
    }

    public byte scheduleFlush() {
        return 2;
    }

    private static String firstNonEmpty(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback;
    }

    // Joins the values into conditions on the column, at most 1000 values per batch.
    private static String buildInClause(String column, List<?> list, int batchSize, boolean include) {
        String operator;
        String joiner;
        if (include) {
            operator = NativeStringDecoder.decodeString(new byte[0], 23);
        } else {
            operator = StringDecryptor.decodeString(new byte[0], 174);
        }
        if (include) {
            joiner = NativeStringDecoder.decodeString(new byte[0], 163);
        } else {
            joiner = StringDecryptor.decodeString(new byte[0], 15);
        }
        int min = Math.min(batchSize, 1000);
        int size = list.size();
        // Ceiling division: for example, 2500 keys with a batch size of 1000 gives 3 batches
        // covering indexes 0–999, 1000–1999 and 2000–2499.
        int batches = size % min == 0 ? size / min : (size / min) + 1;
        StringBuilder sb = new StringBuilder();
        for (int batch = 0; batch < batches; batch++) {
            int start = batch * min;
            int end = Math.min(start + min, size);
            String values = firstNonEmpty(TextUtils.join(StringDecryptor.decodeString(new byte[0], 236), list.subList(start, end)), "");
            // The joiner goes only between batches, so a single batch produces a condition with no
            // joiner.
            if (batch != 0) {
                sb.append(joiner);
            }
            sb.append(column);
            sb.append(operator);
            sb.append(StringDecryptor.decodeString(new byte[0], 107));
            sb.append(values);
            sb.append(StringDecryptor.decodeString(new byte[0], 14));
        }
        // An empty list yields zero batches and an empty builder, so a fixed fallback condition on
        // the column is returned instead.
        return firstNonEmpty(sb.toString(), column + operator + NativeStringDecoder.decodeString(new byte[0], 202));
    }

    @Override
    public List<CacheItem> loadEntries(int maxCount, String sortOrder, int resultCode, boolean skipEviction) {
        // The computed limit is logged next to the requested count before clamping, so the log
        // shows the unclamped value.
        long computeLimit = CachePolicy.computeLimit(maxCount, getContext(), this.config);
        StringBuilder sb = new StringBuilder();
        sb.append(getTableName());
        sb.append(StringDecryptor.decodeString(new byte[0], 230));
        sb.append(computeLimit);
        sb.append(NativeStringDecoder.decodeString(new byte[0], 111));
        sb.append(maxCount);
        Logger2.logWarn(sb.toString(), this.config);
        // Clamps the limit to the range 1 to 100: for example, 250 becomes 100, and 0 or a
        // negative value becomes 1.
        if (computeLimit > 0) {
            if (computeLimit > 100) {
                computeLimit = 100;
            }
        } else {
            computeLimit = 1;
        }
        // The limit is appended to the sort order text after a decoded separator, so the query's
        // row cap travels inside that argument.
        String limitedOrder = sortOrder + StringDecryptor.decodeString(new byte[0], 82) + computeLimit;
        ArrayList entries = new ArrayList();
        this.staleKeys.clear();
        Cursor cursor = ContentDelegate.query(getContext(), getTableName(), new String[0], null, null, null, null, limitedOrder, this.config);
        if (cursor != null) {
            try {
                ComponentConfig componentConfig = this.config.getComponentConfig();
                while (cursor.moveToNext()) {
                    try {
                        String key = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[0], 179)));
                        String data = cursor.getString(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[0], 223)));
                        int encrypted = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decodeString(new byte[]{66, 50, 107, 73, 100, 119, 90, 73, 76, 103, 61, 61, 10}, 17)));
                        int extra = cursor.getInt(cursor.getColumnIndex(NativeStringDecoder.decodeString(new byte[]{114, 23, 97, 30, 111}, 160)));
                        // Only a flag value of exactly 1 triggers decryption. Any other value
                        // leaves the stored text as it is.
                        if (encrypted == 1) {
                            data = componentConfig.decrypt(data);
                        }
                        // Empty payloads are recorded as stale before the size check, so stale
                        // rows read before the break are still deleted.
                        if (TextUtils.isEmpty(data)) {
                            this.staleKeys.add(key);
                            continue;
                        }
                        // The check runs before adding a row, so up to 101 entries can be
                        // returned. Rows after the break are neither loaded nor marked stale.
                        if (entries.size() > 100) {
                            break;
                        }
                        JSONObject json = new JSONObject(data);
                        // When a nested JSON string is present, it is parsed, given the extra
                        // column value and the current time, and written back as a string under
                        // another key.
                        String nested = json.optString(StringDecryptor.decodeString(new byte[]{89, 81, 86, 89, 77, 69, 65, 75, 97, 113, 68, 102, 49, 52, 82, 112, 81, 65, 61, 61, 10}, 80));
                        if (!TextUtils.isEmpty(nested)) {
                            JSONObject nestedJson = new JSONObject(nested);
                            nestedJson.put(NativeStringDecoder.decodeString(new byte[]{8, 109, 27, 100, 21, 116, 5, -63, -108, -106, -48}, 197), extra);
                            nestedJson.put(StringDecryptor.decodeString(new byte[]{86, 68, 90, 114, 70, 72, 103, 61, 10}, 246), System.currentTimeMillis());
                            json.put(NativeStringDecoder.decodeString(new byte[]{-31, -123, -40, -80, -64, -118, -22, 32, 95, 87, 4, -23, -64}, 172), nestedJson.toString());
                        }
                        ResponseModel model = new ResponseModel(key, json);
                        model.setFlag(getDefaultMode());
                        model.setType(scheduleFlush());
                        EventReporter.attachExtra(json, model, this.config, extra);
                        entries.add(model);
                    } catch (Throwable error) {
                        Logger2.logError(error.getMessage(), this.config);
                    }
                }
            } finally {
                // Runs after the loop even when it ends early. The cursor is closed before stale
                // rows are deleted, and any exception during cleanup or eviction is silently
                // ignored.
                try {
                    cursor.close();
                    if (!this.staleKeys.isEmpty()) {
                        deleteKeys(this.staleKeys);
                        this.staleKeys.clear();
                    }
                    // Eviction runs only for result codes that EventReporter treats as retry
                    // codes, and only when the caller has not set skipEviction.
                    if (EventReporter.isRetryCode(resultCode) && !skipEviction) {
                        // 604800000 ms is seven days
                        evictEntries(entries, 5, 604800000L);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(getTableName());
        // Logs the number of models actually returned, which can be fewer than the rows read
        // because stale rows, failed rows and rows past the cap are excluded.
        sb2.append(StringDecryptor.decodeString(new byte[0], 63));
        sb2.append(entries.size());
        Logger2.logWarn(sb2.toString(), this.config);
        return entries;
    }

    /**
     * Has no empty check of its own. Its only caller, evictEntries, guards against null and empty
     * lists.
     */
    private void touchEntries(List<CacheItem> list) {
        List keys = new LinkedList();
        for (CacheItem item : list) {
            keys.add(item.getKey());
        }
        String sql = NativeStringDecoder.decodeString(new byte[0], 209) + getTableName() + StringDecryptor.decodeString(new byte[0], 201) + buildInClause(NativeStringDecoder.decodeString(new byte[0], 13), keys, 1000, true);
        ContentDelegate.executeSql(getContext(), sql, this.config);
    }

    private void deleteExpired(int count, long maxAgeMillis) {
        // The selection arguments are a cutoff time (now minus maxAgeMillis) and the count, both
        // passed as strings. With seven days, rows older than one week before now are compared
        // against the cutoff.
        ContentDelegate.delete(getContext(), getTableName(), StringDecryptor.decodeString(new byte[0], 134), new String[]{(System.currentTimeMillis() - maxAgeMillis) + "", count + ""}, this.config);
    }

    /**
     * A null or empty list does nothing. Because both steps share one try block, a failure in
     * touchEntries also skips deleteExpired.
     */
    public void evictEntries(List<CacheItem> list, int count, long maxAgeMillis) {
        if (list != null && list.size() != 0) {
            try {
                touchEntries(list);
                deleteExpired(count, maxAgeMillis);
            } catch (Exception ignored) {
            }
        }
    }
}
