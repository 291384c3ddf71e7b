/*
 * Connects a logging bridge object to the SDK and routes its log calls. A bridge is either a
 * Function that speaks a SparseArray request protocol or a plain object marked with the TTC
 * annotation. In the protocol, key -99999987 picks the operation and key -99999985 names the
 * expected result type. vf(Object) first probes the bridge with s(Object), then reads its target
 * and tag. One tag fills a method registry that is published in ei.m.vf_5; another installs a vf_2
 * adapter through LogAdapter. m(Object) clears that published registry when the bridge's tag
 * matches a decoded constant.
 */
package com.bytedance.sdk.openadsdk.core.j.vf;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import app.util.codec.StringDecoder;

import shield.runtime.strings.cipher.text.TextDecryptor;

import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * 日志桥实现逻辑
 * Implementation logic of log bridge
 */
public class vf {

    /**
     * Reads the bridge's tag the same way vf(Object) does: a Function bridge is asked with
     * operation -8999923, and any other object gives its TTC annotation. On a match with a decoded
     * constant it nulls the published registry. Any exception is swallowed and value stays "".
     */
    public static void m(Object ti) {
        String value = "";
        try {
            if (s(ti)) {
                Function funCore = (Function) ti;
                SparseArray result = new SparseArray();
                result.put(-99999987, -8999923);
                result.put(-99999985, String.class);
                value = (String) funCore.apply(result);
            } else {
                TTC logTag = ti.getClass().getAnnotation(TTC.class);
                if (null != logTag) {
                    value = logTag.value();
                }
            }
        } catch (Throwable ignore) {

        }

        // value starts as "", so a bridge that is unreadable or has no tag still reaches this
        // comparison without a null check.
        if (value.equals(StringDecoder.decode(new byte[]{}, 13))) {
            com.bytedance.sdk.openadsdk.ei.m.vf_5 = null;
        }
    }

    /**
     * Takes the TTC annotation from a Class itself or from an instance's class. Null input or a
     * missing annotation gives "" rather than null, so callers can call equals on the result.
     */
    private static String qv(Object o) {
        if (null == o) {
            return "";
        }
        TTC logTag;
        if (o instanceof Class) {
            logTag = ((Class<?>) o).getAnnotation(TTC.class);
        } else {
            logTag = o.getClass().getAnnotation(TTC.class);
        }
        if (null == logTag) {
            return "";
        }
        return logTag.value();
    }

    // Asks a Function-based bridge whether it supports the SparseArray call protocol.
    public static boolean s(Object ti) {
        if (null == ti) {
            return false;
        }

        if (!(ti instanceof Function)) {
            return false;
        }

        // The probe sends operation -99999986 and expects a SparseArray reply. Only a Boolean true
        // under key -99999978 counts as support, so a null reply, a missing key or a cast failure
        // all give false.
        try {
            SparseArray result = new SparseArray();
            result.put(-99999987, -99999986);
            result.put(-99999985, SparseArray.class);
            Function funCore = (Function) ti;
            SparseArray reply = (SparseArray) funCore.apply(result);
            if (null == reply) {
                return false;
            }

            Boolean enable = (Boolean) reply.get(-99999978);
            return null != enable && enable;
        } catch (Exception e) {
            n.vf(e);
        }

        return false;
    }

    /**
     * For a Function that passes the probe, it fetches the target (operation -8999924) and the tag
     * (operation -8999923), then passes the Function on as logger with external set to true. Any
     * other non-null object is its own target, tagged by its TTC annotation, with no logger. A
     * Function whose target reply is null is ignored.
     */
    public static void vf(Object ti) {
        try {
            if (s(ti)) {
                Function funCore = (Function) ti;
                SparseArray type = new SparseArray();
                type.put(-99999987, -8999924);
                type.put(-99999985, Object.class);
                Object result = funCore.apply(type);
                if (null != result) {
                    SparseArray id = new SparseArray();
                    id.put(-99999987, -8999923);
                    id.put(-99999985, String.class);
                    String tag = (String) funCore.apply(id);
                    vf(funCore, result, tag, true);
                }
            } else if (null != ti) {
                vf(null, ti, qv(ti), false);
            }
        } catch (Throwable e) {
            // Failures are logged instead of thrown, so a faulty bridge cannot break the caller.
            n.s(TextDecryptor.decrypt(new byte[]{}, 248), TextDecryptor.decrypt(new byte[]{}, 53) + ti + TextDecryptor.decrypt(new byte[]{}, 165) + e.getMessage());
        }
    }

    /**
     * Publishes a fresh registry in ei.m.vf_5 before filling it, then maps an integer type to each
     * method declared on the target's own class; inherited methods are not scanned. External
     * bridges choose each method's type through operation -8999909, with the Method under key
     * -8999925, and a null reply means skip. Other targets use the TTM annotation value.
     */
    private static void s(Function<SparseArray<Object>, Object> logger, Object ti, boolean external) {
        // Nothing is published or registered unless n.m() returns true.
        if (!n.m()) {
            return;
        }

        com.bytedance.sdk.openadsdk.ei.s registry = new com.bytedance.sdk.openadsdk.ei.m();
        com.bytedance.sdk.openadsdk.ei.m.vf_5 = registry;
        Method[] methods = ti.getClass().getDeclaredMethods();
        // The try wraps the whole loop, so an exception ends the scan. The registry still receives
        // the target at the end, with the methods added so far.
        try {
            for (Method method : methods) {
                if (external) {
                    SparseArray<Object> id = new SparseArray<>();
                    id.put(-99999987, -8999909);
                    id.put(-99999985, Integer.class);
                    id.put(-8999925, method);
                    Integer logType = (Integer) logger.apply(id);
                    if (null == logType) {
                        continue;
                    }

                    // setAccessible lets the registry invoke non-public methods later.
                    method.setAccessible(true);
                    registry.vf(logType.intValue(), method);
                } else {
                    TTM annotation = method.getAnnotation(TTM.class);
                    if (null == annotation) {
                        continue;
                    }

                    method.setAccessible(true);
                    registry.vf(annotation.value(), method);
                }
            }
        } catch (Throwable e) {
            n.vf(e);
        }

        registry.vf(ti);
    }

    /**
     * One decoded tag selects method registration and another selects log adapter installation.
     * Any other tag only reaches the closing log line, which runs for every non-null target.
     */
    private static void vf(Function<SparseArray<Object>, Object> logger, Object ti, String tag, boolean external) {
        if (null == ti) {
            return;
        }

        if (tag.equals(TextDecryptor.decrypt(new byte[]{}, 213))) {
            s(logger, ti, external);
        } else if (tag.equals(StringDecoder.decode(new byte[]{}, 79))) {
            vf(logger, ti, external);
        }

        n.s(StringDecoder.decode(new byte[]{}, 115), TextDecryptor.decrypt(new byte[]{}, 105)
                + ti
                + StringDecoder.decode(new byte[]{}, 166));
    }

    /**
     * An external bridge is wrapped through its logger Function, and its target is not used here.
     * A non-external target is installed only if it implements TTILog; otherwise it is skipped
     * without notice.
     */
    private static void vf(Function<SparseArray<Object>, Object> logger, Object ti, boolean external) {
        try {
            if (external) {
                LogAdapter.vf(new s(logger), true);
                return;
            }

            if (ti instanceof TTILog) {
                LogAdapter.vf(new s(ti), true);
            }
        } catch (Throwable e) {
            n.vf(e);
        }
    }

    /**
     * Returns the published registry only for one decoded id and null for any other. A null id
     * throws NullPointerException.
     */
    public static com.bytedance.sdk.openadsdk.ei.s vf(String id) {
        if (id.equals(StringDecoder.decode(new byte[]{}, 15))) {
            return com.bytedance.sdk.openadsdk.ei.m.vf_5;
        }

        return null;
    }

    public interface vf_2 {

        void m(String tag, String msg);

        void s(String tag, String msg);

        void vf(String tag, String msg);

        void qv(String tag, String msg);

        void vf(String tag, String msg, Throwable tr);

        void cy(String tag, String msg);

        void vf(String tag, Throwable tr);

        void s(String tag, String msg, Throwable tr);

        void vf();

    }

    /**
     * Holds one backend, chosen by the constructor: s for a protocol Function, vf for a TTILog
     * target. Each call checks both fields. Codes sent to the Function are: m -8999902 (i), s
     * -8999901 (d), vf -8999900 (v), qv and the three-argument vf -8999903 (w), and cy plus both
     * error overloads -8999905 (e).
     */
    public static class s implements vf_2 {
        public Object vf;
        public Function s;

        public s(Function<SparseArray<Object>, Object> callback) {
            this.s = callback;
        }

        /**
         * The target is kept as Object and cast to TTILog on every call; the installing code
         * passes only TTILog instances.
         */
        public s(Object target) {
            this.vf = target;
        }

        @Override
        public void m(String tag, String msg) {
            if (null != s) {
                vf(-8999902, tag, msg, null);
            }

            if (null != vf) {
                ((TTILog) vf).i(tag, msg);
            }
        }

        @Override
        public void s(String tag, String msg) {
            if (null != s) {
                vf(-8999901, tag, msg, null);
            }

            if (null != vf) {
                ((TTILog) vf).d(tag, msg);
            }
        }

        @Override
        public void vf(String tag, String msg) {
            if (null != s) {
                vf(-8999900, tag, msg, null);
            }

            if (null != vf) {
                ((TTILog) vf).v(tag, msg);
            }
        }

        @Override
        public void qv(String tag, String msg) {
            if (null != s) {
                vf(-8999903, tag, msg, null);
            }

            if (null != vf) {
                ((TTILog) vf).w(tag, msg);
            }
        }

        @Override
        public void vf(String tag, String msg, Throwable tr) {
            if (null != s) {
                vf(-8999903, tag, msg, tr);
            }

            if (null != vf) {
                ((TTILog) vf).w(tag, msg, tr);
            }
        }

        @Override
        public void cy(String tag, String msg) {
            if (null != s) {
                vf(-8999905, tag, msg, null);
            }

            if (null != vf) {
                ((TTILog) vf).e(tag, msg);
            }
        }

        @Override
        public void vf(String tag, Throwable tr) {
            if (null != s) {
                // This overload carries only a throwable, so the message slot is sent as null.
                vf(-8999905, tag, null, tr);
            }

            if (null != vf) {
                ((TTILog) vf).e(tag, tr);
            }
        }

        @Override
        public void s(String tag, String msg, Throwable tr) {
            if (null != s) {
                vf(-8999905, tag, msg, tr);
            }

            if (null != vf) {
                ((TTILog) vf).e(tag, msg, tr);
            }
        }

        /**
         * The Function receives flush operation -8999907 with no payload.
         */
        @Override
        public void vf() {
            if (null != s) {
                SparseArray result = new SparseArray();
                result.put(-99999987, -8999907);
                result.put(-99999985, Void.class);
                s.apply(result);
            }

            if (null != vf) {
                ((TTILog) vf).flush();
            }
        }

        /**
         * Packs one log call: the operation id under -99999987, Void as the result type, then tag,
         * message and throwable under -8999920, -8999921 and -8999922. A null message or throwable
         * is stored as a null entry.
         */
        private void vf(int id, String tag, String msg, Throwable tr) {
            SparseArray result = new SparseArray();
            result.put(-99999987, id);
            result.put(-99999985, Void.class);
            result.put(-8999920, tag);
            result.put(-8999921, msg);
            result.put(-8999922, tr);
            s.apply(result);
        }

    }
}
