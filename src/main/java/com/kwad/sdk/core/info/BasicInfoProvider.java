/*
 * Supplies a minimal InfoProvider. getInfo joins two strings from the decoders with the package
 * name and the version name reported by ScreenUtils. The user agent and prefix are empty strings,
 * and setEnabled keeps no state.
 */
package com.kwad.sdk.core.info;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.utils.ScreenUtils;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

public final class BasicInfoProvider implements InfoProvider {
    @Override
    public final String getUserAgent(Context context) {
        return "";
    }

    @Override
    public final String getInfo(Context context) {
        // The order of appends fixes the layout of the result: fixed text, then the package name,
        // then separator text, then the version name.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 65));
        stringBuilder.append(context.getPackageName());
        stringBuilder.append(NativeStringDecoder.decodeString(new byte[]{79}, 162));
        stringBuilder.append(ScreenUtils.getVersionName(context));
        return stringBuilder.toString();
    }

    @Override
    public final String getPrefix() {
        return "";
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }
}
