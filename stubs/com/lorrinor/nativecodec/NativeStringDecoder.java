// Stand-in: the program's hidden-string decoder is not in the tree. It decodes nothing and
// returns a text made only from its own name and the index it is given.
package com.lorrinor.nativecodec;

public final class NativeStringDecoder {
    private NativeStringDecoder() {
    }

    public static String decode(byte[] data, int index) {
        return "com.lorrinor.nativecodec.NativeStringDecoder#" + index;
    }

    public static String decodeString(byte[] data, int index) {
        return "com.lorrinor.nativecodec.NativeStringDecoder#" + index;
    }

    public static String stringFromJNI(byte[] data, int index) {
        return "com.lorrinor.nativecodec.NativeStringDecoder#" + index;
    }
}
