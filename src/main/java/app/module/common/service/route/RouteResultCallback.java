/*
 * A callback that takes a String and an Integer through RxJava's BiConsumer, whose accept may
 * throw; it carries two fixed codes, 1 and 2, and four key strings built at class initialization
 * by native or Kotlin decoder calls.
 */
package app.module.common.service.route;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import io.reactivex.rxjava3.functions.BiConsumer;

public interface RouteResultCallback extends BiConsumer<String, Integer> {
    static final Companion INSTANCE = Companion.INSTANCE;
    static final int STATUS_OK = 1;
    static final int STATUS_ERROR = 2;
    static final String KEY_ONE = NativeStringDecoder.decodeString(new byte[]{}, 101);
    static final String KEY_TWO = NativeStringDecoder.decodeString(new byte[]{}, 96);
    static final String KEY_THREE = DecryptStringKt.decodeString(new byte[]{}, 221);
    static final String KEY_FOUR = NativeStringDecoder.decodeString(new byte[]{}, 142);

    /**
     * Companion repeats the same names with equal status codes but makes separate decode calls for
     * the keys, and nothing shown makes the two key sets equal.
     */
    public static final class Companion {
        public static final int STATUS_ERROR = 2;
        public static final String KEY_FOUR = DecryptStringKt.decodeString(new byte[]{}, 132);
        public static final String KEY_ONE = NativeStringDecoder.decodeString(new byte[]{}, 107);
        public static final String KEY_THREE = NativeStringDecoder.decodeString(new byte[]{}, 153);
        public static final String KEY_TWO = NativeStringDecoder.decodeString(new byte[]{}, 185);
        public static final int STATUS_OK = 1;
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
