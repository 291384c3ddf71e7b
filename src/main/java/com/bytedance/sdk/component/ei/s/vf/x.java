/*
 * Builds an ordered list of rule strategies, one for each config check that passes, in the same
 * order and with the same settings sources as the storage chain in qv. Each strategy shares the
 * queue of handed-out keys owned by m. A write is passed to every strategy. The batch call, reads
 * and the boolean check stop at the first strategy that succeeds, returns a non-empty list or
 * returns true.
 */
package com.bytedance.sdk.component.ei.s.vf;

import com.bytedance.sdk.component.ei.filter.rule.s;
import com.bytedance.sdk.component.ei.filter.rule.uv;
import com.bytedance.sdk.component.ei.filter.rule.vf;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class x implements cy {
    /**
     * Filled only by the constructor; list order is the priority order for every first-match loop
     * below.
     */
    private List<vf> vf = new ArrayList<>();
    public x(Queue<String> queue, com.bytedance.sdk.component.ei.vf.cy config) {
        if (com.bytedance.sdk.component.ei.s.s.vf_2.vf(config)) {
            this.vf.add(new com.bytedance.sdk.component.ei.s.vf.s.m(config.uv(), queue, config));
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.cy(config)) {
            // Uses config.vf() when it is set and falls back to config.ei(), matching the cy
            // source in qv.
            com.bytedance.sdk.component.ei.s.qv.s.vf limit = null;
            if (config.vf() != null) {
                limit = config.vf();
            } else {
                limit = config.ei();
            }
            this.vf.add(new com.bytedance.sdk.component.ei.s.vf.s.qv(limit, queue, config));
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.s(config)) {
            this.vf.add(new com.bytedance.sdk.component.ei.s.vf.s.cy(config.ei(), queue, config));
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.m(config)) {
            this.vf.add(new com.bytedance.sdk.component.ei.s.vf.s.x(config.ei(), queue, config));
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.qv(config)) {
            this.vf.add(new s(config.v(), queue, config));
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.x(config)) {
            this.vf.add(new uv(config.x(), queue, config));
        }
    }


    @Override
    public void vf(com.bytedance.sdk.component.ei.vf.s entry) {
        // Every strategy receives the entry; there is no early stop here, unlike the other
        // methods.
        for (vf strategy : this.vf) {
            strategy.s(entry);
        }
    }

    @Override
    public s_2 vf(int num, List<com.bytedance.sdk.component.ei.vf.s> entries, int result) {
        s_2 result2 = null;
        for (vf strategy : this.vf) {
            result2 = strategy.vf(num, entries, result);
            if (!result2.vf()) {
                continue;
            } else {
                return result2;
            }
        }
        return result2;
    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(int num, com.bytedance.sdk.component.ei.vf.s entry, boolean bool, List<String> list) {
        List<com.bytedance.sdk.component.ei.vf.s> result;
        for (vf strategy : this.vf) {
            result = strategy.vf(num, entry, bool, list, DecryptStringKt.decodeString(new byte[]{}, 110));
            if (result == null || result.size() == 0) {
                continue;
            } else {
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean vf(int num, String str, com.bytedance.sdk.component.ei.vf.s entry) {
        boolean bool;
        for (vf strategy : this.vf) {
            bool = strategy.vf(num, str, entry);
            if (!bool) {
                continue;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(int type, com.bytedance.sdk.component.ei.vf.s cacheItem, boolean isDiscard, String tabKey) {
        return null;
    }
}
