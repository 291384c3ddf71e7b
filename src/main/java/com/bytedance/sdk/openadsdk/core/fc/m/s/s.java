/*
 * Turns ad objects (yr) and UI or playback values into fb parameter maps. Each map goes to the
 * handler as a SparseArray built by the qv.vf() chain: a numeric command code, the expected result
 * class, the map at slot 0, then s(). Most public methods look up the handler first and return
 * silently when it is null, so nothing is kept for later delivery. The deep-link entry point sends
 * codes 23, 25 and 29 in turn, then either defers a code-12 send to a reporter callback or posts
 * it at once through v.vf. Other helpers build or attach callback wrappers and log their outcomes
 * through g.vf().
 */
package com.bytedance.sdk.openadsdk.core.fc.m.s;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.bz;
import com.bytedance.sdk.openadsdk.core.settings.cy;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.fc.m.m.m;
import com.bytedance.sdk.openadsdk.core.cache4.v;
import com.bytedance.sdk.openadsdk.core.ia_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.fb;
import com.bytedance.sdk.openadsdk.core.device.yq;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.multipro.s_2;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.bytedance.sdk.openadsdk.kk.qv;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds parameter maps and hands them, together with a numeric command code,
 * to the handler returned by {@code b_2.kk().mh()}.
 */
public class s {

    /**
     * Runs the code-12 send inside a Runnable handed to v.vf together with adInfo. The handler is
     * looked up inside run(), so the handler present when v.vf runs the Runnable is the one used,
     * not the one present at call time. The expected result class is Boolean, but the returned
     * value is dropped.
     */
    private static void s(final Map<String, Object> map, final yr adInfo) {
        v.vf(new Runnable() {
            @Override
            public void run() {
                Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
                if (handler != null) {
                    handler.apply(qv.vf().vf(12).vf(Boolean.class)
                            .vf(0, map).s());
                }
            }
        }, adInfo);
    }

    /**
     * Public entry to the code-12 send. The raw Map is passed on without a check, so a null map
     * reaches the handler as slot 0.
     */
    public static void vf(Map map, yr adInfo) {
        s(map, adInfo);
    }

    /**
     * A null adInfo or an empty eventTag goes to the filtered path, which sends only apiType and
     * the flag. Otherwise the URL found here travels as the eventModel argument, and eventLabel is
     * an empty string.
     */
    public static void vf(String eventTag, String eventName, yr adInfo,
            JSONObject extValues, int apiType) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        if (adInfo == null) {
            vf(true, handler, eventName, adInfo, extValues, eventTag, "", null, apiType);
            return;
        }
        if (TextUtils.isEmpty(eventTag)) {
            vf(true, handler, eventName, adInfo, extValues, eventTag, "", null, apiType);
            return;
        }

        // Fallback order: cc() first, then km().p() when cc() is empty and km() exists. If km() is
        // null, the empty value from cc() is kept.
        String url = adInfo.cc();
        if (TextUtils.isEmpty(url)) {
            if (adInfo.km() != null) {
                url = adInfo.km().p();
            }
        }
        vf(false, handler, eventName, adInfo, extValues, eventTag, "", url, apiType);
    }

    /**
     * Sends code 30 with height and width under two keys. No ad object is needed, and the result
     * is ignored.
     */
    public static void s(int width, int height) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        fb paramMap = new fb<>()
                .vf(DecryptStringKt.decodeString(new byte[]{}, 191), height)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 28), width);
        handler.apply(qv.vf().vf(30).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Passes the three strings from adInfo.gf() by position as eventTag, eventLabel and eventModel
     * of the core sender. When gf() is null, all three stay empty strings rather than null. A null
     * adInfo takes the filtered path with all three null.
     */
    public static void vf(String eventName, yr adInfo, JSONObject extValues, int apiType) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        if (adInfo == null) {
            vf(true, handler, eventName, adInfo, extValues, null, null, null, apiType);
            return;
        }
        String packageName = "";
        String appName = "";
        String mediaType = "";
        cy reportInfo = adInfo.gf();
        if (reportInfo != null) {
            packageName = reportInfo.s();
            appName = reportInfo.m();
            mediaType = reportInfo.qv();
        }
        vf(false, handler, eventName, adInfo, extValues, packageName, appName, mediaType, apiType);
    }

    /**
     * Core sender for code 23. With filterAdId true, it sends only apiType and the flag and
     * ignores the other arguments, which is why callers may pass a null adInfo on that path. With
     * false, adInfo is dereferenced without a null check, so callers must supply one. The ids,
     * cache config, strategy flags and URLs then go into one map whose first key is set to false.
     */
    private static void vf(final boolean filterAdId, Function<SparseArray<Object>, Object> handler,
            String eventName, yr adInfo, JSONObject extValues, String eventTag, String eventLabel, String eventModel, int apiType) {
        if (handler == null) {
            return;
        }
        if (filterAdId) {
            fb paramMap = new fb<>()
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 57), apiType)
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 61), filterAdId);
            handler.apply(qv.vf().vf(23).vf(Void.class)
                    .vf(0, paramMap).s());
            return;
        }
        // The cache-config JSON is built from eventName, extValues and adInfo. Any exception
        // leaves adJson empty instead of aborting the send.
        JSONObject adJson = new JSONObject();
        try {
            vf cacheConfig = vf.vf().vf(eventName).s(extValues).vf(adInfo);
            adJson.put(DecryptStringKt.decodeString(new byte[]{}, 218), cacheConfig.s());
        } catch (Exception ignore) {
        }

        // The value from ic() is boxed as a Double and truncated toward zero by longValue(). For
        // example, 12.9 becomes 12.
        long adId = Double.valueOf(adInfo.ic()).longValue();

        String extraData = null;
        if (adInfo.o() != null) {
            extraData = adInfo.o().vf();
        }

        // The two flags are opposites, both taken from b_2.kk().mp(). Because mp() is called
        // twice, they match only if it returns the same value on both calls.
        boolean openAdapter = b_2.kk().mp();
        boolean dontUseCustomClickListener = !b_2.kk().mp();
        String aid = adInfo.xw();
        JSONObject extraObj = v.s();
        JSONObject strategy = new JSONObject();
        try {
            int defaultDownload = 0;
            // A missing key leaves the default of 0.
            defaultDownload = extraObj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 240), defaultDownload);

            // Only 1 is kept, any other value counts as 0
            if (defaultDownload != 1) {
                defaultDownload = 0;
            }

            // The strategy value goes under one key unconditionally and under four more only when
            // mp_2.x() is false.
            int videoStrategy = bz.u(adInfo);
            if (!mp_2.x()) {
                strategy.put(NativeStringDecoder.decodeString(new byte[]{}, 197), videoStrategy);
                strategy.put(DecryptStringKt.decodeString(new byte[]{}, 118), videoStrategy);
                strategy.put(DecryptStringKt.decodeString(new byte[]{}, 16), videoStrategy);
                strategy.put(DecryptStringKt.decodeString(new byte[]{}, 183), videoStrategy);
            }
            strategy.put(NativeStringDecoder.decodeString(new byte[]{}, 133), videoStrategy);
            // A strategy value of 1 first sends code 31 through vf(true, apiType), with apiType as
            // the source, so the handler sees code 31 before this method's code 23. It also copies
            // a string from extraObj, with a fixed fallback when the key is absent.
            if (videoStrategy == 1) {
                vf(true, apiType);
                String key = DecryptStringKt.decodeString(new byte[]{}, 143);
                String fallback = NativeStringDecoder.decodeString(new byte[]{}, 56);
                key = extraObj.optString(key, fallback);
                strategy.put(DecryptStringKt.decodeString(new byte[]{}, 202), key);
            }
            strategy.put(NativeStringDecoder.decodeString(new byte[]{}, 227), defaultDownload);
            // A JSONException at any put skips the remaining puts, but the entries already written
            // stay in strategy and are still sent.
            strategy.put(NativeStringDecoder.decodeString(new byte[]{}, 85), bz.s(adInfo));
        } catch (JSONException ignore) {
        }

        String creativeId;
        String targetUrl;
        String landingUrl;

        // When hr() exists, lpType 2 with yr.s(adInfo) false gives an empty landing URL, and
        // lpType 1 takes hr().qv(). Every other case, including 2 with yr.s true, uses sa().
        // Without hr(), creativeId and targetUrl are empty strings and sa() is used.
        if (adInfo.hr() != null) {
            creativeId = adInfo.hr().s();
            targetUrl = adInfo.rz();
            int lpType = adInfo.hr().cy();
            if (lpType == 2 && !yr.s(adInfo)) {
                landingUrl = "";
            } else if (lpType == 1) {
                landingUrl = adInfo.hr().qv();
            } else {
                landingUrl = adInfo.sa();
            }
        } else {
            landingUrl = adInfo.sa();
            creativeId = "";
            targetUrl = "";
        }

        // b_2.kk().s() and s_2.m() are read at send time, so each send carries their current
        // values.
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 113), false)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 159), adId)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 82), extraData)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 203), openAdapter)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 245), dontUseCustomClickListener)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 196), aid)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 99), adJson)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 55), strategy)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 32), b_2.kk().s())
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 79), eventLabel)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 172), eventTag)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 221), eventModel)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 156), s_2.m())
                .vf(DecryptStringKt.decodeString(new byte[]{}, 125), creativeId)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 197), targetUrl)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 135), apiType)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 58), landingUrl);

        handler.apply(qv.vf().vf(23).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Sends code 25. bz.qv and bz.cy run before any null check on adInfo. displayMode is forced to
     * 2 when jt() is non-empty or encryptVideo is true. For example, bz.cy returning 0 with a
     * non-empty jt() still sends 2. All three proxy values stay false unless hv() is present, and
     * then the has-proxy flag is true whatever hv() reports.
     */
    public static void vf(yr adInfo, int apiType, boolean encryptVideo) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        final int cacheVersion = bz.qv(adInfo);
        int displayMode = bz.cy(adInfo);
        if (adInfo != null && (!TextUtils.isEmpty(adInfo.jt()) || encryptVideo)) {
            displayMode = 2;
        }
        boolean compressed = false;
        boolean cp_has_proxy = false;
        boolean cp_proxy_status = false;
        if (adInfo != null && adInfo.hv() != null) {
            compressed = adInfo.hv().vf();
            cp_has_proxy = true;
            cp_proxy_status = adInfo.hv().s();
        }

        fb paramMap = new fb<>()
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 2), cacheVersion)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 171), displayMode)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 243), cp_has_proxy)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 144), apiType)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 55), compressed)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 246), cp_proxy_status);

        handler.apply(qv.vf().vf(25).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Sends code 26 with duration and progress exactly as given. There is no range check, so a
     * progress larger than the duration passes through unchanged.
     */
    public static void vf(int playProgress, int videoDuration) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 85), videoDuration)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 143), playProgress);
        handler.apply(qv.vf().vf(26).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Sends code 31. The core sender also reaches this method when the video strategy is 1.
     */
    public static void vf(boolean isSuppressToggle, int source) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 90), source)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 193), isSuppressToggle);
        handler.apply(qv.vf().vf(31).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Queries code 27 through the handler passed in, rather than looking one up, and expects an
     * Integer. A null handler and a null result both yield 0, so a real zero looks the same as no
     * answer. A non-Integer result throws ClassCastException on the cast.
     */
    public static int vf(Function<SparseArray<Object>, Object> handler, int key) {
        if (handler == null) {
            return 0;
        }
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 66), key);
        Object obj = handler.apply(qv.vf().vf(27)
                .vf(Integer.class)
                .vf(0, paramMap).s());
        return (obj != null ? (int) obj : 0);
    }

    /**
     * Sends code 28 with the result flag, the source and the callback wrapped by kk.m.qv.vf. Any
     * Throwable from the lookup, the wrapping or the handler is caught and logged through n.m, so
     * it never reaches the caller.
     */
    public static void vf(boolean result, com.bytedance.sdk.openadsdk.core.fc.vf.qv loadCallback, int source) {
        try {
            Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
            if (handler == null) {
                return;
            }

            fb paramMap = new fb<>()
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 120), result)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 107), source)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 233),
                            com.bytedance.sdk.openadsdk.kk.m.qv.vf(loadCallback));

            handler.apply(qv.vf().vf(28).vf(Void.class).vf(0, paramMap).s());
        } catch (Throwable throwable) {
            n.m(DecryptStringKt.decodeString(new byte[]{}, 156),
                    DecryptStringKt.decodeString(new byte[]{}, 67), throwable);
        }
    }

    /**
     * Sends code 154 with the source and the wrapped callback. Unlike the code-28 sender, it has
     * no exception guard.
     */
    public static void vf(com.bytedance.sdk.openadsdk.core.fc.vf.qv loadCallback, int source) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 113), source)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 37),
                        com.bytedance.sdk.openadsdk.kk.m.qv.vf(loadCallback));
        handler.apply(qv.vf().vf(154).vf(Void.class).vf(0, paramMap).s());
    }

    public static void vf(String title, String description, String creativeId, String width, int isFeedAd,
            int imgHeight,
            Bitmap bitmap, String buttonText, String exts, String icon) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        // managed is true only on API level 31 or higher when if__2.s().zh() is positive. For
        // example, API level 30 sends false whatever zh() returns.
        boolean managed = Build.VERSION.SDK_INT >= 31 && if__2.s().zh() > 0;
        fb paramMap = new fb<>()
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 75), title)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 134), bitmap)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 52), width)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 117), imgHeight)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 189), managed)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 194), buttonText)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 132), exts)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 71), icon)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 193), creativeId)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 213), isFeedAd);
        handler.apply(qv.vf().vf(160).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Returns null for a null adInfo, an empty yp(), or mp_2.s below 6400. It also returns null,
     * after logging through n.vf, when ia_2 has no callback for yp(), jt() is empty, or y().qv()
     * is not 1. Otherwise it returns a listener that wraps the callback.
     */
    public static com.bytedance.sdk.openadsdk.core.fc.vf.qv vf(yr adInfo, final boolean containCap) {
        if (adInfo == null) {
            return null;
        }
        com.bytedance.sdk.openadsdk.core.fc.vf.qv listener = null;
        String adid = adInfo.yp();
        if (TextUtils.isEmpty(adid) || mp_2.s < 6400) {
            return null;
        }
        final String advertiserId = adInfo.zt();
        final String sourceTag = adInfo.hx();
        final com.bytedance.sdk.openadsdk.kk.m.vf.s callback =
                ia_2.vf(adid, com.bytedance.sdk.openadsdk.kk.m.vf.s.class);
        if (callback == null || TextUtils.isEmpty(adInfo.jt()) || adInfo.y().qv() != 1) {
            n.vf(DecryptStringKt.decodeString(new byte[]{}, 132),
                    NativeStringDecoder.decodeString(new byte[]{}, 24));
        } else {
            // The listener changes the incoming map in place and returns that same object. When
            // containCap is false, it adds a false flag. It reads the result key before
            // callback.vf(100, map) runs, so the report compares that earlier value with whatever
            // the callback leaves under the key. A null map is logged as a false/false outcome.
            listener = new com.bytedance.sdk.openadsdk.core.fc.vf.qv() {
                @Override
                public Map<String, Object> vf(Map<String, Object> map) {
                    if (map != null) {
                        if (!containCap) {
                            map.put(NativeStringDecoder.decodeString(new byte[]{}, 224), false);
                        }
                        Object defaultOpen = map.get(NativeStringDecoder.decodeString(new byte[]{}, 239));
                        callback.vf(100, map);
                        com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(map, defaultOpen, advertiserId, sourceTag);
                    } else {
                        g.vf().vf(Boolean.FALSE, Boolean.FALSE,
                                DecryptStringKt.decodeString(new byte[]{}, 152), advertiserId,
                                sourceTag);
                    }
                    return map;
                }
            };
        }
        return listener;
    }

    /**
     * Returns true only for a non-empty url that starts with one of two prefixes, and only while
     * yq.q() holds.
     */
    public static boolean vf(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 253)) &&
                !url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 176))) {
            return false;
        }
        if (!yq.q()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false only when the handler or adInfo is null; otherwise it returns true whichever
     * branch runs. tag serves as eventName for the code-23 send and as adTag for the code-29 send.
     * All three sends go out before the code-12 branch is chosen. The map for code 12 carries
     * adType and the uri.
     */
    public static boolean vf(Uri uri, yr adInfo,
            Context context, String tag, int adType) {
        final Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null || adInfo == null) {
            return false;
        }
        s.vf(tag, adInfo, null, adType);
        s.vf(adInfo, adType, false);
        s.vf(tag, adType);
        fb paramMap = new fb<>().vf(DecryptStringKt.decodeString(new byte[]{}, 62), adType)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 209), uri);
        // The reporter gets a cy instance before qv(false) decides whether the code-12 send is
        // deferred.
        m reporter = new m(context, adInfo);
        reporter.vf(new com.bytedance.sdk.openadsdk.core.fc.m.m.cy());
        if (vf(adInfo, tag, paramMap, reporter)) {
            return true;
        }
        s.s(paramMap, adInfo);
        return true;
    }

    /**
     * When reporter.qv(false) holds, registers a callback under tag that later runs the code-12
     * send with the same map, and returns true. The caller then skips its immediate send. When
     * qv(false) is false, it returns false and registers nothing.
     */
    private static boolean vf(final yr adInfo, final String tag, final Map<String, Object> map,
            m reporter) {
        if (reporter.qv(false)) {
            reporter.vf(tag, new com.bytedance.sdk.openadsdk.core.fc.m.vf.s() {
                @Override
                public void vf() {
                    com.bytedance.sdk.openadsdk.core.fc.m.s.s.vf(map, adInfo);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Logs an outcome through g.vf(). If the map holds a value under the result key, o and that
     * value are reported with one tag. Otherwise false/false is reported with another tag. map
     * must be non-null, because it is read without a check.
     */
    public static void vf(Map<String, Object> map, Object o, String adid, String tag) {
        Object resultObj = map.get(NativeStringDecoder.decodeString(new byte[]{}, 239));
        if (resultObj != null) {
            g.vf().vf(o, resultObj,
                    DecryptStringKt.decodeString(new byte[]{}, 60), adid,
                    tag);
        } else {
            g.vf().vf(Boolean.FALSE, Boolean.FALSE,
                    NativeStringDecoder.decodeString(new byte[]{}, 221), adid,
                    tag);
        }
    }

    /**
     * Sends code 29 with adTag under two keys, apiType, several fixed string pairs and two fixed
     * booleans.
     */
    public static void vf(String adTag, int apiType) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        fb paramMap = new fb<>()
                .vf(DecryptStringKt.decodeString(new byte[]{}, 145), adTag)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 175), adTag)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 83), apiType)
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 253),
                        NativeStringDecoder.decodeString(new byte[]{}, 211))
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 4),
                        DecryptStringKt.decodeString(new byte[]{}, 37))
                .vf(NativeStringDecoder.decodeString(new byte[]{}, 127),
                        DecryptStringKt.decodeString(new byte[]{}, 131))
                .vf(DecryptStringKt.decodeString(new byte[]{}, 80),
                        NativeStringDecoder.decodeString(new byte[]{}, 54))
                .vf(DecryptStringKt.decodeString(new byte[]{}, 191),
                        DecryptStringKt.decodeString(new byte[]{}, 72))
                .vf(DecryptStringKt.decodeString(new byte[]{}, 22), true)
                .vf(DecryptStringKt.decodeString(new byte[]{}, 194), false);
        handler.apply(qv.vf().vf(29).vf(Void.class).vf(0, paramMap).s());
    }

    /**
     * Builds a code-29 map like the method above, but only when extValues is non-null. A null
     * extValues drops the call silently. extValues itself goes into the map as one entry.
     */
    public static void vf(String uri, String tag, JSONObject extValues, int apiType) {
        Function<SparseArray<Object>, Object> handler = b_2.kk().mh();
        if (handler == null) {
            return;
        }
        if (extValues != null) {
            fb paramMap = new fb<>().vf(NativeStringDecoder.decodeString(new byte[]{}, 145), uri)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 4), tag)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 43),
                            NativeStringDecoder.decodeString(new byte[]{}, 44))
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 239),
                            NativeStringDecoder.decodeString(new byte[]{}, 46))
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 61),
                            DecryptStringKt.decodeString(new byte[]{}, 149))
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 202),
                            DecryptStringKt.decodeString(new byte[]{}, 86))
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 62),
                            DecryptStringKt.decodeString(new byte[]{}, 229))
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 164), true)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 117), apiType)
                    .vf(DecryptStringKt.decodeString(new byte[]{}, 143), false)
                    .vf(NativeStringDecoder.decodeString(new byte[]{}, 85), extValues);

            handler.apply(qv.vf().vf(29).vf(Void.class).vf(0, paramMap).s());
        }
    }

    /**
     * Writes the wrapped callback into the caller's map in place. This happens only when mp_2.s is
     * at least 4400, map and loadCallback are non-null, and the checked key has no value. For
     * example, mp_2.s at 4399 leaves the map unchanged.
     */
    public static void vf(Map<String, Object> map, com.bytedance.sdk.openadsdk.core.fc.vf.s loadCallback) {
        if (mp_2.s < 4400 || map == null || loadCallback == null) {
            return;
        }
        if (map.get(DecryptStringKt.decodeString(new byte[]{}, 118)) != null) {
            return;
        }
        map.put(DecryptStringKt.decodeString(new byte[]{}, 56),
                com.bytedance.sdk.openadsdk.kk.m.qv.vf(loadCallback));
    }
}
