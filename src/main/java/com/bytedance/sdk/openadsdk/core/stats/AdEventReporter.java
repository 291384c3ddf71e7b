/*
 * Collects ad events, tracking URLs and tags, and hands them to an event pipeline reached through
 * static calls on vf_2. The pipeline is configured lazily: init runs configure on its first call,
 * guarded by the initialized flag, or again whenever vf_2.vf reports true for init's key. init
 * also schedules a deferred vf_2.qv call 20 or 30 seconds later. Each reporting method first asks
 * vf_2.vf whether to call init with the app context and the process flag, then submits. When
 * if__2.s().hl() is true, enqueue drops every event and reportAdEvent passes only names held in
 * allowedEvents.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.content.Context;
import android.text.TextUtils;

import com.O.O.OOO.Oooo;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.be;
import com.bytedance.sdk.openadsdk.core.tt.m.vf;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Generated once per class load and shared by all calls; EventConfigAdapter writes it into
     * every JSON payload it wraps.
     */
    public static final String sessionId =
            java.util.UUID.randomUUID().toString();

    public static AtomicInteger requestCount = new AtomicInteger(0);

    private static String logTag =
            ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 179);
    /**
     * compareAndSet on this flag lets only one of several concurrent first init calls run
     * configure.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Event names that reportAdEvent still lets through while if__2.s().hl() is true; filled once
     * in the static block and only read afterwards.
     */
    private static final Set<String> allowedEvents = new HashSet<>();

    static {
        allowedEvents.add(Oooo.ii1ILL1ILI(new byte[]{}, 111));
        allowedEvents.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 34));
        allowedEvents.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 84));
        allowedEvents.add(Oooo.ii1ILL1ILI(new byte[]{}, 183));
        allowedEvents.add(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 158));
        allowedEvents.add(Oooo.ii1ILL1ILI(new byte[]{}, 150));
    }

    public static vf getStrategy() {
        return p.vf;
    }

    /**
     * An exception from vf_2.s is logged under logTag with its message and not rethrown, so
     * callers never see the failure.
     */
    public static void flush() {
        try {
            com.bytedance.sdk.component.ei.s.vf_2.s(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 101));
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.qv(logTag, e.getMessage());
        }
    }

    /**
     * A null context returns without configuring. maxCount falls back to 100 when the setting is
     * zero, negative or Integer.MAX_VALUE; if minCount then exceeds maxCount, both are reset to 5
     * and 10. For example, max 0 and min 150 becomes max 100, and since 150 > 100 the final range
     * is 5 to 10.
     */
    private static void configure(Context context, boolean isRemote) {
        if (context == null) {
            return;
        }
        int maxCount = if__2.s().j();
        if (maxCount <= 0 || maxCount == Integer.MAX_VALUE) {
            maxCount = 100;
        }
        int minCount = if__2.s().f();
        if (minCount > maxCount) {
            minCount = 5;
            maxCount = 10;
        }

        boolean flag = if__2.s().dj();

        // All three range objects share maxCount as their upper bound; only the first uses
        // minCount as its lower bound, while the other two start at 1.
        com.bytedance.sdk.component.ei.s.vf_2.vf(new com.bytedance.sdk.component.ei.vf.vf_2.vf()
                .m(com.bytedance.sdk.component.ei.s.qv.s.vf.vf(minCount, maxCount))
                .vf(com.bytedance.sdk.component.ei.s.qv.s.vf.vf(1, maxCount))
                .s(com.bytedance.sdk.component.ei.s.qv.s.vf.vf(1, maxCount))
                .s(isRemote).vf(Oooo.ii1ILL1ILI(new byte[]{}, 59))
                .vf(context)
                .vf(new EventConfigAdapter())
                .vf(ei.vf)
                .vf(flag)
                .vf());
    }

    /**
     * Later calls return early unless vf_2.vf reports true for its key; in that case the
     * configuration is rebuilt and another deferred call is scheduled.
     */
    public static void init(Context context, boolean isRemote) {
        // Configure on the first call (atomic CAS), or again when vf_2.vf(...) reports true
        if (!initialized.compareAndSet(false, true)) {
            if (!com.bytedance.sdk.component.ei.s.vf_2.vf(
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223))) {
                return;
            }
        }
        configure(context, isRemote);
        // When lite is true, the deferred vf_2.qv call runs after 20 seconds instead of 30.
        final boolean lite = b_2.kk().uv();
        com.bytedance.sdk.component.utils.ei.vf().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        com.bytedance.sdk.component.ei.s.vf_2.qv(
                                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 113));
                    }
                },
                lite ? 20 * 1000L : 30 * 1000L);
    }

    public static void disable() {
        com.bytedance.sdk.component.ei.s.vf_2.vf(false,
                Oooo.ii1ILL1ILI(new byte[]{}, 68));
    }

    /**
     * The model is submitted only when if__2.s().hl() is false, after an init call if vf_2.vf asks
     * for one.
     */
    public static void enqueue(com.bytedance.sdk.component.ei.s.qv.vf.vf model,
                               String s, int type) {
        if (com.bytedance.sdk.component.ei.s.vf_2.vf(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 71))) {
            init(
                    if__2.getContext(),
                    com.bytedance.sdk.openadsdk.core.multipro.s_2.m()
            );
        }
        // Check if the event should be enqueued based on the setting
        if (if__2.s().hl()) {
            return;
        }
        com.bytedance.sdk.component.ei.s.vf_2.vf(model, Oooo.ii1ILL1ILI(new byte[]{}, 5));
    }

    /**
     * When if__2.s().bz() is true, the model's m value is set from vf.s(aId); if that throws, the
     * exception is logged and the model is sent without the value.
     */
    private static void sendEncoded(String aId, com.bytedance.sdk.component.ei.s.qv.vf.vf model) {
        if (if__2.s().bz()) {
            try {
                model.m(com.bytedance.sdk.component.ei.s.m.vf.s(aId));
            } catch (Exception e) {
                com.bytedance.sdk.component.utils.n.m(e.getMessage());
            }
        }
    }

    /**
     * An event passes when hl() is false, or when hl() is true and name is in allowedEvents. The
     * model is keyed by info.qv(), marked 1 or 2 by info.x() and 0 through vf, then submitted.
     */
    public static void reportAdEvent(com.bytedance.sdk.openadsdk.core.p.vf info, String name) {
        if (!if__2.s().hl() || allowedEvents.contains(name)) {
            com.bytedance.sdk.component.ei.s.qv.vf.vf model =
                    new com.bytedance.sdk.component.ei.s.qv.vf.vf(info.qv(), info);
            model.s(info.x() ? (byte) 1 : (byte) 2);
            model.vf((byte) 0);
            sendEncoded(info.m(), model);
            if (com.bytedance.sdk.component.ei.s.vf_2.vf(Oooo.ii1ILL1ILI(new byte[]{}, 127))) {
                init(
                        if__2.getContext(),
                        com.bytedance.sdk.openadsdk.core.multipro.s_2.m()
                );
            }
            // Submission comes after the possible init, so the pipeline is configured before the
            // model reaches it.
            com.bytedance.sdk.component.ei.s.vf_2.vf(model, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 249));
            final com.bytedance.sdk.openadsdk.core.yq.m_2 pitayaService =
                    AutoService.vf(com.bytedance.sdk.openadsdk.core.yq.m_2.class);
            // AutoService.vf may return null; in that case only the pipeline receives the event.
            if (pitayaService != null) {
                pitayaService.vf(name, model);
            }
        }
    }


    /**
     * Passes the same ei.vf value that configure installs, together with a fixed key, to vf_2.vf.
     */
    public static void flushPending() {
        com.bytedance.sdk.component.ei.s.vf_2.vf(ei.vf,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 166));
    }

    /**
     * Null or empty urls return before any init or submission. Otherwise placeholders in every URL
     * are replaced with be.vf(false), and the rewritten list goes to vf_2.vf along with the event,
     * macro flag, params and extra.
     */
    public static void reportBatch(String event, List<String> urls,
                                   boolean isReplaceMacro,
                                   Map<String, String> params,
                                   JSONObject extra) {
        if (urls == null || urls.size() == 0) {
            return;
        }

        urls.size();

        if (com.bytedance.sdk.component.ei.s.vf_2.vf(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 7))) {
            init(
                    if__2.getContext(),
                    com.bytedance.sdk.openadsdk.core.multipro.s_2.m()
            );
        }

        List<String> result = replacePlaceholders(urls, be.vf(false));

        com.bytedance.sdk.component.ei.s.vf_2.vf(Oooo.ii1ILL1ILI(new byte[]{}, 215), event,
                result, isReplaceMacro, params, extra);
    }

    /**
     * Returns the input list itself when it is null or empty, or when s is empty. Otherwise it
     * builds a new list and leaves the caller's list untouched. Null or empty items are dropped,
     * so a list of an empty string and "a" yields just "a". Items containing either of two marker
     * strings have two token strings replaced by s.
     */
    public static List<String> replacePlaceholders(List<String> macros, String s) {
        if (macros == null || macros.size() == 0 || TextUtils.isEmpty(s)) {
            return macros;
        }
        // Copying first lets macros be reassigned to the output list without disturbing the loop
        // over the input.
        List<String> copy = new ArrayList<>(macros);
        macros = new ArrayList<String>();
        for (int i = 0; i < copy.size(); i++) {
            String item = copy.get(i);
            if (!TextUtils.isEmpty(item)) {
                if (item.contains(Oooo.ii1ILL1ILI(new byte[]{}, 29))
                        || item.contains(Oooo.ii1ILL1ILI(new byte[]{}, 153))) {
                    item = item.replace(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 172), s)
                            .replace(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 195), s);
                }
                macros.add(item);
            }
        }
        return macros;
    }

    /**
     * Sends str under a fixed key to vf_2.vf, after an init call if vf_2.vf asks for one.
     */
    public static void reportTag(String str) {
        if (com.bytedance.sdk.component.ei.s.vf_2.vf(Oooo.ii1ILL1ILI(new byte[]{}, 232))) {
            init(
                    if__2.getContext(),
                    com.bytedance.sdk.openadsdk.core.multipro.s_2.m()
            );
        }
        com.bytedance.sdk.component.ei.s.vf_2.vf(Oooo.ii1ILL1ILI(new byte[]{}, 212), str);
    }
}
