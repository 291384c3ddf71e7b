/*
 * Holds one string, configValue, which the static initializer sets once through the native decoder
 * and getConfigValue returns; INSTANCE gives a single shared handle.
 */
package app.config3;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public static final String configValue;

    static {
        DecryptStringKt.decodeString(new byte[0], 116);
        configValue = NativeStringDecoder.decodeString(new byte[0], 24);
        DecryptStringKt.decodeString(new byte[0], 148);
    }

    public final String getConfigValue() {
        return configValue;
    }
}
