/*
 * Supplies one shared configuration object for an event-upload component: request timeout, retry
 * limit, endpoint values and the turning of queued events into one JSON request body. A batch
 * enters through vf(List, boolean), which first reads two values from the first event into the
 * fields m_3 and s_3. It then copies each event's JSON into an array and adds a header built by
 * the private vf(List, boolean, boolean) from device, locale, screen, OS and app attributes. The
 * finished object can be gzip-compressed and encrypted by s(JSONObject, int) or vf(JSONObject,
 * int), which pick a method from the level argument. The fields m_3, s_3 and qv keep their values
 * across batches on the single instance.
 */
package com.bytedance.sdk.openadsdk.core.tt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.ei.vf.s;
import com.bytedance.sdk.component.utils.m;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.dj_2;
import com.bytedance.sdk.openadsdk.core.info.vf;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.be;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.device.yq;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.tt_2;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class vf_2 implements com.bytedance.sdk.component.ei.vf.ei {

    /**
     * The only instance, since the constructor is private; the fields below therefore hold state
     * shared by every caller.
     */
    public static final vf_2 vf_4 = new vf_2();

    private vf_2() {
    }

    /**
     * Last non-zero values that vf(s) parsed from a batch's first event; both start at 0 and go
     * into every header.
     */
    private int m_3 = 0;
    private long s_3 = 0;
    /**
     * Cached result of vf(Context), filled on first header build and again whenever it is empty.
     */
    private String qv;

    @Override
    public int b() {
        // Returns 4 or 3, the same scale that s(JSONObject, int) and vf(JSONObject, int) test with
        // level > 3.
        return if__2.s().vz() ? 4 : 3;
    }

    @Override
    public com.bytedance.sdk.component.ei.vf.vf.x cy() {
        return new n(com.bytedance.sdk.openadsdk.core.if_.cy.vf().s().s());
    }

    @Override
    public boolean ei() {
        return mp_2.vf();
    }

    @Override
    public long m() {
        long timeoutMs = if__2.s().if__3();
        // Negative values and Integer.MAX_VALUE are treated as unset and become 5000; for example
        // -1 gives 5000 while 3000 is kept, and 0 passes through unchanged.
        if (timeoutMs < 0 || timeoutMs == Integer.MAX_VALUE) {
            timeoutMs = 5000;
        }
        return timeoutMs;
    }

    @Override
    public int qv() {
        int retryLimit = if__2.s().ia();
        // Same rule as m(): a negative value or Integer.MAX_VALUE falls back to 10, anything else
        // including 0 is returned as is.
        if (retryLimit < 0 || retryLimit == Integer.MAX_VALUE) {
            retryLimit = 10;
        }
        return retryLimit;
    }

    @Override
    public byte[] s(JSONObject payload, int level) {
        // The private s(JSONObject) returns null only for a null payload; otherwise it returns
        // gzip bytes.
        byte[] bytes = s(payload);
        byte[] k = null;
        // Encryption runs only when the guard check passes and level is above 3, so for level 3 or
        // lower this method returns null even with data, unlike vf(JSONObject, int), which uses
        // another cipher there.
        if (bytes != null && com.bytedance.sdk.component.panglearmor.v.s() && level > 3) {
            k = com.bytedance.sdk.component.panglearmor.v.vf().vf(bytes);
            // A failed encryption is reported with code 3 and -1, and null is still returned to
            // the caller.
            if (k == null) {
                g.vf().vf(
                        3, -1L, DecryptStringKt.decodeString(new byte[]{}, 214));
            }
        }
        return k;
    }

    @Override
    public String uv() {
        return hs.v(NativeStringDecoder.decodeString(new byte[]{}, 131));
    }

    @Override
    public JSONObject v() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 18), tt_2.m());
        } catch (Exception e) {
            // Any failure while adding the field yields null instead of a partly filled object.
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String x() {
        return hs.ia();
    }

    @Override
    public boolean vf() {
        return b_2.kk().l();
    }

    // Gzip-compresses the JSON text; write and close errors are only logged.
    private byte[] s(JSONObject object) {
        // On a null object it returns null; on any other input it always returns an array, which
        // may be short or empty if writing failed, since errors are only logged.
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            String json = object.toString();
            gzip.write(json.getBytes());
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        } finally {
            if (gzip != null) {
                try {
                    // Closing in finally writes the gzip trailer, and toByteArray runs after it,
                    // so the returned bytes form a complete stream; getBytes uses the platform
                    // default charset.
                    gzip.close();
                } catch (IOException e) {
                    com.bytedance.sdk.component.utils.n.vf(e);
                }
            }
        }
        return bos.toByteArray();
    }

    @Override
    public JSONObject vf(JSONObject payload) {
        return com.bytedance.sdk.component.utils.vf.vf(payload);
    }

    @Override
    public byte[] vf(JSONObject payload, int level) {
        byte[] compressed = s(payload);
        if (compressed == null) {
            return null;
        }
        // Levels up to 3 use the TTEncryptUtils cipher over the whole compressed buffer; for
        // example level 3 takes this branch and level 4 the one below.
        if (level <= 3) {
            return TTEncryptUtils.a(compressed, compressed.length);
        }
        byte[] encrypted = com.bytedance.sdk.component.panglearmor.v.vf().vf(compressed);
        // Failure of the higher-level cipher is reported with code 3 and -1, then null is
        // returned.
        if (encrypted == null) {
            g.vf().vf(
                    3, -1L, NativeStringDecoder.decodeString(new byte[]{}, 169));
        }
        return encrypted;
    }

    /**
     * Builds the request header; when first is true it also adds locale, time zone and identifier
     * fields, and limitAdTracking is written as 1 or 0. Every Throwable is caught and logged, so
     * the object returned holds whatever fields were added before a failure.
     */
    @SuppressLint("HardwareIds")
    private JSONObject vf(List<s> events, boolean first, boolean limitAdTracking) {

        JSONObject json = new JSONObject();
        Context context = if__2.getContext();
        try {
            if (first) {
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 11), mp_2.m);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 38), vf.cy());
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 9), vf.qv());
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 56), hs.v());
                json.put(DecryptStringKt.decodeString(new byte[]{}, 197), Locale.getDefault().getCountry());
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 249), Calendar.getInstance().getTimeZone().getID());
                // Offset of the current zone in seconds at this moment, daylight saving included;
                // for example UTC+8 gives 28800000 / 1000 = 28800.
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 163), (Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000));
                ArrayList<String> idList = m.vf(context, DecryptStringKt.decodeString(new byte[]{}, 83));
                // Only the first entry of the list is used, and the field is left out when the
                // list is null or empty.
                if (idList != null && !idList.isEmpty()) {
                    json.put(NativeStringDecoder.decodeString(new byte[]{-27, -116, -23, -69, -37, -124, -27, 38}, 147), idList.get(0));
                }
                json.put(DecryptStringKt.decodeString(new byte[]{57, 112, 80, 106, 110, 102, 121, 116, 48, 83, 86, 109, 90, 84, 80, 80, 10}, 84), hs.b());
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 210), hs.uv());
            // Passes the object being built to an external helper, which receives it together with
            // the context.
            com.bytedance.sdk.openadsdk.q.s.vf(context, json);
            json.put(DecryptStringKt.decodeString(new byte[]{56, 89, 72, 109, 104, 102, 105, 105, 50, 82, 89, 61, 10}, 239), tt_2.x());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 67), be.vf(false));
            json.put(NativeStringDecoder.decodeString(new byte[]{-31, -123, -40, -90, -54, -97, -46, 15, 74, 84, 21, -27, -62, -26}, 84), mp_2.m);
            json.put(DecryptStringKt.decodeString(new byte[]{115, 116, 54, 112, 119, 54, 76, 121, 118, 50, 73, 110, 79, 88, 105, 73, 114, 52, 115, 61, 10}, 33), NativeStringDecoder.decodeString(new byte[]{-67, -109, -95, -126, -69, -85, -119}, 29));
            json.put(DecryptStringKt.decodeString(new byte[]{48, 54, 68, 57, 103, 79, 83, 118, 50, 104, 104, 87, 10}, 165), mp_2.vf());
            JSONObject deviceId = new JSONObject();
            deviceId.put(NativeStringDecoder.decodeString(new byte[]{}, 198), com.bytedance.sdk.openadsdk.core.k.b.vf((String) null));
            deviceId.put(DecryptStringKt.decodeString(new byte[]{}, 242), com.bytedance.sdk.openadsdk.core.k.b.uv());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 11), deviceId);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 66), tt_2.d());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 67), limitAdTracking ? 1 : 0);
            json.put(DecryptStringKt.decodeString(new byte[]{78, 108, 56, 119, 87, 67, 112, 55, 66, 56, 107, 61, 10}, 225), n());
            json.put(DecryptStringKt.decodeString(new byte[]{89, 81, 74, 106, 67, 51, 65, 57, 10}, 104), com.bytedance.sdk.component.utils.g.uv(context));
            json.put(DecryptStringKt.decodeString(new byte[]{}, 128), NativeStringDecoder.decodeString(new byte[]{95, 49, 87, 40, 79, 24, 110}, 175));
            json.put(NativeStringDecoder.decodeString(new byte[]{-39, -86, -9, -116, -31, -83, -52, 14, 65, 67}, 67), Build.VERSION.RELEASE);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 116), Build.VERSION.SDK_INT);
            // Computed once and reused while the cached value is non-empty.
            if (TextUtils.isEmpty(qv)) {
                qv = vf(context);
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{116, 17, 101, 1, 106, 49, 124, -93, -6, -26, -79}, 130), qv);
            json.put(NativeStringDecoder.decodeString(new byte[]{-28, -127, -11, -111, -6, -95, -20, 42, 101, 109, 58, -49}, 196), tt_2.if__3());
            json.put(DecryptStringKt.decodeString(new byte[]{53, 73, 72, 49, 107, 102, 113, 104, 55, 67, 86, 51, 101, 105, 98, 98, 10}, 172), Build.BRAND);
            json.put(NativeStringDecoder.decodeString(new byte[]{126, 27, 111, 11, 96, 59, 118, -80, -15, -13, -76, 75, 98, 75, 93, -65, 77, -80, 96}, 181), Build.MANUFACTURER);
            json.put(DecryptStringKt.decodeString(new byte[]{55, 73, 51, 104, 105, 47, 97, 112, 51, 66, 73, 61, 10}, 164), Locale.getDefault().getLanguage());
            // Two screen values from sf joined by a separator string.
            json.put(DecryptStringKt.decodeString(new byte[]{99, 104, 100, 109, 66, 71, 65, 114, 84, 89, 47, 65, 119, 103, 61, 61, 10}, 24), sf.cy(context) + NativeStringDecoder.decodeString(new byte[]{}, 115) + sf.qv(context));
            // The density value is mapped to a bucket name by vf(int); the raw value follows in
            // the next field.
            json.put(DecryptStringKt.decodeString(new byte[]{66, 109, 56, 101, 89, 119, 100, 89, 77, 56, 101, 68, 105, 116, 89, 56, 72, 83, 77, 52, 10}, 17), vf(sf.ei(context)));
            json.put(NativeStringDecoder.decodeString(new byte[]{-106, -13, -97, -31, -128, -54, -95, 85, 17, 13, 86}, 105), sf.ei(context));
            json.put(NativeStringDecoder.decodeString(new byte[]{86, 51, 71, 35, 72, 19, 94, -100, -40}, 201), tt_2.m());
            int statusCode = com.bytedance.sdk.component.ei.s.m.vf.m(events,
                    com.bytedance.sdk.component.ei.s.vf_2.cy(NativeStringDecoder.decodeString(new byte[]{}, 7)));
            // A non-zero status from the helper is stored as a string under one key; zero stores a
            // fixed string under another key.
            if (statusCode != 0) {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 109), String.valueOf(statusCode));
            } else {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 61), DecryptStringKt.decodeString(new byte[]{54, 57, 106, 116, 48, 81, 61, 61, 10}, 213));
            }
            json.put(DecryptStringKt.decodeString(new byte[]{}, 158), fc());
            json.put(NativeStringDecoder.decodeString(new byte[]{-29, -109, -28, -74, -33, -125, -8}, 188), Build.CPU_ABI);
            json.put(NativeStringDecoder.decodeString(new byte[]{-16, -123, -18, -113, -29, -126, -29, 45, 127, 122, 41, -36}, 217), tt_2.n());
            // m_3 and s_3 were refreshed by vf(s) just before vf(List, boolean) called this
            // builder.
            json.put(DecryptStringKt.decodeString(new byte[]{}, 94), m_3);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 76), s_3);
            json.put(DecryptStringKt.decodeString(new byte[]{88, 68, 78, 83, 80, 108, 111, 66, 84, 73, 118, 75, 121, 74, 49, 120, 87, 72, 86, 121, 10}, 214), com.bytedance.sdk.openadsdk.core.k.b.fc());
            float brightness = com.bytedance.sdk.openadsdk.core.k.b.n();
            // Brightness is rounded up to one decimal place; for example 0.43 gives ceil(4.3) = 5,
            // then 5 / 10.0 = 0.5.
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 91), (Math.ceil(brightness * 10) / 10.0));
            // Inverts the helper's flag: true is written as 0, false as 1.
            json.put(DecryptStringKt.decodeString(new byte[]{}, 24), com.bytedance.sdk.openadsdk.core.k.b.vf() ? 0 : 1);
            // With no context the field is simply left out.
            if (context != null) {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 217), vf.vf(context));
            }
            // Added only when the count is positive.
            if (dj_2.m() > 0) {
                json.put(DecryptStringKt.decodeString(new byte[]{65, 50, 65, 81, 101, 66, 86, 70, 74, 79, 101, 111, 115, 78, 48, 119, 69, 84, 89, 120, 10}, 14), String.valueOf(dj_2.m()));
            }
            json.put(DecryptStringKt.decodeString(new byte[]{}, 42), tt_2.u());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 42), tt_2.kk());
            json.put(NativeStringDecoder.decodeString(new byte[]{-16, -111, -3, -81, -60, -107, -29, 45, 82, 77, 26, -15, -48, -5, -11}, 228), NativeStringDecoder.decodeString(new byte[]{}, 156));
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.n.qv(NativeStringDecoder.decodeString(new byte[]{}, 89), e.getMessage());
        }
        return json;
    }

    @Override
    public JSONObject vf(List<s> events, boolean isResponse) {
        // A null or empty list yields null, so no header is built.
        if (events == null || events.isEmpty()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject();
            // Only the first event feeds m_3 and s_3, and this runs before the header builder
            // reads them.
            vf(events.get(0));
            JSONArray dataArray = new JSONArray();
            boolean containsAdReportIndex = false;
            for (s item : events) {
                JSONObject itemData = item.uv();
                String logType = itemData.optString(DecryptStringKt.decodeString(new byte[]{}, 95));
                // Each event whose type matches gets one extra field (putOpt skips it if the value
                // is null) and makes the header include its first-time fields.
                if (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 48), logType)) {
                    if (!containsAdReportIndex) {
                        containsAdReportIndex = true;
                    }
                    itemData.putOpt(NativeStringDecoder.decodeString(new byte[]{}, 226), com.bytedance.sdk.component.utils.g.m(if__2.getContext()));
                }
                dataArray.put(itemData);
            }
            // The second argument is passed on as the header's 1/0 flag.
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 117), vf(events, containsAdReportIndex, isResponse));
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 65), dataArray);
            root.put(NativeStringDecoder.decodeString(new byte[]{}, 39), DecryptStringKt.decodeString(new byte[]{}, 167));
            root.put(DecryptStringKt.decodeString(new byte[]{}, 247), System.currentTimeMillis());
            return root;
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.m(e.getMessage());
            return null;
        }
    }

    // Keeps the last non-zero values parsed from the first event.
    private void vf(s item) {
        if (item == null) {
            return;
        }
        JSONObject jsonObject = item.uv();
        String v = "";
        // A value inside the nested object takes priority; otherwise a top-level key is read, and
        // an empty string is used when neither exists.
        JSONObject settings = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 74));
        if (settings != null) {
            v = settings.optString(DecryptStringKt.decodeString(new byte[]{}, 132), v);
        } else {
            v = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 34), v);
        }
        long time = hs.qv(v);
        int type = hs.cy(v);
        // Zero means nothing was found, so the previous value is kept; a batch without the value
        // reuses the last one seen.
        s_3 = (time == 0) ? s_3 : time;
        m_3 = (type == 0) ? m_3 : type;
    }

    /**
     * Whole hours of the raw zone offset, daylight saving excluded, clamped to -12..12. Integer
     * division truncates toward zero: UTC+5:30 gives 5, UTC-3:30 gives -3 and UTC+14 gives 12.
     */
    public static int n() {
        int offsetMs = TimeZone.getDefault().getRawOffset();
        int offsetHours = offsetMs / (1000 * 60 * 60);
        if (offsetHours < -12) {
            offsetHours = -12;
        }
        if (offsetHours > 12) {
            return 12;
        }
        return offsetHours;
    }

    /**
     * Each of the six density values 120, 160, 240, 320, 480 and 640 maps to its own label; any
     * other value, such as 213 or 400, gets the default label.
     */
    public static String vf(int dpi) {
        switch (dpi) {
            case 120:
                return DecryptStringKt.decodeString(new byte[]{}, 191);
            case 160:
                return NativeStringDecoder.decodeString(new byte[]{}, 78);
            case 240:
                return DecryptStringKt.decodeString(new byte[]{}, 222);
            case 320:
                return DecryptStringKt.decodeString(new byte[]{}, 175);
            case 480:
                return NativeStringDecoder.decodeString(new byte[]{}, 200);
            case 640:
                return NativeStringDecoder.decodeString(new byte[]{}, 99);
            default:
                return DecryptStringKt.decodeString(new byte[]{}, 100);
        }
    }

    /**
     * Builds a ROM description: a prefix chosen by the yq checks, or else the ROM name plus a
     * separator when non-empty, then the incremental build version. Any Throwable is swallowed and
     * the text built so far is returned.
     */
    public static String fc() {
        StringBuilder sb = new StringBuilder();
        try {
            if (yq.q()) {
                sb.append(NativeStringDecoder.decodeString(new byte[]{}, 182));
            } else if (yq.tt()) {
                sb.append(DecryptStringKt.decodeString(new byte[]{}, 75));
            } else {
                String romName = yq.bz();
                if (yq.vf(romName)) {
                    sb.append(DecryptStringKt.decodeString(new byte[]{}, 235));
                }
                if (!TextUtils.isEmpty(romName)) {
                    sb.append(romName);
                    sb.append(NativeStringDecoder.decodeString(new byte[]{}, 67));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable throwable) {
        }
        return sb.toString();
    }

    /**
     * Two checks run in order and the first that passes picks the result; if neither passes or one
     * throws, the last value is returned.
     */
    public String vf(Context context) {
        try {
            if (com.bytedance.sdk.openadsdk.core.k.b.m(context)) {
                return NativeStringDecoder.decodeString(new byte[]{}, 105);
            }
            if (com.bytedance.sdk.openadsdk.core.k.b.s(context)) {
                return NativeStringDecoder.decodeString(new byte[]{}, 178);
            }
        } catch (Throwable throwable) {
        }
        return NativeStringDecoder.decodeString(new byte[]{}, 182);
    }

    @Override
    public String s() {
        return hs.yq();
    }
}
