/*
 * Looks up resource ids by name in the app's own package for three decoded resource types. The
 * Resources object and the package name come from the first Context passed in and are cached in
 * static fields. Later calls reuse those cached values whatever Context they pass.
 */
package com.bytedance.adsdk.ugeno.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import app.util.codec.DecryptStringKt;

public final class ResourceIds {

    private static String packageName;
    private static Resources resources;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static int getMipmapId(Context c, String s) {
        return getIdentifier(c, s, DecryptStringKt.decodeString(new byte[]{}, 37));
    }

    public static int getStringId(Context c, String s) {
        return getIdentifier(c, s, DecryptStringKt.decodeString(new byte[]{}, 104));
    }
    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    private static int getIdentifier(Context c, String name, String defType) {
        if (resources == null) {
            resources = c.getResources();
        }
        // Resources.getIdentifier returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(name, defType, getPackageName(c));
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, DecryptStringKt.decodeString(new byte[]{}, 47));
    }
}
