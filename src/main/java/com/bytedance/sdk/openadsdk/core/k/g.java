/*
 * Keeps launch counts in persistent storage and reports a total when enough launches carry
 * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS. vf(Intent) reads the flag on the caller's thread, then posts
 * a Runnable that increments the counts and, at the tenth flagged launch, passes the launch count
 * to vf(int), which submits it as JSON.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Intent;

import app.util.codec.StringDecoder;

import strings.codec.runtime.text.decode.TextDecoder;

import org.json.JSONObject;

public class g {
    private static volatile g vf;
    private com.bytedance.sdk.component.qv.vf.s s_3;

    /**
     * Creates the storage through mp.vf on first call and keeps it in s_3, so later calls reuse
     * the same instance.
     */
    private com.bytedance.sdk.component.qv.vf.s s() {
        if (s_3 == null) {
            s_3 = mp.vf(StringDecoder.decode(new byte[]{}, 80));
        }
        return s_3;
    }

    public static com.bytedance.sdk.component.qv.vf.s vf(g counter) {
        return counter.s();
    }

    public static void vf(g counter, int count) {
        counter.vf(count);
    }

    /**
     * Double-checked locking; vf is volatile, so a thread that sees it non-null also sees a fully
     * constructed instance.
     */
    public static g vf() {
        if (vf == null) {
            synchronized (g.class) {
                if (vf == null) {
                    vf = new g();
                }
            }
        }
        return vf;
    }

    public void vf(final Intent intent) {
        // Evaluated before posting, so the Runnable captures only this boolean and not the Intent.
        final boolean excludedFromRecents = (intent.getFlags() & 8388608) == 8388608; // Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        com.bytedance.sdk.component.utils.ei.vf().post(new Runnable() {
            @Override
            public void run() {
                com.bytedance.sdk.component.qv.vf.s storage = g.vf(g.this);
                String countKey = StringDecoder.decode(new byte[]{}, 50);
                int count = storage.s(countKey, 0) + 1;
                if (excludedFromRecents) {
                    int oldFlagCount = g.vf(g.this).s(StringDecoder.decode(new byte[]{}, 166), 0) + 1;
                    int flagCount;
                    // 带该标记的启动累计满10次时，上报总次数并将两个计数清零
                    if (oldFlagCount >= 10) {
                        // Example: a stored flagged count of 9 becomes 10 here, so the launch
                        // count is reported and 0 is written for both counts; a stored 3 would
                        // instead write 4.
                        g.vf(g.this, count);
                        count = 0;
                        flagCount = 0;
                    } else {
                        flagCount = oldFlagCount;
                    }
                    g.vf(g.this).vf(StringDecoder.decode(new byte[]{}, 85), flagCount);
                }

                g.vf(g.this).vf(StringDecoder.decode(new byte[]{}, 7), count);
            }
        });
    }

    /**
     * Any exception from building or submitting the report is swallowed, so a failed report is
     * silent while the caller has still reset its counts.
     */
    private void vf(final int count) {
        try {
            com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {
                @Override
                public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                    JSONObject json = new JSONObject();
                    json.put(TextDecoder.decode(new byte[]{}, 69), count);

                    return com.bytedance.sdk.openadsdk.core.tt.vf.s.s()
                            .vf(StringDecoder.decode(new byte[]{}, 120))
                            .s(json.toString());
                }
            }, TextDecoder.decode(new byte[]{}, 28));
        } catch (Throwable th) {
        }
    }
}
