/*
 * Lazily builds one shared instance whose constructor reads a static string by reflection and
 * compares it with a decoded threshold to set the enabled flag. The public six-argument vf method
 * takes ad data and first runs the guarded one-time setup in vf(String). That setup finds a static
 * init method by reflection, picks a context argument, and stores the returned handler in m_3. The
 * public method then fills a reflectively created request object with the landing page and final
 * URL, records events, and invokes the handler. Each failure reports a typed event through
 * vf(String, String), and the public method also calls cy() and callback.s().
 */
package com.bytedance.sdk.openadsdk.core.s.vf.s;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.f;
import com.bytedance.sdk.component.utils.i;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.og;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.report.x;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.bytedance.sdk.openadsdk.playback.uv;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.json.JSONObject;

public final class qv {

    /**
     * The field is volatile so that the double-checked locking in m() never hands out a partly
     * constructed object.
     */
    private static volatile qv vf;
    /**
     * The enabled flag is set once in the constructor and read by s(), vf() and the setup checks.
     */
    private boolean s_3 = false;
    /**
     * Set only after the handler is stored, so every later call to vf(String) returns at once.
     */
    private AtomicBoolean qv_3 = new AtomicBoolean(false);
    /**
     * Holds the handler returned by the reflective init call. Null means setup has not succeeded,
     * and the public method then fails at once.
     */
    private Object m_3;
    /**
     * Counts the setup attempts left; it starts at 3.
     */
    private AtomicInteger cy = new AtomicInteger(3);
    private AtomicBoolean x_3 = new AtomicBoolean(false);

    /**
     * Any exception leaves the flag false, and so does a value that is not a String. This covers a
     * missing class or field.
     */
    private qv() {
        try {
            // Enabled only when the reflectively read value is not below the required one
            Object ver = Class.forName(DecryptStringKt.decodeString(new byte[]{110, 102, 75, 100, 118, 115, 75, 90, 53, 83, 49, 111, 97, 105, 121, 98, 118, 112, 110, 86, 76, 100, 48, 103, 55, 80, 112, 87, 75, 47, 100, 88, 71, 80, 76, 84, 49, 106, 47, 122, 82, 82, 107, 51, 82, 88, 75, 109, 81, 115, 103, 61, 10}, 127)).getDeclaredField(DecryptStringKt.decodeString(new byte[]{}, 84)).get(null);
            if (ver instanceof String) {
                // Uses a character-by-character compareTo on lower-cased text, not a numeric
                // comparison. For example, "9" sorts after "10" because '9' > '1'. The flag is
                // true only when the decoded text sorts at or before the value read.
                s_3 = NativeStringDecoder.decodeString(new byte[]{}, 211).toLowerCase(Locale.ROOT).compareTo(((String) ver).toLowerCase(Locale.ROOT)) <= 0;
            }
        } catch (Throwable e) {
            s_3 = false;
        }
    }

    /**
     * Passes a Runnable to uv.vf, and the Runnable calls i.s with the SDK context, a decoded text,
     * Gravity.CENTER and zero offsets. Every failure path of the public method calls this.
     */
    private void cy() {
        uv.vf(new Runnable() {
            @Override
            public void run() {
                i.s(if__2.getContext(), DecryptStringKt.decodeString(new byte[]{}, 85), 1, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * The first unlocked check avoids locking once the instance exists. The second check inside
     * the lock stops two threads from each creating one.
     */
    public static qv m() {
        if (vf == null) {
            synchronized (qv.class) {
                if (vf == null) {
                    vf = new qv();
                }
            }
        }
        return vf;
    }

    /**
     * Returns false when no context is available. Returns true when some activity in the decoded
     * package resolves the decoded action and category. Otherwise it returns false if
     * hs.s(context) holds, and else whatever hs.vf gives for the package name.
     */
    private boolean qv() {
        Context context = if__2.getContext();
        if (context == null) return false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(NativeStringDecoder.decodeString(new byte[]{}, 92));
        intent.addCategory(DecryptStringKt.decodeString(new byte[]{}, 105));
        String appPackage = DecryptStringKt.decodeString(new byte[]{}, 191);
        intent.setPackage(appPackage);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfoList.size() > 0) {
            return true;
        }
        if (hs.s(context))
            return false;
        return hs.vf(appPackage);
    }

    /**
     * Gives the enabled flag as an integer: 1 when set, 0 otherwise.
     */
    public int s() {
        if (s_3) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean vf() {
        return s_3;
    }

    /**
     * The checks run in a fixed order: already initialized, then attempts left, then empty hash,
     * target unavailable and feature disabled. Each of the last three reports its own event and
     * returns.
     */
    private void vf(String hash) {
        if (qv_3.get()) {
            return;
        }
        // Limited number of attempts
        if (cy.getAndDecrement() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(hash)) {
            vf(NativeStringDecoder.decodeString(new byte[]{}, 83), NativeStringDecoder.decodeString(new byte[]{}, 88));
            return;
        }
        if (!qv()) {
            vf(NativeStringDecoder.decodeString(new byte[]{}, 1), DecryptStringKt.decodeString(new byte[]{}, 175));
            return;
        }
        if (!s_3) {
            vf(DecryptStringKt.decodeString(new byte[]{}, 41), NativeStringDecoder.decodeString(new byte[]{}, 167));
            return;
        }
        try {
            Method methodInit = f.vf(NativeStringDecoder.decodeString(new byte[]{}, 212), NativeStringDecoder.decodeString(new byte[]{}, 184),
                    Context.class, String.class);
            if (methodInit != null) {
                Object methodInitParam0 = null;
                // The context argument is tried in order. First comes the function from
                // b_2.kk().ff(), applied to the built SparseArray. Then comes if__2.getContext().
                // Last comes a static no-argument method resolved by reflection.
                Function<SparseArray<Object>, Object> contextFunction = b_2.kk().ff();
                if (contextFunction != null) {
                    methodInitParam0 = contextFunction.apply(com.bytedance.sdk.openadsdk.kk.qv.vf().vf(3).vf(Context.class).s());
                }
                if (methodInitParam0 == null) {
                    methodInitParam0 = if__2.getContext();
                }
                // shouldUsePlugin is a comparison of two decoded strings, and it picks which of
                // the two fallback lookups below may run.
                boolean shouldUsePlugin = NativeStringDecoder.decodeString(new byte[]{}, 125).equals(NativeStringDecoder.decodeString(new byte[]{}, 101));
                if (!shouldUsePlugin && methodInitParam0 == null) {
                    Method methodInitParam0Method = f.vf(NativeStringDecoder.decodeString(new byte[]{}, 32), DecryptStringKt.decodeString(new byte[]{}, 237));
                    if (methodInitParam0Method != null)
                        methodInitParam0 = methodInitParam0Method.invoke(null);
                }
                if (shouldUsePlugin && methodInitParam0 == null) {
                    Method methodInitParam0Method = f.vf(DecryptStringKt.decodeString(new byte[]{56, 53, 122, 122, 48, 76, 114, 57, 104, 70, 108, 88, 84, 82, 83, 106, 104, 76, 54, 53, 81, 76, 90, 70, 121, 102, 104, 107, 77, 55, 69, 67, 89, 89, 113, 50, 115, 49, 54, 69, 77, 108, 85, 54, 90, 107, 67, 89, 89, 103, 61, 61, 10}, 146), DecryptStringKt.decodeString(new byte[]{79, 86, 119, 113, 90, 65, 78, 84, 78, 102, 117, 106, 117, 119, 61, 61, 10}, 143));
                    if (methodInitParam0Method != null)
                        methodInitParam0 = methodInitParam0Method.invoke(null);
                }
                // When every source gives null, it reports and returns without setting qv_3, so a
                // later call may retry while attempts remain.
                if (methodInitParam0 == null) {
                    vf(DecryptStringKt.decodeString(new byte[]{75, 85, 111, 88, 99, 120, 86, 67, 74, 78, 67, 87, 109, 56, 65, 49, 10}, 143), NativeStringDecoder.decodeString(new byte[]{}, 165));
                    return;
                }
                // If invoke throws, m_3 and qv_3 stay as they were. The catch then reports the
                // message after a decoded prefix.
                m_3 = methodInit.invoke(null, methodInitParam0, hash);
                vf(NativeStringDecoder.decodeString(new byte[]{}, 119), "");
                qv_3.set(true);
            }
        } catch (Throwable e) {
            vf(NativeStringDecoder.decodeString(new byte[]{}, 192), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 169)).append(e.getMessage()).toString());
        }
    }

    /**
     * The hash is put into a JSON object under a decoded key only when it is not empty, while the
     * type is always set. The params go to g.vf().s through an anonymous provider. Exceptions are
     * swallowed so that reporting never breaks the caller.
     */
    private void vf(String type, String hash) {
        try {
            final com.bytedance.sdk.openadsdk.core.tt.vf.s params = com.bytedance.sdk.openadsdk.core.tt.vf.s.s();
            if (!TextUtils.isEmpty(hash)) {
                JSONObject object = new JSONObject();
                object.put(DecryptStringKt.decodeString(new byte[]{}, 89), hash);
                params.s(object.toString());
            }
            params.vf(type);
            g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {
                @Override
                public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() {
                    return params;
                }
            }, type);
        } catch (Throwable e) {
        }
    }

    /**
     * A null adInfo4 or missing download info fails at once, and so does setup that leaves m_3
     * null. Each failure calls callback.s() and then cy(). On success, callback.vf() is posted
     * through uv.vf after the handler runs.
     */
    public void vf(yr adInfo4, String landingPageInfo, String finalUrl, cy.vf callback, String tag, boolean allowDpl) {
        try {
            if (adInfo4 == null) {
                callback.s();
                cy();
                return;
            }
            og downloadInfo = adInfo4.vo();
            if (downloadInfo == null) {
                vf(DecryptStringKt.decodeString(new byte[]{}, 13), DecryptStringKt.decodeString(new byte[]{}, 166));
                callback.s();
                cy();
                return;
            }
            // Setup is tried again on each call until it succeeds or runs out of attempts.
            vf(downloadInfo.ei());
            if (m_3 == null) {
                callback.s();
                cy();
                return;
            }
            // The request class is loaded by name and built through its no-argument constructor.
            // Three declared fields are then written by reflection.
            Class cls = Class.forName(DecryptStringKt.decodeString(new byte[]{},251));
            Object obj = cls.newInstance();
            Field fieldUrl = cls.getDeclaredField(DecryptStringKt.decodeString(new byte[]{57, 89, 98, 104, 110, 116, 105, 72, 43, 68, 89, 61, 10}, 12));
            fieldUrl.setAccessible(true);
            fieldUrl.set(obj, landingPageInfo);
            Field fieldParam = cls.getDeclaredField(DecryptStringKt.decodeString(new byte[]{}, 233));
            fieldParam.setAccessible(true);
            fieldParam.set(obj, finalUrl);
            Field fieldAdType = cls.getDeclaredField(DecryptStringKt.decodeString(new byte[]{}, 66));
            fieldAdType.setAccessible(true);
            // The type value comes from a static field of the same class; if that read or write
            // throws, 0 is written instead.
            try {
                fieldAdType.set(obj, cls.getDeclaredField(DecryptStringKt.decodeString(new byte[]{}, 33)).get(null));
            } catch (Throwable e) {
                // Fall back to 0 when the static value is not available
                fieldAdType.set(obj, 0);
            }
            // The lookup uses the request class's superclass as the parameter type, and getMethod
            // finds only public methods.
            Method method = m_3.getClass().getMethod(DecryptStringKt.decodeString(new byte[]{56, 53, 98, 54, 107, 56, 109, 83, 56, 81, 61, 61, 10}, 28), cls.getSuperclass());
            // The state change and reports below happen before the handler is invoked. If invoke
            // then throws, they stay done, and the catch still calls callback.s().
            downloadInfo.s(2);
            com.bytedance.sdk.openadsdk.core.p.m.vf(adInfo4, tag, DecryptStringKt.decodeString(new byte[]{113, 115, 43, 111, 49, 98, 72, 109, 109, 108, 111, 108, 79, 110, 50, 72, 114, 73, 79, 83, 100, 113, 108, 68, 104, 73, 65, 107, 82, 116, 49, 122, 78, 103, 61, 61, 10}, 55), (Throwable) null);
            Map<String, Object> extras = new HashMap<>();
            extras.put(DecryptStringKt.decodeString(new byte[]{}, 199), DecryptStringKt.decodeString(new byte[]{86, 122, 74, 122, 70, 110, 56, 49, 97, 76, 80, 50, 57, 74, 86, 111, 83, 49, 70, 66, 117, 86, 113, 110, 100, 109, 68, 72, 111, 119, 61, 61, 10}, 152));
            com.bytedance.sdk.openadsdk.core.p.m.ei(adInfo4, tag, NativeStringDecoder.decodeString(new byte[]{111, 31, 120, 27, 76, 7, 103, -96, -33, -46, -112, 121}, 112), extras);
            x.vf().vf(adInfo4, tag, allowDpl);
            method.invoke(m_3, obj);
            uv.vf(new Runnable() {
                @Override
                public void run() {
                    callback.vf();
                }
            });
        } catch (Throwable e) {
            // Any exception from the steps above ends here: it reports the message after a decoded
            // prefix, then calls callback.s() and cy().
            vf(NativeStringDecoder.decodeString(new byte[]{}, 21), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 104)).append(e.getMessage()).toString());
            callback.s();
            cy();
        }
    }

}
