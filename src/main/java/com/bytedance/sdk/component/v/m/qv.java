/*
 * Keeps one settings object of type m for a given type value and loads or replaces it from JSON.
 * s() reads the string held by com.bytedance.sdk.component.v.qv.qv.vf for slot 1 and this type,
 * and vf() reads the preferences file named by uv's entry for this type. vf(JSONObject) merges
 * parts of a response into one object, parses it, then writes the result or an empty string back
 * to both stores. All three paths go through the private parser s(JSONObject), and a parse that
 * returns null leaves the current settings in place.
 */
package com.bytedance.sdk.component.v.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;
import com.guard.text.cipher.StringCipher;

import app.util.codec.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class qv {
    private Context vf;
    private m s;
    private int cy;
    /**
     * Gates vf() and vf(JSONObject): when false, neither reads preferences nor applies a response;
     * s() does not check it.
     */
    private boolean m_3 = true;
    /**
     * Static, so instances built for different types still take turns when writing the shared
     * stores.
     */
    private static final Object qv_3 = new Object();

    public qv(Context context, boolean useLocal, int type) {
        this.vf = context;
        this.m_3 = useLocal;
        this.cy = type;
        // Starting from a fresh m means m() never returns null, because every later assignment is
        // either null-checked or a new m().
        this.s = new m();
    }

    public m m() {
        return s;
    }

    public void s() {
        try {
            // An empty or missing stored string only logs and returns, leaving the current
            // settings untouched.
            String stored = com.bytedance.sdk.component.v.qv.qv.vf(vf, 1, cy);
            if (TextUtils.isEmpty(stored)) {
                com.bytedance.sdk.component.v.qv.m.s(StringCipher.decode(new byte[]{}, 86), StringCipher.decode(new byte[]{
                                92, 51, 80, 57, 125, 44, 93, -105, -37, -12, -87, 94, 112, 83, 86, -121,
                                104, -126, 111, 126, -34, -83, 45, -66, -20, 7, 54, 34, -39, 8,
                                -26, -23, -115, -36, -22, 54, -98, 21, -86, 1, 85, -80},
                        22));
                return;
            }
            JSONObject json = new JSONObject(stored);
            // Malformed text throws at the JSONObject constructor and is caught below, while a
            // field type mismatch makes s(json) return null; both keep the old settings.
            m newSettings = s(json);
            com.bytedance.sdk.component.v.qv.m.s(StringDecoder.decode(new byte[]{
                                    53, 75, 114, 114, 112, 99, 75, 83, 53, 105, 82, 106,
                                    82, 120, 84, 106, 122, 43, 110, 117, 67, 119, 61, 61, 10},
                            134),
                    StringCipher.decode(new byte[]{
                                    -36, -77, -48, -71, -3, -84, -35, 23, 91, 116, 41, -34,
                                    -16, -45, -42, 7, -24, 2, -17, -2, 94, 45, -83, 62,
                                    108, -121, -74, -94, 89, -120, 102, 105, 10, 85, 121,
                                    -94, 67, -54, 34, -39},
                            166) + (newSettings == null ? StringCipher.decode(new byte[]{}, 93) : newSettings.toString()));
            if (newSettings != null)
                this.s = newSettings;
        } catch (Throwable e) {
            com.bytedance.sdk.component.v.qv.m.s(StringDecoder.decode(new byte[]{}, 35), StringCipher.decode(new byte[]{}, 97) + e.getMessage());
        }
    }

    public void vf(JSONObject json) {
        if (!this.m_3) {
            com.bytedance.sdk.component.v.qv.m.s(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 190));
            return;
        }
        // The uv entry for this type is called before any parsing, so this runs even when the
        // response later fails.
        uv.vf().vf(cy).cy();

        JSONObject json1 = null;
        String targetJson = null;
        try {
            // Per-entry data is collected only when this count is positive, uv's entry reports
            // true from m() and the array exists; otherwise json1 stays null.
            int leftClient = json.optInt(StringDecoder.decode(new byte[]{}, 165), 0);
            boolean isCurrentType = leftClient > 0;
            JSONArray datas = json.optJSONArray(StringDecoder.decode(new byte[]{}, 194));
            if (uv.vf().vf(cy).m() && isCurrentType && datas != null) {
                ArrayList<JSONObject> jsonObjectList = new ArrayList<>();
                for (int i = 0; i < datas.length(); i++) {
                    // A non-object element or a missing inner object throws here, which sends
                    // control to the catch block that resets settings and clears storage.
                    JSONObject data = (JSONObject)datas.get(i);
                    JSONObject optObj = data.getJSONObject(StringDecoder.decode(new byte[]{}, 193));
                    String type = optObj.optString(StringDecoder.decode(new byte[]{}, 61), "");
                    if (type.equals(StringDecoder.decode(new byte[]{}, 160)))
                        jsonObjectList.add(optObj.getJSONObject(StringCipher.decode(new byte[]{}, 233)));
                }
                // Merge the keys of all matching entries into one object
                if (!jsonObjectList.isEmpty()) {
                    json1 = new JSONObject();
                    for (JSONObject result : jsonObjectList) {
                        Iterator<String> iterator = result.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // getString turns each value into text, and later entries overwrite
                            // earlier keys: {a:1} then {a:2,b:3} gives {a:"2",b:"3"}.
                            json1.put(key, result.getString(key));
                        }
                    }
                }
            }
            JSONObject globalJson = json.optJSONObject(StringDecoder.decode(new byte[]{}, 89));
            // Three cases follow: with neither source only a log is written; with only merged
            // data, a new object wraps it; with both, the merged data is added into the global
            // object.
            if (globalJson == null &&
                    json1 == null) {
                com.bytedance.sdk.component.v.qv.m.vf(StringDecoder.decode(new byte[]{}, 201), StringCipher.decode(new byte[]{}, 209));
            } else if (globalJson == null) {
                globalJson = new JSONObject();
                globalJson.put(StringDecoder.decode(new byte[]{}, 163), json1);
            } else if (json1 != null) {
                globalJson.put(StringDecoder.decode(new byte[]{}, 171), json1);
            }
            // With no source at all, globalJson is still null and parsing yields null
            m newSettings = s(globalJson);
            com.bytedance.sdk.component.v.qv.m.s(StringCipher.decode(new byte[]{}, 37), StringCipher.decode(new byte[]{}, 212) + (newSettings == null ? StringCipher.decode(new byte[]{}, 110) : newSettings.toString()));
            if (newSettings != null) {
                this.s = newSettings;
                // targetJson is set only after a successful parse, so it decides below whether
                // storage is filled or cleared.
                targetJson = globalJson.toString();
            }
        } catch (Throwable e) {
            // On any failure the error is reported and settings drop back to defaults before both
            // stores are cleared. If that recovery itself throws, the stores are still cleared and
            // the second error is rethrown.
            try {
                n.vf(e);
                this.s = new m();
            } catch (Throwable e1) {
                synchronized (qv_3) {
                    s_2.s(vf, uv.vf().vf(cy).vf(), 0)
                            .edit()
                            .putString(StringDecoder.decode(new byte[]{}, 171), "")
                            .apply();
                    com.bytedance.sdk.component.v.qv.qv.vf(vf, 1, "", cy);
                }
                throw e1;
            }
            synchronized (qv_3) {
                s_2.s(vf, uv.vf().vf(cy).vf(), 0)
                        .edit()
                        .putString(StringDecoder.decode(new byte[]{}, 169), "")
                        .apply();
                com.bytedance.sdk.component.v.qv.qv.vf(vf, 1, "", cy);
            }
            return;
        }
        // Reaching here with no target means nothing parsed, so stored values are cleared rather
        // than left stale.
        if (targetJson == null) {
            synchronized (qv_3) {
                s_2.s(vf, uv.vf().vf(cy).vf(), 0)
                        .edit()
                        .putString(StringDecoder.decode(new byte[]{}, 120), "")
                        .apply();
                com.bytedance.sdk.component.v.qv.qv.vf(vf, 1, "", cy);
            }
            return;
        }
        // The same JSON goes to the preferences and to the slot-1 store, so either load path picks
        // it up next time; apply() writes the preferences asynchronously.
        synchronized (qv_3) {
            s_2.s(vf, uv.vf().vf(cy).vf(), 0)
                    .edit()
                    .putString(StringCipher.decode(new byte[]{}, 179), targetJson)
                    .apply();
            com.bytedance.sdk.component.v.qv.qv.vf(vf, 1, targetJson, cy);
        }
    }

    /**
     * Returns null for a null input or any lookup that throws, such as a wrong value type, so
     * callers keep their current settings.
     */
    private m s(JSONObject json) {
        try {
            m s = new m();
            // Flags become true for any nonzero integer; when the key is absent the default from m
            // stays.
            if (json.has(StringDecoder.decode(new byte[]{}, 65)))
                s.vf = json.getInt(StringDecoder.decode(new byte[]{}, 66)) != 0;
            if (json.has(StringCipher.decode(new byte[]{}, 163)))
                s.s = json.getInt(StringDecoder.decode(new byte[]{}, 231)) != 0;
            if (json.has(StringCipher.decode(new byte[]{}, 226))) {
                // Each non-empty string becomes a key mapped to 0 and duplicates collapse:
                // ["a","","a","b"] gives {a:0,b:0}. An absent key sets the field to null, which
                // differs from an empty map.
                JSONArray intParamsJson = json.getJSONArray(StringCipher.decode(new byte[]{}, 134));
                HashMap<String, Integer> m = new HashMap<>();
                if (intParamsJson.length() > 0) {
                    for (int i = 0; i < intParamsJson.length(); i++) {
                        String key = intParamsJson.getString(i);
                        if (!TextUtils.isEmpty(key))
                            m.put(key, 0);
                    }
                }
                s.m = m;
            } else {
                s.m = null;
            }
            if (json.has(StringCipher.decode(new byte[]{}, 227))) {
                // Entries with an empty key or empty value are dropped; an absent object sets the
                // field to null.
                JSONObject strParams = json.getJSONObject(StringDecoder.decode(new byte[]{}, 182));
                Map<String, String> m = new HashMap<>();
                if (strParams.length() > 0) {
                    Iterator<String> it = strParams.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = strParams.getString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                            m.put(key, value);
                    }
                }
                s.qv = m;
            } else {
                s.qv = null;
            }
            // optInt falls back to the value already in the new m, so a missing or non-numeric
            // entry keeps the default; a numeric string such as "5" is converted.
            s.cy = json.optInt(StringDecoder.decode(new byte[]{}, 91), s.cy);
            s.x = json.optInt(StringDecoder.decode(new byte[]{}, 23), s.x);
            s.uv = json.optInt(StringDecoder.decode(new byte[]{}, 181), s.uv);
            s.ei = json.optInt(StringDecoder.decode(new byte[]{}, 66), s.ei);
            s.v = json.optInt(StringCipher.decode(new byte[]{}, 46), s.v);
            s.b = json.optInt(StringDecoder.decode(new byte[]{}, 48), s.b);
            s.fc = json.optInt(StringDecoder.decode(new byte[]{}, 62), s.fc);
            s.n = json.optInt(StringDecoder.decode(new byte[]{}, 173), s.n);
            s.p = json.optString(StringDecoder.decode(new byte[]{}, 56), s.p);
            return s;
        } catch (Throwable e) {
            n.vf(e);
        }
        return null;
    }

    /**
     * Loads from the preferences written by vf(JSONObject), and only when m_3 allows it.
     */
    public void vf() {
        if (!this.m_3)
            return;
        SharedPreferences prefs = s_2.s(vf, uv.vf().vf(cy).vf(), 0);
        // The null default lets a missing key and an empty value both end in the log-and-return
        // branch.
        String persisted = prefs.getString(StringCipher.decode(new byte[]{}, 37), null);
        if (TextUtils.isEmpty(persisted)) {
            com.bytedance.sdk.component.v.qv.m.s(StringDecoder.decode(new byte[]{}, 59), StringCipher.decode(new byte[]{}, 198));
            return;
        }
        try {
            JSONObject json = new JSONObject(persisted);
            m newSettings = s(json);
            // A null parse keeps the existing settings, and malformed JSON is caught below and
            // reported without changing them.
            if (newSettings != null)
                this.s = newSettings;
            com.bytedance.sdk.component.v.qv.m.s(StringCipher.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 113) + (newSettings == null ? StringCipher.decode(new byte[]{}, 53) : newSettings.toString()));
        } catch (Throwable e) {
            n.vf(e);
            com.bytedance.sdk.component.v.qv.m.s(StringDecoder.decode(new byte[]{}, 30), StringCipher.decode(new byte[]{}, 140) + e.getMessage());
        }
    }
}
