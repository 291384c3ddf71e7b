/*
 * Resolves the directories used for crash data. init stores a context and a root path, and that
 * path is then replaced by a string read through FileUtils.readString. getRootDir uses that path
 * when it is non-empty and otherwise a fixed child folder of the data directory from getDataDir,
 * creating the root if it is missing. getLogDir, getDumpDir and getTempDir return fixed children
 * of the root without creating them, and ensureDir creates a directory on demand.
 */
package com.kwad.sdk.crash.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.ReflectUtils;

import app.util.codec.DecryptStringKt;

import java.io.File;

public final class StoragePaths {
    /**
     * Takes priority over the data directory whenever it is non-empty.
     */
    private static String customRootDir;
    private static Context appContext;

    public static File getRootDir() {
        File file = null;

        if (!TextUtils.isEmpty(customRootDir)) {
            file = new File(customRootDir);
        } else {
            // Falls back from the stored context to ServiceProvider, then to ReflectUtils. A
            // failure in the reflective lookup is swallowed and leaves context null, so getRootDir
            // returns null.
            Context context = appContext != null ? appContext : ServiceProvider.getContext();
            if (context == null) {
                try {
                    context = ReflectUtils.getAppContext();
                } catch (Throwable th) {
                }
            }
            if (context != null) {
                file = new File(getDataDir(context),
                        DecryptStringKt.decodeString(new byte[]{}, 57));
            }
        }

        // mkdir creates only the last path level and its result is not checked, so the returned
        // File may still not exist.
        if (file != null && !file.exists()) {
            file.mkdir();
        }

        return file;
    }

    /**
     * The child is not created here; callers can pass it to ensureDir. With a null root, new
     * File(null, child) behaves like new File(child).
     */
    public static File getLogDir() {
        return new File(getRootDir(),
                DecryptStringKt.decodeString(new byte[]{}, 81));
    }

    public static File getDumpDir() {
        return new File(getRootDir(),
                DecryptStringKt.decodeString(new byte[]{}, 79));
    }

    public static File getTempDir() {
        return new File(getRootDir(),
                NativeStringDecoder.decodeString(new byte[]{}, 222));
    }

    /**
     * From API 29 the app-specific external files directory is used; from API 24
     * Context.getDataDir; below that the path is built from the system data directory and the
     * package name.
     */
    private static File getDataDir(Context context) {
        File file = null;

        if (Build.VERSION.SDK_INT >= 29) {
            return new File(context.getExternalFilesDir(null).getAbsolutePath());
        }

        if (Build.VERSION.SDK_INT >= 24) {
            file = context.getDataDir();
        }

        // Older devices: build the data path by hand, with a second fallback prefix
        if (file == null) {
            file = new File(Environment.getDataDirectory().getPath() +
                    NativeStringDecoder.decodeString(new byte[]{}, 139) +
                    context.getPackageName());

            if (!file.exists()) {
                file = new File(NativeStringDecoder.decodeString(new byte[]{}, 118) +
                        context.getPackageName());
            }
        }

        return file;
    }

    public static void init(@NonNull Context context, @Nullable String rootDir) {
        appContext = context;
        customRootDir = rootDir;
        // The value read here replaces the directory passed in
        customRootDir = FileUtils.readString(context,
                DecryptStringKt.decodeString(new byte[]{}, 107));
    }

    /**
     * True when the directory already exists or mkdirs creates it along with any missing parents;
     * null gives false.
     */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() || dir.mkdirs();
    }
}
