/*
 * Reads queued records from one database table through a query helper, decrypting flagged payloads
 * and wrapping each as a model stamped with two type bytes. The four-argument vf clamps the batch
 * size and collects the ids of rows with empty payloads in the shared list m. After closing the
 * cursor it hands those ids to m(ids) and may trim the table. Deletion and trimming build id
 * conditions with the chunking vf helper, and every statement runs against the table named by
 * vf(), which subclasses override.
 */
package com.bytedance.sdk.component.ei.s.vf.vf.s;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.ei.s.queue.vf_2;
import com.bytedance.sdk.component.ei.filter.storage.s_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class uv extends s {

    /**
     * Ids of rows read with an empty payload during the current read; filled and cleared inside
     * the four-argument vf.
     */
    public List<String> m = new ArrayList<>();
    public com.bytedance.sdk.component.ei.vf.cy s_4;
    private com.bytedance.sdk.component.ei.s.qv.s.vf qv;

    public uv(Context context, com.bytedance.sdk.component.ei.s.qv.s.vf limit, com.bytedance.sdk.component.ei.vf.cy storeConfig) {
        // When limit is null the default from vf.m() is used, so the superclass and the qv field
        // get the same fallback.
        super(context, storeConfig, limit == null ? com.bytedance.sdk.component.ei.s.qv.s.vf.m() : limit);
        qv = limit;
        this.s_4 = storeConfig;
        if (limit == null) qv = com.bytedance.sdk.component.ei.s.qv.s.vf.m();
    }

    /**
     * Wraps the value between two fixed string fragments.
     */
    public static String cy(String value) {
        return new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 45)).append(value).append(DecryptStringKt.decodeString(new byte[]{}, 77)).toString();
    }

    public static String qv(String selection) {
        return new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 250)).append(selection).append(DecryptStringKt.decodeString(new byte[]{}, 162)).toString();
    }

    // Builds a condition over the items in chunks of at most 1000 entries, chunks joined by the connector.
    private static String vf(String columnName, List<?> items, int maxCount, boolean isIn) {
        // The comparison operator and the connector placed between chunks both switch with isIn.
        String operator = isIn ? DecryptStringKt.decodeString(new byte[]{}, 32) : DecryptStringKt.decodeString(new byte[]{}, 137);
        String logicalOperator = isIn ? NativeStringDecoder.decode(new byte[]{}, 173) : NativeStringDecoder.decode(new byte[]{}, 237);
        int maxItemsPerClause = Math.min(maxCount, 1000);
        int totalItems = items.size();
        // Ceiling division: 2500 items with maxCount 1000 give 2 full chunks plus one for the last
        // 500, so 3 clauses; an empty list gives 0 clauses and falls to the fallback below.
        int batchCount = totalItems % maxItemsPerClause == 0 ? totalItems / maxItemsPerClause : totalItems / maxItemsPerClause + 1;
        StringBuilder clauseBuilder = new StringBuilder();
        for (int batchIndex = 0; batchIndex < batchCount; batchIndex++) {
            int start = batchIndex * maxItemsPerClause;
            int end = Math.min(start + maxItemsPerClause, totalItems);
            String joinedItems = vf(TextUtils.join(DecryptStringKt.decodeString(new byte[]{}, 8), items.subList(start, end)), "");
            if (batchIndex != 0) {
                clauseBuilder.append(logicalOperator);
            }
            clauseBuilder.append(columnName).append(operator).append(NativeStringDecoder.decode(new byte[]{}, 89)).append(joinedItems).append(NativeStringDecoder.decode(new byte[]{}, 96));
        }
        // When no clause was built, the column-plus-operator fallback text is returned instead of
        // an empty string.
        return vf(clauseBuilder.toString(), columnName + operator + NativeStringDecoder.decode(new byte[]{}, 235));
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both yield the fallback.
     */
    private static String vf(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return fallback;
    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(String where, int status, boolean forceUpload) {
        // Uses the configured limit's s() as the requested row count.
        if (qv == null) return new ArrayList<>();
        return vf(qv.s(), where, status, forceUpload);
    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(int maxCount, String where, int status, boolean forceUpload) {
        long limit = vf_2.vf(maxCount, getContext(), s_4);
        // Clamp to the range 1..100: 250 becomes 100, and 0 or a negative value becomes 1.
        limit = limit > 0L ? (limit > 100L ? 100L : limit) : 1L;
        // The limit is appended to the caller's ordering text, so the query's order argument also
        // carries the row cap.
        String sortOrder = where + NativeStringDecoder.decode(new byte[]{}, 162) + limit;
        List<com.bytedance.sdk.component.ei.vf.s> results = new ArrayList<>();
        // Cleared first so ids from an earlier read are not handed to m(ids) again.
        m.clear();
        Cursor cursor = s_2.query(getContext(), vf(), new String[]{}, null, null, null, null, sortOrder, s_4);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        String id = cursor.getString(cursor.getColumnIndex(DecryptStringKt.decodeString(new byte[]{}, 233)));
                        String data = cursor.getString(cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 45)));
                        // Only a flag value of exactly 1 marks the payload as encrypted and routes
                        // it through the config's decoder.
                        boolean isEncrypted = cursor.getInt(cursor.getColumnIndex(NativeStringDecoder.decode(new byte[]{}, 36))) == 1;
                        if (isEncrypted) {
                            data = s_4.qv().vf(data);
                        }
                        // Rows whose payload is empty, whether stored that way or after decoding,
                        // are queued for m(ids) rather than returned.
                        if (TextUtils.isEmpty(data)) {
                            m.add(id);
                        } else {
                            // Stops reading once more than 100 models are held; the check comes
                            // before the add.
                            if (results.size() > 100) {
                                break;
                            }
                            JSONObject json = new JSONObject(data);
                            com.bytedance.sdk.component.ei.s.qv.vf.vf model = new com.bytedance.sdk.component.ei.s.qv.vf.vf(id, json);
                            // Stamps the model with this class's two type bytes, which subclasses
                            // override.
                            model.s(m());
                            model.vf(s());
                            results.add(model);
                        }
                    } catch (Throwable ignored) {
                        // a broken row is skipped
                    }
                }
            } finally {
                // Runs after the loop ends or fails, closing the cursor before any write
                // statement; failures here are swallowed so the read result is still returned.
                try {
                    cursor.close();
                    if (!m.isEmpty()) {
                        m(m);
                        m.clear();
                    }
                    // Trimming happens only when the status passes this check and the upload is
                    // not forced; 604800000 ms is seven days, and 5 is passed as the count
                    // argument.
                    boolean shouldTrim = com.bytedance.sdk.component.ei.s.m.vf.vf(status);
                    if (shouldTrim && !forceUpload)
                        vf(results, 5, 604800000L);
                } catch (Exception ignored) {
                }
            }
        }
        return results;
    }

    @Override
    public boolean vf(com.bytedance.sdk.component.ei.vf.s item) {
        return com.bytedance.sdk.component.ei.s.m.vf.qv(item);
    }

    @Override
    public com.bytedance.sdk.component.ei.vf.cy qv() {
        return s_4;
    }

    @Override
    public String vf() {
        return s_4.s().qv();
    }

    public byte m() {
        return 2;
    }

    public byte s() {
        return 1;
    }

    /**
     * Runs one statement on the table restricted to the ids of the given items, with at most 1000
     * ids per clause.
     */
    private void qv(List<com.bytedance.sdk.component.ei.vf.s> items) {
        List<String> ids = new LinkedList<>();
        for (com.bytedance.sdk.component.ei.vf.s item : items) {
            ids.add(item.m());
        }
        String condition = vf(DecryptStringKt.decodeString(new byte[]{}, 178), ids, 1000, true);
        String sql = new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 105)).append(vf()).append(NativeStringDecoder.decode(new byte[]{}, 176)).append(condition).toString();
        s_2.vf(getContext(), sql, s_4);
    }

    public void m(List<String> ids) {
        String tableName = vf();
        int count = ids.size();
        String condition = vf(NativeStringDecoder.decode(new byte[]{}, 116), ids, 1000, true);
        String sql = new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 236)).append(vf()).append(NativeStringDecoder.decode(new byte[]{}, 135)).append(condition).toString();
        s_2.vf(getContext(), sql, s_4);
        // After the statement, reports how many ids were handled and then calls vf(ids), in that
        // order.
        com.bytedance.sdk.component.ei.s.m.s.vf(com.bytedance.sdk.component.ei.s.s.s_2.vf.d(), ids.size(), s_4);
        vf(ids);
    }

    private void vf(int count, long maxAge) {
        // The cutoff is now minus maxAge, so with seven days it matches rows older than a week;
        // both cutoff and count are passed as string selection arguments.
        long minTimestamp = System.currentTimeMillis() - maxAge;
        s_2.delete(getContext(),
                vf(),
                DecryptStringKt.decodeString(new byte[]{}, 28),
                new String[]{minTimestamp + "", count + ""},
                s_4);
    }

    public void vf(List<com.bytedance.sdk.component.ei.vf.s> items, int maxCount, long maxAge) {
        // Null or empty input does nothing; any exception is swallowed, and the count step runs
        // only if the id step did not throw.
        if (items == null || items.size() == 0) return;
        try {
            qv(items);
            vf(maxCount, maxAge);
        } catch (Exception e) {
        }
    }

    @Override
    public String delete(List<com.bytedance.sdk.component.ei.vf.s> items) {
        // Empty input returns a fixed text without touching the database.
        if (items == null || items.size() == 0) return NativeStringDecoder.decode(new byte[]{}, 180);
        List<String> ids = new LinkedList<>();
        for (com.bytedance.sdk.component.ei.vf.s item : items) {
            ids.add(item.m());
        }
        // The items are passed to this helper before the statement runs and before vf(ids) is
        // called.
        com.bytedance.sdk.component.ei.s.m.vf.vf(items, s_4, vf());
        String condition = vf(NativeStringDecoder.decode(new byte[]{}, 186), ids, 1000, true);
        String sql = new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 121)).append(vf()).append(NativeStringDecoder.decode(new byte[]{}, 95)).append(condition).toString();
        // The helper's result text is what this method returns.
        String result = s_2.vf(getContext(), sql, s_4);
        vf(ids);
        return result;
    }
}
