/*
 * Holds two configurations that are built once, when the class loads, with Config.ConfigBuilder,
 * and hands one of them out through getConfig.
 */
package com.bytedance.embedapplog.util;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class ApplogConfigs {

    /**
     * Fills the primary and secondary single URIs together with the primary and secondary URI
     * lists, then calls build().
     */
    private static final Config primaryConfig = new Config.ConfigBuilder()
            .setPrimaryUri(DecryptStringKt.decodeString(new byte[]{}, 2))
            .setPrimaryUris(new String[]{})
            .setSecondaryUris(new String[]{})
            .setSecondaryUri(DecryptStringKt.decodeString(new byte[]{}, 164))
            .build();

    /**
     * Unlike primaryConfig, this one sets tertiary and quaternary URIs and no secondary URI list,
     * and takes several of its values from NativeStringDecoder.
     */
    private static final Config fallbackConfig = new Config.ConfigBuilder()
            .setPrimaryUri(DecryptStringKt.decodeString(new byte[]{}, 83))
            .setPrimaryUris(new String[]{})
            .setSecondaryUri(NativeStringDecoder.decodeString(new byte[]{}, 233))
            .setTertiaryUri(NativeStringDecoder.decodeString(new byte[]{}, 79))
            .setQuaternaryUri(NativeStringDecoder.decodeString(new byte[]{}, 23))
            .build();

    // Always hands out the fallback configuration, whatever is asked for.
    public static final Config getConfig(int config) {
        return fallbackConfig;
    }
}
