/*
 * Holds an ordered list of storage sources, g. Each source is created only when the matching vf_2
 * check on the config passes, and the order in which they are added sets their priority. A write
 * stamps the entry with the current time and hands it to every source. The batch call, reads and
 * the boolean check each return the first source's success or non-empty answer. m uses this class
 * as its fallback and merge chain behind the strategy chain.
 */
package com.bytedance.sdk.component.ei.s.vf;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.ei.s.qv.limit.vf;
import com.bytedance.sdk.component.cache.store.ei;
import com.bytedance.sdk.component.cache.store.s;
import com.bytedance.sdk.component.cache.store.uv;
import com.bytedance.sdk.component.utils.n;

import java.util.ArrayList;
import java.util.List;

public class qv implements cy {
    private com.bytedance.sdk.component.ei.vf.cy p;
    private com.bytedance.sdk.component.ei.s.vf.vf.s.qv vf;
    private com.bytedance.sdk.component.ei.s.vf.vf.s.cy m;
    private com.bytedance.sdk.component.ei.s.vf.vf.s.x s_3;
    private uv qv;
    private com.bytedance.sdk.component.ei.s.vf.vf.s.vf cy;
    private ei x;
    private vf uv;
    private vf v;
    private vf ei;
    private vf b;
    private vf fc;
    private vf n_3;
    /**
     * Filled only in the constructor. The order is qv, cy, x, uv, vf, ei, limited to the sources
     * whose check passed. It is empty if no check passed.
     */
    private List<s> g;

    public qv(com.bytedance.sdk.component.ei.vf.cy config) {
        this.g = new ArrayList<>();
        this.p = config;
        Context context = config.getContext();
        if (com.bytedance.sdk.component.ei.s.s.vf_2.vf(config)) {
            this.uv = this.p.uv();
            this.vf = new com.bytedance.sdk.component.ei.s.vf.vf.s.qv(context, this.uv, this.p);
            this.g.add(this.vf);
        }

        if (com.bytedance.sdk.component.ei.s.s.vf_2.cy(config)) {
            // The cy source uses p.vf() when it is set and falls back to p.ei(). x uses the same
            // fallback for its matching strategy.
            if (this.p.vf() != null) {
                this.v = this.p.vf();
            } else {
                this.v = this.p.ei();
            }
            this.m = new com.bytedance.sdk.component.ei.s.vf.vf.s.cy(context, this.v, this.p);
            this.g.add(this.m);
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.s(config)) {
            this.ei = this.p.ei();
            this.s_3 = new com.bytedance.sdk.component.ei.s.vf.vf.s.x(context, this.ei, this.p);
            this.g.add(this.s_3);
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.m(config)) {
            this.b = this.p.ei();
            this.qv = new uv(context, this.b, this.p);
            this.g.add(this.qv);
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.qv(config)) {
            this.fc = this.p.v();
            this.cy = new com.bytedance.sdk.component.ei.s.vf.vf.s.vf(context, this.fc, this.p);
            this.g.add(this.cy);
        }
        if (com.bytedance.sdk.component.ei.s.s.vf_2.x(config)) {
            this.n_3 = this.p.x();
            this.x = new ei(context, this.n_3, this.p);
            this.g.add(this.x);
        }
    }

    @Override
    public void vf(com.bytedance.sdk.component.ei.vf.s entry) {
        if (entry == null) {
            return;
        }
        try {
            // The timestamp is set once, before any source writes. If a source throws, the sources
            // after it never see this entry; the throwable is logged and a report with value 1 is
            // sent.
            entry.s(System.currentTimeMillis());
            for (s source : this.g) {
                source.s(entry);
            }
        } catch (Throwable throwable) {
            n.vf(throwable);
            com.bytedance.sdk.component.ei.s.m.s.vf(com.bytedance.sdk.component.ei.s.s.s_2.vf.vf(), 1, p);
        }
    }

    @Override
    public s_2 vf(int num, List<com.bytedance.sdk.component.ei.vf.s> entries, int result) {
        s_2 result2 = null;
        for (s source : this.g) {
            result2 = source.vf(num, entries);
            if (!result2.vf()) {
                continue;
            } else {
                break;
            }
        }
        return result2;
    }

    /**
     * Used by m to merge with the strategy chain's results. Each source is called with this
     * method's third argument first and the count second. Returns the first non-empty list, or
     * null.
     */
    public List<com.bytedance.sdk.component.ei.vf.s> vf(com.bytedance.sdk.component.ei.vf.s entry, int num, int result, boolean bool) {
        for (s source : this.g) {
            List<com.bytedance.sdk.component.ei.vf.s> keyMap = source.vf(result, num, entry, bool);
            if (keyMap == null || keyMap.size() == 0) {
                continue;
            } else {
                return keyMap;
            }
        }
        return null;
    }

    @Override
    public List<com.bytedance.sdk.component.ei.vf.s> vf(int num, com.bytedance.sdk.component.ei.vf.s entry, boolean bool, List<String> list) {
        for (s source: this.g){
            List<com.bytedance.sdk.component.ei.vf.s> result = source.vf(num, entry, bool, list, NativeStringDecoder.decodeString(new byte[]{}, 192));
            if (result != null && result.size() != 0){
                return result;
            }
        }

        return null;
    }

    @Override
    public boolean vf(int num, String str, com.bytedance.sdk.component.ei.vf.s entry) {
        for (s source: this.g){
            if (source.vf(num, str, entry)){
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
