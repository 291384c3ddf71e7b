/*
 * Resolves file paths inside a tree under the app's private data directory. The tree has a base
 * folder cached in a static field, a subfolder per key, and one of two candidate file names chosen
 * by which one already exists.
 */
package com.kwad.sdk.context;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;

public final class CacheDirs {
    private static File cacheDir;

    private static File getBaseDir(Context context) {
        if (cacheDir == null) {
            cacheDir = ensureDirectory(new File(context.getApplicationInfo().dataDir, DecryptStringKt.decodeString(new byte[]{}, 253)));
        }
        return cacheDir;
    }

    /**
     * Deletes a plain file that occupies the path and creates the directory if it is absent. The
     * same File is returned whether or not mkdirs succeeded, so the directory is not guaranteed to
     * exist afterwards.
     */
    private static File ensureDirectory(File file) {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (file.exists() && file.isDirectory()) {
            return file;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            return file;
        }
        return file;
    }

    private static String getNamedDir(Context context, String str) {
        return ensureDirectory(new File(getBaseDir(context), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 21)).append(str).toString())).getPath();
    }

    public static String getFilePath(Context context, String str) {
        // The first candidate name is used when that file exists; otherwise the path for the
        // second name is returned without checking that it exists.
        File file = new File(getNamedDir(context, str), DecryptStringKt.decodeString(new byte[]{}, 150));
        if (file.exists()) {
            return file.getPath();
        }
        return new File(getNamedDir(context, str), NativeStringDecoder.decodeString(new byte[]{}, 71)).getPath();
    }
}
