/*
 * Stores HTTP header name/value pairs in one flat array, with the name of pair i at index 2i and
 * its value at 2i+1, and can turn them into a case-insensitive multimap. The nested builder
 * collects pairs in a list. add stores a pair with no checks, while addLenient validates it first
 * and, on failure, percent-encodes the disallowed value characters or drops the pair. build copies
 * the list into the array that the accessors index.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.net.http.internal.Util;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Headers2 {

    /**
     * Expected to have even length; size() halves it, so an odd trailing entry is never reached by
     * the accessors.
     */
    private final String[] namesAndValues;

    /**
     * Keeps the caller's array itself, so later writes to it show through this instance.
     */
    public Headers2(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public Headers2(HeadersBuilder builder) {
        // Snapshot of the builder's list at build time; pairs added to the builder afterwards do
        // not appear here.
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public String value(int i) {
        // i must lie in 0..size()-1, otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        return namesAndValues[i * 2 + 1];
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public Map<String, List<String>> toMultimap() {
        // Names are lower-cased and the map compares keys case-insensitively, so "Accept" and
        // "accept" share one list, values kept in insertion order and entries iterated in sorted
        // name order.
        Map<String, List<String>> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = size(); i < size; i++) {
            String name = name(i).toLowerCase(Locale.US);
            List<String> values = result.get(name);
            if (values == null) {
                values = new ArrayList<>(2);
                result.put(name, values);
            }
            values.add(value(i));
        }
        return result;
    }

    public String name(int i) {
        return namesAndValues[i * 2];
    }

    public static final class HeadersBuilder {
        public final List<String> namesAndValues = new ArrayList<>(20);

        /**
         * Throws NullPointerException for a null name or value and IllegalArgumentException
         * otherwise, with the message carrying the offending char code, its index and the name
         * (and the value for value errors).
         */
        private void checkNameAndValue(String key, String value) {
            if (key == null) {
                throw new NullPointerException(
                        DecryptStringKt.decodeString(new byte[]{}, 137));
            }

            if (key.isEmpty()) {
                throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 247));
            }

            //check  name
            int length = key.length();
            for (int i = 0; i < length; i++) {
                char c2 = key.charAt(i);
                // Name chars must be 33..126: space, control and non-ASCII chars all fail, e.g. "X
                // Id" fails at index 1.
                if (c2 <= 32 || c2 >= 127) {
                    throw new IllegalArgumentException(
                            Util.format(NativeStringDecoder.decodeString(new byte[]{}, 65),
                                    new Object[]{Integer.valueOf(c2), Integer.valueOf(i), key}));
                }
            }

            //check  value
            if (value == null) {
                throw new NullPointerException(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 63)).append(key).append(DecryptStringKt.decodeString(new byte[]{}, 60)).toString());
            }
            length = value.length();
            for (int i = 0; i < length; i++) {
                char c2 = value.charAt(i);
                // Value chars must be tab (9) or 32..126, so "a\tb" passes while a newline (10) or
                // DEL (127) fails.
                if ((c2 <= 31 && c2 != 9) || c2 >= 127) {
                    throw new IllegalArgumentException(
                            Util.format(DecryptStringKt.decodeString(new byte[]{}, 80),
                                    new Object[]{Integer.valueOf(c2), Integer.valueOf(i), key, value}));
                }
            }
        }

        /**
         * Value is trimmed of leading and trailing chars up to space; a null value throws
         * NullPointerException here.
         */
        public HeadersBuilder add(String key, String value) {
            namesAndValues.add(key);
            namesAndValues.add(value.trim());
            return this;
        }

        public HeadersBuilder addLenient(String name, String value) {

            String encodeValue = value;
            try {
                // If checks pass, the value goes to add unchanged; any failure falls into the
                // catch below.
                checkNameAndValue(name, value);
            } catch (Throwable throwable) {
                // A null or empty name or value cannot be repaired, so the pair is dropped and the
                // builder returned.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    return this;
                }

                // URL-encode the characters that are not allowed in a header value
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    int length = value.length();
                    for (int i = 0; i < length; i++) {
                        char c2 = value.charAt(i);
                        // Same test as the value check; each rejected char is encoded on its own
                        // through URLEncoder, the rest copied as is.
                        if ((c2 <= 31 && c2 != 9) || c2 >= 127) {
                            stringBuilder.append(URLEncoder.encode(String.valueOf(c2), NativeStringDecoder.decodeString(new byte[]{}, 72)));
                        } else {
                            stringBuilder.append(c2);
                        }
                    }

                    encodeValue = stringBuilder.toString();
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    Logger2.logThrowable(unsupportedEncodingException);
                    return this;
                }
            }
            add(name, encodeValue);
            return this;
        }


        public Headers2 build() {
            return new Headers2(this);
        }
    }

}
