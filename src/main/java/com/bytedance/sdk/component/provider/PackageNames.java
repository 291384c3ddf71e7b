/*
 * Holds the host app's package name and a wrapped form built by joining decoded prefix and suffix
 * strings around it. Field initializers run first and use decoded defaults. The static block then
 * replaces both fields with the real package name once ProviderStorage supplies a Context.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class PackageNames {

    public static String packageName = DecryptStringKt.decryptString(new byte[]{}, 240);
    /**
     * Built from the default packageName, because this initializer runs before the static block.
     */
    public static String wrappedPackageName = DecryptStringKt.decryptString(new byte[]{}, 222)
            + PackageNames.packageName + NativeStringDecoder.decode(new byte[]{}, 232);

    static {
        loadPackageName();
    }

    /**
     * Can be called again later; while the context is null both fields keep their current values.
     */
    public static void loadPackageName() {
        Context context = ProviderStorage.getContext();
        if (context != null) {
            PackageNames.packageName = context.getPackageName();
            PackageNames.wrappedPackageName = NativeStringDecoder.decode(new byte[]{}, 194) + packageName
                    + DecryptStringKt.decryptString(new byte[]{}, 169);
        }
    }
}
