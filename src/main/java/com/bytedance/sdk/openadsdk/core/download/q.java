/*
 * Stores download records per integer download id and exposes them to plugin calls by function id.
 * There are three kinds of record: info, extra and event. Each kind has a builder and a built
 * record, kept in concurrent maps keyed by download id. A caller gets the singleton from
 * vf(Context), and applyFunction or call passes a function id and an argument map to vf(Class,
 * int, Map). That method reads the download id from the map, then builds records, reads or sets
 * one field of a stored record, or forwards the stored records (or, when absent, objects from the
 * map) to d. Calls to the plugin side go through ensureFunction, which fetches and registers a
 * function on first use and then caches it; URI resolution in the info builders, notification
 * building and vf(Object) all depend on it.
 */
package com.bytedance.sdk.openadsdk.core.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.ss.android.downloadlib.qv_2;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.qv.bz;
import com.ss.android.vf.vf.m.vf_2;
import com.ss.android.vf.vf.s.kk;
import com.ss.android.vf.vf.s.yq;

import app.plugin.values.proto.builder.impl.ValueSetBuilder;
import app.util.codec.DecryptStringKt;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class q extends com.bytedance.sdk.openadsdk.core.j.qv {
    /**
     * Volatile so that the double-checked locking in vf(Context) never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile q instance;

    /**
     * Cached by ensureFunction and stays null until a setup attempt passes its check; every
     * request to the plugin side is applied through this function.
     */
    private Function<SparseArray<Object>, Object> pluginFunction;

    /**
     * Builders are kept alongside the built records so that setInfoStrings can add fields to an
     * existing builder and rebuild the info record; only info builders are read back in this way.
     */
    private Map<Integer, com.ss.android.s.vf.vf.m.vf> infoBuilders = new ConcurrentHashMap<>();

    /**
     * Built info records read by most accessors; an accessor returns a fixed default when no
     * record is stored for the id.
     */
    private Map<Integer, com.ss.android.s.vf.vf.m> infos = new ConcurrentHashMap<>();

    /**
     * Extra builders are stored when extras are created but are never read back; only the built
     * extras in the next map are consulted.
     */
    private Map<Integer, com.ss.android.s.vf.vf.vf.vf_2> extraBuilders = new ConcurrentHashMap<>();

    private Map<Integer, com.ss.android.s.vf.vf.vf> extras = new ConcurrentHashMap<>();

    /**
     * Event builders, stored by putEvent and putEventBasic just before the event is built.
     */
    private Map<Integer, com.ss.android.s.vf.vf.s.vf> eventBuilders = new ConcurrentHashMap<>();

    private Map<Integer, com.ss.android.s.vf.vf.s> events = new ConcurrentHashMap<>();

    /**
     * The context passed to the first vf(Context) call; it is used for d calls, notification
     * handling and the plugin-side paths.
     */
    private final Context context;

    /**
     * Private so that the only way to get an instance is vf(Context).
     */
    private q(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no builder is stored; setInfoStrings relies on that to skip ids that were
     * never built through a builder path.
     */
    private com.ss.android.s.vf.vf.m.vf getInfoBuilder(int id) {
        return this.infoBuilders.get(id);
    }

    /**
     * Like the other as* helpers, returns null for a value of the wrong type or for null instead
     * of throwing ClassCastException, so dispatch can pass raw map values straight through.
     */
    private vf_2 asExtra(Object o) {
        if (o instanceof vf_2) {
            return (vf_2) o;
        }
        return null;
    }

    private yq asObserver(Object o) {
        if (o instanceof yq) {
            return (yq) o;
        }
        return null;
    }

    private Activity getActivity(Object o) {
        if (o instanceof Activity) {
            return (Activity) o;
        }
        return null;
    }

    private com.ss.android.s.vf.vf.m getInfo(int id) {
        return this.infos.get(id);
    }

    /**
     * Backs function 27; an id with no stored extra reports 0.
     */
    private int getExtraCode(int downloadId) {
        vf_2 extra = this.getExtra(downloadId);
        if (extra == null) {
            return 0;
        }
        return extra.s();
    }

    private com.ss.android.s.vf.vf.vf getExtra(int id) {
        return this.extras.get(id);
    }

    // Checks the download library version through reflection.
    private static boolean isVersionSupported() {
        try {
            // Reads a static field of qv_2, named by a decoded string, through reflection. Any
            // Integer there counts as supported, with no range check. If the field exists but
            // holds something else, no exception is thrown, so the method falls through to false
            // without trying the second field.
            Field field = qv_2.class.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 116));
            field.setAccessible(true);
            if (field.get(null) instanceof Integer) {
                return true;
            }
        } catch (Exception ex) {
            // Reached only when the first lookup threw, for example because the field does not
            // exist; the second field's Integer value is then checked against version ranges.
            try {
                Field field = qv_2.class.getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 228));
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Integer) {
                    int version = (Integer) value;
                    // && binds tighter than ||, so this is true above 107000925 or in the range
                    // 3000001 to 4061200: 4061200 gives true, 4061201 false, 3000000 false and
                    // 107000926 true.
                    return version > 107000925 || version <= 4061200 && version > 3000000;
                }
            } catch (Exception ignored) {}
        }
        return false;
    }

    private com.ss.android.s.vf.vf.s getEvent(int id) {
        return this.events.get(id);
    }

    private com.ss.android.vf.vf.m.s asEvent(Object o) {
        if (o instanceof com.ss.android.vf.vf.m.s) {
            return (com.ss.android.vf.vf.m.s) o;
        }
        return null;
    }

    /**
     * Returns the cached plugin function, or sets it up once. When the check on mp_2.s fails it
     * returns null and caches nothing, so a later call tries again. Setup takes the function from
     * b_2.kk().x(3), then applies to it request 159, which carries a map holding the function from
     * b_2.kk().mh() under one decoded key.
     */
    private Function<SparseArray<Object>, Object> ensureFunction() {
        if (this.pluginFunction != null) {
            return this.pluginFunction;
        }
        if (!com.bytedance.sdk.openadsdk.kk.m.qv.s(mp_2.s)) {
            return null;
        }
        // The field is assigned before the registration request is applied, so if apply throws,
        // later calls return the cached function without registering again.
        this.pluginFunction = b_2.kk().x(3);
        Map<String, Object> plugin = new HashMap<>();
        Function<SparseArray<Object>, Object> function = b_2.kk().mh();
        plugin.put(NativeStringDecoder.decodeString(new byte[]{}, 13), function);
        // The builder chain sets request id 159, the expected result type Map and argument 0, and
        // s() yields the SparseArray that the function takes.
        SparseArray<Object> invokeFunction = com.bytedance.sdk.openadsdk.kk.qv.vf().vf(159).vf(Map.class)
            .vf(0, plugin).s();
        this.pluginFunction.apply(invokeFunction);
        return this.pluginFunction;
    }

    private com.ss.android.vf.vf.s.ei asExtraListener(Object o) {
        if (o instanceof com.ss.android.vf.vf.s.ei) {
            return (com.ss.android.vf.vf.s.ei) o;
        }
        return null;
    }

    private kk asHandler(Object o) {
        if (o instanceof kk) {
            return (kk) o;
        }
        return null;
    }

    /**
     * Double-checked locking: only the first caller's context is kept, and later calls return the
     * same instance whatever context they pass.
     */
    public static q vf(Context context) {
        if (instance == null) {
            synchronized (q.class) {
                if (instance == null) {
                    instance = new q(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops all six entries for the id. It runs after functions 4 and 18, so later accessor calls
     * for that id return their defaults until the records are built again.
     */
    private void removeAll(int downloadId) {
        this.infoBuilders.remove(Integer.valueOf(downloadId));
        this.infos.remove(Integer.valueOf(downloadId));
        this.extraBuilders.remove(Integer.valueOf(downloadId));
        this.extras.remove(Integer.valueOf(downloadId));
        this.eventBuilders.remove(Integer.valueOf(downloadId));
        this.events.remove(Integer.valueOf(downloadId));
    }

    /**
     * Used only by function 0; a value that is not a Function becomes null rather than failing.
     */
    private com.bytedance.sdk.openadsdk.kk.m.vf.vf wrapFunction(Object o) {
        if (o instanceof Function) {
            return new com.bytedance.sdk.openadsdk.kk.m.vf.vf(o);
        }
        return null;
    }

    /**
     * With a stored record the answer comes from info.hs(); without one it is computed by
     * com.ss.android.vf.vf.x.s.vf from ty(i) and zg(i).
     */
    public boolean a(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            // ty and zg read the same missing record, so this fallback receives their defaults:
            // null for the JSON and the empty string for the text.
            return com.ss.android.vf.vf.x.s.vf(com.ss.android.socialbase.downloader.p.vf.vf(ty(i)), zg(i));
        }
        return info.hs();
    }

    /**
     * String accessors on info return the empty string when no record exists; dispatch wraps them
     * in String.valueOf, which turns a null returned by the record itself into the four-letter
     * text "null".
     */
    public String af(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.d();
    }

    public String ap(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.yq();
    }

    /**
     * Function id -99999986 returns the SparseArray of the value set built by vf(); every other id
     * goes to call.
     */
    @Override public <T> T applyFunction(int function, PluginValueSet args, Class<T> cls) {
        switch (function) {
            case -99999986: {
                PluginValueSet builtValue = vf();
                return (T) builtValue.sparseArray();
            }
            default: {
                return call(function, args, cls);
            }
        }
    }

    /**
     * Returns the object held by the stored extra, or null when the id has no extra.
     */
    public Object b(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return null;
        }
        return extra.fc();
    }

    /**
     * Returns event.x(), the same value that if__3 returns.
     */
    public String be(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.x();
    }

    /**
     * Long accessors return 0 when no info record is stored.
     */
    public long bj(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 0L;
        }
        return info.qv();
    }

    /**
     * A missing info record reads as true here, as it does in jr, mq, nf and wu; gh, l, og, pl, sw
     * and un read false instead.
     */
    public boolean bk(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return true;
        }
        return info.n();
    }

    public String bz(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.cy();
    }

    /**
     * Unpacks the plugin argument set before dispatch. Only function 20 takes a Bundle; every
     * other id takes a Map at index 0.
     */
    public <T> T call(int function, PluginValueSet args, Class<T> cls) {
        Map<String, Object> dispatch = null;
        switch (function) {
            case 20: {
                Bundle bundle = (Bundle) args.objectValue(0, Bundle.class);
                // Function 20 initialises d and primes the plugin function; the bundle itself is
                // passed to vf(Bundle) and nothing is returned.
                vf((Bundle) bundle);
                return null;
            }
            default:
                // A null argument set, or one without a Map at index 0, becomes an empty map. The
                // download id is then 0, and any function that unboxes a map value throws
                // NullPointerException.
                boolean hasData = args != null && args.objectValue(0, Map.class) != null;
                if (hasData) {
                    dispatch = (Map<String, Object>) args.objectValue(0, Map.class);
                } else {
                    dispatch = new HashMap<>();
                }
                return vf(cls, function, dispatch);
        }
    }

    /**
     * Boolean accessors on the extra return false when no extra is stored for the id.
     */
    public boolean d(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.q();
    }

    public String db(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.if__3();
    }

    public String de(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.q();
    }

    public boolean dj(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return false;
        }
        return event.p();
    }

    public Object f(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return null;
        }
        return event.b();
    }

    public JSONObject fb(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return null;
        }
        return event.d();
    }

    public boolean fc(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.n();
    }

    /**
     * Action methods such as this one, rv and yt do nothing when no info record exists; otherwise
     * they call one method on the record.
     */
    public void ff(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.kk();
    }

    /**
     * Returns 2 when no info record exists, not 0.
     */
    public int fg(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 2;
        }
        return info.sf();
    }

    public boolean g(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.d();
    }

    public boolean gh(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.yn();
    }

    /**
     * Returns info.mh(), the same value as qp.
     */
    public String gu(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.mh();
    }

    public com.ss.android.vf.vf.cy.x hp(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.bj();
    }

    public long hs(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 0L;
        }
        return info.uv();
    }

    /**
     * Returns 0 when no event is stored; other event string accessors return the empty string.
     */
    public int i(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return 0;
        }
        return event.fc();
    }

    public String ia(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.ei();
    }

    public JSONObject ib(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.mp();
    }

    /**
     * Reads event.x(), the same value as be, so functions 62 and 63 give the same answer.
     */
    public String if__3(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.x();
    }

    public long j(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 0L;
        }
        return info.x();
    }

    public List<String> jl(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.dj();
    }

    public boolean jr(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return true;
        }
        return info.ia();
    }

    public String k(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.cy();
    }

    public String kk(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.vf();
    }

    /**
     * Returns info.g(), the same value as un; functions 94 and 95 therefore agree.
     */
    public boolean l(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.g();
    }

    public String mb(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.i();
    }

    public String mh(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.m();
    }

    public JSONObject mp(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return null;
        }
        return event.g();
    }

    public boolean mq(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return true;
        }
        return info.zg();
    }

    public boolean n(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.p();
    }

    public boolean nf(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return true;
        }
        return info.fc();
    }

    public com.ss.android.vf.vf.cy.s ni(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.pa();
    }

    public boolean og(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.k();
    }

    public boolean p(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.g();
    }

    /**
     * An id with no event reads as true here, unlike dj, which reads false.
     */
    public boolean pa(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return true;
        }
        return event.n();
    }

    public int pc(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 0;
        }
        return info.fb();
    }

    public boolean pl(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.bz();
    }

    public boolean q(int i) {
        com.ss.android.s.vf.vf.vf extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.kk();
    }

    public String qp(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.mh();
    }

    public void rv(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.tt();
    }

    public String sf(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.vf();
    }

    public String sr(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.f();
    }

    public boolean sw(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.p();
    }

    /**
     * Returns 1 when no info record exists.
     */
    public int tb(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 1;
        }
        return info.ym();
    }

    public String tt(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.qv();
    }

    public JSONObject ty(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.xg();
    }

    public String u(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.m();
    }

    public boolean un(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return false;
        }
        return info.g();
    }

    public boolean wu(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return true;
        }
        return info.nf();
    }

    public String xg(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.s();
    }

    public List<String> ym(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.s();
    }

    public Map<String, String> yn(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.b();
    }

    public String yq(int i) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return "";
        }
        return event.v();
    }

    public String yr(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.ei();
    }

    public void yt(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.u();
    }

    public int z(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return 0;
        }
        return info.be();
    }

    public String zg(int i) {
        com.ss.android.vf.vf.m.m info = getInfo(i);
        if (info == null) {
            return "";
        }
        return info.v();
    }

    /**
     * Builds an event record from a non-empty map and stores both the builder and the record under
     * the id; a null or empty map leaves any stored event as it is. Integer and Boolean values are
     * unboxed, so a missing key throws NullPointerException and a value of the wrong type throws
     * ClassCastException, before anything is stored.
     */
    private void putEvent(int downloadId, Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            String category = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 34));
            String tag = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 191));
            String label = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 152));
            int mode = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 49));
            String refer = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 231));
            JSONObject extraJson = (JSONObject) map.get(NativeStringDecoder.decodeString(new byte[]{}, 97));
            JSONObject paramsJson = (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 242));
            String startText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 63));
            String pauseText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 248));
            String resumeText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 64));
            String finishText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 203));
            String installText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 216));
            boolean primaryFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 124));
            boolean secondaryFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 60));
            JSONObject extraObject = (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 127));
            // The chained setters copy the map values into the builder; the String and JSON fields
            // may be null.
            com.ss.android.s.vf.vf.s.vf builder = new com.ss.android.s.vf.vf.s.vf().vf(category).s(tag).m(label)
                .qv(startText).x(pauseText).cy(resumeText).v(finishText).uv(installText).vf(primaryFlag).vf(mode)
                .m(secondaryFlag).b(refer).vf(extraJson).s(paramsJson);
            // The builder is stored before the optional object is applied. It is the same
            // instance, so the stored builder holds that object too, and the object is applied
            // before build.
            this.eventBuilders.put(downloadId, builder);
            if (extraObject != null) {
                builder.vf((Object) extraObject);
            }
            // A new event is built and replaces any event stored earlier for this id.
            com.ss.android.s.vf.vf.s event = builder.vf();
            this.events.put(downloadId, event);
        }
    }

    /**
     * Builds an event from a smaller set of keys than putEvent: there is no mode, refer or JSON
     * fields. The same rules for empty maps and unboxing apply.
     */
    private void putEventBasic(int downloadId, Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            String category = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 69));
            String tag = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 193));
            String label = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 154));
            String categoryText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 69));
            String startText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 192));
            String pauseText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 104));
            String resumeText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 230));
            boolean primaryFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 153));
            boolean secondaryFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 190));
            JSONObject extraObject = (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 86));
            com.ss.android.s.vf.vf.s.vf builder = new com.ss.android.s.vf.vf.s.vf().vf(category).s(tag).qv(label)
                .x(categoryText).cy(startText).v(pauseText).uv(resumeText).vf(primaryFlag).m(secondaryFlag);
            // As in putEvent, the builder is stored first and the optional object is applied to
            // that same instance before the event is built.
            this.eventBuilders.put(downloadId, builder);
            if (extraObject != null) {
                builder.vf((Object) extraObject);
            }
            com.ss.android.s.vf.vf.s event = builder.vf();
            this.events.put(downloadId, event);
        }
    }

    /**
     * Backs function 26; an id with no extra is ignored.
     */
    private void setExtraValue(int downloadId, int value) {
        vf_2 extra = this.getExtra(downloadId);
        if (extra == null) {
            return;
        }
        extra.vf(value);
    }

    /**
     * Info setters of this form return the record's own result, or null when no record exists;
     * dispatch discards that result.
     */
    public com.ss.android.s.vf.vf.m b(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.ei(value);
    }

    public com.ss.android.s.vf.vf.m d(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.p(value);
    }

    /**
     * Returns 0 when no extra exists.
     */
    public int ei(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return 0;
        }
        return extra.v();
    }

    public com.ss.android.s.vf.vf.m fc(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.v(value);
    }

    public com.ss.android.s.vf.vf.m g(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.n(value);
    }

    public com.ss.android.s.vf.vf.m kk(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.d(value);
    }

    public com.ss.android.s.vf.vf.m n(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.b(value);
    }

    public com.ss.android.s.vf.vf.m p(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.fc(value);
    }

    public com.ss.android.s.vf.vf.m q(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.g(value);
    }

    public boolean uv(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.ei();
    }

    public JSONObject v(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return null;
        }
        return extra.b();
    }

    /**
     * Void setter for function 131; nothing happens when the id has no info record.
     */
    public void ei(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.cy(value);
    }

    public void uv(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.qv(value);
    }

    public com.ss.android.s.vf.vf.m v(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.uv(value);
    }

    /**
     * Returns 1 when no extra exists, unlike the other int accessors on the extra, which return 0.
     */
    public int x(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return 1;
        }
        return extra.x();
    }

    /**
     * Builds the fullest info record from a non-empty map and stores the builder and the record
     * under the id. Every long, int and boolean value is unboxed, so a missing key throws
     * NullPointerException before anything is stored. String and JSON values may be absent; the
     * optional ones are applied only when present.
     */
    private void putFullInfo(int downloadId, Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            long mainId = (Long) map.get(NativeStringDecoder.decodeString(new byte[]{}, 58));
            String mainText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 189));
            long extraId = (Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 136));
            boolean mainFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 211));
            int modelKind = (Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 134));
            List urlList = (List) map.get(DecryptStringKt.decodeString(new byte[]{}, 237));
            List trackList = (List) map.get(NativeStringDecoder.decodeString(new byte[]{}, 43));
            String tagText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 124));
            String logText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 74));
            Map headerMap = (Map) map.get(DecryptStringKt.decodeString(new byte[]{}, 54));
            boolean optionFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 44));
            boolean notifyFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 73));
            String nameText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 67));
            int versionCode = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 54));
            String versionName = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 30));
            String linkText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 104));
            String fallbackText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 46));
            // The link value object is built at once from the two texts, even when both are null.
            com.ss.android.vf.vf.cy.x linkInfo = new com.ss.android.vf.vf.cy.x.vf().vf(linkText).s(fallbackText).vf();
            int priority = (Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 244));
            String filePath = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 12));
            String fileName = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 237));
            boolean installFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 19));
            boolean pauseFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 48));
            boolean cancelFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 148));
            long specId = (Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 70));
            String packageText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 59));
            boolean adFlag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 14));
            boolean linkFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 100));
            String titleText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 167));
            JSONObject extraJson = (JSONObject) map.get(NativeStringDecoder.decodeString(new byte[]{}, 91));
            JSONObject downloadJson = (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 172));
            String mimeText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 243));
            String aliasText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 19));
            String typeText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 192));
            String addressText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 174));
            boolean finalFlag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 24));
            String specType = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 147));
            String specMime = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 185));
            String specDesc = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 79));
            // The builder chain takes the values in an order unrelated to how they were read;
            // specId feeds both m() here and buildSpec below.
            com.ss.android.s.vf.vf.m.vf builder = new com.ss.android.s.vf.vf.m.vf().vf(mainId).vf(mainText).m(specId)
                .qv(extraId).vf(mainFlag).vf(modelKind).s(titleText).qv(packageText).s(trackList).x(tagText)
                .vf(urlList).ei(logText).vf(headerMap).s(optionFlag).m(adFlag).qv(notifyFlag).b(nameText)
                .s(versionCode).fc(versionName).vf(linkInfo).x(linkFlag).m(priority).n(filePath).p(fileName)
                .uv(installFlag).ei(pauseFlag).v(cancelFlag).vf(extraJson).vf(new bz() {
                    // The callback resolves a URI through vf(String, String), so the record
                    // depends on the plugin function being available when the download library
                    // asks; it gets null otherwise.
                    @Override public Uri vf(String url, String address) {
                        return q.this.vf(url, address);
                    }
                });
            // The download JSON and the four strings below are applied only when present, leaving
            // the builder's own values otherwise.
            if (downloadJson != null) {
                builder.s(downloadJson);
            }
            if (!TextUtils.isEmpty(mimeText)) {
                builder.v(mimeText);
            }
            if (!TextUtils.isEmpty(aliasText)) {
                builder.cy(aliasText);
            }
            if (!TextUtils.isEmpty(typeText)) {
                builder.uv(typeText);
            }
            if (!TextUtils.isEmpty(addressText)) {
                builder.m(addressText);
            }
            // finalFlag and the spec are always applied, after the optional fields.
            builder.cy(finalFlag);
            builder.vf(buildSpec(specId, specType, specMime, specDesc));
            // Storing the builder lets function 24 (setInfoStrings) add fields later and rebuild
            // the record.
            this.infoBuilders.put(downloadId, builder);
            com.ss.android.s.vf.vf.m info = builder.vf();
            this.infos.put(downloadId, info);
        }
    }

    public com.ss.android.s.vf.vf.m ei(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.cy(value);
    }

    public com.ss.android.s.vf.vf.m uv(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.qv(value);
    }

    public com.ss.android.s.vf.vf.m v(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.x(value);
    }

    // Dispatches a plugin call by function id; the download id is read from the argument map.
    public <T> T vf(Class<T> cls, int function, Map<String, Object> map) {
        // A missing or non-Integer id becomes 0, so calls without an id share the records stored
        // under 0.
        Object idObject = map.get(NativeStringDecoder.decodeString(new byte[]{}, 112));
        int downloadId;
        if (idObject instanceof Integer) {
            downloadId = (Integer) idObject;
        } else {
            downloadId = 0;
        }
        // The info record is looked up once before the switch. Functions 12 and 13 may replace
        // this local with an object from the map, but that object is never stored.
        com.ss.android.vf.vf.m.m info = getInfo(downloadId);
        switch (function) {
            case 0:
                // Function 0 passes an Activity and a wrapped Function to d; either becomes null
                // when the map value has the wrong type.
                return (T) Boolean.valueOf(d.vf(getActivity(map.get(DecryptStringKt.decodeString(new byte[]{}, 109))),
                        wrapFunction(map.get(DecryptStringKt.decodeString(new byte[]{}, 160)))));
            case 1:
                return (T) d.s().x();
            case 2:
                // Function 2 parses the JSON text; a JSONException gives false instead of
                // propagating.
                try {
                    String tag = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 127));
                    String label = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 68));
                    String jsonText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 112));
                    return (T) Boolean.valueOf(d.vf(tag, label, new JSONObject(jsonText), new HashMap()));
                } catch (JSONException e) {
                    return (T) Boolean.FALSE;
                }
            case 3:
                // The Integer is unboxed, so a missing value throws NullPointerException.
                d.vf(((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 167))).intValue());
                return null;
            case 4:
                {
                    // Function 4 prefers the key from the stored info record over the map. It
                    // calls d, then drops every record for the id, so later reads return defaults.
                    String key = info == null
                            ? (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 231)) : info.vf();
                    d.s().vf(key, downloadId);
                    removeAll(downloadId);
                    return null;
                }
            case 5:
                {
                    // A stored info record takes precedence over a model passed in the map.
                    com.ss.android.vf.vf.m.m model = info == null
                            ? asInfo(map.get(NativeStringDecoder.decodeString(new byte[]{}, 134))) : info;
                    com.ss.android.vf.vf.m.qv listener = asListener(map.get(NativeStringDecoder.decodeString(new byte[]{}, 20)));
                    d.s().vf(context, downloadId, listener, model);
                    return null;
                }
            case 6:
                {
                    String key = info == null
                            ? (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 154)) : info.vf();
                    // A key from the stored record takes precedence; without a record the key
                    // comes from the map.
                    return (T) Boolean.valueOf(d.vf(context, key));
                }
            case 7:
                d.m();
                return null;
            case 8:
                {
                    String key = info == null
                            ? (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 154)) : info.vf();
                    // The flag is unboxed, so function 8 throws when the value is missing.
                    boolean flag = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 153));
                    d.s().vf(key, flag);
                    return null;
                }
            case 9:
                d.vf(((Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 44))).intValue(),
                        (m.vf) map.get(NativeStringDecoder.decodeString(new byte[]{}, 63)));
                return null;
            case 10:
                d.vf((String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 51)));
                return null;
            case 12:
                {
                    // The URI is read under the same decoded key that is used for the event
                    // fallback below.
                    Uri uri = (Uri) map.get(NativeStringDecoder.decodeString(new byte[]{}, 231));
                    // Each of info, event and extra falls back to the map only when nothing is
                    // stored for the id, and a fallback of the wrong type becomes null.
                    if (info == null) {
                        info = asInfo(map.get(DecryptStringKt.decodeString(new byte[]{}, 202)));
                    }
                    com.ss.android.vf.vf.m.s event = getEvent(downloadId);
                    if (event == null) {
                        event = asEvent(map.get(NativeStringDecoder.decodeString(new byte[]{}, 231)));
                    }
                    vf_2 extra = getExtra(downloadId);
                    if (extra == null) {
                        extra = asExtra(map.get(NativeStringDecoder.decodeString(new byte[]{}, 0)));
                    }
                    kk handler = asHandler(map.get(DecryptStringKt.decodeString(new byte[]{}, 142)));
                    // The overload that takes a handler is used only when canUseHandler accepts
                    // it; otherwise the handler is left out.
                    if (canUseHandler(handler)) {
                        return (T) Boolean.valueOf(d.vf(context, uri, info, event, extra, handler));
                    }
                    return (T) Boolean.valueOf(d.vf(context, uri, info, event, extra));
                }
            case 13:
                {
                    // The flag is unboxed before any lookup, so a missing value stops function 13
                    // with NullPointerException.
                    boolean flag = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 199));
                    String key = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 225));
                    if (info == null) {
                        info = asInfo(map.get(NativeStringDecoder.decodeString(new byte[]{}, 118)));
                    }
                    com.ss.android.vf.vf.m.s storedEvent = getEvent(downloadId);
                    com.ss.android.vf.vf.m.s event = storedEvent == null
                            ? asEvent(map.get(DecryptStringKt.decodeString(new byte[]{}, 159))) : storedEvent;
                    vf_2 storedExtra = getExtra(downloadId);
                    vf_2 extra = storedExtra == null
                            ? asExtra(map.get(DecryptStringKt.decodeString(new byte[]{}, 170))) : storedExtra;
                    com.ss.android.vf.vf.m.qv listener = asListener(map.get(DecryptStringKt.decodeString(new byte[]{}, 237)));
                    kk handler = asHandler(map.get(NativeStringDecoder.decodeString(new byte[]{}, 206)));
                    // The same handler check as function 12 picks between the two overloads of
                    // cy().vf.
                    if (canUseHandler(handler)) {
                        d.s().cy().vf(context, key, flag, info, event, extra, listener, downloadId, handler);
                        return null;
                    }
                    d.s().cy().vf(context, key, flag, info, event, extra, listener, downloadId);
                    return null;
                }
            case 14:
                {
                    // Functions 14, 18 and 19 take the numeric id from the stored record's qv()
                    // and need a Long in the map only when no record exists.
                    long idValue = info == null
                            ? ((Long) map.get(NativeStringDecoder.decodeString(new byte[]{}, 252))).longValue()
                            : info.qv();
                    String key = info == null
                            ? (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 78))
                            : info.yq();
                    // Null is passed as the fourth argument, and the download id goes with the
                    // call.
                    return (T) Boolean.valueOf(d.s().cy().vf(context, idValue, key, null, downloadId));
                }
            case 15:
                return (T) Boolean.valueOf(d.vf((Uri) map.get(DecryptStringKt.decodeString(new byte[]{}, 231))));
            case 16:
                {
                    // Function 16 reads the key and the numeric id from the stored record when
                    // present; the Integer code always comes from the map.
                    String key = info == null
                            ? (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 192)) : info.vf();
                    long idValue = info == null
                            ? ((Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 169))).longValue()
                            : info.qv();
                    int code = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 165));
                    com.ss.android.vf.vf.m.s storedEvent = getEvent(downloadId);
                    com.ss.android.vf.vf.m.s event = storedEvent == null
                            ? asEvent(map.get(DecryptStringKt.decodeString(new byte[]{}, 174))) : storedEvent;
                    com.ss.android.s.vf.vf.vf storedExtra = getExtra(downloadId);
                    vf_2 extra = storedExtra == null
                            ? asExtra(map.get(DecryptStringKt.decodeString(new byte[]{}, 120))) : storedExtra;
                    d.s().vf(key, idValue, code, event, extra);
                    return null;
                }
            case 17:
                {
                    String key = info == null
                            ? (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 180)) : info.vf();
                    // Unlike function 16, function 17 always takes the numeric id from the map,
                    // even when a record exists. Its handler goes to d without the canUseHandler
                    // check.
                    long idValue = (Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 142));
                    int code = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 29));
                    com.ss.android.vf.vf.m.s storedEvent = getEvent(downloadId);
                    com.ss.android.vf.vf.m.s event = storedEvent == null
                            ? asEvent(map.get(NativeStringDecoder.decodeString(new byte[]{}, 89))) : storedEvent;
                    vf_2 storedExtra = getExtra(downloadId);
                    vf_2 extra = storedExtra == null
                            ? asExtra(map.get(DecryptStringKt.decodeString(new byte[]{}, 17))) : storedExtra;
                    yq observer = asObserver(map.get(NativeStringDecoder.decodeString(new byte[]{}, 213)));
                    kk handler = asHandler(map.get(DecryptStringKt.decodeString(new byte[]{}, 189)));
                    d.s().vf(key, idValue, code, event, extra, observer, handler);
                    return null;
                }
            case 18:
                {
                    long idValue = info == null
                            ? ((Long) map.get(NativeStringDecoder.decodeString(new byte[]{}, 43))).longValue()
                            : info.qv();
                    // The result is taken before removeAll, so it is still returned after every
                    // record for the id has been dropped.
                    Boolean result = d.s().cy().vf(idValue, downloadId);
                    removeAll(downloadId);
                    return (T) result;
                }
            case 19:
                {
                    long idValue = info == null
                            ? ((Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 26))).longValue()
                            : info.qv();
                    return (T) Boolean.valueOf(d.s().cy().vf(idValue));
                }
            case 23:
                // When the flag is true, function 23 stores a builder with no fields set, together
                // with its built record, replacing any info for the id. Otherwise it builds from
                // the map through putInfoFromMap, which ignores a null or empty map.
                if ((Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 2))) {
                    com.ss.android.s.vf.vf.m.vf builder = new com.ss.android.s.vf.vf.m.vf();
                    this.infoBuilders.put(downloadId, builder);
                    com.ss.android.s.vf.vf.m created = builder.vf();
                    this.infos.put(downloadId, created);
                    return null;
                }
                putInfoFromMap(downloadId, map);
                return null;
            case 24:
                // Function 24 affects only ids whose info was built through a builder path; see
                // setInfoStrings.
                setInfoStrings(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 86)),
                        (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 3)),
                        (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 104)));
                return null;
            case 25:
                // All five values are unboxed before the call, even the two flags that
                // putExtraDefaults ignores when hasFlags is false.
                putExtraDefaults(downloadId,
                        ((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 190))).intValue(),
                        ((Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 99))).intValue(),
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 197))).booleanValue(),
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 94))).booleanValue(),
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 189))).booleanValue());
                return null;
            case 26:
                setExtraValue(downloadId,
                        ((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 15))).intValue());
                return null;
            case 27:
                return (T) Integer.valueOf(getExtraCode(downloadId));
            case 28:
                setExtraListenerAndFlag(downloadId,
                        ((Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 37))).booleanValue(),
                        asExtraListener(map.get(DecryptStringKt.decodeString(new byte[]{}, 79))));
                return null;
            case 29:
                putEventBasic(downloadId, map);
                return null;
            case 30:
                s(downloadId,
                        ((Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 65))).intValue());
                return null;
            case 31:
                cy(downloadId,
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 156))).booleanValue());
                return null;
            case 32:
                putExtraInfo(downloadId, map);
                return null;
            case 33:
                // Functions 33 to 42 read the extra, and their results are boxed; a missing extra
                // gives the accessor's default, not null, except for functions 36, 41 and 42,
                // which return objects.
                return (T) Integer.valueOf(vf(downloadId));
            case 34:
                return (T) Boolean.valueOf(s(downloadId));
            case 35:
                return (T) Boolean.valueOf(m(downloadId));
            case 36:
                return (T) qv(downloadId);
            case 37:
                return (T) Boolean.valueOf(cy(downloadId));
            case 38:
                return (T) Integer.valueOf(x(downloadId));
            case 39:
                return (T) Boolean.valueOf(uv(downloadId));
            case 40:
                return (T) Integer.valueOf(ei(downloadId));
            case 41:
                return (T) v(downloadId);
            case 42:
                return (T) b(downloadId);
            case 44:
                // The setter functions from here on forward one map value to an overload picked by
                // its static type; unboxed values throw when missing, and a missing record makes
                // the call do nothing.
                vf(downloadId,
                        ((Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 165))).intValue());
                return null;
            case 45:
                return (T) Boolean.valueOf(fc(downloadId));
            case 46:
                vf(downloadId,
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 212))).booleanValue());
                return null;
            case 47:
                return (T) Boolean.valueOf(n(downloadId));
            case 48:
                return (T) Boolean.valueOf(p(downloadId));
            case 49:
                s(downloadId,
                        ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 113))).booleanValue());
                return null;
            case 50:
                m(downloadId,
                        ((Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 98))).booleanValue());
                return null;
            case 51:
                return (T) Boolean.valueOf(g(downloadId));
            case 52:
                return (T) Boolean.valueOf(d(downloadId));
            case 53:
                vf(downloadId, map.get(DecryptStringKt.decodeString(new byte[]{}, 19)));
                return null;
            case 54:
                vf(downloadId, (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 215)));
                return null;
            case 55:
                return (T) Boolean.valueOf(q(downloadId));
            case 56:
                putEvent(downloadId, map);
                return null;
            case 57:
                // Functions 57 to 65 return event strings; String.valueOf turns a null from the
                // event into the text "null".
                return (T) String.valueOf(kk(downloadId));
            case 58:
                return (T) String.valueOf(xg(downloadId));
            case 59:
                return (T) String.valueOf(u(downloadId));
            case 60:
                return (T) String.valueOf(tt(downloadId));
            case 61:
                return (T) String.valueOf(bz(downloadId));
            case 62:
                return (T) String.valueOf(be(downloadId));
            case 63:
                return (T) String.valueOf(if__3(downloadId));
            case 64:
                return (T) String.valueOf(ia(downloadId));
            case 65:
                return (T) String.valueOf(yq(downloadId));
            case 66:
                return (T) f(downloadId);
            case 67:
                return (T) Integer.valueOf(i(downloadId));
            case 68:
                return (T) Boolean.valueOf(pa(downloadId));
            case 69:
                return (T) Boolean.valueOf(dj(downloadId));
            case 70:
                return (T) mp(downloadId);
            case 71:
                return (T) fb(downloadId);
            case 72:
                s(downloadId, map.get(NativeStringDecoder.decodeString(new byte[]{}, 206)));
                return null;
            case 73:
                vf(downloadId, (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 80)));
                return null;
            case 74:
                s(downloadId, (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 50)));
                return null;
            case 75:
                m(downloadId, (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 107)));
                return null;
            case 76:
                s(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 75)));
                return null;
            case 78:
                m(downloadId, (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 126)));
                return null;
            case 79:
                qv(downloadId, (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 176)));
                return null;
            case 80:
                // Function 80 builds the full info record; see putFullInfo for its key and
                // unboxing rules.
                putFullInfo(downloadId, map);
                return null;
            case 81:
                // Functions 81 to 122 read single fields of the info record; ids with no record
                // get the defaults described on each accessor.
                return (T) Long.valueOf(bj(downloadId));
            case 82:
                return (T) String.valueOf(k(downloadId));
            case 83:
                return (T) Long.valueOf(j(downloadId));
            case 84:
                return (T) Long.valueOf(hs(downloadId));
            case 85:
                return (T) String.valueOf(sf(downloadId));
            case 86:
                return (T) ym(downloadId);
            case 87:
                return (T) String.valueOf(mh(downloadId));
            case 88:
                return (T) String.valueOf(yr(downloadId));
            case 89:
                return (T) String.valueOf(zg(downloadId));
            case 90:
                return (T) yn(downloadId);
            case 91:
                return (T) Boolean.valueOf(nf(downloadId));
            case 92:
                return (T) Boolean.valueOf(bk(downloadId));
            case 93:
                return (T) Boolean.valueOf(sw(downloadId));
            case 94:
                return (T) Boolean.valueOf(l(downloadId));
            case 95:
                return (T) Boolean.valueOf(un(downloadId));
            case 96:
                return (T) String.valueOf(af(downloadId));
            case 97:
                return (T) String.valueOf(de(downloadId));
            case 98:
                ff(downloadId);
                return null;
            case 99:
                return (T) ty(downloadId);
            case 100:
                yt(downloadId);
                return null;
            case 101:
                rv(downloadId);
                return null;
            case 102:
                return (T) Boolean.valueOf(pl(downloadId));
            case 103:
                return (T) Integer.valueOf(z(downloadId));
            case 104:
                return (T) String.valueOf(db(downloadId));
            case 105:
                return (T) Boolean.valueOf(jr(downloadId));
            case 106:
                return (T) String.valueOf(ap(downloadId));
            case 107:
                return (T) String.valueOf(sr(downloadId));
            case 108:
                return (T) String.valueOf(mb(downloadId));
            case 109:
                return (T) ni(downloadId);
            case 110:
                return (T) jl(downloadId);
            case 111:
                return (T) ib(downloadId);
            case 112:
                return (T) Integer.valueOf(pc(downloadId));
            case 113:
                return (T) hp(downloadId);
            case 114:
                return (T) Boolean.valueOf(og(downloadId));
            case 115:
                return (T) Boolean.valueOf(a(downloadId));
            case 116:
                return (T) Integer.valueOf(fg(downloadId));
            case 117:
                return (T) Integer.valueOf(tb(downloadId));
            case 118:
                return (T) String.valueOf(gu(downloadId));
            case 119:
                return (T) String.valueOf(qp(downloadId));
            case 120:
                return (T) Boolean.valueOf(mq(downloadId));
            case 121:
                return (T) Boolean.valueOf(gh(downloadId));
            case 122:
                return (T) Boolean.valueOf(wu(downloadId));
            case 123:
                cy(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 154)));
                return null;
            case 124:
                vf(downloadId,
                        ((Long) map.get(NativeStringDecoder.decodeString(new byte[]{}, 212))).longValue());
                return null;
            case 125:
                qv(downloadId,
                        ((Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 234))).booleanValue());
                return null;
            case 127:
                s(downloadId,
                        ((Long) map.get(NativeStringDecoder.decodeString(new byte[]{}, 131))).longValue());
                return null;
            case 128:
                x(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 180)));
                return null;
            case 129:
                qv(downloadId, (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 157)));
                return null;
            case 130:
                uv(downloadId, (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 97)));
                return null;
            case 131:
                ei(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 234)));
                return null;
            case 132:
                {
                    m(downloadId, ((Long) map.get(DecryptStringKt.decodeString(new byte[]{}, 0))).longValue());
                    return null;
                }
            case 133:
                {
                    x(downloadId, ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 13))).booleanValue());
                    return null;
                }
            case 134:
                {
                    m(downloadId,
                            ((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 246))).intValue());
                    return null;
                }
            case 135:
                {
                    v(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 229)));
                    return null;
                }
            case 136:
                {
                    b(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 153)));
                    return null;
                }
            case 137:
                {
                    fc(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 17)));
                    return null;
                }
            case 139:
                {
                    vf(downloadId, (List) map.get(NativeStringDecoder.decodeString(new byte[]{}, 15)));
                    return null;
                }
            case 140:
                {
                    n(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 43)));
                    return null;
                }
            case 141:
                {
                    s(downloadId, (List) map.get(DecryptStringKt.decodeString(new byte[]{}, 239)));
                    return null;
                }
            case 142:
                {
                    p(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 126)));
                    return null;
                }
            case 143:
                {
                    g(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 72)));
                    return null;
                }
            case 144:
                {
                    vf(downloadId, (Map) map.get(DecryptStringKt.decodeString(new byte[]{}, 42)));
                    return null;
                }
            case 145:
                {
                    uv(downloadId,
                            ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 193))).booleanValue());
                    return null;
                }
            case 146:
                {
                    d(downloadId, (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 86)));
                    return null;
                }
            case 147:
                {
                    q(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 134)));
                    return null;
                }
            case 148:
                {
                    ei(downloadId,
                            ((Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 195))).booleanValue());
                    return null;
                }
            case 149:
                {
                    qv(downloadId,
                            ((Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 163))).intValue());
                    return null;
                }
            case 150:
                {
                    kk(downloadId, (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 181)));
                    return null;
                }
            case 151:
                {
                    String linkText = (String) map.get(NativeStringDecoder.decodeString(new byte[]{}, 237));
                    String fallbackText = (String) map.get(DecryptStringKt.decodeString(new byte[]{}, 42));
                    // Function 151 builds a new link value from two map strings and sets it on the
                    // stored info record; without a record the new value is dropped.
                    vf(downloadId, new com.ss.android.vf.vf.cy.x.vf().vf(linkText).s(fallbackText).vf());
                    return null;
                }
            case 152:
                {
                    v(downloadId,
                            ((Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 42))).booleanValue());
                    return null;
                }
            case 153:
                {
                    cy(downloadId,
                            ((Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 117))).intValue());
                    return null;
                }
            case 154:
                // A listener of the wrong type becomes null and is still set on the extra.
                setExtraListener(downloadId,
                        asExtraListener(map.get(NativeStringDecoder.decodeString(new byte[]{}, 144))));
                return null;
            case 157:
                if (map != null) {
                    // Function 157 passes the value to the downloader only when it is a Service,
                    // used as a Context.
                    Object service = map.get(NativeStringDecoder.decodeString(new byte[]{}, 175));
                    if (service instanceof Service) {
                        com.ss.android.socialbase.downloader.downloader.m.vf((Context) service);
                    }
                }
                return null;
            case 158:
                if (map != null) {
                    Object intentObject = map.get(DecryptStringKt.decodeString(new byte[]{}, 10));
                    map.get(DecryptStringKt.decodeString(new byte[]{}, 243));
                    // Function 158 handles only Intent values. An intent with one decoded action
                    // is handled here; any other intent is redirected to DownloadHandlerService
                    // with an explicit component and started on the context returned by
                    // downloader.m.zg().
                    if (intentObject instanceof Intent) {
                        Intent intent = (Intent) intentObject;
                        if (TextUtils.equals(intent.getAction(),
                                DecryptStringKt.decodeString(new byte[]{}, 139))) {
                            handleNotificationAction(intent);
                        } else {
                            intent.setComponent(new ComponentName(com.ss.android.socialbase.downloader.downloader.m.zg(),
                                    DownloadHandlerService.class));
                            com.ss.android.socialbase.downloader.downloader.m.zg().startService(intent);
                        }
                    }
                }
                return null;
            case 160:
                // Function 160 builds a notification on the plugin side; see sendNotification.
                sendNotification(map);
                return null;
            case 162:
                {
                    Object listener = map.get(DecryptStringKt.decodeString(new byte[]{}, 154));
                    // Function 162 forwards the listener to d only when it is a
                    // TTAdInteractionListener.
                    if (listener instanceof TTAdInteractionListener) {
                        d.vf((TTAdInteractionListener) listener);
                    }
                    return null;
                }
            default:
                // Ids with no case, such as 11, 43 or 126, return null with no effect.
                return null;
        }
    }

    private com.ss.android.vf.vf.m.m asInfo(Object o) {
        if (o instanceof com.ss.android.vf.vf.m.m) {
            return (com.ss.android.vf.vf.m.m) o;
        }
        return null;
    }

    /**
     * Builds an extra record from a non-empty map and stores the builder and the record; a null or
     * empty map leaves the stored extra unchanged. Every int and boolean is unboxed, so a missing
     * key throws before anything is stored.
     */
    private void putExtraInfo(int downloadId, Map<String, Object> map) {
        if (map == null || map.size() <= 0) {
            return;
        }

        int id = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 32));
        int version = (Integer) map.get(DecryptStringKt.decodeString(new byte[]{}, 217));
        boolean enabled = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 188));
        boolean visible = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 178));

        map.get(DecryptStringKt.decodeString(new byte[]{}, 69));

        boolean nameFlag1 = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 55));
        int level = (Integer) map.get(NativeStringDecoder.decodeString(new byte[]{}, 94));
        JSONObject meta = (JSONObject) map.get(DecryptStringKt.decodeString(new byte[]{}, 165));
        // The listener is taken as a plain object, and the builder's vf(Object) overload receives
        // it whatever its type.
        Object listener = map.get(NativeStringDecoder.decodeString(new byte[]{}, 117));

        boolean metaFlag2 = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 169));
        boolean nameFlag2 = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 61));
        boolean nameFlag3 = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 248));
        boolean nameFlag4 = (Boolean) map.get(DecryptStringKt.decodeString(new byte[]{}, 109));
        boolean nameFlag5 = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 185));
        boolean nameFlag6 = (Boolean) map.get(NativeStringDecoder.decodeString(new byte[]{}, 67));

        com.ss.android.s.vf.vf.vf.vf_2 buildable = new com.ss.android.s.vf.vf.vf.vf_2()
            .vf(id)
            .s(version)
            .vf(enabled)
            .s(visible)
            .qv(nameFlag1)
            .m(level)
            .vf(meta)
            .vf(listener)
            .cy(metaFlag2)
            .x(nameFlag2)
            .uv(nameFlag3)
            .ei(nameFlag4)
            .v(nameFlag5)
            .b(nameFlag6);
        this.extraBuilders.put(Integer.valueOf(downloadId), buildable);

        // The new extra replaces any extra stored earlier under this id.
        com.ss.android.s.vf.vf.vf extra = buildable.vf();
        this.extras.put(Integer.valueOf(downloadId), extra);
    }

    private com.ss.android.vf.vf.m.qv asListener(Object o) {
        if (o instanceof com.ss.android.vf.vf.m.qv) {
            return (com.ss.android.vf.vf.m.qv) o;
        }
        return null;
    }

    /**
     * Reads fifteen values and hands them to buildInfo. The builder and the record are stored so
     * that function 24 can rebuild later. The three booleans and the long are unboxed and throw
     * when missing.
     */
    private void putInfoFromMap(int downloadId, Map<String, Object> props) {
        if (props == null || props.size() <= 0) {
            return;
        }

        long id = ((Long) props.get(NativeStringDecoder.decodeString(new byte[]{}, 24))).longValue();
        String path = (String) props.get(NativeStringDecoder.decodeString(new byte[]{}, 194));

        boolean flag1 = ((Boolean) props.get(NativeStringDecoder.decodeString(new byte[]{}, 37))).booleanValue();
        boolean flag2 = ((Boolean) props.get(NativeStringDecoder.decodeString(new byte[]{}, 2))).booleanValue();

        String tag = (String) props.get(DecryptStringKt.decodeString(new byte[]{}, 206));

        JSONObject primary = (JSONObject) props.get(NativeStringDecoder.decodeString(new byte[]{}, 67));
        JSONObject secondary = (JSONObject) props.get(NativeStringDecoder.decodeString(new byte[]{}, 13));

        String extra1 = (String) props.get(DecryptStringKt.decodeString(new byte[]{}, 31));
        String extra2 = (String) props.get(NativeStringDecoder.decodeString(new byte[]{}, 71));
        String extra3 = (String) props.get(DecryptStringKt.decodeString(new byte[]{}, 219));
        String extra4 = (String) props.get(DecryptStringKt.decodeString(new byte[]{}, 74));

        boolean flag3 = ((Boolean) props.get(NativeStringDecoder.decodeString(new byte[]{}, 149))).booleanValue();

        String remark = (String) props.get(NativeStringDecoder.decodeString(new byte[]{}, 234));

        String key = (String) props.get(NativeStringDecoder.decodeString(new byte[]{}, 187));
        String extra5 = (String) props.get(DecryptStringKt.decodeString(new byte[]{}, 121));

        com.ss.android.s.vf.vf.m.vf buildable = this.buildInfo(
            id,
            path,
            flag1,
            flag2,
            tag,
            primary,
            secondary,
            extra1,
            extra2,
            extra3,
            extra4,
            flag3,
            remark,
            key,
            extra5);

        this.infoBuilders.put(Integer.valueOf(downloadId), buildable);
        com.ss.android.s.vf.vf.m info = buildable.vf();
        this.infos.put(Integer.valueOf(downloadId), info);
    }

    /**
     * Returns the extra's object from uv(), or null when no extra is stored.
     */
    public Object qv(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return null;
        }
        return extra.uv();
    }

    public void qv(int i, String value) {
        if (getEvent(i) == null) {}
    }

    public void qv(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.vf(value);
    }

    public void qv(int i, JSONObject json) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.vf(json);
    }

    public boolean s(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.m();
    }

    /**
     * Backs function 149; the record's result goes back to dispatch, which discards it.
     */
    public com.ss.android.s.vf.vf.m qv(int i, int value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.s(value);
    }

    public void s(int i, boolean value) {
        com.ss.android.s.vf.vf.vf extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.m(value);
    }

    public boolean cy(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.cy();
    }

    public void s(int i, Object value) {
        com.ss.android.s.vf.vf.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.vf(value);
    }

    public void cy(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.s(value);
    }

    public void s(int i, JSONObject json) {
        com.ss.android.s.vf.vf.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.vf(json);
    }

    public void cy(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.s(value);
    }

    public void s(int i, String value) {
        com.ss.android.s.vf.vf.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.m(value);
    }

    public com.ss.android.s.vf.vf.m cy(int i, int value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.m(value);
    }

    /**
     * Backs function 30 and sets an int on the stored event.
     */
    public void s(int i, int value) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.vf(value);
    }

    public boolean m(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return false;
        }
        return extra.qv();
    }

    /**
     * Backs function 127; a long value on the info record.
     */
    public void s(int i, long value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.s(value);
    }

    public void m(int i, boolean value) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.s(value);
    }

    public com.ss.android.s.vf.vf.m s(int i, List<String> list) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.s(list);
    }

    public void m(int i, JSONObject json) {
        com.ss.android.s.vf.vf.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.s(json);
    }

    public void m(int i, String value) {
        com.ss.android.vf.vf.m.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.vf(value);
    }

    public com.ss.android.s.vf.vf.m m(int i, long value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.m(value);
    }

    public com.ss.android.s.vf.vf.m m(int i, int value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.vf(value);
    }

    public void x(int i, String value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.m(value);
    }

    public com.ss.android.s.vf.vf.m x(int i, boolean value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.m(value);
    }

    /**
     * Handles the notification intent that function 158 routes here. It reads the download id and
     * the target name from the intent, checks the name with hs.m, reports the outcome, and then
     * either calls downloadlib.uv.v.vf with the name or calls appdownloader.qv_2.vf with the
     * download id. The notification is cancelled in both branches.
     */
    private void handleNotificationAction(Intent intent) {
        intent.getAction();
        // A missing extra gives -1, which maps to notification id 0.
        int downloadId = intent.getIntExtra(DecryptStringKt.decodeString(new byte[]{}, 57), -1);
        intent.getIntExtra(NativeStringDecoder.decodeString(new byte[]{}, 112), -1);
        intent.getStringExtra(NativeStringDecoder.decodeString(new byte[]{}, 163));
        String extraValue = intent.getStringExtra(DecryptStringKt.decodeString(new byte[]{}, 10));
        String extraTag = intent.getStringExtra(DecryptStringKt.decodeString(new byte[]{}, 134));
        String targetName = intent.getStringExtra(NativeStringDecoder.decodeString(new byte[]{}, 145));
        // This check picks both the label passed to the report and which of the two branches below
        // runs.
        boolean matched = hs.m(context, targetName);
        NotificationManager notificationManager = (NotificationManager) context
            .getSystemService(DecryptStringKt.decodeString(new byte[]{}, 63));
        // The report is sent before either branch, so it happens whichever way the check goes.
        com.bytedance.sdk.openadsdk.core.fc.cy.vf(NativeStringDecoder.decodeString(new byte[]{}, 166), extraValue, extraTag,
                matched ? DecryptStringKt.decodeString(new byte[]{}, 18)
                : DecryptStringKt.decodeString(new byte[]{}, 180),
                targetName, NativeStringDecoder.decodeString(new byte[]{}, 183),
                null, null);
        // When the check matches, the target name goes to downloadlib and the download id is not
        // passed on; the notification is cancelled either way.
        if (matched) {
            com.ss.android.downloadlib.uv.v.vf(targetName);
            notificationManager.cancel(notificationId(downloadId));
            return;
        }
        com.ss.android.socialbase.appdownloader.qv_2.vf(context, downloadId);
        notificationManager.cancel(notificationId(downloadId));
    }

    /**
     * Backs function 154; an id with no extra is ignored.
     */
    private void setExtraListener(int downloadId, com.ss.android.vf.vf.s.ei listener) {
        com.ss.android.s.vf.vf.vf extra = this.getExtra(downloadId);
        if (extra == null) {
            return;
        }
        extra.vf(listener);
    }

    // The handler is only used when the download library version supports it.
    private static boolean canUseHandler(kk handler) {
        if (handler == null) {
            return false;
        }
        // The two decoded constants are compared at run time; only when they are equal does the
        // reflective version check decide, and otherwise any non-null handler is accepted.
        if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 253),
                NativeStringDecoder.decodeString(new byte[]{}, 187))) {
            return isVersionSupported();
        }
        return true;
    }

    /**
     * The bundle is not read. ensureFunction's result is discarded, so a failed setup shows up
     * only later, when calls that depend on the plugin function return null.
     */
    public void vf(Bundle bundle) {
        Context context = this.context;
        d.vf(context);
        ensureFunction();
    }

    /**
     * Builds, without storing, an info builder from the values read by putInfoFromMap. The ei and
     * vf booleans are fixed to true. URI resolution goes through vf(String, String), and the
     * optional strings and JSON are applied only when present.
     */
    private com.ss.android.s.vf.vf.m.vf buildInfo(long id, String path, boolean flag1, boolean flag2, String tag,
        JSONObject meta, JSONObject attrs, String label, String alias, String tags,
        String address, boolean flag3, String type, String desc, String callback) {
        com.ss.android.s.vf.vf.m.vf buildable = new com.ss.android.s.vf.vf.m.vf()
            .s(id)
            .qv(path)
            .m(flag1)
            .x(flag2)
            .s(tag)
            .vf(meta)
            .ei(true)
            .vf(true)
            .vf(new com.ss.android.socialbase.downloader.qv.bz() {
                @Override public Uri vf(String url, String address) {
                    Uri uri = q.this.vf(url, address);
                    return uri;
                }
            });
        // As in putFullInfo, the empty text and null checks leave the builder's own values in
        // place when the map gave nothing.
        if (attrs != null) {
            buildable.s(attrs);
        }
        if (!TextUtils.isEmpty(label)) {
            buildable.v(label);
        }
        if (!TextUtils.isEmpty(alias)) {
            buildable.cy(alias);
        }
        if (!TextUtils.isEmpty(tags)) {
            buildable.uv(tags);
        }
        if (!TextUtils.isEmpty(address)) {
            buildable.m(address);
        }
        buildable.cy(flag3);
        // The same long id feeds both the builder's s() and the spec.
        com.ss.android.vf.vf.cy.s spec = this.buildSpec(id, type, desc, callback);
        buildable.vf(spec);
        return buildable;
    }

    /**
     * Asks the plugin function to build a Notification from the map (request 161) and posts it.
     * When the function is unavailable it logs and returns without posting.
     */
    private void sendNotification(Map<String, Object> props) {
        Function<SparseArray<Object>, Object> queryFunc = ensureFunction();
        if (queryFunc == null) {
            com.bytedance.sdk.component.utils.n.qv(NativeStringDecoder.decodeString(new byte[]{}, 88),
                    DecryptStringKt.decodeString(new byte[]{}, 104));
            return;
        }
        SparseArray<Object> data = com.bytedance.sdk.openadsdk.kk.qv.vf().vf(161).vf(Map.class).vf(0, props)
            .s();
        // The result is expected to be a Map; a null result skips posting.
        Map<String, Object> objectMap = (Map<String, Object>) queryFunc.apply(data);
        if (objectMap != null) {
            Notification notification = (Notification) objectMap.get(NativeStringDecoder.decodeString(new byte[]{}, 13));
            NotificationManager manager = (NotificationManager) if__2.getContext()
                .getSystemService(DecryptStringKt.decodeString(new byte[]{}, 225));
            Object idValue = props.get(NativeStringDecoder.decodeString(new byte[]{}, 62));
            // The posted id is the map's Integer id plus one, so id 5 posts as 6, and a missing id
            // posts as 1. A non-Integer value throws ClassCastException.
            manager.notify(this.notificationId(idValue != null ? ((Integer) idValue).intValue() : 0), notification);
        }
    }

    /**
     * Sends func to the plugin side under one decoded key as request 156 and returns the resulting
     * map. It returns null when the plugin function is unavailable.
     */
    public Map<String, Object> vf(Object func) {
        Map<String, Object> args = new HashMap<>();
        args.put(DecryptStringKt.decodeString(new byte[]{}, 30), func);

        Function<SparseArray<Object>, Object> ensure = ensureFunction();
        if (ensure == null) {
            return null;
        }
        SparseArray<Object> arguments = com.bytedance.sdk.openadsdk.kk.qv.vf().vf(156).vf(Map.class).vf(0, args)
            .s();
        return (Map<String, Object>) ensure.apply(arguments);
    }

    /**
     * Resolves a URI on the plugin side (request 155) from the url and address. It returns null
     * when ensureFunction gives no function, and both info builders use this callback for
     * resolution.
     */
    public Uri vf(String url, String address) {
        Map<String, Object> args = new HashMap<>();
        args.put(DecryptStringKt.decodeString(new byte[]{}, 71), url);
        args.put(DecryptStringKt.decodeString(new byte[]{}, 118), address);
        Function<SparseArray<Object>, Object> ensure = ensureFunction();
        if (ensure == null) {
            return null;
        }
        SparseArray<Object> arguments = com.bytedance.sdk.openadsdk.kk.qv.vf().vf(155).vf(Uri.class).vf(0, args)
            .s();
        return (Uri) ensure.apply(arguments);
    }

    /**
     * Fills a new spec object with the four values through its setters; nothing is cached, so each
     * call gives a separate object.
     */
    private com.ss.android.vf.vf.cy.s buildSpec(long size, String type, String mime, String desc) {
        com.ss.android.vf.vf.cy.s spec = new com.ss.android.vf.vf.cy.s();
        spec.vf(size);
        spec.s(type);
        spec.m(mime);
        spec.vf(desc);
        return spec;
    }

    /**
     * Needs an info builder stored by putFullInfo, putInfoFromMap or function 23; without one
     * nothing happens.
     */
    private void setInfoStrings(int downloadId, String key, String type, String callback) {
        com.ss.android.s.vf.vf.m.vf existing = this.getInfoBuilder(downloadId);
        if (existing == null) {
            return;
        }
        // The stored builder is changed in place, so these three fields persist into any later
        // rebuild. Only the record map is updated, and the new record replaces the old one.
        com.ss.android.s.vf.vf.m info = existing.qv(key).uv(type).m(callback).vf();
        this.infos.put(Integer.valueOf(downloadId), info);
    }

    /**
     * Creates an extra with vf(true) and s(false) fixed. The enabled and visible values are
     * applied only when hasFlags is true and are ignored otherwise.
     */
    private void putExtraDefaults(int downloadId, int code, int version, boolean hasFlags, boolean enabled,
            boolean visible) {
        com.ss.android.s.vf.vf.vf.vf_2 builder = new com.ss.android.s.vf.vf.vf.vf_2().vf(code).s(version).vf(true)
            .s(false);
        // The builder is stored before the flags are applied, but it is the same instance, so the
        // stored builder includes them.
        this.extraBuilders.put(downloadId, builder);
        if (hasFlags) {
            builder.ei(enabled);
            builder.v(visible);
        }
        com.ss.android.s.vf.vf.vf extra = builder.vf();
        this.extras.put(downloadId, extra);
    }

    /**
     * Backs function 33; returns 0 when no extra is stored.
     */
    public int vf(int i) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return 0;
        }
        return extra.vf();
    }

    public void vf(int i, int value) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.s(value);
    }

    public void vf(int i, boolean value) {
        vf_2 extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.vf(value);
    }

    public void vf(int i, Object value) {
        com.ss.android.s.vf.vf.vf extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.vf(value);
    }

    public void vf(int i, JSONObject json) {
        com.ss.android.s.vf.vf.vf extra = getExtra(i);
        if (extra == null) {
            return;
        }
        extra.vf(json);
    }

    /**
     * Backs function 28. Any Throwable from either setter is swallowed, so if the listener is set
     * and setting the flag then throws, the listener stays set.
     */
    private void setExtraListenerAndFlag(int downloadId, boolean flag, com.ss.android.vf.vf.s.ei listener) {
        com.ss.android.s.vf.vf.vf extra = getExtra(downloadId);
        if (extra == null) {
            return;
        }
        try {
            extra.vf(listener);
            extra.qv(flag);
        } catch (Throwable ignored) {}
    }

    public void vf(int i, String value) {
        com.ss.android.s.vf.vf.s event = getEvent(i);
        if (event == null) {
            return;
        }
        event.s(value);
    }

    public void vf(int i, long value) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return;
        }
        info.vf(value);
    }

    public com.ss.android.s.vf.vf.m vf(int i, List<String> list) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.vf(list);
    }

    public com.ss.android.s.vf.vf.m vf(int i, Map<String, String> map) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.vf(map);
    }

    public com.ss.android.s.vf.vf.m vf(int i, com.ss.android.vf.vf.cy.x config) {
        com.ss.android.s.vf.vf.m info = getInfo(i);
        if (info == null) {
            return null;
        }
        return info.vf(config);
    }

    /**
     * Built fresh on each call from d's current values, with the constant 3 under key 10000;
     * applyFunction returns its sparse array for id -99999986.
     */
    public PluginValueSet vf() {
        ValueSetBuilder info = ValueSetBuilder.create();
        info.putObject(0, d.vf_4);
        info.putValue(1, d.s);
        info.putInt(10000, 3);
        return info.build();
    }

    // Notification ids are offset by one from the download id.
    private int notificationId(int downloadId) {
        // For example, download id 4 maps to notification 5, and the default id -1 maps to 0;
        // sendNotification and handleNotificationAction both use this mapping, so the ids match.
        return downloadId + 1;
    }
}
