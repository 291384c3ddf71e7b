/*
 * Builds a tree of layout elements from a JSON template and an ad data object, sizes its root from
 * a size object, and runs the cy layout engine over it. The constructor stores the template, wraps
 * the data in a lookup object `m`, and parses the size and extra objects. The public `vf(double,
 * int, double, String, p)` method resets `m`, passes the template and the parsed extra JSON to
 * `qv.vf`, and turns the result into elements recursively through `vf(JSONObject, ei)` and
 * `vf(JSONObject)`. While each element is built, `{{`-style placeholders and separated key lists
 * in its strings are replaced by values looked up in `m`. The layout result is returned, or null
 * when the engine reports the 65536 sentinel.
 */
package com.bytedance.sdk.component.adexpress.dynamic.qv;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.qv_2;
import com.bytedance.sdk.component.adexpress.s.p;
import com.bytedance.sdk.component.utils.n;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class x {

    /**
     * Static table from element type to a default value, copied into an element's meta style by
     * `vf(JSONObject)` only when that style's `ff()` is false; it is filled once per class load by
     * the three puts below.
     */
    private static HashMap<String, String> uv = new HashMap<>();

    static {
        uv.put(NativeStringDecoder.decodeString(new byte[]{}, 93), NativeStringDecoder.decodeString(new byte[]{}, 164));
        uv.put(NativeStringDecoder.decodeString(new byte[]{}, 195), NativeStringDecoder.decodeString(new byte[]{}, 91));
        uv.put(DecryptStringKt.decodeString(new byte[]{}, 180), DecryptStringKt.decodeString(new byte[]{}, 60));
    }

    /**
     * Size settings read from the size JSON: two floats used as width and height bounds and a flag
     * that lifts the clamp to screen size in `vf(ei)`.
     */
    public static class vf {

        public float vf;

        public float s;

        public boolean m;

        /**
         * A null object leaves the defaults 0f, 0f and false, but a non-null object missing a key
         * gives NaN for that float, because `optDouble` returns NaN when the key is absent.
         */
        public static vf vf(JSONObject json) {
            vf result = new vf();
            if (json != null) {
                result.vf = (float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 147));
                result.s = (float) json.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 204));
                result.m = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 75));
            }
            return result;
        }
    }

    private JSONObject vf_4;

    private JSONObject s;

    private com.bytedance.sdk.component.adexpress.dynamic.m.m m;

    private com.bytedance.sdk.component.adexpress.dynamic.m.qv x_3;

    private vf qv_3;

    private m cy;

    /**
     * Only parsing happens here. `cy` stays null until `vf(JSONObject, ei)` meets a node of the
     * matching type, and `m` is reset at the start of every build.
     */
    public x(JSONObject template, JSONObject data, JSONObject size, JSONObject extra) {
        vf_4 = template;
        s = data;
        m = new com.bytedance.sdk.component.adexpress.dynamic.m.m(data);
        qv_3 = vf.vf(size);
        x_3 = com.bytedance.sdk.component.adexpress.dynamic.m.qv.vf(extra);
    }

    /**
     * Each call rebuilds the whole tree from the stored template, so repeated calls reflect the
     * current state of `m` and `x_3`. The engine bounds take the size object's two floats and a
     * third value of 0f.
     */
    public com.bytedance.sdk.component.adexpress.dynamic.m.ei vf(double width, int textAlign, double inset, String locale, p context) {
        // The lookup object is reset before any placeholder is resolved, so values from an earlier
        // build do not leak into this one.
        m.vf();
        JSONObject extra = null;
        try {
            extra = new JSONObject(x_3.s);
        } catch (JSONException e) {
            n.vf(e);
        }
        JSONObject mergedTemplate = qv.vf(vf_4, extra);
        // A null parent marks this node as the root.
        com.bytedance.sdk.component.adexpress.dynamic.m.ei rootNode = vf(mergedTemplate, null);
        // Root width and height are set before the engine is created, so layout starts from the
        // clamped size.
        vf(rootNode);
        cy engine = new cy(width, textAlign, inset, locale, context);
        cy.vf bounds = new cy.vf();
        bounds.vf = qv_3.vf;
        bounds.s = qv_3.s;
        bounds.m = 0f;
        engine.vf(bounds);
        engine.vf(rootNode, 0f, 0f);
        engine.vf();
        com.bytedance.sdk.component.adexpress.dynamic.m.s result = engine.vf;
        // Exactly 65536f in the result's `qv` field makes the build return null instead of a node.
        if (result.qv == 65536f) {
            return null;
        }
        return result.x;
    }

    /**
     * Sets the root's width and height in dp. Unless the size flag is set, each is clamped to the
     * screen. For example, a width of 400 on a screen 360 dp wide gives 360, or 400 with the flag
     * set. A height of 0 skips the height clamp, sets height 0, and stores a different string on
     * the root's style.
     */
    private void vf(com.bytedance.sdk.component.adexpress.dynamic.m.ei root) {
        if (root == null) {
            return;
        }
        // A screen width from the configured provider is preferred, and the device value is used
        // only when that provider returns null.
        int screenWidth = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m() != null ? com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().d() : com.bytedance.sdk.component.adexpress.qv.ei.vf(qv_2.getContext());
        int screenWidthDp = com.bytedance.sdk.component.adexpress.qv.ei.s(qv_2.getContext(), screenWidth);
        // `Math.min` returns NaN if the size width is NaN, so a size object missing that key
        // yields a NaN root width.
        float size = qv_3.m ? qv_3.vf : Math.min(qv_3.vf, screenWidthDp);
        if (qv_3.s == 0f) {
            root.cy(size);
            root.b().cy().b(NativeStringDecoder.decodeString(new byte[]{}, 184));
            root.x(0f);
            return;
        }
        root.cy(size);
        int screenHeight = com.bytedance.sdk.component.adexpress.qv.ei.m(qv_2.getContext());
        int screenHeightDp = com.bytedance.sdk.component.adexpress.qv.ei.s(qv_2.getContext(), screenHeight);
        float maxSize = qv_3.m ? qv_3.s : Math.min(qv_3.s, screenHeightDp);
        root.x(maxSize);
        root.b().cy().b(DecryptStringKt.decodeString(new byte[]{}, 73));
    }

    /**
     * Recursively converts one JSON node and its rows of children. For one node type, `x_3` may
     * supply a replacement node chosen by an index. Children are collected in both a flat list and
     * a per-row list: rows [[a,b],[c]] give flat [a,b,c] and rows [[a,b],[c]]. Entries that are
     * not arrays are skipped, and an empty row still adds an empty list.
     */
    public com.bytedance.sdk.component.adexpress.dynamic.m.ei vf(JSONObject node, com.bytedance.sdk.component.adexpress.dynamic.m.ei parent) {
        if (node == null) {
            return null;
        }
        String type = node.optString(NativeStringDecoder.decodeString(new byte[]{}, 72));
        if (TextUtils.equals(type, NativeStringDecoder.decodeString(new byte[]{}, 148))) {
            int index = node.optInt(DecryptStringKt.decodeString(new byte[]{}, 14));
            if (x_3 != null) {
                // A new `m` is created and stored in the `cy` field each time such a node is seen,
                // so the field holds the one from the last matching node.
                cy = new m();
                JSONObject picked = cy.vf(x_3.vf, index, node);
                // When no replacement is found, the original node is kept.
                if (picked != null) {
                    node = picked;
                }
            }
        }
        com.bytedance.sdk.component.adexpress.dynamic.m.ei current = vf(node);
        current.vf(parent);
        JSONArray rows = node.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 241));
        if (rows == null) {
            // With no child array at all, the children are explicitly set to null. A present but
            // empty array leaves both lists unset, because of the size checks below.
            current.vf((List<com.bytedance.sdk.component.adexpress.dynamic.m.ei>) null);
            return current;
        } else {
            List<com.bytedance.sdk.component.adexpress.dynamic.m.ei> flatChildren = new ArrayList<>();
            List<List<com.bytedance.sdk.component.adexpress.dynamic.m.ei>> rowChildren = new ArrayList<>();
            for (int r = 0; r < rows.length(); r++) {
                JSONArray items = rows.optJSONArray(r);
                if (items != null) {
                    List<com.bytedance.sdk.component.adexpress.dynamic.m.ei> rowItems = new ArrayList<>();
                    // For one type, the child count comes from the element's style (`ni()`) rather
                    // than the array length, which caps how many items are converted.
                    int limit = TextUtils.equals(type, DecryptStringKt.decodeString(new byte[]{}, 194)) ? current.b().cy().ni() : items.length();
                    for (int j = 0; j < limit; j++) {
                        com.bytedance.sdk.component.adexpress.dynamic.m.ei child = vf(items.optJSONObject(j), current);
                        // When `qv_2.vf()` holds and the parent has a matching style type, the
                        // parent's non-empty `if__3()` value, unless it equals one excluded
                        // string, is pushed down to each child.
                        if (qv_2.vf() && NativeStringDecoder.decodeString(new byte[]{}, 28).equals(current.b().getType()) && !DecryptStringKt.decodeString(new byte[]{}, 193).equals(current.if__3()) && !TextUtils.isEmpty(current.if__3())) {
                            child.m(current.if__3());
                        }
                        flatChildren.add(child);
                        rowItems.add(child);
                    }
                    rowChildren.add(rowItems);
                }
            }
            if (flatChildren.size() > 0) {
                current.vf(flatChildren);
            }
            if (rowChildren.size() > 0) {
                current.s(rowChildren);
            }
            return current;
        }
    }

    /**
     * Creates one element from a node's type, name and style. Without a style object only the id
     * is set. With one, numeric fields and a `cy` info object are filled, and the info's meta and
     * item styles have placeholders resolved. The info text is chosen from the raw text, data
     * lookups, fixed keys, or a type-specific mode, and may get a suffix.
     */
    public com.bytedance.sdk.component.adexpress.dynamic.m.ei vf(JSONObject data) {
        String type = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 66));
        String name = data.optString(DecryptStringKt.decodeString(new byte[]{}, 144));
        JSONObject styleJson = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 245));
        v.vf(type, styleJson);
        JSONArray array = data.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 106));
        JSONObject itemStyleJson = v.vf(type, v.vf(array), styleJson);
        com.bytedance.sdk.component.adexpress.dynamic.m.ei element = new com.bytedance.sdk.component.adexpress.dynamic.m.ei();
        if (TextUtils.isEmpty(name)) {
            // An empty name falls back to the element's hash code, so every element gets a
            // non-empty id.
            element.s(String.valueOf(element.hashCode()));
        } else {
            element.s(name);
        }
        if (styleJson != null) {
            s(element);
            // `optDouble` yields NaN for absent keys, so missing numeric style fields reach the
            // element as NaN rather than 0.
            element.m((float) styleJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 209)));
            element.qv((float) styleJson.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 99)));
            element.cy((float) styleJson.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 243)));
            element.x((float) styleJson.optDouble(DecryptStringKt.decodeString(new byte[]{}, 185)));
            element.uv(styleJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 231)));
            com.bytedance.sdk.component.adexpress.dynamic.m.cy info = new com.bytedance.sdk.component.adexpress.dynamic.m.cy();
            info.vf(type);
            info.s(styleJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 186)));
            info.m(styleJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 147)));
            info.qv(styleJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 138)));
            com.bytedance.sdk.component.adexpress.dynamic.m.x meta = com.bytedance.sdk.component.adexpress.dynamic.m.x.vf(styleJson);
            info.vf(meta);
            // The item style comes from the node's array, and when it yields null the meta style
            // doubles as the second style.
            com.bytedance.sdk.component.adexpress.dynamic.m.x config = com.bytedance.sdk.component.adexpress.dynamic.m.x.vf(itemStyleJson);
            if (config == null) {
                info.s(meta);
            } else {
                info.s(config);
            }
            vf(meta);
            // `vf(x)` returns at once on null, so a missing item style is harmless here.
            vf(config);
            if (TextUtils.equals(type, NativeStringDecoder.decodeString(new byte[]{}, 193))) {
                if (s != null) {
                    int mode = s.optInt(DecryptStringKt.decodeString(new byte[]{}, 2));
                    // This type is rebuilt from the data object's integer mode, which replaces its
                    // type, text and style values.
                    vf(info, mode);
                }
            }
            String key = info.getType();
            com.bytedance.sdk.component.adexpress.dynamic.m.x metaStyle = info.cy();
            if (uv.containsKey(key) && !metaStyle.ff()) {
                metaStyle.tt(uv.get(key));
            }
            String text;
            // When `ff()` is true the info text is kept as written; otherwise it is treated as a
            // separated list of data keys and replaced by the first non-empty value found.
            if (metaStyle.ff()) {
                text = info.s();
            } else {
                text = vf(info.s());
            }
            // Under `qv_2.vf()`, several element types have their text replaced by lookups of
            // fixed keys, and the last one applies only when `meta.sg()` is true.
            if (qv_2.vf()) {
                if (TextUtils.equals(key, DecryptStringKt.decodeString(new byte[]{}, 19)) || TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[]{}, 89))) {
                    text = vf(NativeStringDecoder.decodeString(new byte[]{}, 101));
                }
                if (TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[]{}, 175)) || TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[]{}, 218)) || TextUtils.equals(key, DecryptStringKt.decodeString(new byte[]{}, 4))) {
                    text = vf(NativeStringDecoder.decodeString(new byte[]{}, 182));
                }
                if (NativeStringDecoder.decodeString(new byte[]{}, 200).equals(key) && meta.sg()) {
                    text = vf(DecryptStringKt.decodeString(new byte[]{}, 86));
                }
            }
            // When the data value from `vf()` is non-empty, it is appended after a separator to
            // the text of two element types.
            if (!TextUtils.isEmpty(vf()) && (TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 215), type) || TextUtils.equals(NativeStringDecoder.decodeString(new byte[]{}, 212), type))) {
                StringBuilder builder = new StringBuilder();
                info.s(builder.append(text).append(DecryptStringKt.decodeString(new byte[]{}, 41)).append(vf()).toString());
            } else {
                info.s(text);
            }
            // The second info string is resolved through data keys the same way as the text.
            info.m(vf(info.m()));
            element.vf(info);
        }
        return element;
    }

    /**
     * Configures an info object from a mode number. Modes 5, 15, 50 and 154 take the short branch
     * at the end, and any other value, including 0 from a missing key, takes the first branch. The
     * first branch also copies fields from `meta2.pk()` and builds a JSON object of two resolved
     * variants.
     */
    private void vf(com.bytedance.sdk.component.adexpress.dynamic.m.cy info, int mode) {
        if (mode != 5 && mode != 15 && mode != 50 && mode != 154) {
            info.vf(DecryptStringKt.decodeString(new byte[]{}, 235));
            String value = v.vf(DecryptStringKt.decodeString(new byte[]{}, 189));
            com.bytedance.sdk.component.adexpress.dynamic.m.x meta2 = info.cy();
            meta2.tt(value);
            com.bytedance.sdk.component.adexpress.dynamic.m.x config2 = info.uv();
            config2.tt(value);
            String altValue = v.vf(NativeStringDecoder.decodeString(new byte[]{}, 246), DecryptStringKt.decodeString(new byte[]{}, 107));
            // An alternate value is applied to both styles only when it is non-empty.
            if (!TextUtils.isEmpty(altValue)) {
                meta2.d(altValue);
                config2.d(altValue);
            }
            JSONObject meta = meta2.pk();
            if (meta != null) {
                meta2.if__5(meta.optString(NativeStringDecoder.decodeString(new byte[]{}, 70)));
                meta2.n(meta.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 199)));
                meta2.f(meta.optInt(NativeStringDecoder.decodeString(new byte[]{}, 135)));
                meta2.pa(meta.optInt(DecryptStringKt.decodeString(new byte[]{}, 167)));
                meta2.i(meta.optInt(DecryptStringKt.decodeString(new byte[]{}, 102)));
            }
            info.s(value);
            if (value != null) {
                int index = value.lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 5));
                // The value is split at the last separator. An index of 0 or -1 skips this, so a
                // value starting with the separator or lacking one gets no variants. For a
                // separator at index 3, the base is the first three characters, and each variant
                // resolves the base plus a fixed suffix.
                if (index > 0) {
                    String base = value.substring(0, index);
                    JSONObject variants = new JSONObject();
                    try {
                        variants.put(DecryptStringKt.decodeString(new byte[]{}, 219), vf(base + DecryptStringKt.decodeString(new byte[]{}, 191)));
                        variants.put(NativeStringDecoder.decodeString(new byte[]{}, 74), vf(base + DecryptStringKt.decodeString(new byte[]{}, 30)));
                    } catch (JSONException e) {
                        n.vf(e);
                    }
                    info.qv(variants.toString());
                }
            }
            // `ci()` runs last, after all style fields above are set, and the method returns so
            // the short branch below is not applied as well.
            meta2.ci();
            return;
        }
        info.vf(DecryptStringKt.decodeString(new byte[]{}, 212));
        String value = v.vf(DecryptStringKt.decodeString(new byte[]{}, 244));
        com.bytedance.sdk.component.adexpress.dynamic.m.x meta2 = info.cy();
        meta2.tt(value);
        String altValue = v.vf(NativeStringDecoder.decodeString(new byte[]{}, 146), DecryptStringKt.decodeString(new byte[]{}, 177));
        if (!TextUtils.isEmpty(altValue)) {
            info.cy().d(altValue);
            info.uv().d(altValue);
        }
        info.uv().tt(value);
        info.s(value);
        // In this branch the alternate value goes to both styles, but the main value is set on the
        // item style only after that.
        meta2.kc();
    }

    // Returns the first non-empty value found for the separated keys of the input.
    private String vf(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Keys are tried in order, and only keys that `m.s` accepts are read. `String.valueOf`
        // turns a null value into the text "null", which counts as non-empty here.
        String[] fields = input.split(DecryptStringKt.decodeString(new byte[]{}, 153));
        for (String key : fields) {
            if (m.s(key)) {
                String result = String.valueOf(m.vf(key));
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        }
        return "";
    }

    /**
     * Copies five data values onto a node as attributes and then sets its flag. It is all or
     * nothing: if any value is null or empty, the method returns before writing anything.
     */
    private void s(com.bytedance.sdk.component.adexpress.dynamic.m.ei node) {
        if (node == null) {
            return;
        }
        com.bytedance.sdk.component.adexpress.dynamic.m.m data = m;
        if (data == null) {
            return;
        }
        Object firstRaw = data.vf(DecryptStringKt.decodeString(new byte[]{}, 114));
        if (firstRaw == null) {
            return;
        }
        String firstAttr = String.valueOf(firstRaw);
        if (TextUtils.isEmpty(firstAttr)) {
            return;
        }
        Object secondRaw = data.vf(NativeStringDecoder.decodeString(new byte[]{}, 21));
        if (secondRaw == null) {
            return;
        }
        String secondAttr = String.valueOf(secondRaw);
        if (TextUtils.isEmpty(secondAttr)) {
            return;
        }
        Object thirdRaw = data.vf(DecryptStringKt.decodeString(new byte[]{}, 28));
        if (thirdRaw == null) {
            return;
        }
        String thirdAttr = String.valueOf(thirdRaw);
        if (TextUtils.isEmpty(thirdAttr)) {
            return;
        }
        Object fourthRaw = data.vf(NativeStringDecoder.decodeString(new byte[]{}, 144));
        if (fourthRaw == null) {
            return;
        }
        String fourthAttr = String.valueOf(fourthRaw);
        if (TextUtils.isEmpty(fourthAttr)) {
            return;
        }
        Object lastRaw = data.vf(DecryptStringKt.decodeString(new byte[]{}, 1));
        Object lastFallbackRaw = data.vf(NativeStringDecoder.decodeString(new byte[]{}, 209));
        // The fifth value falls back to a second key only when the first key gives null. A
        // non-null empty value still ends the method below without trying the fallback.
        if (lastRaw == null && lastFallbackRaw == null) {
            return;
        }
        String lastAttr = String.valueOf(lastRaw != null ? lastRaw : lastFallbackRaw);
        if (TextUtils.isEmpty(lastAttr)) {
            return;
        }
        node.vf(DecryptStringKt.decodeString(new byte[]{}, 226), firstAttr);
        node.vf(DecryptStringKt.decodeString(new byte[]{}, 156), secondAttr);
        node.vf(DecryptStringKt.decodeString(new byte[]{}, 212), thirdAttr);
        node.vf(NativeStringDecoder.decodeString(new byte[]{}, 227), fourthAttr);
        node.vf(DecryptStringKt.decodeString(new byte[]{}, 116), lastAttr);
        node.vf(true);
    }

    /**
     * Resolves one placeholder in a style's template string and stores the result with `n(...)`.
     * When `qv_2.vf()` holds, a per-variant text from `meta.x()` under the key from `ei.qv` can
     * replace the template. Only the first opening marker and the first closing marker after it
     * are used.
     */
    private void vf(com.bytedance.sdk.component.adexpress.dynamic.m.x meta) {
        if (meta == null) {
            return;
        }
        String template = meta.dj();
        if (qv_2.vf()) {
            String variantKey = com.bytedance.sdk.component.adexpress.qv.ei.qv(qv_2.getContext());
            // One key value is mapped to another before the lookup.
            if (DecryptStringKt.decodeString(new byte[]{}, 23).equals(variantKey)) {
                variantKey = NativeStringDecoder.decodeString(new byte[]{}, 234);
            }
            if (!TextUtils.isEmpty(variantKey) && meta.x() != null) {
                String variantText = meta.x().optString(variantKey);
                if (!TextUtils.isEmpty(variantText)) {
                    template = variantText;
                }
            }
        }
        if (TextUtils.isEmpty(template)) {
            return;
        }
        int start = template.indexOf(DecryptStringKt.decodeString(new byte[]{}, 109));
        int end = template.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 24));
        // Both markers are taken as two characters long. For an opening marker at 2 and a closing
        // one at 5, the key is characters 4 to 5 and the text after the closing marker starts at
        // 7. An unresolved key drops the placeholder entirely.
        if (start >= 0 && end >= 0 && end >= start) {
            String variable = vf(template.substring(start + 2, end));
            StringBuilder dst = new StringBuilder(template.substring(0, start));
            if (!TextUtils.isEmpty(variable)) {
                dst.append(variable);
            }
            dst.append(template.substring(end + 2));
            meta.n(dst.toString());
        } else {
            // A template without both markers is stored unchanged.
            meta.n(template);
        }
    }

    /**
     * Returns the data value for one fixed key as text, or "" when there is no lookup object or no
     * value. `vf(JSONObject)` uses it to decide whether to append the suffix.
     */
    private String vf() {
        com.bytedance.sdk.component.adexpress.dynamic.m.m data = m;
        if (data == null) {
            return "";
        }
        Object value = data.vf(DecryptStringKt.decodeString(new byte[]{}, 146));
        return value == null ? "" : String.valueOf(value);
    }


}
