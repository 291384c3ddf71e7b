/*
 * Copies streams and writes ZIP archives. copyStream() moves bytes through a 4 KB buffer and
 * counts them, and copyStreamCapped() narrows that count to an int. zipMapToFile() flattens a
 * two-level map into one archive, using the inner keys as entry names. zipDirectory() archives
 * only the files directly inside a directory. Exceptions are caught and logged, not rethrown.
 */
package com.bytedance.sdk.openadsdk.p.zip;

import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Neither stream is closed here. Any read or write exception makes the result 0, which
     * discards the bytes already counted.
     */
    private static long copyStream(InputStream from, OutputStream to) {
        long size = 0;
        byte[] buffer = new byte[4096];
        int c;
        try {
            while (-1 != (c = from.read(buffer))) {
                to.write(buffer, 0, c);
                size = size + c;
            }
        } catch (Exception e) {
            return 0;
        }
        return size;
    }

    // Returns -1 when the copied length does not fit into an int
    public static int copyStreamCapped(InputStream from, OutputStream to) {
        // For example, a 3,000,000,000-byte copy exceeds 2,147,483,647 and yields -1. A failed
        // copy yields 0 from copyStream().
        long len = copyStream(from, to);
        return len > Integer.MAX_VALUE ? -1 : (int) len;
    }

    /**
     * Outer keys only group the inner maps and do not appear in the archive. The same inner key
     * under two outer keys gives a duplicate entry name, which ZipOutputStream rejects; that
     * exception is caught, and the method returns false.
     */
    public static boolean zipMapToFile(HashMap<String, HashMap<String, byte[]>> data, String target) {
        try {
            Set<String> dataKeys = data.keySet();

            // create a stream for writing the data
            final ZipOutputStream output = new ZipOutputStream(new FileOutputStream(target));
            final byte[] buffer = new byte[4096];

            for (String key : dataKeys) {
                HashMap<String, byte[]> datas = data.get(key);
                if (datas == null) {
                    continue;
                }

                Set<String> fileKeys = datas.keySet();
                for (String fileKey : fileKeys) {
                    byte[] bytes = datas.get(fileKey);
                    if (bytes == null) {
                        continue;
                    }

                    final InputStream source = new ByteArrayInputStream(bytes);
                    // Opening a new entry closes the previous one, so no explicit closeEntry()
                    // call is needed.
                    output.putNextEntry(new ZipEntry(fileKey));
                    while (true) {
                        int cnt = source.read(buffer);
                        if (cnt == -1)
                            break;
                        output.write(buffer, 0, cnt);
                    }
                    source.close();
                }
            }

            // Closing writes the archive's central directory, which a reader needs. True is
            // returned only after that succeeds.
            output.close();
            return true;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    public static void zipDirectory(String sourceDirectory, String target) {
        try {
            File sourceDir = new File(sourceDirectory);
            // A missing path or a plain file creates no archive and logs nothing.
            if (sourceDir.isDirectory()) {
                String[] list = sourceDir.list();

                // create a stream for writing the data
                final byte[] buffer = new byte[4096];
                final ZipOutputStream output = new ZipOutputStream(new FileOutputStream(target));
                for (String file : list) {
                    final File current = new File(sourceDir, file);
                    // Subdirectories are skipped, with no recursion, so nested files are left out.
                    if (current.isDirectory()) {
                        continue;
                    }
                    String entryPath = current.getPath();
                    // keep only the part after the last separator as entry name
                    int pathStart = entryPath.lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 138));
                    // If no separator is found, the whole path is used as the entry name.
                    if (pathStart != -1 && pathStart != entryPath.length()) {
                        entryPath = entryPath.substring(pathStart + 1);
                    }
                    FileInputStream input = new FileInputStream(current);
                    output.putNextEntry(new ZipEntry(entryPath));
                    while (true) {
                        int cnt = input.read(buffer);
                        if (cnt == -1)
                            break;
                        output.write(buffer, 0, cnt);
                    }
                    input.close();
                }
                output.close();

            }
        } catch (Exception e) {
            Logger2.logException(e);
        }


    }
}
