/*
 * Caches Boolean flags by string key in a key-value store, saving each as JSON with a value and a
 * write time. vf(key, Boolean) writes an entry and marks the in-memory snapshot stale. vf(long)
 * rebuilds the snapshot from the store only when it is stale, pruning entries older than three
 * days. vf(key, timeout) reads a single entry straight from the store. The nested vf class opens
 * the store and migrates entries once from an older store, normalising URI keys through vf(Uri).
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecryptor;

import com.bytedance.sdk.component.utils.n;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class f {

    /**
     * Owns the store. Its static initializer runs on first access, so the first use of the store
     * also triggers any migration.
     */
    public static final class vf {
        private static final com.bytedance.sdk.component.qv.vf.s vf_4;

        static {
            String storeName = NativeStringDecoder.decodeString(new byte[]{}, 32);
            vf_4 = com.bytedance.sdk.openadsdk.ats.m.s(storeName);

            String oldStoreName = NativeStringDecoder.decodeString(new byte[]{}, 9);
            File oldFile = com.bytedance.sdk.openadsdk.ats.m.m(oldStoreName);
            // Migration is attempted only when the older store's file exists and is non-empty.
            if (oldFile.exists() && oldFile.length() > 0) {
                vf_4.vf(new com.bytedance.sdk.component.qv.vf.s.vf<Map<String, ?>>() {
                    @Override
                    public void vf(Map<String, ?> oldCache) {
                        String migratedKey = StringDecryptor.decodeString(new byte[]{}, 114);
                        // If the marker key is already in the new store, the old contents are not
                        // copied.
                        boolean migrated = vf.vf().contains(migratedKey);

                        String logTag = NativeStringDecoder.decodeString(new byte[]{}, 136);
                        String logMessage = StringDecryptor.decodeString(new byte[]{}, 132);

                        n.s(logTag, logMessage);

                        if (!migrated) {
                            vf.vf().vf();

                            com.bytedance.sdk.component.uv.vf.vf codec = new com.bytedance.sdk.component.uv.vf.vf();

                            for (String key : oldCache.keySet()) {
                                String excludedMarker = StringDecryptor.decodeString(new byte[]{}, 103);
                                // Old keys containing this marker are skipped.
                                if (!key.contains(excludedMarker)) {
                                    Object obj = oldCache.get(key);

                                    if (obj != null) {
                                        String textObj = String.valueOf(codec.s(obj));
                                        String textKey = codec.s(key);

                                        String keyMarker = NativeStringDecoder.decodeString(new byte[]{}, 233);

                                        // Only keys containing this marker are migrated. The value
                                        // is looked up inside the JSON by the full key and stored
                                        // under the URI form from f.vf(uri). An entry that fails
                                        // to parse is skipped silently.
                                        if (textKey != null && textKey.contains(keyMarker)) {
                                            try {
                                                Uri uri = Uri.parse(textKey);
                                                JSONObject textObjJson = new JSONObject(textObj);
                                                Object result = textObjJson.opt(textKey);

                                                vf.vf().vf(f.vf(uri), String.valueOf(result));
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        public static com.bytedance.sdk.component.qv.vf.s vf() {
            return vf_4;
        }
    }

    /**
     * Staleness flag. It starts true so that the first vf(long) call loads from the store, and
     * every write sets it again.
     */
    private static AtomicBoolean s = new AtomicBoolean(true);
    /**
     * Snapshot from the last rebuild; it is replaced in place rather than reassigned, except when
     * null.
     */
    public static volatile Map<String, Boolean> vf_4 = new ConcurrentHashMap<>();

    private f() {
    }

    /**
     * The window is 259200000 ms, which fits in int arithmetic. Example: an entry written 1 h ago
     * with a 2 h timeout is included, and one written 4 days ago is removed from the store. One
     * written 1 day ago stays stored but is excluded. Any bad entry throws, which ends the loop.
     * The caller then gets the partial map, and the snapshot stays unchanged.
     */
    public static Map<String, Boolean> s(long timeout) {
        Map<String, Boolean> flags = new HashMap<>();

        try {
            Map<String, ?> oldCache = vf.vf().getAll();
            // An empty store leaves the previous snapshot as it was.
            if (oldCache != null && !oldCache.isEmpty()) {
                for (Map.Entry<String, ?> entry : oldCache.entrySet()) {
                    JSONObject textObj = new JSONObject(entry.getValue().toString());

                    String timeKey = NativeStringDecoder.decodeString(new byte[]{}, 203);
                    long time = textObj.getLong(timeKey);

                    long duration = System.currentTimeMillis() - time;

                    String key = entry.getKey();

                    long slidingWindow = 1000 * 60 * 60 * 24 * 3;
                    if (duration > slidingWindow) {
                        vf(key);
                        continue;
                    }

                    if (duration <= timeout) {
                        String valKey = NativeStringDecoder.decodeString(new byte[]{}, 200);
                        Object val = textObj.get(valKey);
                        boolean valObj = Boolean.parseBoolean(val.toString());
                        flags.put(key, valObj);
                    }
                }

                if (vf_4 == null) {
                    vf_4 = new ConcurrentHashMap<>();
                } else {
                    vf_4.clear();
                }
                vf_4.putAll(flags);
            }
        } catch (Throwable ignored) {
        }

        return flags;
    }

    public static void vf(String key, Boolean obj) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        try {
            // A null value is stored as an empty string, which later parses as false.
            String textValue = obj == null ? "" : obj.toString();

            JSONObject textObj = new JSONObject();
            String value = StringDecryptor.decodeString(new byte[]{}, 148);
            String time = NativeStringDecoder.decodeString(new byte[]{}, 3);

            textObj.put(value, textValue);
            textObj.put(time, System.currentTimeMillis());
            vf.vf().vf(key, textObj.toString());

            s.set(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Double-checked locking means only the first caller after a write rebuilds the snapshot.
     * Later calls return a copy filtered with the timeout used at rebuild time, whatever timeout
     * they pass.
     */
    public static Map<String, Boolean> vf(long timeout) {
        try {
            if (s.get()) {
                synchronized (f.class) {
                    if (s.get()) {
                        Map<String, Boolean> val = s(timeout);
                        s.set(false);

                        return val;
                    }
                }
            }

            return new HashMap<>(vf_4);
        } catch (Throwable ex) {
            return new HashMap<>();
        }
    }

    /**
     * Returns null for a missing, empty or non-JSON entry.
     */
    private static JSONObject s(String key) {
        String textObj = vf.vf().s(key, "");
        if (TextUtils.isEmpty(textObj)) {
            return null;
        }

        try {
            return new JSONObject(textObj);
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Reads the store directly, so staleness does not affect it. Example: an entry written 10 s
     * ago with timeout 5000 returns null. A missing time or value field throws and also returns
     * null.
     */
    public static Boolean vf(String key, long timeout) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            JSONObject textObj = s(key);
            if (textObj == null) {
                return null;
            }

            String timeKey = NativeStringDecoder.decodeString(new byte[]{}, 127);
            long time = textObj.getLong(timeKey);
            if (System.currentTimeMillis() - time > timeout) {
                return null;
            }

            String valKey = StringDecryptor.decodeString(new byte[]{}, 221);
            String val = textObj.getString(valKey);

            return Boolean.parseBoolean(val);
        } catch (Throwable ignored) {
        }

        return null;
    }

    private static void vf(String key) {
        vf.vf().vf(key);
    }

    /**
     * Builds scheme, delimiter, host, an optional port and the path, dropping any query and
     * fragment. getPort returns -1 when the URI has no port, so none is added. A null scheme or
     * host is appended as the text "null".
     */
    public static String vf(Uri uri) {
        if (uri == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(uri.getScheme());

        String delimiter = NativeStringDecoder.decodeString(new byte[]{}, 220);

        builder.append(delimiter);
        builder.append(uri.getHost());

        int port = uri.getPort();
        if (port > 0) {
            String portPrefix = StringDecryptor.decodeString(new byte[]{}, 69);
            builder.append(portPrefix);
            builder.append(port);
        }

        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            builder.append(path);
        }

        return builder.toString();
    }
}
