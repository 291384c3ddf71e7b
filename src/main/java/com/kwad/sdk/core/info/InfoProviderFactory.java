/*
 * Hands out one lazily created instance per provider kind, full or basic, kept in static fields so
 * every caller of the same kind shares it. The requested enabled flag is applied to that shared
 * instance before it is returned. Both the request and the chosen provider are logged at debug
 * level.
 */
package com.kwad.sdk.core.info;

import com.kwad.sdk.core.log.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

public final class InfoProviderFactory {
    private static InfoProvider fullInstance;
    private static InfoProvider basicInstance;

    /**
     * @param full    是否使用完整信息提供者
     * @param enabled 是否可用
     */
    public static InfoProvider getInfoProvider(boolean full, boolean enabled) {
        Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 128),
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 5)).append(full)
                .append(NativeStringDecoder.decodeString(new byte[]{}, 220)).append(enabled).toString());
        InfoProvider infoProvider;
        if (full) {
            if (fullInstance == null) {
                fullInstance = new FullInfoProvider();
            }
            infoProvider = fullInstance;
        } else {
            if (basicInstance == null) {
                basicInstance = new BasicInfoProvider();
            }
            infoProvider = basicInstance;
        }
        // Applied on every call, so the most recent caller's flag holds for everyone using the
        // same instance.
        infoProvider.setEnabled(enabled);
        Logger2.d(NativeStringDecoder.decodeString(new byte[]{}, 165),
                new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 81)).append(infoProvider).toString());
        return infoProvider;
    }
}
