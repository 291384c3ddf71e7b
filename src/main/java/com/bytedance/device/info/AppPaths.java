/*
 * Resolves a base directory for a Context and builds files and time-based names from it.
 * getBasePath tries two lookups through s_2.vf and, when both give nothing or throw, returns a
 * decoded fallback path, so getCacheFile and getFilesFile receive that fallback rather than an
 * exception.
 */
package com.bytedance.device.info;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;

import app.util.codec.string.cipher.StringCipher;

import com.bytedance.sdk.component.utils.n;

import java.io.File;

public class AppPaths {

    @SuppressLint("SdCardPath")
    private static String getBasePath(@NonNull Context ctx) {
        try {
            String baseDir = null;
            // The one-argument lookup is called again to read its path; a non-null first result
            // means the package-name lookup below is skipped.
            if (s_2.vf(ctx) != null) {
                baseDir = s_2.vf(ctx).getPath();
            } else {
                // The argument places the package name between two decoded strings; a null result
                // leaves baseDir null and leads to the fallback.
                File dir = s_2
                        .vf(ctx, StringCipher.atoc(new byte[] {},
                                200) + ctx.getPackageName()
                                + NativeStringDecoder.stringFromJNI(new byte[] {}, 142),
                                0);
                if (dir != null) {
                    baseDir = dir.getPath();
                }
            }
            if (baseDir != null) {
                return baseDir;
            }
        } catch (Exception e) {
            // After the exception is passed to n.vf, control falls through to the fallback return.
            n.vf(e);
        }
        return StringCipher.atoc(
                new byte[] {},
                255);
    }

    public static File getCacheFile(@NonNull Context ctx) {
        return new File(getBasePath(ctx),
                StringCipher.atoc(new byte[] {}, 137));
    }

    public static File getFilesFile(@NonNull Context ctx) {
        return new File(getBasePath(ctx), NativeStringDecoder.stringFromJNI(
                new byte[] {}, 33));
    }

    /**
     * Inserts the decimal text of System.nanoTime() into a decoded template, so a reading of
     * 123456789 is inserted as "123456789"; generateName works the same way with another template.
     */
    public static String generateId() {
        return String.format(NativeStringDecoder.stringFromJNI(new byte[] {}, 38),
                String.valueOf(System.nanoTime()));
    }

    public static String generateName() {
        return String
                .format(NativeStringDecoder.stringFromJNI(new byte[] {}, 244),
                String.valueOf(System.nanoTime()));
    }
}
