/*
 * Takes the outcome of a load keyed by request.qv(), checks the returned list and matches its
 * first entry against the stored entry for that key. It then either reports a failure or builds a
 * callback object that drives reporting and resource preparation. Both entry points follow one
 * order: an absent or empty list fails with code -3, the s() check may stop processing silently,
 * and a first entry passing us() and failing the vf(adError, request) check is accepted, while
 * anything else fails with code -4. An accepted list has its later entries folded into the first
 * entry before the listener held in vf_4 is told. The returned callback's vf() notifies both
 * listeners, logs an event and starts preparation, whose completion calls the callback's s().
 */
package com.bytedance.sdk.openadsdk.core.cy.vf;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.af;
import com.bytedance.sdk.openadsdk.core.settings.bk;
import com.bytedance.sdk.openadsdk.core.settings.fb;
import com.bytedance.sdk.openadsdk.core.settings.hp;
import com.bytedance.sdk.openadsdk.core.settings.ib;
import com.bytedance.sdk.openadsdk.core.settings.mp;
import com.bytedance.sdk.openadsdk.core.settings.pa;
import com.bytedance.sdk.openadsdk.core.settings.sr;
import com.bytedance.sdk.openadsdk.core.settings.sw;
import com.bytedance.sdk.openadsdk.core.settings.tt;
import com.bytedance.sdk.openadsdk.core.settings.yn;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.settings.zg;
import com.bytedance.sdk.openadsdk.core.component.reward.m_2;
import com.bytedance.sdk.openadsdk.core.cy.cy.cy;
import com.bytedance.sdk.openadsdk.core.cache2.qv;
import com.bytedance.sdk.openadsdk.core.f_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.bz;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.nativeexpress.q;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.bytedance.sdk.openadsdk.core.v_2;
import com.bytedance.sdk.openadsdk.core.vf_2;
import com.bytedance.sdk.openadsdk.playback.b;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频加载器
 * 负责激励视频广告的请求、缓存管理和状态上报
 */
public class m implements s {

    /**
     * Listener supplied at construction; it may be null, and each use checks it for null before
     * calling vf() on it.
     */
    public com.bytedance.sdk.openadsdk.core.cy.cy.s vf_4;

    public m(com.bytedance.sdk.openadsdk.core.cy.cy.s listener) {
        this.vf_4 = listener;
    }

    @Override
    public void vf(final com.bytedance.sdk.openadsdk.kk.m.m.s request) {
        // When this key check fails, the request is dropped with no callback and no error report.
        if (if__2.s().s(request.qv())) {
            zg record = new zg();
            // record.vf is always 2; record.x becomes 2 when b(key) holds or ei() is positive,
            // e.g. an ei() of 0.5 sets it even when b(key) is false, and otherwise x keeps its
            // default.
            record.vf = 2;
            if (if__2.s().b(request.qv()) || request.ei() > 0.0F) {
                record.x = 2;
            }
            // With vf() returning true as defined here the type argument is 7; the anonymous f_2.s
            // receives either a code and message or a result holding the list.
            if__2.vf().s(request, record, vf() ? 7 : 8, new f_2.s() {
                @Override
                public void vf(int code, String message, com.bytedance.sdk.openadsdk.core.bz.s info) {
                    // Failure path: copies code and message into info and passes it straight to
                    // bz.s.vf, without the JSON extras that the private vf(cacheKey, ...) helper
                    // attaches.
                    info.vf(code);
                    info.s(message);
                    com.bytedance.sdk.openadsdk.core.bz.s.vf(info);
                }

                @Override
                public void vf(com.bytedance.sdk.openadsdk.core.bz.vf adError, com.bytedance.sdk.openadsdk.core.bz.s info) {
                    if (adError.s() == null || adError.s().isEmpty()) {
                        m.this.vf(request.qv(), -3, v_2.vf(-3), info);
                        return;
                    }

                    yr adInfo = adError.s().get(0);
                    // s() returns true when the stored entry had expired and was removed, or when
                    // a changed j() failed the vf_2 check; in both cases nothing further is
                    // reported here.
                    if (m.this.s(request.qv(), adInfo)) {
                        return;
                    }

                    // The entry is accepted only when us() holds and vf(adError, request) returns
                    // false; every other case falls through to error -4.
                    if (adInfo.us() && !m.this.vf(adError, request)) {
                        // Later list entries are folded into the first before the listener sees
                        // it.
                        m.this.vf(adError);
                        if (vf_4 != null) {
                            vf_4.vf().vf(request, adInfo);
                        }
                        // This path only notifies the listener and logs an event; unlike the
                        // five-argument vf it builds no callback object.
                        JSONObject extraJson = new JSONObject();
                        try {
                            extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 151), com.bytedance.sdk.openadsdk.core.component.reward.vf.qv.vf(m.this.vf()));
                            extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 89), adInfo.ej());
                            extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 244), adInfo.xx());
                        } catch (Exception ex1) {
                        }
                        g.vf().vf(adInfo, DecryptStringKt.decodeString(new byte[]{}, 116), extraJson);
                        return;
                    }

                    m.this.vf(request.qv(), -4, v_2.vf(-4), info);
                }
            });
        }
    }

    /**
     * Returns true only when the caller must stop; it returns false when the key check fails,
     * adInfo is null, or no stored entry exists for the key.
     */
    private boolean s(String cacheKey, yr adInfo) {
        if (!if__2.s().s(cacheKey)) {
            return false;
        }
        if (adInfo == null) {
            return false;
        }

        int cacheType = vf() ? 7 : 8;
        yr cachedInfo = com.bytedance.sdk.openadsdk.core.component.reward.vf.vf.s.vf().s(vf(), cacheKey);
        if (cachedInfo == null) {
            return false;
        }

        long expireTime = cachedInfo.yq();
        // Expiry is ym() plus yq() against the clock, e.g. ym 1000 and yq 500 expire once the
        // current time passes 1500; the stored entry is then removed from qv.vf(cacheType).
        if (cachedInfo.ym() + expireTime < System.currentTimeMillis()) {
            qv.vf(cacheType).vf(cacheKey);
            return true;
        }

        String newCover = adInfo.j();
        // TextUtils.equals treats two nulls as equal, so only a differing j() triggers the check,
        // and any result other than 200 stops processing.
        if (!TextUtils.equals(cachedInfo.j(), newCover)) {
            if (vf_2.vf(adInfo, vf() ? 7 : 8) != 200) {
                return true;
            }
        }

        // Merge the new ad's JSON data into the cached ad's extras
        String rendererData = adInfo.k();
        // Each top-level key of adInfo.k() overwrites the same key in cachedInfo.gi(), and the
        // merged object is written back through bz(); if k() does not parse, the exception is
        // logged and no keys are merged.
        try {
            JSONObject obj = new JSONObject(rendererData);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                obj.get(key);
                cachedInfo.gi().put(key, obj.get(key));
            }
            cachedInfo.bz(cachedInfo.gi().toString());
        } catch (Exception e) {
            n.vf(e);
        }

        // A stored entry that is current, with a matching or accepted j(), lets the caller
        // continue.
        return false;
    }

    @Override
    public boolean vf(com.bytedance.sdk.openadsdk.kk.m.m.s request, yr adInfo) {
        // A rejected pair returns false with no side effects; an accepted one starts the vf_2
        // builder call with typeFlag vf() and returns true.
        if (!com.bytedance.sdk.openadsdk.core.cy.vf_2.vf(request, adInfo, vf())) {
            return false;
        }

        vf(request, adInfo, vf());
        return true;
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.cy.cy.m vf(final yr adInfo, final com.bytedance.sdk.openadsdk.kk.m.m.s request,
                 final cy adLoadListener, Bundle extras) {
        final m_2 reportHelper = new m_2(if__2.getContext(), adInfo, request);
        // Missing extras default to false and 0; a timestamp of 0 skips the report in s(), while
        // the elapsed value logged in vf() then equals the raw current time.
        final boolean cacheHit = extras.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 129), false);
        final boolean isClick = extras.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 135), false);
        final long requestTimestamp = extras.getLong(NativeStringDecoder.decodeString(new byte[]{}, 214));

        reportHelper.vf(cacheHit);
        // m() receives 101 for a cache hit and 102 otherwise.
        reportHelper.m(cacheHit ? 101 : 102);
        // A zero or negative tr() gives the current time plus 10,500,000; otherwise tr() is
        // multiplied by 1000, e.g. 1,700,000,000 becomes 1,700,000,000,000.
        if (adInfo.tr() <= 0L) {
            reportHelper.vf(System.currentTimeMillis() + 10500000L);
        } else {
            reportHelper.vf(adInfo.tr() * 1000L);
        }
        // reportHelper.vf() runs only for cache hits that none of video.m.vf.vf, bz.m or sw.vf
        // claims.
        if (!com.bytedance.sdk.openadsdk.core.video.m.vf.vf(adInfo) && !bz.m(adInfo) && !sw.vf(adInfo) && cacheHit) {
            reportHelper.vf();
        }

        return new com.bytedance.sdk.openadsdk.core.cy.cy.m() {
            // v makes m() notify at most once, even across threads; s() and vf() have no such
            // guard.
            private final AtomicBoolean v = new AtomicBoolean(false);

            @Override
            public void m() {
                if (!v.compareAndSet(false, true)) {
                    return;
                }
                // Cache hits go to the listener's m(), other results to its s().
                if (cacheHit) {
                    com.bytedance.sdk.openadsdk.core.cy.cy.s listenerRef = m.this.vf_4;
                    if (listenerRef != null) {
                        listenerRef.vf().m(request, adInfo);
                    }
                    return;
                }

                com.bytedance.sdk.openadsdk.core.cy.cy.s listenerRef = m.this.vf_4;
                if (listenerRef != null) {
                    listenerRef.vf().s(request, adInfo);
                }
            }

            @Override
            public void s() {
                // s() runs when preparation completes; on the bz.m branch of vf(callback, adInfo,
                // request) it is called directly and can run again when preparation finishes.
                if (requestTimestamp != 0L) {
                    com.bytedance.sdk.openadsdk.core.p.m.s(adInfo, hs.s(request.tt()), requestTimestamp);
                }
                // qv(1) is set on reportHelper before the load listener receives it.
                reportHelper.qv(1);
                cy loadListener = adLoadListener;
                if (loadListener != null) {
                    loadListener.s(reportHelper);
                }
            }

            @Override
            public void vf() {
                // Listeners are notified and the event logged before preparation starts at the
                // end, because on the video.m branch preparation calls s() synchronously.
                com.bytedance.sdk.openadsdk.core.cy.cy.s listenerRef = m.this.vf_4;
                if (listenerRef != null) {
                    listenerRef.vf().vf(request, adInfo, reportHelper, cacheHit);
                }
                cy loadListener = adLoadListener;
                if (loadListener != null) {
                    loadListener.vf(reportHelper);
                }
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 175), isClick);
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 201), cacheHit);
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 85), !TextUtils.isEmpty(request.bz()));
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 233), com.bytedance.sdk.openadsdk.core.component.reward.vf.qv.vf(m.this.vf()));
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 108), adInfo.ej());
                    extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 69), adInfo.xx());
                    // Elapsed time since the request, e.g. a requestTimestamp of 1000 with a clock
                    // of 1800 gives 800.
                    extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 17), System.currentTimeMillis() - requestTimestamp);
                } catch (JSONException ignored) {
                }
                g.vf().vf(adInfo, DecryptStringKt.decodeString(new byte[]{}, 74), extraJson);
                m.this.vf(this, adInfo, request);
            }
        };
    }

    @Override
    public void vf(com.bytedance.sdk.openadsdk.kk.m.m.s request, int code, String message, com.bytedance.sdk.openadsdk.core.bz.s info) {
        // A null request is dropped without any report, since the key comes from request.qv().
        if (request != null) {
            vf(request.qv(), code, message, info);
        }
    }

    @Override
    public com.bytedance.sdk.openadsdk.core.cy.cy.m vf(com.bytedance.sdk.openadsdk.core.bz.vf adError, com.bytedance.sdk.openadsdk.core.bz.s info,
                                zg record, com.bytedance.sdk.openadsdk.kk.m.m.s request,
                                cy loadListener) {
        // Same validation as the request path, but -3 and -4 failures are also passed to
        // loadListener; null is returned in every case except acceptance without reportOnly.
        if (adError.s() == null || adError.s().isEmpty()) {
            if (loadListener != null) {
                loadListener.vf(-3, v_2.vf(-3));
            }
            vf(request.qv(), -3, v_2.vf(-3), info);
            return null;
        }

        // All three values fall back to false or 0 when record or record.d is null.
        boolean reportOnly = record != null && record.d != null && record.d.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 92), false);
        boolean highPriority = record != null && record.d != null && record.d.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 161), false);
        long delay = record != null && record.d != null ? record.d.getLong(NativeStringDecoder.decodeString(new byte[]{}, 149), 0L) : 0L;

        int listSize = adError.s().size();
        yr firstAd = adError.s().get(0);

        if (s(request.qv(), firstAd)) {
            return null;
        }

        if (firstAd.us() && !vf(adError, request)) {
            vf(adError);

            // With reportOnly set, the listener is told and the event logged, and null is returned
            // so the caller gets no callback.
            if (reportOnly) {
                com.bytedance.sdk.openadsdk.core.cy.cy.s listenerRef = this.vf_4;
                if (listenerRef != null) {
                    listenerRef.vf().vf(request, firstAd);
                }
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 30), com.bytedance.sdk.openadsdk.core.component.reward.vf.qv.vf(vf()));
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 164), firstAd.ej());
                    extraJson.put(NativeStringDecoder.decodeString(new byte[]{}, 107), firstAd.xx());
                } catch (Exception ignored) {
                }
                g.vf().vf(firstAd, NativeStringDecoder.decodeString(new byte[]{}, 207), extraJson);
                return null;
            }

            // delay and highPriority are repacked into a fresh Bundle for the four-argument vf,
            // with the third flag fixed at false.
            Bundle callbackExtras = new Bundle();
            callbackExtras.putLong(DecryptStringKt.decodeString(new byte[]{}, 35), delay);
            callbackExtras.putBoolean(DecryptStringKt.decodeString(new byte[]{}, 103), highPriority);
            callbackExtras.putBoolean(DecryptStringKt.decodeString(new byte[]{}, 89), false);
            return vf(firstAd, request, loadListener, callbackExtras);
        }

        if (loadListener != null) {
            loadListener.vf(-4, v_2.vf(-4));
        }
        vf(request.qv(), -4, v_2.vf(-4), info);
        return null;
    }

    /**
     * Returns true here; it selects type 7 over 8, feeds qv.vf and fb.s, and enables the template
     * loops in vf(adInfo, request); a subclass can override it.
     */
    public boolean vf() {
        return true;
    }

    /**
     * Fills code and message into info, attaches JSON with the qv.vf value, b_2.kk().be() and the
     * key, then calls bz.s.vf; JSON put failures are swallowed so the report still goes out.
     */
    private void vf(String cacheKey, int errorCode, String errorMsg, com.bytedance.sdk.openadsdk.core.bz.s info) {
        info.vf(errorCode);
        info.s(errorMsg);

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 60), com.bytedance.sdk.openadsdk.core.component.reward.vf.qv.vf(vf()));
            extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 48), b_2.kk().be());
            extraJson.put(DecryptStringKt.decodeString(new byte[]{}, 10), cacheKey);
        } catch (Exception ignored) {
        }
        info.vf(extraJson);
        com.bytedance.sdk.openadsdk.core.bz.s.vf(info);
    }

    /**
     * Configures a vf_2 builder from ic(), a string chosen by typeFlag, xw() and a fixed string,
     * with a callback that fills the JSON passed to it; a null adInfo does nothing.
     */
    public void vf(final com.bytedance.sdk.openadsdk.kk.m.m.s request, yr adInfo, boolean typeFlag) {
        if (adInfo == null) {
            return;
        }
        new com.bytedance.sdk.openadsdk.core.p.vf.vf_2()
                .cy(adInfo.ic())
                .vf(typeFlag ? DecryptStringKt.decodeString(new byte[]{}, 0) : DecryptStringKt.decodeString(new byte[]{}, 222))
                .qv(adInfo.xw())
                .s(NativeStringDecoder.decodeString(new byte[]{}, 91))
                .vf(new com.bytedance.sdk.openadsdk.x.vf.vf() {
                    @Override
                    public void vf(JSONObject data) throws JSONException {
                        JSONObject originObj = new JSONObject();
                        if (request.if__3() != null) {
                            // Load type 1 and 3 each write their own value under separate keys;
                            // any other type writes -1, and nothing is written when if__3() is
                            // null.
                            int loadType = com.bytedance.sdk.openadsdk.core.j.vf.qv.vf(request.if__3());
                            switch (loadType) {
                                case 1:
                                    originObj.put(NativeStringDecoder.decodeString(new byte[]{}, 233), 1);
                                    break;
                                case 3:
                                    originObj.put(NativeStringDecoder.decodeString(new byte[]{}, 81), 3);
                                    break;
                                default:
                                    originObj.put(DecryptStringKt.decodeString(new byte[]{}, 106), -1);
                                    break;
                            }
                        }
                        // The value 2 is always written, and the object is stored in data as a
                        // string, not as a nested object.
                        originObj.put(NativeStringDecoder.decodeString(new byte[]{}, 75), 2);
                        data.put(NativeStringDecoder.decodeString(new byte[]{}, 199), originObj.toString());
                    }
                });
    }

    public void vf(com.bytedance.sdk.openadsdk.core.cy.cy.m callback, yr adInfo, com.bytedance.sdk.openadsdk.kk.m.m.s request) {
        // Tracking and template loading run first, before the branch picks how preparation ends.
        vf(adInfo, request);
        // On this branch preparation is skipped: video.m.vf.s(adInfo) runs and the callback's s()
        // is called at once.
        if (com.bytedance.sdk.openadsdk.core.video.m.vf.vf(adInfo)) {
            com.bytedance.sdk.openadsdk.core.video.m.vf.s(adInfo);
            callback.s();
            return;
        }
        // On this branch preparation runs only when tt.vf and b.vf both hold, yet s() is called
        // immediately either way.
        if (bz.m(adInfo)) {
            if (tt.vf(adInfo) && b.vf(adInfo)) {
                vf(request, adInfo, callback);
            }
            callback.s();
            return;
        }
        vf(request, adInfo, callback);
    }

    public void vf(yr adInfo, com.bytedance.sdk.openadsdk.kk.m.m.s request) {
        String cacheKey = request.qv();
        vf(request.qv(), adInfo);

        // When v() holds and fc() does not, b_2.vf is called with bk.x's b() and v(); a null
        // result skips it.
        if (com.bytedance.sdk.openadsdk.core.ugeno.b_2.v(adInfo) && !com.bytedance.sdk.openadsdk.core.ugeno.b_2.fc(adInfo)) {
            sr appInfo = bk.x(adInfo);
            if (appInfo != null) {
                com.bytedance.sdk.openadsdk.core.ugeno.b_2.vf(appInfo.b(), appInfo.v(), (q) null);
            }
        }

        // Every ib from af.tt and yn.cy is passed to b_2.vf with cy() and qv(); an item present in
        // both lists is passed twice.
        if (vf()) {
            for (ib item : af.tt(adInfo)) {
                com.bytedance.sdk.openadsdk.core.ugeno.x.vf ti = new com.bytedance.sdk.openadsdk.core.ugeno.x.vf();
                ti.vf(item.qv());
                ti.s(item.cy());
                ti.m(item.qv());
                com.bytedance.sdk.openadsdk.core.ugeno.b_2.vf(item.cy(), item.qv(), (q) null);
            }
            for (ib item : yn.cy(adInfo)) {
                com.bytedance.sdk.openadsdk.core.ugeno.x.vf ti = new com.bytedance.sdk.openadsdk.core.ugeno.x.vf();
                ti.vf(item.qv());
                ti.s(item.cy());
                ti.m(item.qv());
                com.bytedance.sdk.openadsdk.core.ugeno.b_2.vf(item.cy(), item.qv(), (q) null);
            }
        }
    }

    private void vf(com.bytedance.sdk.openadsdk.kk.m.m.s request, final yr adInfo, final com.bytedance.sdk.openadsdk.core.cy.cy.m callback) {
        // A null hp.g(adInfo) returns without ever calling the callback's s().
        if (hp.g(adInfo) == null) {
            return;
        }
        // API level 23 and above use the hp request builder with adInfo and request attached;
        // older levels use the reward vf path.
        if (Build.VERSION.SDK_INT >= 23) {
            com.bykv.vk.openvk.component.video.api.m.qv builder = hp.vf(1, adInfo);
            builder.vf(NativeStringDecoder.decodeString(new byte[]{}, 37), adInfo);
            builder.vf(DecryptStringKt.decodeString(new byte[]{}, 168), request);

            com.bytedance.sdk.openadsdk.core.video.qv.s.vf(builder, new com.bykv.vk.openvk.component.video.api.cy.s() {
                @Override
                public void vf(com.bykv.vk.openvk.component.video.api.m.qv videoRequest, int state) {
                    n.vf(DecryptStringKt.decodeString(new byte[]{}, 154), DecryptStringKt.decodeString(new byte[]{}, 216));
                    if (callback != null) {
                        callback.s();
                    }
                }

                @Override
                public void vf(com.bykv.vk.openvk.component.video.api.m.qv videoRequest, int errorCode, String errorMsg) {
                    n.vf(NativeStringDecoder.decodeString(new byte[]{}, 251), NativeStringDecoder.decodeString(new byte[]{}, 244));
                    // On error, s() is called only when hp.n(adInfo) holds; otherwise the failure
                    // is just logged.
                    if (!hp.n(adInfo)) {
                        n.vf(DecryptStringKt.decodeString(new byte[]{}, 140), DecryptStringKt.decodeString(new byte[]{}, 124));
                        return;
                    }
                    if (callback != null) {
                        callback.s();
                    }
                }
            });
        } else {
            // This completion calls s() whether success is true or false.
            com.bytedance.sdk.openadsdk.core.component.reward.vf.vf.vf.vf(vf(), adInfo, new com.bytedance.sdk.openadsdk.core.component.reward.vf.vf.vf.vf_2<Object>() {
                @Override
                public void vf(boolean success, Object result) {
                    if (callback != null) {
                        callback.s();
                    }
                }
            });
        }
    }

    private void vf(String cacheKey, yr adInfo) {
        // Runs only when o() is non-null with a non-empty vf(); any Throwable is swallowed so the
        // load continues.
        try {
            mp trackItem = adInfo.o();
            if (trackItem != null && !TextUtils.isEmpty(trackItem.vf())) {
                com.bytedance.sdk.openadsdk.core.if_.m builder = new com.bytedance.sdk.openadsdk.core.if_.m(true);
                builder.vf(cacheKey);
                builder.vf(8);
                builder.m(adInfo.ic());
                builder.qv(adInfo.xw());
                builder.s(hs.p(adInfo));
                com.bytedance.sdk.openadsdk.v.s.vf(trackItem).vf(builder);
            }
        } catch (Throwable ignored) {
        }
    }

    private void vf(com.bytedance.sdk.openadsdk.core.bz.vf adError) {
        // Lists of zero or one entry return at once; with three entries, two are marked through
        // nq().vf(true) and their ii() values form a two-element array stored on the first through
        // hs().
        if (adError.s().size() <= 1) {
            return;
        }
        List<yr> extraAds = adError.s().subList(1, adError.s().size());
        JSONArray cacheArray = new JSONArray();
        for (yr extra : extraAds) {
            pa pc = extra.nq();
            if (pc != null) {
                pc.vf(true);
            }
            cacheArray.put(extra.ii());
        }
        if (cacheArray.length() > 0) {
            adError.s().get(0).hs(cacheArray.toString());
        }
    }

    public boolean vf(com.bytedance.sdk.openadsdk.core.bz.vf adError, com.bytedance.sdk.openadsdk.kk.m.m.s request) {
        // Returns true only when adError and its list are non-null, fb.s(vf(), first, false) holds
        // and fb.qv(first) is non-zero; callers treat true as rejection.
        if (adError != null) {
            List<yr> adList = adError.s();
            if (adList != null) {
                yr firstAd = adList.get(0);
                boolean valid = fb.s(vf(), firstAd, false);
                if (valid && fb.qv(firstAd) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
