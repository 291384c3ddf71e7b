/*
 * Holds a data-directory path built from a prefix, a package name and a suffix, all starting from
 * decodeString values; resolveDataDir rebuilds both static fields from the context's package name
 * when a context is present, and returns the path.
 */
package com.bytedance.sdk.component.ei.filter.storage;

import com.bytedance.sdk.component.event.api.CacheContext;

import app.util.codec.DecryptStringKt;

public class PathResolver {
    private static String packageName = DecryptStringKt.decodeString(new byte[]{}, 131);
    private static String dataDir = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 46)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 66)).toString();

    public static String resolveDataDir(CacheContext cacheContext) {
        // Without a context, the last computed path, or the initial default, is returned
        // unchanged.
        if (cacheContext.getContext() != null) {
            packageName = cacheContext.getContext().getPackageName();
            dataDir = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 85)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 150)).toString();
        }
        return dataDir;
    }
}
