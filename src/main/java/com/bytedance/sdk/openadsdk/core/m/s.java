/*
 * Keeps per-key lists of small JSON objects, stored as JSON array strings in one of two private
 * SharedPreferences stores chosen by a boolean flag: true selects m_3 and false selects s_3. Every
 * read goes through s(key, default, flag) and every write through vf(key, value, flag), and both
 * switch to another storage call when m.vf().s() returns true. update appends one object and
 * delete removes one, each by reading, changing and rewriting the whole string. The two JSONArray
 * lookups return the stored copy at once and queue a background task that rebuilds the list from
 * another component and overwrites the stored string when it differs.
 */
package com.bytedance.sdk.openadsdk.core.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.vf;

import app.util.codec.DecryptStringKt;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class s {
    /**
     * Volatile so that the double-checked locking in vf() never hands another thread a partly
     * built instance.
     */
    private static volatile s vf;
    /**
     * Store used when the flag is false; it is opened once per instance, with the context from
     * if__2.getContext().
     */
    private volatile SharedPreferences s_3 = s_2.s(
            if__2.getContext(), NativeStringDecoder.decodeString(new byte[]{}, 219), Context.MODE_PRIVATE);
    /**
     * Store used when the flag is true.
     */
    private volatile SharedPreferences m_3 = s_2.s(
            if__2.getContext(), DecryptStringKt.decodeString(new byte[]{}, 135), Context.MODE_PRIVATE);

    public static s vf() {
        if (vf == null) {
            synchronized (s.class) {
                if (vf == null) {
                    vf = new s();
                }
            }
        }
        return vf;
    }

    /**
     * Nothing happens if the key or value is empty, or if nothing is stored. All exceptions are
     * swallowed, so a malformed stored string leaves the store unchanged. An item that lacks the
     * field makes getString throw, which ends the method before any later item is checked.
     */
    public void delete(String key, String value, boolean isTemplate) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            try {
                String cached = s(key, null, isTemplate);
                if (TextUtils.isEmpty(cached)) {
                    return;
                }
                JSONArray tracks = new JSONArray(cached);
                if (tracks.length() > 0) {
                    int targetIndex = -1;
                    for (int i = 0; i < tracks.length(); i++) {
                        JSONObject item = tracks.optJSONObject(i);
                        // Only the first match is taken, so duplicates survive. Deleting value a
                        // from [{a},{b},{a}] stores [{b},{a}].
                        if (item != null && value.equals(item.getString(DecryptStringKt.decodeString(new byte[]{}, 98)))) {
                            targetIndex = i;
                            break;
                        }
                    }
                    if (targetIndex != -1) {
                        tracks.remove(targetIndex);
                        vf(key, tracks.toString(), isTemplate);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns null for an empty uid. If m.vf().vf(delay) is false, the list is built synchronously
     * by vf(uid) and storage is not touched. Otherwise the caller gets the copy stored before the
     * refresh, so a change shows up only on a later call.
     */
    public JSONArray s(final String uid, final int delay) {
        JSONArray result = null;
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        if (!m.vf().vf(delay)) {
            return vf(uid);
        }
        try {
            final String expCache = s(uid, null, true);
            // Refresh the stored list in the background; the current copy is returned right away.
            uv.s(new v(NativeStringDecoder.decodeString(new byte[]{}, 37)) {
                @Override
                public void run() {
                    try {
                        boolean hasItems = false;
                        Set<vf> items = com.bytedance.sdk.openadsdk.core.nativeexpress.vf.s.vf().vf(uid);
                        JSONArray array = new JSONArray();
                        if (items != null && items.size() > 0) {
                            hasItems = true;
                            for (vf item : items) {
                                if (item != null) {
                                    JSONObject obj = new JSONObject();
                                    // Only items whose vf() string splits into exactly two parts
                                    // are kept, and the second part is stored.
                                    String[] keyParts = item.vf().split(NativeStringDecoder.decodeString(new byte[]{}, 162));
                                    if (keyParts.length == 2) {
                                        obj.put(NativeStringDecoder.decodeString(new byte[]{}, 38), keyParts[1]);
                                        obj.put(NativeStringDecoder.decodeString(new byte[]{}, 4), item.s());
                                        array.put(obj);
                                    }
                                }
                            }
                        }
                        // Because equals(null) is false, a missing stored copy is always replaced,
                        // even with "[]". An identical list is not rewritten.
                        if ((expCache == null && hasItems) || !array.toString().equals(expCache)) {
                            s.this.vf(uid, array.toString(), true);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            // A missing or empty stored string yields null, not an empty array.
            if (!TextUtils.isEmpty(expCache)) {
                result = new JSONArray(expCache);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends without checking for an existing entry. A stored empty string fails to parse, and
     * the exception is swallowed, so nothing is written.
     */
    public void update(String key, com.bytedance.sdk.component.adexpress.vf.m.m data, boolean isTemplate) {
        // Only data.s() must be non-null. With org.json, putting a null data.m() leaves that field
        // out of the object.
        if (data != null && data.s() != null && !TextUtils.isEmpty(key)) {
            try {
                String cached = s(key, null, isTemplate);
                JSONArray tracks;
                if (cached == null) {
                    tracks = new JSONArray();
                } else {
                    tracks = new JSONArray(cached);
                }
                JSONObject obj = new JSONObject();
                obj.put(NativeStringDecoder.decodeString(new byte[]{}, 179), data.s());
                obj.put(NativeStringDecoder.decodeString(new byte[]{}, 45), data.m());
                tracks.put(obj);
                vf(key, tracks.toString(), isTemplate);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes from the store used when the flag is false.
     */
    public void vf(String key, String value) {
        delete(key, value, false);
    }

    /**
     * Any Throwable, including one from the storage call, gives back defaultValue. prefName is
     * used only on the alternate path.
     */
    public String s(String key, String defaultValue, boolean isTemplate) {
        try {
            SharedPreferences prefs;
            String prefName;
            if (isTemplate) {
                prefs = m_3;
                prefName = DecryptStringKt.decodeString(new byte[]{}, 3);
            } else {
                prefs = s_3;
                prefName = DecryptStringKt.decodeString(new byte[]{}, 156);
            }
            // When this is true the SharedPreferences fields are not read at all. The write method
            // checks the same condition, so a read and a write made under the same state use the
            // same backend.
            if (m.vf().s()) {
                return com.bytedance.sdk.component.uv.m.vf.s.s(prefName, key, defaultValue);
            }
            return prefs.getString(key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Appends into the store used when the flag is false.
     */
    public void vf(String key, com.bytedance.sdk.component.adexpress.vf.m.m data) {
        update(key, data, false);
    }

    /**
     * Same pattern as s(uid, delay), but the refresh is always queued, the store is the one used
     * when the flag is false, and the source is com.bytedance.sdk.component.adexpress.vf.s.s. An
     * empty key is not rejected here.
     */
    public JSONArray vf(final String key, int timeout) {
        JSONArray result = null;
        try {
            final String preloadCache = s(key, null, false);
            // Refresh the stored list in the background; the current copy is returned right away.
            uv.s(new v(DecryptStringKt.decodeString(new byte[]{}, 22)) {
                @Override
                public void run() {
                    try {
                        boolean hasItems = false;
                        Set<com.bytedance.sdk.component.adexpress.vf.m.s> items =
                                com.bytedance.sdk.component.adexpress.vf.s.s.vf(key, false);
                        JSONArray array = new JSONArray();
                        if (items != null && items.size() > 0) {
                            hasItems = true;
                            for (com.bytedance.sdk.component.adexpress.vf.m.s item : items) {
                                if (item != null) {
                                    JSONObject obj = new JSONObject();
                                    obj.put(NativeStringDecoder.decodeString(new byte[]{}, 89), item.s());
                                    obj.put(NativeStringDecoder.decodeString(new byte[]{}, 214), item.m());
                                    array.put(obj);
                                }
                            }
                        }
                        // As in the other refresh, a missing stored copy is always replaced and an
                        // unchanged list is left alone.
                        if ((preloadCache == null && hasItems) || !array.toString().equals(preloadCache)) {
                            s.this.vf(key, array.toString(), false);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            if (!TextUtils.isEmpty(preloadCache)) {
                result = new JSONArray(preloadCache);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the list synchronously from the same source as the refresh in s(uid, delay). It
     * returns null when the set is empty, but returns "[]" when items exist and none splits into
     * two parts. Exceptions are logged through n.m and give null.
     */
    public JSONArray vf(String uid) {
        try {
            Set<vf> items = com.bytedance.sdk.openadsdk.core.nativeexpress.vf.s.vf().vf(uid);
            if (items == null || items.size() == 0) {
                return null;
            }
            JSONArray array = new JSONArray();
            for (vf item : items) {
                if (item != null) {
                    JSONObject obj = new JSONObject();
                    String[] keyParts = item.vf().split(NativeStringDecoder.decodeString(new byte[]{}, 187));
                    if (keyParts.length == 2) {
                        obj.put(DecryptStringKt.decodeString(new byte[]{}, 63), keyParts[1]);
                        obj.put(DecryptStringKt.decodeString(new byte[]{}, 232), item.s());
                        array.put(obj);
                    }
                }
            }
            return array;
        } catch (Exception e) {
            n.m(NativeStringDecoder.decodeString(new byte[]{}, 81), NativeStringDecoder.decodeString(new byte[]{}, 80), e);
        }
        return null;
    }

    /**
     * Overwrites the whole value for the key. Failures are swallowed, so callers cannot tell
     * whether the write happened.
     */
    public void vf(String key, String value, boolean isTemplate) {
        try {
            SharedPreferences prefs;
            String prefName;
            if (isTemplate) {
                prefs = m_3;
                prefName = NativeStringDecoder.decodeString(new byte[]{}, 39);
            } else {
                prefs = s_3;
                prefName = DecryptStringKt.decodeString(new byte[]{}, 75);
            }
            if (m.vf().s()) {
                com.bytedance.sdk.component.uv.m.vf.s.vf(prefName, key, value);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // apply updates the in-memory copy at once and writes to disk later, so a read
                // right after this call already sees the new value.
                editor.apply();
            }
        } catch (Throwable t) {
        }
    }
}
