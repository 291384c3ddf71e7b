/*
 * Passes commands between senders and a receiver by packing them into URIs. The static vf and s
 * methods build each URI from the base returned by m(cy), a fixed piece and an encoded payload,
 * then call getType on a process-wide m_2 store. The instance getType splits the URI path and acts
 * on its third element. The store is fetched once from the settings and kept in the static vf_4,
 * while the instance fetches its cy and v lazily from vf_2.m(s).
 */
package com.bytedance.sdk.component.ei.s.s.s;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.engine.loader.m_2;
import com.bytedance.sdk.component.ei.filter.storage.m;
import com.bytedance.sdk.component.ei.filter.storage.qv;
import com.bytedance.sdk.component.engine.loader.vf_2;
import com.bytedance.sdk.component.ei.vf.cy;
import com.bytedance.sdk.component.ei.vf.v;
import app.util.codec.StringDecoder;

import protect.strings.codec.runtime.bytes.ByteStringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class s {

    /**
     * Key passed to vf_2.m when the lazy getters need to fetch cy or v.
     */
    private String s;
    private cy m_3;
    private v qv_3;
    /**
     * Shared by every static sender; once it is non-null it is not replaced, even when a later
     * call passes different settings.
     */
    public static m_2 vf_4;

    /**
     * Common URI prefix for every sender: the directory string from qv.vf followed by a fixed path
     * piece.
     */
    private static String m(cy settings) {
        String dataDir = qv.vf(settings);
        String tablePath = ByteStringDecoder.decode(new byte[] {}, 177);
        return dataDir + tablePath;
    }

    /**
     * Fetches the engine on first use and returns the cached one after that.
     */
    private v s() {
        if (qv_3 == null) {
            qv_3 = vf_2.m(s).qv();
        }
        return qv_3;
    }

    private cy vf() {
        if (m_3 == null) {
            m_3 = vf_2.m(s).m();
        }
        return m_3;
    }


    /**
     * If the lookup throws, vf_4 stays null and null is returned, so the next call tries again.
     */
    public static m_2 vf(final cy settings) {
        try {
            if (vf_4 == null) {
                vf_4 = settings.qv().p();
            }
        } catch (Exception e) {
        }
        return vf_4;
    }

    /**
     * Serializes the item with x(), encodes it with m.vf and appends it to the base URI; any
     * Throwable is logged through m.m together with the exception text.
     */
    public static void vf(final com.bytedance.sdk.component.ei.vf.s item, final cy settings) {
        if (item == null) return;
        if (settings == null) return;

        try {
            m_2 store = vf(settings);
            if (store != null) {
                String data = m.vf(item.x());
                String fullUrl = m(settings) + ByteStringDecoder.decode(new byte[] {}, 249) + data;

                // The returned type is ignored; the call is made only for its effect on the store.
                store.getType(Uri.parse(fullUrl));
            }

        } catch (Throwable e) {
            com.bytedance.sdk.component.ei.s.m.m.m(ByteStringDecoder.decode(new byte[] {}, 29) + e.toString(), settings);
        }

    }


    /**
     * Each entry is encoded and followed by a separator, then the whole joined string is encoded
     * again. For entries a and b the payload is vf(vf(a)+sep+vf(b)+sep), and the receiver undoes
     * it outer layer first.
     */
    public static void vf(final String eventName, final List<String> eventData, final boolean isnormal, final cy settings) {
        // eventName is not checked, so a null name is appended as the text "null".
        if (eventData == null || eventData.isEmpty() || settings == null) return;

        try {
            StringBuilder sb = new StringBuilder();
            for (String s : eventData) {
                sb.append(m.vf(s)).append(StringDecoder.decode(new byte[] {}, 158));
            }
            String data = m.vf(sb.toString());
            String part = ByteStringDecoder.decode(new byte[] {}, 43)
                    + eventName
                    + ByteStringDecoder.decode(new byte[] {}, 186)
                    + data
                    + ByteStringDecoder.decode(new byte[] {}, 180)
                    + isnormal;
            m_2 store = vf(settings);
            if (store != null) {
                String fullUrl = m(settings) + ByteStringDecoder.decode(new byte[] {}, 228)
                        + part
                ;

                store.getType(Uri.parse(fullUrl));
            }
        } catch (Throwable e) {
        }

    }


    /**
     * Sends just the name; nothing happens when it is empty or settings is null.
     */
    public static void vf(final String eventName, final cy settings) {
        if (!TextUtils.isEmpty(eventName) && settings != null) {
            try {
                m_2 store = vf(settings);
                if (store != null) {
                    store.getType(Uri.parse(m(settings) + ByteStringDecoder.decode(new byte[] {}, 116) + eventName));
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Sends a command that carries no payload.
     */
    public static void s(final cy settings) {
        if (settings == null) return;
        try {
            m_2 store = vf(settings);
            if (store != null) {
                store.getType(Uri.parse(m(settings) + ByteStringDecoder.decode(new byte[] {}, 113)));
            }
        } catch (Throwable ignore) {
        }
    }

    // Commands arrive as URIs; the third path segment selects the action.
    public String getType(Uri uri) {
        cy settings = vf();
        v engine = s();
        if (engine == null) {
            return null;
        }

        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        String[] segments = path.split(StringDecoder.decode(new byte[] {47}, 40));
        // Paths with fewer than three elements are ignored, and null is returned.
        if (segments.length < 3) {
            return null;
        }
        String last = segments[2];

        if (last.equals(StringDecoder.decode(new byte[] {}, 248))) {
            settings = vf();
            engine.vf();

        } else if (last.equals(StringDecoder.decode(new byte[] {}, 141))) {
            settings = vf();

        } else if (last.equals(ByteStringDecoder.decode(new byte[] {}, 211))) {
            settings = vf();
            // A missing or empty parameter skips the item; a payload that parses to null is also
            // ignored.
            String datastring = uri.getQueryParameter(ByteStringDecoder.decode(new byte[] {}, 192));
            if (!TextUtils.isEmpty(datastring)) {
                com.bytedance.sdk.component.ei.vf.s item = com.bytedance.sdk.component.ei.s.qv.vf.vf.qv(m.s(datastring));
                if (item != null) {
                    s().vf(item);
                }
            }
        } else if (last.equals(StringDecoder.decode(new byte[] {}, 69))) {
            settings = vf();
            try {
                String eventName = uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 195));
                // Boolean.valueOf yields true only for "true" in any case; a missing parameter
                // gives false.
                Boolean isnormal = Boolean.valueOf(uri.getQueryParameter(ByteStringDecoder.decode(new byte[] {}, 71)));
                // Mirrors the sender in reverse: decode the outer layer, split it, then decode
                // each piece, dropping empty ones such as the piece after the trailing separator.
                String dataSring = m.s(uri.getQueryParameter(StringDecoder.decode(new byte[] {}, 118)));

                String[] datas = dataSring.split(ByteStringDecoder.decode(new byte[] {}, 163));

                if (datas.length > 0) {
                    List<String> events = new ArrayList<String>();
                    for (String data : datas) {
                        String eventData = m.s(data);
                        if (!TextUtils.isEmpty(eventData)) {
                            events.add(eventData);
                        }
                    }

                    // Forwarded with null and a fresh empty JSONObject; any Throwable from parsing
                    // or forwarding is dropped.
                    com.bytedance.sdk.component.ei.s.x.vf.vf(vf()).vf(eventName, events, isnormal, null, new JSONObject());
                }
            } catch (Throwable e) {
            }
        } else if (last.equals(StringDecoder.decode(new byte[] {}, 51))) {
            // key is null when the parameter is absent and is passed on unchanged.
            String key = uri.getQueryParameter(ByteStringDecoder.decode(new byte[] {}, 195));
            com.bytedance.sdk.component.ei.s.x.vf.vf(vf()).vf(key);
        }

        // Every branch falls through to here, so callers always receive null.
        return null;
    }


    /**
     * Insert, delete, update and query do nothing and return null or zero.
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
}
