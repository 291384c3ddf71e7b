/*
 * Parses a media type string into lower-cased type and subtype plus an optional charset parameter,
 * and keeps the full input as its identity for equals, hashCode and toString. parse first matches
 * the type pattern at the start of the string, then applies the parameter pattern again and again
 * from where the previous match ended. Resolving the charset name to a Charset is deferred until
 * charset() or charsetOrDefault is called.
 */
package com.bytedance.sdk.component.http;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaType2 {
    /**
     * Compiled once in the static block and shared by every parse call.
     */
    private static final Pattern PARAMETER_PATTERN;
    private static final Pattern TYPE_PATTERN;
    private final String mediaType;
    private final String subtype;
    private final String charsetName;
    private final String type;

    static {
        TYPE_PATTERN = Pattern.compile(
                DecryptStringKt.decodeString(new byte[]{}, 212));
        PARAMETER_PATTERN = Pattern.compile(
                DecryptStringKt.decodeString(new byte[]{}, 144));
    }

    public MediaType2(String mediaType, String type, String subtype, String charsetName) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charsetName = charsetName;
    }

    /**
     * Returns null, not an exception, when the type prefix or any parameter fails to match at its
     * position, or when two charset parameters disagree.
     */
    public static MediaType2 parse(String mediaType) {
        Matcher typeMatcher = TYPE_PATTERN.matcher(mediaType);
        if (!typeMatcher.lookingAt()) {
            return null;
        }
        String type = typeMatcher.group(1).toLowerCase(Locale.US);
        String subtype = typeMatcher.group(2).toLowerCase(Locale.US);

        String charset = null;
        Matcher parameter = PARAMETER_PATTERN.matcher(mediaType);
        // Each pass limits the matcher region to the unparsed tail and requires a match at its
        // very start, so the whole string must be covered by back-to-back parameter matches.
        for (int s = typeMatcher.end(); s < mediaType.length(); s = parameter.end()) {
            parameter.region(s, mediaType.length());
            if (!parameter.lookingAt()) {
                return null;
            }
            String name = parameter.group(1);
            // Parameters with any other name are skipped; they still had to match for the loop to
            // advance.
            if (name == null
                    || !name.equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 148))) {
                continue;
            }
            String charsetParameter = parameter.group(2);
            // Groups 2 and 3 are alternative captures; delimiters are stripped only when the value
            // is longer than two chars, so a value made of just the two delimiters is kept as is.
            if (charsetParameter != null) {
                // strip the surrounding delimiters of a quoted value
                if (charsetParameter.startsWith(DecryptStringKt.decodeString(new byte[]{}, 250))
                        && charsetParameter.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 142))
                        && charsetParameter.length() > 2) {
                    charsetParameter = charsetParameter.substring(1, charsetParameter.length() - 1);
                }
            } else {
                charsetParameter = parameter.group(3);
            }
            // A repeated charset is accepted only if it is equal ignoring case; the later spelling
            // is then stored.
            if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                return null;
            }
            charset = charsetParameter;
        }

        return new MediaType2(mediaType, type, subtype, charset);
    }

    @Override
    public boolean equals(Object o) {
        // Compares raw input strings, so two inputs differing only in case or spacing are unequal.
        return o instanceof MediaType2 && ((MediaType2) o).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    public Charset charset() {
        return charsetOrDefault((Charset) null);
    }

    public String subtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return mediaType;
    }

    public String type() {
        return type;
    }

    /**
     * Falls back to defaultValue when no charset was parsed or Charset.forName throws
     * IllegalArgumentException for an illegal or unsupported name; charset() passes null as the
     * fallback.
     */
    public Charset charsetOrDefault(Charset defaultValue) {
        Charset result = defaultValue;
        try {
            if (charsetName != null) {
                result = Charset.forName(charsetName);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return result;
    }
}
