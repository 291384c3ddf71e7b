/*
 * Static helpers that read sections of the JSON object s_2.ib returns for a key, and that merge
 * JSON objects. s builds a name by joining base, a separator and the name when qv_2.vf() is true,
 * and otherwise delegates to vf.vf. Merging comes in two forms: the varargs vf lets later sources
 * overwrite earlier ones, while the private vf(source, target) only fills keys the target lacks.
 * Each lookup method returns early, with null or nothing, when s_2.ib gives null or the wanted
 * section is absent.
 */
package com.bytedance.sdk.component.adexpress.dynamic.qv;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.qv_2;
import com.bytedance.sdk.component.adexpress.s_2;
import com.bytedance.sdk.component.utils.n;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class v {
    public static String s(String name, String base) {
        if (qv_2.vf()) {
            String fullName = name;
            // 46 is '.'
            if (name.indexOf(46) < 0) {
                fullName = name + DecryptStringKt.decodeString(new byte[]{}, 121);
            }
            return base + NativeStringDecoder.decode(new byte[]{}, 211) + fullName;
        }
        return vf.vf(name);
    }

    public static void vf(String key, JSONObject target) {
        JSONObject study = s_2.ib(key);
        if (study == null) {
            return;
        }
        JSONObject merged = target;
        if (target == null) {
            merged = new JSONObject();
        }
        JSONObject section = study.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 153));
        if (section == null) {
            return;
        }
        // Section keys are added to the target only where the target lacks them, so the target's
        // own values win.
        vf(section, merged);
    }

    public static JSONObject vf(String key, JSONObject primary, JSONObject fallback) {
        JSONObject study = s_2.ib(key);
        if (study == null) {
            return null;
        }
        // Merge order is fallback, then the section, then base, so base overrides the section and
        // the section overrides fallback. Example: fallback {a:1,b:1}, section {b:2}, primary
        // {a:3} gives {a:3,b:2}. A null fallback or a missing section is skipped.
        JSONObject base = primary;
        if (primary == null) {
            base = new JSONObject();
        }
        // later objects override keys of earlier ones
        return vf(fallback, study.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 93)), base);
    }

    // copies the keys of source that target does not have yet
    private static void vf(JSONObject source, JSONObject target) {
        JSONObject destination = target;
        if (target == null) {
            destination = new JSONObject();
        }
        // A null source copies nothing.
        if (source == null) {
            return;
        }
        Iterator<String> iterator = source.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A key already present keeps its value, so the first writer wins.
            if (!destination.has(key)) {
                try {
                    destination.put(key, source.opt(key));
                } catch (JSONException e) {
                    n.vf(e);
                }
            }
        }
    }

    public static JSONObject vf(JSONObject... sources) {
        // Always returns a new non-null object, even for zero or all-null sources, and the inputs
        // are not modified. Each put replaces an earlier value, so the last source wins on a
        // shared key. A put that throws is passed to n.vf and that key is skipped.
        JSONObject result = new JSONObject();
        for (JSONObject source : sources) {
            if (source != null) {
                Iterator<String> iterator = source.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        result.put(key, source.opt(key));
                    } catch (JSONException e) {
                        n.vf(e);
                    }
                }
            }
        }
        return result;
    }

    public static String vf(String key) {
        JSONObject study = s_2.ib(key);
        if (study == null) {
            return null;
        }
        // Returns null when there is no object for the key or the section is missing. optString
        // gives "" for an absent field, so null and "" mark different cases.
        JSONObject section = study.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 181));
        if (section == null) {
            return null;
        }
        return section.optString(DecryptStringKt.decodeString(new byte[]{}, 214));
    }

    public static String vf(String key, String name) {
        JSONObject study = s_2.ib(key);
        if (study == null) {
            return null;
        }
        JSONObject section = study.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 38));
        if (section == null) {
            return null;
        }
        // The field name comes from the caller; an absent field gives "".
        return section.optString(name);
    }

    public static JSONObject vf(JSONArray array) {
        // Only the first element is examined. A null or empty array, or a first element that is
        // not an object, gives null.
        if (array != null && array.length() > 0) {
            JSONObject study = array.optJSONObject(0);
            if (study == null) {
                return null;
            }
            return study.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 102));
        }
        return null;
    }
}
