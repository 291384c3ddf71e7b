/*
 * Joins two chains behind one interface: vf_4 is a list of rule strategies that share the queue
 * m_3, and s is the storage chain. Writes go to both chains. Reads ask the strategy chain first
 * and fall back to, or merge with, storage. Every key that a read returns is added to m_3, and
 * later reads drop entries whose key is already queued there. The batch call vf(type, items,
 * result) takes those keys out again. Each method that touches m_3 is synchronized on this object,
 * so a read and its queue update happen as one step.
 */
package com.bytedance.sdk.component.ei.s.vf;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.report.vf;
import com.bytedance.sdk.component.ei.s.s.m.s;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class m implements cy {
    /**
     * Keys of entries that reads have handed out and the batch call has not yet removed. It is
     * shared with every strategy built in x.
     */
    private final Queue<String> m_3;
    private final cy vf_4;
    private final qv s;
    private com.bytedance.sdk.component.ei.vf.cy qv;
    private s cy;

    public m(com.bytedance.sdk.component.ei.vf.cy config, s gate) {
        this.m_3 = new ConcurrentLinkedQueue<>();
        this.qv = config;
        this.cy = gate;
        this.vf_4 = new x(this.m_3, this.qv);
        this.s = new qv(this.qv);
    }

    @Override
    public synchronized void vf(com.bytedance.sdk.component.ei.vf.s entry) {
        // The entry skips the strategy chain only when vf.v accepts it and the gate's qv() is
        // true; if either is false, it goes to the strategy chain. Any non-null entry is always
        // also written to storage.
        if (!vf.v(entry, this.qv) || !this.cy.qv()) {
            this.vf_4.vf(entry);
        }
        if (entry != null) {
            this.s.vf(entry);
        }
    }

    /**
     * Runs three steps in order: remove the items' keys from m_3, pass the batch to the strategy
     * chain, then pass it to storage. Each step catches its own failure, so a failure in one step
     * does not stop the next. The returned value is the storage result. A failure result from the
     * first two steps is kept only if the storage step also throws.
     */
    @Override
    public synchronized s_2 vf(int type, List<com.bytedance.sdk.component.ei.vf.s> items, int result) {
        s_2 result2 = null;
        try {
            for (com.bytedance.sdk.component.ei.vf.s item:items){
                // Queue.remove drops one occurrence, so a key that was offered twice still appears
                // once afterwards.
                m_3.remove(item.m());
            }
        } catch (Throwable e){
            result2 = new s_2();
            result2.vf(false);
            result2.vf(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 97)).append(e.getMessage()).toString());
            com.bytedance.sdk.component.ei.s.m.m.m(e.getMessage(), qv);
        }
        try {
            this.vf_4.vf(type, items, result);
        } catch (Throwable e){
            result2 = new s_2();
            result2.vf(false);
            result2.vf(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 243)).append(e.getMessage()).toString());
            com.bytedance.sdk.component.ei.s.m.m.m(e.getMessage(), qv);
        }
        try {
            result2 = this.s.vf(type, items, result);
        } catch (Exception e){
            result2 = new s_2();
            result2.vf(false);
            result2.vf(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 42)).append(e.getMessage()).toString());
            com.bytedance.sdk.component.ei.s.m.m.m(e.getMessage(), qv);
        }
        return result2;
    }

    @Override
    public synchronized List<com.bytedance.sdk.component.ei.vf.s> vf(int num, com.bytedance.sdk.component.ei.vf.s entry1, boolean value, String str) {
        List<com.bytedance.sdk.component.ei.vf.s> result1 = new ArrayList<>();
        // The strategy chain is queried with no exclusion list; its results are not filtered
        // against m_3.
        List<com.bytedance.sdk.component.ei.vf.s> queryNext = this.vf_4.vf(num, entry1, value, (List<String>)null);
        if (queryNext == null || queryNext.size() == 0) {
            // A snapshot of the queued keys is passed to storage as an exclusion list and is also
            // applied below.
            List<String> pendingKeyList = new ArrayList<>(m_3);
            int size = pendingKeyList.size();
            queryNext = this.s.vf(num, entry1, value, pendingKeyList);
            if (queryNext != null && queryNext.size() != 0){
                int size1 = queryNext.size();
                // Keying by m() also removes duplicates: a later entry with the same key replaces
                // an earlier one. The rebuilt list follows HashMap order, not storage order.
                HashMap<String, com.bytedance.sdk.component.ei.vf.s> keyMap = new HashMap<>();
                for (com.bytedance.sdk.component.ei.vf.s item:queryNext){
                    keyMap.put(item.m(), item);
                }
                // Skip entries whose keys are already pending
                if (size != 0){
                    for (String loadClsName:pendingKeyList){
                        Object obj = keyMap.get(loadClsName);
                        if (obj != null){
                            keyMap.remove(loadClsName);
                        }
                    }
                }
                queryNext.clear();
                Set<String> keySet = keyMap.keySet();
                keyMap.size();
                for (String key:keySet){
                    queryNext.add(keyMap.get(key));
                }
            }
        } else if (vf.vf(num)){
            // Only reached when the strategy chain returned entries. Storage receives the first of
            // those entries and the count of entries.
            List<com.bytedance.sdk.component.ei.vf.s> map = this.s.vf(queryNext.get(0), queryNext.size(), num, value);
            if (map != null && map.size() != 0) {
                int size2 = map.size();
                HashMap<String, com.bytedance.sdk.component.ei.vf.s> caches = new HashMap<>();
                for (com.bytedance.sdk.component.ei.vf.s entry2 : map) {
                    caches.put(entry2.m(), entry2);
                }
                List<String> totalKeys = new ArrayList<>(m_3);
                int size3 = totalKeys.size();
                for (com.bytedance.sdk.component.ei.vf.s block : map) {
                    boolean contains = false;
                    for (String loadClsName2: totalKeys){
                        if (TextUtils.equals(block.m(), loadClsName2)) {
                            contains = true;
                            break;
                        }
                    }
                    if (contains) {
                        caches.remove(block.m());
                    }
                }
                // Entries from the first chain take precedence
                for (com.bytedance.sdk.component.ei.vf.s entry3 : queryNext) {
                    caches.put(entry3.m(), entry3);
                }
                queryNext.clear();

                Set<String> keySet2 = caches.keySet();
                caches.size();
                for (String key: keySet2) {
                    queryNext.add(caches.get(key));
                }
                map.clear();
            }
        }
        // Every key returned is queued so that the next read skips it until the batch call removes
        // it. If nothing is found, an empty list is returned, never null.
        if (queryNext != null && !queryNext.isEmpty()) {
            int size4 = queryNext.size();
            for (com.bytedance.sdk.component.ei.vf.s entry4:queryNext){
                m_3.offer(entry4.m());
            }
            return queryNext;
        }
        return result1;
    }

    @Override
    public synchronized boolean vf(int num, String str, com.bytedance.sdk.component.ei.vf.s entry) {
        // Returns true at the first chain that reports true. Storage is consulted only when the
        // strategy chain says false and vf.vf(num) holds.
        if (this.vf_4.vf(num, str, entry)) {
            com.bytedance.sdk.component.ei.s.m.m.s(NativeStringDecoder.decodeString(new byte[]{}, 91), DecryptStringKt.decodeString(new byte[]{}, 13) + String.valueOf(str), qv);
            return true;
        }
        if (vf.vf(num) && this.s.vf(num, str, entry)) {
            com.bytedance.sdk.component.ei.s.m.m.s(DecryptStringKt.decodeString(new byte[]{}, 166), DecryptStringKt.decodeString(new byte[]{}, 72) + String.valueOf(str), qv);
            return true;
        }
        return false;

    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(int type, com.bytedance.sdk.component.ei.vf.s obj, boolean flag, List<String> load) {
        return null;
    }
}
