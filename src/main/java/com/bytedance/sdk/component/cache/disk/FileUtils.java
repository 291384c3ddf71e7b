/*
 * Shared charset constants plus a depth-first delete that empties a directory tree but leaves the
 * directory itself in place; the first failure to list or delete stops the walk with an
 * IOException.
 */
package com.bytedance.sdk.component.cache.disk;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils {

    public static final Charset ALTERNATE_CHARSET = Charset.forName(DecryptStringKt.decryptString(new byte[]{}, 121));

    // The only charset accepted by BufferedLineReader.
    public static final Charset DEFAULT_CHARSET = Charset.forName(DecryptStringKt.decryptString(new byte[]{}, 174));

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteRecursively(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(DecryptStringKt.decryptString(new byte[]{}, 139) + dir);
        }
        for (File file : files) {
            // A subdirectory's children go first, because File.delete fails on a directory that
            // still has entries.
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException(NativeStringDecoder.decodeString(new byte[]{}, 5) + file);
            }
        }
    }

}
