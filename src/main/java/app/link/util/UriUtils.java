/*
 * Static helpers for Uri and Bundle handling: a pattern check, copying string maps into a Bundle,
 * an empty-text check, and rendering a Uri's scheme, host and path or its query parameters.
 */
package app.link.util;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import com.mt.t.StringDecoder;
import app.support.text.codec.strings.ByteStringDecoder;

import java.util.Collections;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UriUtils {

    public static boolean doesNotMatchPattern(String str) {
        // A null string returns false, so null is treated as not failing the pattern.
        return str != null && !str.matches(ByteStringDecoder.decode(new byte[]{}, 211));
    }

    public static void putAllStrings(Bundle bundle, Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Bundle.putString replaces any value already stored under the same key.
            bundle.putString(entry.getKey(), entry.getValue());
        }
    }

    public static boolean isNullOrEmpty(@Nullable CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    @NonNull
    public static String schemeHostPath(Uri it) {
        if (it == null) return StringDecoder.decode(new byte[]{}, 93);
        // Each missing component becomes an empty string, so a null scheme, host or path never
        // shows up as the text "null".
        return nullToEmpty(it.getScheme()) + ByteStringDecoder.decode(new byte[]{}, 184) + nullToEmpty(it.getHost()) + StringDecoder.decode(new byte[]{}, 55) + nullToEmpty(it.getPath());
    }

    @NonNull
    public static Map<String, String> getQueryParams(Uri it) {
        // The empty map returned for a null Uri is immutable, unlike the ArrayMap built below.
        if (it == null) return Collections.emptyMap();
        Map<String, String> map = new ArrayMap<>();
        for (String param : it.getQueryParameterNames())
            map.put(param, it.getQueryParameter(param));
        return map;
    }

    public static String nullToEmpty(String value) {
        return value != null ? value : "";
    }
}
