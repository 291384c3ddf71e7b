package com.is.py;

import java.nio.charset.StandardCharsets;

public class Ecst {

    static {
        System.loadLibrary("");
    }

    public static String decode(byte[] data, int key) {
        return new String(a(data, key), StandardCharsets.UTF_8);
    }

    // Implemented in the native library; the name is bound through JNI.
    public static native byte[] a(byte[] data, int key);
}
