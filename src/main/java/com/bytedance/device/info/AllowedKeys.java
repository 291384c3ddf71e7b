/*
 * Builds a fixed set of strings once, when the class is first loaded, and hands it out through
 * getKeys. Each entry comes from one of two decoders, NativeStringDecoder.stringFromJNI or
 * StringCipher.atoc, called with an empty byte array and an integer argument, so the set's
 * contents are known only at run time. Because a HashSet keeps only one of any equal elements, two
 * calls that decode to the same text leave a single entry, and the set holds at most 33 strings.
 */
package com.bytedance.device.info;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.string.cipher.StringCipher;

import java.util.HashSet;
import java.util.Set;

public final class AllowedKeys {

    /**
     * Filled only by the static block below; nothing in this class removes entries after loading.
     */
    private static final Set<String> keys = new HashSet<>();

    static {
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 72));
        keys.add(StringCipher.atoc(new byte[] {}, 233));
        keys.add(StringCipher.atoc(new byte[] {}, 237));
        keys.add(StringCipher.atoc(new byte[] {}, 136));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 141));
        keys.add(StringCipher.atoc(new byte[] {}, 147));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 223));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 87));
        keys.add(StringCipher.atoc(new byte[] {}, 89));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 154));
        keys.add(StringCipher.atoc(new byte[] {}, 222));
        keys.add(StringCipher.atoc(new byte[] {}, 203));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 230));
        keys.add(StringCipher.atoc(new byte[] {}, 242));
        keys.add(StringCipher.atoc(new byte[] {}, 172));
        keys.add(StringCipher.atoc(new byte[] {}, 13));
        keys.add(StringCipher.atoc(new byte[] {}, 26));
        keys.add(StringCipher.atoc(new byte[] {}, 97));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 61));
        keys.add(StringCipher.atoc(new byte[] {}, 123));
        keys.add(StringCipher.atoc(new byte[] {}, 83));
        keys.add(StringCipher.atoc(new byte[] {}, 197));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 196));
        keys.add(StringCipher.atoc(new byte[] {}, 161));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 32));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 71));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 56));
        keys.add(StringCipher.atoc(new byte[] {}, 133));
        keys.add(NativeStringDecoder.stringFromJNI(new byte[] {}, 84));
        keys.add(StringCipher.atoc(new byte[] {}, 88));
        keys.add(StringCipher.atoc(new byte[] {}, 12));
        keys.add(StringCipher.atoc(new byte[] {}, 64));
        keys.add(StringCipher.atoc(new byte[] {}, 225));
    }

    /**
     * Returns the shared set itself rather than a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public static Set<String> getKeys() {
        return keys;
    }
}
