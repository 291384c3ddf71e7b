/*
 * Holds the parsed description of one dynamic element: a type string, a name, a title, extra text
 * and two ElementStyle objects. getTypeCode turns the type string into an integer code through the
 * static typeCodes table. One special type is first joined with the name before its code is
 * chosen. The table is filled once by a static initializer when the class loads, before any
 * instance method runs. toString joins every field except title into one brace-delimited line.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class DynamicTypeInfo {

    /**
     * Key into typeCodes; getTypeCode may append name to it, so its value can change after a
     * lookup.
     */
    private String type;
    private String name;
    private String title;
    private String extra;
    private ElementStyle meta;
    private ElementStyle config;

    public ElementStyle getMeta() {
        return meta;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setExtra(String value) {
        extra = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Appending through StringBuilder.append(Object) prints a null field as the text null
        // rather than throwing; meta and config print through their own toString.
        StringBuilder sb = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 247));
        sb.append(type);
        // The same quote character closes the type, name and extra values.
        char c = '\'';
        sb.append(c);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 169));
        sb.append(name);
        sb.append(c);
        sb.append(DecryptStringKt.decodeString(new byte[]{}, 111));
        sb.append(meta);
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 66));
        sb.append(config);
        sb.append(NativeStringDecoder.decodeString(new byte[]{}, 74));
        sb.append(extra);
        sb.append(c);
        sb.append('}');
        return sb.toString();
    }

    public ElementStyle getConfig() {
        return config;
    }

    /**
     * Gives 0 for a null or empty type, 4 or 5 for the special joined case, the table value when
     * type is a key, and -1 when it is not.
     */
    public int getTypeCode() {
        if (TextUtils.isEmpty(type)) return 0;
        if (type.equals(NativeStringDecoder.decodeString(new byte[]{}, 115))) {
            // This changes the field, not a local copy. A second call sees type plus name, no
            // longer equals the special key, and goes straight to the table lookup, so results can
            // differ between calls. A null name appends the text null.
            type += name;
            // The first matching substring wins, so a joined string containing both markers
            // returns 4. If neither matches, the joined string itself is looked up in the table,
            // giving its value or -1.
            if (type.contains(NativeStringDecoder.decodeString(new byte[]{}, 233))) {
                return 4;
            } else if (type.contains(DecryptStringKt.decodeString(new byte[]{}, 187))) {
                return 5;
            }
        }
        // The null check must come first, because unboxing a missing entry would throw
        // NullPointerException.
        if (typeCodes.get(type) != null) {
            return typeCodes.get(type);
        }
        return -1;
    }

    /**
     * Throws NullPointerException if setMeta was never called or was given null.
     */
    public int getMetaId() {
        return meta.getId();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfig(ElementStyle config) {
        this.config = config;
    }

    /**
     * Setting type after getTypeCode has joined it with name replaces the joined text and restores
     * the plain table lookup.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setMeta(ElementStyle meta) {
        this.meta = meta;
    }

    /**
     * Many keys share a code; 0, 1, 2, 6 and 7 each appear for several keys. Entries added at
     * runtime also change what getTypeCode returns.
     */
    public static final Map<String, Integer> typeCodes = new HashMap<>();

    static {
        // Lines run in order at class initialization, and HashMap.put replaces the value of an
        // existing key, so if two keys turn out equal the later line decides the code. A key
        // mapped to 0 returns the same result as an empty type in getTypeCode, so callers cannot
        // tell those two cases apart.
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 63), 8);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 220), 6);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 148), 6);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 55), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 215), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 149), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 225), 0);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 68), 0);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 151), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 169), 17);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 4), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 251), 0);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 13), 23);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 172), 1);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 29), 1);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 252), 1);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 1), 1);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 96), 1);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 236), 1);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 23), 1);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 84), 1);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 108), 4);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 199), 5);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 156), 9);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 233), 3);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 165), 3);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 15), 3);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 92), 22);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 136), 12);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 230), 2);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 113), 2);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 234), 2);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 25), 2);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 230), 2);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 152), 2);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 76), 2);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 76), 1);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 140), 2);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 63), 6);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 194), 6);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 46), 6);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 22), 24);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 196), 26);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 125), 25);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 171), 7);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 247), 7);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 183), 7);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 39), 7);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 246), 10);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 41), 11);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 128), 19);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 188), 21);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 202), 13);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 234), 20);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 207), 14);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 228), 13);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 193), 15);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 179), 27);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 145), 13);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 192), 16);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 21), 6);
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 123), 18);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 61), 0);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 84), 0);
        // Entries near the end override any earlier entry with an equal key, so order matters when
        // lines are moved or inserted.
        typeCodes.put(DecryptStringKt.decodeString(new byte[]{}, 148), 28);
        typeCodes.put(NativeStringDecoder.decodeString(new byte[]{}, 213), 29);
    }
}
