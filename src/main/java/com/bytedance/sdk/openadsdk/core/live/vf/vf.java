/*
 * Abstract base for live-ad handling that gives no-op or fixed defaults for most qv hooks and
 * leaves x_() to subclasses. The helpers check an ad's id and type, pick a numeric status code for
 * opening it, derive a numeric id, merge extra JSON into a payload and forward events. Each event
 * call passes the current x_() result along.
 */
package com.bytedance.sdk.openadsdk.core.live.vf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.settings.if_;
import com.bytedance.sdk.openadsdk.core.settings.kk;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.ym;
import com.bytedance.sdk.openadsdk.core.live.s_2;
import com.bytedance.sdk.openadsdk.core.stats.g;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * 直播相关广告处理逻辑
 */
public abstract class vf implements qv {

    public volatile String s_3;
    /**
     * Volatile, so a callback stored by one thread is seen by others; it stays null until set.
     */
    public volatile Function<SparseArray<Object>, Object> vf_4 = null;
    public JSONObject m_3;


    public abstract boolean x_();

    /**
     * Null input is false; otherwise the check is the id/type rule in vf(String, int).
     */
    public boolean a_(yr adInfo) {
        if (adInfo == null) {
            return false;
        }
        return vf(adInfo.nc(), adInfo.mz());
    }

    @Override
    public void vf() {
    }

    @Override
    public void qv(yr adInfo) {

    }

    public void a_(String state) {

    }

    @Override
    public void vf(String adLabel, yr adInfo, long duration) {

    }

    /**
     * Default of -1; subclasses may override.
     */
    @Override
    public long m() {
        return -1L;
    }

    @Override
    public void vf(Function<SparseArray<Object>, Object> callback) {
        // A null callback is ignored, so any callback already set is kept.
        if (callback == null) {
            return;
        }
        this.vf_4 = callback;
    }

    /**
     * True only for an id that parses as a positive long and a type from 2 to 8. Example: ("42",
     * 5) is true; ("0", 5) and ("abc", 5) are false, the latter because the parse error is caught.
     */
    @Override
    public boolean vf(String id, int type) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            if (Long.parseLong(id) > 0) {
                switch (type) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Checks run in order and the first failure decides: 2, then 3, then 0 for a null ad, a failed
     * hs.s check, or a missing tag or URL. The last step gives 0 when hs.s accepts the intent
     * built from the URL, else 4.
     */
    public int m(yr adInfo) {
        if (1 != s_2.vf().cy()) {
            return 2;
        }
        if (!com.bytedance.sdk.openadsdk.core.live.cy.vf.vf(adInfo)) {
            return 3;
        }
        if (adInfo == null || !hs.s(if__2.getContext())
        ) {
            return 0;
        }
        kk tag = adInfo.hr();
        if (tag == null) {
            return 0;
        }
        String fullUrl = tag.s();
        if (TextUtils.isEmpty(fullUrl)) {
            return 0;
        }
        Uri uri = Uri.parse(fullUrl);
        Intent intent = new Intent(DecryptStringKt.decrypt(new byte[]{}, 253));
        intent.setData(uri);
        return hs.s(if__2.getContext(), intent, true) ? 0 : 4;
    }

    public long s(yr adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        // A missing nc() id falls back to the one taken from hr()'s URL.
        String id = adInfo.nc();
        if (TextUtils.isEmpty(id)) {
            id = vf(adInfo.hr());
        }
        long ret;
        try {
            // A null or non-numeric id throws here and becomes 0.
            ret = Long.parseLong(id);
        } catch (Exception ignored) {
            ret = 0L;
        }
        return ret;
    }

    public String vf(kk tag) {
        if (tag == null) {
            return null;
        }
        String fullUrl = tag.s();
        // Only URLs with one of two prefixes are read; any other URL, or no map, gives null.
        if (!TextUtils.isEmpty(fullUrl)
                && (fullUrl.startsWith(DecryptStringKt.decrypt(new byte[]{}, 195)) || fullUrl.startsWith(DecryptStringKt.decrypt(new byte[]{}, 255)))) {
            Map<String, String> map = ym.vf(fullUrl);
            if (map != null) {
                return map.get(NativeStringDecoder.decode(new byte[]{}, 141));
            }
        }
        return null;
    }

    /**
     * The original extraMap is returned when args are null or either lookup comes back empty.
     */
    public String vf(yr adInfo, String extraMap, Map requestArgs) {
        if (requestArgs == null) {
            return extraMap;
        }
        try {
            String open = (String) requestArgs.get(DecryptStringKt.decrypt(new byte[]{}, 114));
            if (TextUtils.isEmpty(open)) {
                return extraMap;
            }
            String extra = if_.cy(adInfo, open);
            if (TextUtils.isEmpty(extra)) {
                return extraMap;
            }
            JSONObject obj = new JSONObject(extraMap);
            JSONObject extraObj = new JSONObject(extra);
            Iterator<String> keys = extraObj.keys();
            // Keys from the extra JSON overwrite equal keys: {"a":1} merged with {"a":2,"b":3}
            // gives {"a":2,"b":3}.
            while (keys.hasNext()) {
                String key = keys.next();
                obj.putOpt(key, extraObj.opt(key));
            }
            return obj.toString();
        } catch (Exception e) {
            n.s(DecryptStringKt.decrypt(new byte[]{}, 101), e);
            g.vf().vf(NativeStringDecoder.decode(new byte[]{}, 68), e);
        }
        return extraMap;
    }

    public void vf(yr adInfo, String label, int progress, int action_id, int combo) {
        com.bytedance.sdk.openadsdk.core.p.m.vf(adInfo, label, progress, action_id, combo, x_());
    }

    public boolean vf(yr adInfo, int action_id) {
        // adInfo must be non-null, since mz() is read first.
        return adInfo.mz() == 7 || action_id == 103;
    }
}
