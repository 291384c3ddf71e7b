/*
 * Sends commands as URIs through the ContentResolver of the context held by the settings, and
 * handles incoming URIs in getType by dispatching on the third path element. The base URI depends
 * on settings.cy(), so two different targets can be addressed. Event messages also carry an
 * encoded JSON extra, which the receiver parses back before forwarding. The constructor loads cy
 * and v for a process name from vf_2, and the private getters refill either one if it is null.
 */
package com.bytedance.sdk.component.ei.s.s.s;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.ei.report.m;
import com.bytedance.sdk.component.ei.filter.storage.qv;
import com.bytedance.sdk.component.engine.loader.vf_2;
import com.bytedance.sdk.component.ei.vf.cy;
import com.bytedance.sdk.component.ei.vf.uv;
import com.bytedance.sdk.component.ei.vf.v;
import app.util.codec.StringDecoder;

import protect.strings.codec.runtime.bytes.ByteStringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class vf {

    /**
     * Process name used both to look up cy and v and to choose the string returned by vf().
     */
    private String vf_4;
    private cy m_3;
    private v qv_3;

    private Context s = null;

    /**
     * Both fields come from a single vf_2.m lookup; m() and s() repeat the lookup later only for a
     * field that came back null.
     */
    public vf(String processName) {
        this.vf_4 = processName;
        final uv manager = vf_2.m(this.vf_4);
        this.m_3 = manager.m();
        this.qv_3 = manager.qv();
    }


    private v m() {
        if (qv_3 == null) {
            qv_3 = vf_2.m(vf_4).qv();
        }
        return qv_3;
    }

    private cy s() {
        if (m_3 == null) {
            m_3 = vf_2.m(vf_4).m();
        }
        return m_3;
    }


    /**
     * Picks the middle part of the base URI: one fixed piece when settings.cy() equals a fixed
     * value, otherwise the other. Because equals is called on the constant, a null cy() simply
     * takes the second branch.
     */
    private static String m(final cy settings) {
        String dataDir = qv.vf(settings);
        String prop = settings.cy();
        String className = StringDecoder.decode(new byte[] {}, 181)
                + (ByteStringDecoder.decode(new byte[] {}, 180).equals(prop)
                ? StringDecoder.decode(new byte[] {}, 105)
                : ByteStringDecoder.decode(new byte[] {}, 136))
                + ByteStringDecoder.decode(new byte[] {}, 246);


        String base = dataDir + className;

        return base;
    }

    /**
     * Returns null when the settings or their context are missing, or when reaching the resolver
     * throws, and callers then send nothing.
     */
    private static ContentResolver s(final cy settings) {
        try {
            if (settings.getContext() != null) {
                return settings.getContext().getContentResolver();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * settings is not checked here; a null value makes s(settings) return null, so the send is
     * skipped.
     */
    public static void vf(final com.bytedance.sdk.component.ei.vf.s item, final cy settings) {
        if (item == null) return;

        try {
            ContentResolver resolver = s(settings);

            if (resolver != null) {
                String data = com.bytedance.sdk.component.ei.s.vf.vf.m.vf(item.x());
                String fullUrl = m(settings) + StringDecoder.decode(new byte[] {}, 237) + data;

                resolver.getType(Uri.parse(fullUrl));
            }

        } catch (Throwable e) {
            m.m(StringDecoder.decode(new byte[] {}, 117) + e.toString(), settings);
        }

    }


    /**
     * extra must be non-null, since extra.toString() would throw and the outer catch would drop
     * the whole send.
     */
    public static void vf(final String eventName, final List<String> eventData, final boolean isnormal, final cy settings, final JSONObject extra) {

        if (TextUtils.isEmpty(eventName)) return;
        if (eventData == null || eventData.isEmpty()) return;

        try {

            StringBuilder sb = new StringBuilder();
            for (String s : eventData) {
                // Same double encoding as the other sender: each entry is encoded and followed by
                // a separator, then the joined result is encoded once more.
                sb.append(com.bytedance.sdk.component.ei.s.vf.vf.m.vf(s)).append(StringDecoder.decode(new byte[] {}, 49));
            }
            String data = com.bytedance.sdk.component.ei.s.vf.vf.m.vf(sb.toString());
            String extras = com.bytedance.sdk.component.ei.s.vf.vf.m.vf(extra.toString());
            // The payload holds the name, the encoded data, isnormal as "true" or "false", and the
            // encoded JSON extra.
            String part = ByteStringDecoder.decode(new byte[] {}, 191)
                    + eventName
                    + StringDecoder.decode(new byte[] {}, 104)
                    + data
                    + ByteStringDecoder.decode(new byte[] {}, 203)
                    + isnormal
                    + ByteStringDecoder.decode(new byte[] {}, 76)
                    + extras;
            ContentResolver resolver = s(settings);
            if (resolver != null) {
                String fullUrl = m(settings) + ByteStringDecoder.decode(new byte[] {}, 12)
                        + part;

                resolver.getType(Uri.parse(fullUrl));
            }
        } catch (Throwable e) {
        }

    }


    /**
     * Sends only the event name and returns early when it is empty.
     */
    public static void vf(final String eventName, final cy settings) {
        if (TextUtils.isEmpty(eventName)) return;
        try {
            ContentResolver resolver = s(settings);
            if (resolver != null) {
                resolver.getType(Uri.parse(m(settings) + ByteStringDecoder.decode(new byte[] {}, 207) + eventName));
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Sends a command that carries no payload.
     */
    public static void vf(final cy settings) {
        if (settings == null) return;
        try {
            ContentResolver resolver = s(settings);
            if (resolver != null) {
                resolver.getType(Uri.parse(m(settings) + ByteStringDecoder.decode(new byte[] {}, 25)));
            }
        } catch (Throwable ignore) {
        }
    }

    // Commands arrive as URIs; the third path segment selects the action.
    public String getType(Uri uri) {
        cy settings = s();
        v engine = m();
        if (engine == null) {
            // When no engine is available, the event is logged through m.qv and nothing is
            // dispatched.
            m.qv(StringDecoder.decode(new byte[] {}, 92), s());
            return null;
        }

        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        String[] segments = path.split(ByteStringDecoder.decode(new byte[] {}, 195));
        // Paths with fewer than three elements are ignored.
        if (segments.length < 3) {
            return null;
        }
        String last = segments[2];

        if (last.equals(StringDecoder.decode(new byte[] {}, 142))) {
            settings = s();
            engine.vf();

        } else if (last.equals(StringDecoder.decode(new byte[] {}, 160))) {
            settings = s();

        } else if (last.equals(ByteStringDecoder.decode(new byte[] {}, 3))) {
            settings = s();
            // The payload is decoded and parsed into an item; a null result is ignored.
            String datastring = uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 8));
            com.bytedance.sdk.component.ei.vf.s item = com.bytedance.sdk.component.ei.s.qv.vf.vf.qv(com.bytedance.sdk.component.ei.s.vf.vf.m.s(datastring));
            if (item != null) {
                engine.vf(item);
            }

        } else if (last.equals(ByteStringDecoder.decode(new byte[] {}, 58))) {
            try {
                String eventName = uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 91));
                Boolean isnormal = Boolean.valueOf(uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 175)));
                String dataSring = uri.getQueryParameter(ByteStringDecoder.decode(new byte[] {}, 225));
                String extraSring = uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 182));

                // jsonObject stays null when the extra parameter is missing or is not valid JSON,
                // and it is forwarded as null.
                JSONObject jsonObject = null;
                try {
                    String extra = com.bytedance.sdk.component.ei.s.vf.vf.m.s(extraSring);
                    jsonObject = new JSONObject(extra);
                } catch (Exception exception) {
                }

                // Decodes the outer layer and splits it on the separator; each piece is then
                // decoded and empty ones are dropped.
                String[] datas = com.bytedance.sdk.component.ei.s.vf.vf.m.s(dataSring).split(StringDecoder.decode(new byte[] {}, 135));

                if (datas.length > 0) {
                    List<String> events = new ArrayList<String>();
                    for (String data : datas) {
                        String eventData = com.bytedance.sdk.component.ei.s.vf.vf.m.s(data);
                        if (!TextUtils.isEmpty(eventData)) {
                            events.add(eventData);
                        }
                    }

                    // Any Throwable while parsing or forwarding is caught and dropped, so a bad
                    // message has no effect.
                    com.bytedance.sdk.component.ei.s.x.vf.vf(s()).vf(eventName, events, isnormal, null, jsonObject);
                }
            } catch (Throwable e) {

            }

        } else if (last.equals(StringDecoder.decode(new byte[] {}, 213))) {
            // key is null when the parameter is absent.
            String key = uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 211));
            com.bytedance.sdk.component.ei.s.x.vf.vf(s()).vf(key);
        }


        // Every branch returns null.
        return null;
    }


    /**
     * These four methods do nothing and return null or zero.
     */
    public Uri insert(Uri rawUri, ContentValues values) {
        return null;
    }

    public int delete(Uri rawUri, String where, String[] args) {
        return 0;
    }

    public int update(Uri rawUri, ContentValues values, String where, String[] args) {
        return 0;
    }

    public Cursor query(Uri rawUri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }


    /**
     * Stores the context in s.
     */
    public void vf(Context context) {
        this.s = context;
    }


    /**
     * Returns one of two fixed strings: the first when the process name equals a fixed value, the
     * second otherwise, including when the name is null.
     */
    public String vf() {
        if (ByteStringDecoder.decode(new byte[] {}, 120).equals(vf_4)) {
            return StringDecoder.decode(new byte[] {}, 147);
        } else {
            return StringDecoder.decode(new byte[] {}, 109);
        }
    }
}
