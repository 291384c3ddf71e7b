/*
 * Watches the outcomes of one site's HTTP requests to decide when to refresh its configuration,
 * and rewrites request URLs whose host has a mapped target. The synchronized response and
 * exception callbacks update failure counters. When the thresholds in the config from x() are met,
 * they post message 10000 to a main-looper handler, which rate-limits in s(boolean) and then
 * starts the refresh through uv.vf().vf(u, uv_3).m(). A version and timestamp pair read from
 * responses is persisted per site, and the version 10000 forces a refresh after a random delay. xg
 * counts failures per mapped target, and vf(String) stops rewriting to a target after three of
 * them. vf(Context, boolean) must run first, because the callbacks and lookups depend on the
 * fields it sets.
 */
package com.bytedance.sdk.component.v.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.g;
import com.bytedance.sdk.component.http.q;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class cy {

    /**
     * Created once in vf(Context, boolean); x() reads the current config through ei.m(), so every
     * config lookup returns null before initialization.
     */
    private qv ei;

    private boolean qv;

    private s cy_3;

    private vf m_3;

    /**
     * Message 10000 is the only message handled; arg1 carries the force flag set in vf(boolean,
     * long), so s(boolean) runs on the main thread and outside the synchronized callbacks.
     */
    public Handler vf = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000) {
                boolean force = msg.arg1 != 0;
                s(force);
            }
        }
    };

    /**
     * Time from elapsedRealtime at which the last refresh was started; the non-forced interval
     * check in s(boolean) measures from it.
     */
    private long s = 0;

    /**
     * One-shot guard, so later calls to vf(Context, boolean) are ignored even with another context
     * or flag.
     */
    private boolean x_3 = false;

    /**
     * Site id from the constructor; it names the preferences file through vf() and is passed to qv
     * and uv.vf().
     */
    private int u;

    private Context uv_3;

    /**
     * Persisted version; the value 10000 triggers a forced refresh in vf(q, String).
     */
    private int v = 0;

    /**
     * Persisted timestamp; a version pair replaces the stored one only when its timestamp is
     * strictly greater than this.
     */
    private long b = 19700101000L;

    /**
     * Exception-path counters: fc counts every reported exception, while n_3 and p are used as
     * sets of distinct paths and addresses, because each value stored is 0.
     */
    private int fc = 0;

    private HashMap<String, Integer> n_3 = new HashMap<>();

    private HashMap<String, Integer> p = new HashMap<>();

    /**
     * Bad-status-code counters with the same layout: g is the count, and d and q are sets of
     * distinct paths and addresses.
     */
    private int g = 0;

    private HashMap<String, Integer> d = new HashMap<>();

    private HashMap<String, Integer> q = new HashMap<>();

    /**
     * Activation flag from initialization; when false, both callbacks and the version update
     * return early.
     */
    private boolean kk = true;

    /**
     * Resets both counter groups; it is called after a success while any count is nonzero, and
     * right after a refresh is scheduled.
     */
    private void b() {
        com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 53), DecryptStringKt.decodeString(new byte[]{}, 56));
        fc = 0;
        n_3.clear();
        p.clear();
        g = 0;
        d.clear();
        q.clear();
    }

    /**
     * Restores the version and timestamp from the per-site preferences; it runs only during
     * initialization with enabled true.
     */
    private void v() {
        SharedPreferences prefs = s_2.s(
                uv_3, vf(), Context.MODE_PRIVATE);
        v = prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 44), 0);
        b = prefs.getLong(NativeStringDecoder.decodeString(new byte[]{}, 226), 19700101000L);
    }

    public void cy() {
        xg.clear();
    }


    /**
     * Failure counts keyed by mapped target host; s(String) adds to it and qv(String) reads it.
     */
    private Map<String, Integer> xg = new HashMap<>();

    public qv ei() {
        return ei;
    }

    public boolean m() {
        return qv;
    }

    public s qv() {
        return cy_3;
    }

    public vf s() {
        return m_3;
    }

    /**
     * Host mapping taken from the current config's qv field; null when no config is loaded.
     */
    public Map<String, String> uv() {
        m c = x();
        if (c != null) {
            return c.qv;
        }
        return null;
    }

    public m x() {
        if (ei != null) {
            return ei.m();
        }
        return null;
    }

    /**
     * Resets only hosts that already have an entry, so a success never adds a new key.
     */
    private void m(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        if (!xg.containsKey(host)) {
            return;
        }

        xg.put(host, 0);
    }

    /**
     * Reports whether the target mapped for host has three or more recorded failures. For example,
     * a count of 3 returns true, and vf(String) then leaves the URL unchanged.
     */
    private boolean qv(String host) {
        Map<String, String> pairs = uv();
        if (pairs == null) {
            return false;
        }

        String aHost = pairs.get(host);
        if (TextUtils.isEmpty(aHost)) {
            return false;
        }

        Integer count = xg.get(aHost);
        if (count != null) {
            if (xg.get(aHost) >= 3) {
                com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 243), NativeStringDecoder.decodeString(new byte[]{}, 101) + host);
                return true;
            }
        }

        return false;
    }

    /**
     * Counts a failure only when host is one of the mapping's target values: the first failure
     * stores 1, and later ones add 1.
     */
    private void s(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        Map<String, String> pairs = uv();
        if (pairs == null) {
            return;
        }

        if (pairs.containsValue(host)) {
            Integer count = xg.get(host);
            if (count == null) {
                xg.put(host, 1);
            } else {
                xg.put(host, xg.get(host) + 1);
            }
        }
    }

    /**
     * Preferences file name: a fixed prefix followed by the site id, so each site keeps its own
     * version and timestamp.
     */
    public String vf() {
        StringBuilder builder = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 85));
        builder.append(u);
        return builder.toString();
    }

    public void vf(boolean enabled) {
        this.qv = enabled;
    }

    public void vf(s policy) {
        this.cy_3 = policy;
    }

    /**
     * Synchronized with the callbacks, so they never see a half-initialized state.
     */
    public synchronized void vf(Context ctx, boolean enabled) {
        if (!x_3) {
            this.uv_3 = ctx;
            this.kk = enabled;
            ei = new qv(this.uv_3, enabled, u);

            if (enabled) {
                v();
            }

            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 200), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 227)).append(enabled).append(DecryptStringKt.decodeString(new byte[]{}, 175)).append(v).append(DecryptStringKt.decodeString(new byte[]{}, 104)).append(b).toString());

            this.m_3 = uv.vf().vf(this.u, this.uv_3);

            this.x_3 = true;
        }
    }

    /**
     * Rate-limits refreshes. With config.fc = 60, a last start at 100000 ms and now 130000 ms,
     * 100000 + 60000 > 130000 holds, so the call is skipped. Forced calls skip this check.
     */
    private void s(boolean force) {
        m config = x();
        if (config == null) { return; }

        // 检查本次请求是否已超过请求间隔
        com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 16), NativeStringDecoder.decodeString(new byte[]{}, 53) + force);
        boolean withinInterval = false;
        long time = SystemClock.elapsedRealtime();
        if (!force) {
            long intervalMs = config.fc * 1000L;
            withinInterval = s + intervalMs > time;
        }

        if (withinInterval) {
            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 119), DecryptStringKt.decodeString(new byte[]{}, 20));
            return;
        }

        // Recorded before the refresh starts, so a second message arriving before the next
        // interval is dropped.
        s = time;

        uv.vf().vf(this.u, this.uv_3).m();
    }

    /**
     * Returns the URL unchanged when it is empty, contains any of three markers, cannot be parsed,
     * has another protocol, has no host, has no non-empty target, or when its target has reached
     * three failures. Otherwise the host part is replaced by the mapped target.
     */
    public String vf(String url) {
        if (TextUtils.isEmpty(url)
                || (url.contains(DecryptStringKt.decodeString(new byte[]{}, 191)))
                || (url.contains(DecryptStringKt.decodeString(new byte[]{}, 118)))
                || (url.contains(DecryptStringKt.decodeString(new byte[]{}, 12)))) {
            return url;
        }

        String protocol = null;
        String host = null;

        try {
            URL aUrl = new URL(url);
            protocol = aUrl.getProtocol();
            host = aUrl.getHost();
        } catch (Throwable e) {
            n.vf(e);
        }

        // && binds tighter than ||, so the URL is kept when the protocol is empty or matches
        // neither accepted value.
        if (TextUtils.isEmpty(protocol) ||
                !(NativeStringDecoder.decodeString(new byte[]{}, 253).equals(protocol)) && !DecryptStringKt.decodeString(new byte[]{}, 200).equals(protocol)) {
            return url;
        }

        if (TextUtils.isEmpty(host)) {
            return url;
        }

        if (qv(host)) {
            com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 211), DecryptStringKt.decodeString(new byte[]{}, 172) + host);
            return url;
        }

        Map<String, String> hostMap = uv();

        // 命中映射的域名替换为映射中的目标地址
        if (hostMap != null && hostMap.containsKey(host)) {
            String ip = hostMap.get(host);
            if (TextUtils.isEmpty(ip)) {
                return url;
            }

            com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 229), DecryptStringKt.decodeString(new byte[]{}, 43) + url);

            String originHost = protocol + NativeStringDecoder.decodeString(new byte[]{}, 229) + host;
            String dst = protocol + DecryptStringKt.decodeString(new byte[]{}, 213) + ip;
            // The replacement happens only when the URL begins with exactly protocol + separator +
            // host; otherwise the URL is returned unchanged, although the mapping branch still
            // logs it.
            if (url.startsWith(originHost)) {
                url = url.replaceFirst(originHost, dst);
            }
            com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 224), NativeStringDecoder.decodeString(new byte[]{}, 59) + url);
        } else {
            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 36),
                    DecryptStringKt.decodeString(new byte[]{}, 119) + host);
        }

        return url;
    }

    private cy() {
    }

    /**
     * The only usable constructor; the site id must be known before initialization, because the
     * preferences name and the qv instance depend on it.
     */
    public cy(int siteId) {
        this.u = siteId;
    }

    /**
     * Returns true for codes that must not count as failures. Any code outside 100..999 is
     * excluded, and so is any code found as a substring of config.p. For example, p "404,503" with
     * code 503 returns true. Without a config or p, the code counts.
     */
    private boolean s(int code) {
        if ((code < 100) || (code >= 1000)) {
            return true;
        }

        m config = x();
        if (config == null) { return false; }

        if (TextUtils.isEmpty(config.p)) {
            return false;
        }

        String codeStr = String.valueOf(code);
        if (config.p.contains(codeStr)) {
            return true;
        }

        return false;
    }

    /**
     * Records a completed response. A 2xx or 3xx result clears the counters and resets the host's
     * target count. A counted code adds to g, d and q. When all three reach config.ei, config.v
     * and config.b, a refresh is scheduled and the counters reset.
     */
    public synchronized void vf(g request2, q response) {
        if (request2 == null || response == null) {
            return;
        }
        if (!kk) {
            return;
        }
        if (!com.bytedance.sdk.component.v.qv.x.vf(uv_3)) {
            return;
        }

        URL aUrl = null;
        try {
            aUrl = request2.s().vf();
        } catch (Exception e) {
            // ignore
        }

        if (aUrl == null) {
            return;
        }

        String protocol = aUrl.getProtocol();
        String host = aUrl.getHost();
        String path = aUrl.getPath();
        // Resolves the host again, so a failed lookup returns an empty string and the call ends
        // below without counting.
        String lastIp = vf(request2);
        int code = response.m();

        if ((!NativeStringDecoder.decodeString(new byte[]{}, 68).equals(protocol)) && (!NativeStringDecoder.decodeString(new byte[]{}, 205).equals(protocol))) {
            return;
        }

        if (TextUtils.isEmpty(lastIp)) {
            return;
        }

        com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 213), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 33)).append(protocol).append(DecryptStringKt.decodeString(new byte[]{}, 138)).append(host).append(NativeStringDecoder.decodeString(new byte[]{}, 240)).append(lastIp).append(NativeStringDecoder.decodeString(new byte[]{}, 207)).append(code).toString());

        m config = x();
        // Reads the version pair only when config.s is set; this happens before the null check
        // that follows.
        if ((config != null) && (config.s)) {
            vf(response, host);
        }

        if (config == null) {
            return;
        }

        com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 179), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 83)).append(protocol).append(NativeStringDecoder.decodeString(new byte[]{}, 89)).append(host).append(NativeStringDecoder.decodeString(new byte[]{}, 186)).append(lastIp).append(DecryptStringKt.decodeString(new byte[]{}, 43)).append(code).append(DecryptStringKt.decodeString(new byte[]{}, 188)).append(fc).append(NativeStringDecoder.decodeString(new byte[]{}, 193)).append(n_3.size()).append(DecryptStringKt.decodeString(new byte[]{}, 38)).append(p.size()).append(NativeStringDecoder.decodeString(new byte[]{}, 129)).append(g).append(NativeStringDecoder.decodeString(new byte[]{}, 117)).append(d.size()).append(DecryptStringKt.decodeString(new byte[]{}, 10)).append(q.size()).toString());
        if (vf(code)) {
            if ((fc > 0) || (g > 0)) {
                b();
            }
            m(host);
            return;
        }

        if (s(code)) {
            return;
        }

        g++;
        d.put(path, 0);
        q.put(lastIp, 0);

        // Example: with ei 3, v 2 and b 1, three counted codes on two distinct paths from one
        // address trigger; repeating a path does not grow d.
        boolean condition1 = (g >= config.ei) && (d.size() >= config.v) && (q.size() >= config.b);
        if (condition1) {
            StringBuilder builder = new StringBuilder();
            builder.append(NativeStringDecoder.decodeString(new byte[]{}, 103)).append(protocol).append(NativeStringDecoder.decodeString(new byte[]{}, 133)).append(host).append(DecryptStringKt.decodeString(new byte[]{}, 215)).append(lastIp).append(DecryptStringKt.decodeString(new byte[]{}, 33)).append(code);
            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 233), builder.toString());
            // Posted as non-forced, so the interval check in s(boolean) still applies.
            vf(false, 0L);
            b();
        }

        // A rewritten request carries the target as its host, so this charges the failure to the
        // target that qv(String) checks.
        s(host);
    }

    /**
     * Status codes 200 to 399 count as success.
     */
    private boolean vf(int code) {
        return (code >= 200) && (code < 400);
    }

    /**
     * Resolves the URL's host with InetAddress and returns "" on any failure or missing URL; the
     * lookup may go to the network.
     */
    private String vf(g request2) {
        String lastIp = "";
        if (request2 != null && request2.s() != null && request2.s().vf() != null) {
            try {
                lastIp = InetAddress.getByName(request2.s().vf().getHost()).getHostAddress();
            } catch (Exception e) {
                // ignore
            }
        }
        return lastIp;
    }

    /**
     * Records a failed request. Every exception counts, with no code filtering, against thresholds
     * config.cy, config.x and config.uv, and then the same scheduling and reset apply.
     */
    public synchronized void vf(g request2, Exception e) {
        if ((request2 == null) || (request2.s() == null) || (e == null)) {
            return;
        }
        if (!kk) {
            return;
        }
        if (!com.bytedance.sdk.component.v.qv.x.vf(uv_3)) {
            return;
        }

        URL aUrl = null;
        try {
            aUrl = request2.s().vf();
        } catch (Exception ex) {
            // ignore
        }

        if (aUrl == null) {
            return;
        }

        String protocol = aUrl.getProtocol();
        String host = aUrl.getHost();
        String path = aUrl.getPath();
        String lastIp = vf(request2);

        if ((!NativeStringDecoder.decodeString(new byte[]{}, 28).equals(protocol)) && (!DecryptStringKt.decodeString(new byte[]{}, 80).equals(protocol))) {
            return;
        }

        m config = x();
        if (config == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(NativeStringDecoder.decodeString(new byte[]{}, 214)).append(protocol).append(DecryptStringKt.decodeString(new byte[]{}, 89)).append(host).append(DecryptStringKt.decodeString(new byte[]{}, 204)).append(lastIp).append(DecryptStringKt.decodeString(new byte[]{}, 41)).append(fc).append(DecryptStringKt.decodeString(new byte[]{}, 206)).append(n_3.size()).append(NativeStringDecoder.decodeString(new byte[]{}, 57)).append(p.size()).append(NativeStringDecoder.decodeString(new byte[]{}, 110)).append(g).append(NativeStringDecoder.decodeString(new byte[]{}, 60)).append(d.size()).append(DecryptStringKt.decodeString(new byte[]{}, 173)).append(q.size());
        com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 244), builder.toString());

        fc++;
        n_3.put(path, 0);
        p.put(lastIp, 0);

        // Each part is checked separately; n_3 and p grow only with new paths and addresses.
        boolean condition1 = (fc >= config.cy) && (n_3.size() >= config.x) && (p.size() >= config.uv);
        if (condition1) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append(DecryptStringKt.decodeString(new byte[]{}, 185)).append(protocol).append(DecryptStringKt.decodeString(new byte[]{}, 73)).append(host).append(NativeStringDecoder.decodeString(new byte[]{}, 48)).append(lastIp);
            com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 206), builder2.toString());
            vf(false, 0L);
            b();
        }

        s(host);
    }

    /**
     * Reads a version and timestamp pair from the response, persists it when newer, and schedules
     * a forced, delayed refresh for version 10000; log is appended only to the log messages.
     */
    private void vf(q response, String log) {
        if (response == null) return;

        if (!kk) {
            // 如果未激活，则不更新配置
            return;
        }

        // 从响应中读取版本号与时间戳
        String skSyncMsg = response.vf(DecryptStringKt.decodeString(new byte[]{}, 117), null);
        if (TextUtils.isEmpty(skSyncMsg)) {
            com.bytedance.sdk.component.v.qv.m.s(NativeStringDecoder.decodeString(new byte[]{}, 182), DecryptStringKt.decodeString(new byte[]{}, 76) + log);
            return;
        }

        String[] parts = skSyncMsg.split(NativeStringDecoder.decodeString(new byte[]{}, 116));
        // Exactly two parts are required; any other count keeps the stored values.
        if (parts == null || parts.length != 2) {
            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 238), NativeStringDecoder.decodeString(new byte[]{}, 100) + log);
            return;
        }

        int newVersion = 0;
        long newTimestamp = 0;
        try {
            newVersion = Integer.parseInt(parts[0]);
            newTimestamp = Long.parseLong(parts[1]);
        } catch (Throwable e) {
            n.vf(e);
            com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 129), NativeStringDecoder.decodeString(new byte[]{}, 177) + log);
            // A parse failure zeroes the timestamp, which cannot exceed the default or any
            // positive stored b, so nothing is updated.
            newTimestamp = 0;
        }

        // 核心逻辑：只有服务器时间戳大于本地时间戳才更新配置
        com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 248), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 210)).append(v).append(DecryptStringKt.decodeString(new byte[]{}, 154)).append(b).append(DecryptStringKt.decodeString(new byte[]{}, 122)).append(newVersion).append(DecryptStringKt.decodeString(new byte[]{}, 87)).append(newTimestamp).append(NativeStringDecoder.decodeString(new byte[]{}, 70)).append(log).toString());

        // Equal timestamps are ignored, so the same value received again neither re-persists nor
        // re-triggers.
        if (newTimestamp > b) {
            v = newVersion;
            b = newTimestamp;

            SharedPreferences.Editor editor = s_2.s(uv_3, vf(), Context.MODE_PRIVATE).edit();
            editor.putInt(DecryptStringKt.decodeString(new byte[]{}, 116), newVersion);
            editor.putLong(NativeStringDecoder.decodeString(new byte[]{}, 34), newTimestamp);
            // Writes in the background; the fields v and b are already updated in memory.
            editor.apply();

            if (v == 10000) {
                m config = x();
                if (config == null) {
                    return;
                }

                long deviation = 0;
                Random random = new Random(System.currentTimeMillis());
                // Random delay of 0 to n-1 whole seconds. For example, n = 30 gives 0 to 29000 ms;
                // with n of 0 or less the message is sent at once.
                if (config.n > 0) {
                    deviation = random.nextInt(config.n) * 1000L;
                }

                com.bytedance.sdk.component.v.qv.m.s(DecryptStringKt.decodeString(new byte[]{}, 79), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 243)).append(deviation).append(NativeStringDecoder.decodeString(new byte[]{}, 16)).append(log).toString());

                vf(true, deviation);
            }
        }
    }

    /**
     * Keeps at most one refresh message pending, and a new request is dropped while one waits.
     * first becomes arg1, the force flag, and a delay of 0 or less sends the message immediately.
     */
    private void vf(boolean first, long deviation) {
        if (vf.hasMessages(10000)) {
            return;
        }

        Message msg = vf.obtainMessage();
        msg.what = 10000;
        msg.arg1 = first ? 1 : 0;

        if (deviation > 0) {
            vf.sendMessageDelayed(msg, deviation);
        } else {
            vf.sendMessage(msg);
        }
    }

}
