/*
 * Contract for an object that is initialized with a Context and a string and is obtained through
 * the singleton Factory.
 */
package app.ui.main.core;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import kotlin.jvm.JvmStatic;

public interface ResourceIds {
    public static final Factory DEFAULT_INSTANCE = Factory.INSTANCE;
    static final String DEFAULT_KEY = NativeStringDecoder.decodeString(new byte[]{}, 167);

    void initialize(Context context, String str);

    final class Factory {
        public static final Factory INSTANCE = new Factory();
        public static final String TOKEN = DecryptStringKt.decodeString(new byte[]{}, 109);

        private Factory() {
        }

        @JvmStatic
        public final ResourceIds create() {
            // Each call builds a new FileOpener, so getInstance returns a fresh object every time
            // rather than a shared one.
            return new FileOpener();
        }
    }

    @JvmStatic
    static ResourceIds getInstance() {
        return DEFAULT_INSTANCE.create();
    }
}
