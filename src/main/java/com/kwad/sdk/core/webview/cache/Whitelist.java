/*
 * Holds fifteen fixed string values, added once when the class loads, and answers exact-match
 * membership checks against them.
 */
package com.kwad.sdk.core.webview.cache;

import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

import java.util.ArrayList;
import java.util.List;

public final class Whitelist {
    /**
     * Filled only in the static block below and read only through isInWhitelist.
     */
    private static final List<String> whitelist = new ArrayList<>();
    static {
        whitelist.add(StringCipher.decrypt(new byte[]{}, 130));
        whitelist.add(StringDecoder.decode(new byte[]{}, 104));
        whitelist.add(StringDecoder.decode(new byte[]{}, 157));
        whitelist.add(StringDecoder.decode(new byte[]{}, 179));
        whitelist.add(StringCipher.decrypt(new byte[]{}, 31));
        whitelist.add(StringCipher.decrypt(new byte[]{}, 62));
        whitelist.add(StringDecoder.decode(new byte[]{}, 251));
        whitelist.add(StringCipher.decrypt(new byte[]{}, 154));
        whitelist.add(StringCipher.decrypt(new byte[]{}, 247));
        whitelist.add(StringDecoder.decode(new byte[]{}, 129));
        whitelist.add(StringDecoder.decode(new byte[]{}, 50));
        whitelist.add(StringDecoder.decode(new byte[]{}, 221));
        whitelist.add(StringCipher.decrypt(new byte[]{}, 151));
        whitelist.add(StringDecoder.decode(new byte[]{}, 189));
        whitelist.add(StringDecoder.decode(new byte[]{}, 37));
    }

    public static boolean isInWhitelist(String value) {
        // contains compares with equals over the list, so matches are exact, case-sensitive and
        // checked one by one.
        return whitelist.contains(value);
    }
}
