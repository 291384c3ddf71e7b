/*
 * Extracts numbered entries from an archive into a directory derived from a uuid and version, and
 * later rebuilds the list of extracted file paths. extractSplits empties the target directory and
 * copies entries 1, 2, 3 and so on until the first missing one. Each copy goes to a temporary file
 * that is set read-only and renamed into place, with up to three attempts per entry. It then
 * commits the number of chunks to private SharedPreferences. getSplitPaths reads a stored count,
 * which is zero when absent, and joins that many absolute chunk paths with a separator.
 */
package com.bytedance.pangle.dex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.O.O.OOO.Oooo;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.loader.PathManager;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.IoUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplitExtractor {

    /**
     * A File subclass that adds only a constructor and marks files produced as chunks.
     */
    public static class ChunkFile extends File {
        public ChunkFile(File parent, String child) {
            super(parent, child);
        }
    }

    /**
     * 获取Split的数量
     */
    private static int countSplits(String uuid, int version) {
        // The key combines uuid, a separator and version plus a suffix; readSplitCount returns 0
        // if no value is stored, giving getSplitPaths an empty result.
        String splitCountKey = uuid + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180) + version;
        return readSplitCount(splitCountKey + Oooo.ii1ILL1ILI(new byte[]{}, 177));
    }

    /**
     * 解压分包到指定目录
     */
    public static void extractSplits(File dexFile, String uuid, int version) throws IOException {
        // 判断是否存在
        if (!dexFile.exists() || uuid == null) throw new IOException(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 117) + dexFile.getAbsolutePath());
        // The zip is declared outside the try so the finally block can close it even if extraction
        // throws midway.
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(dexFile);
            List<ChunkFile> chunks = new ArrayList<>();
            // 存放处
            File targetDir = new File(PathManager.getDefaultDir(uuid, version));
            // 清除
            deleteFiles(targetDir);

            // Chunk files are named from this base plus the chunk number; the first chunk has no
            // number.
            String baseName = Oooo.ii1ILL1ILI(new byte[]{}, 127);
            /* Start copying the zip chunks to the temporary files, one by one. */
            int chunkIndex = 1;

            // 逐个解压分包
            for (; ; chunkIndex++) {
                // The first entry name has no number and later ones use 2, 3 and so on; the loop
                // stops at the first missing index, so entries 1, 2 and 4 yield two chunks.
                ZipEntry entry = zipFile.getEntry(
                        Oooo.ii1ILL1ILI(new byte[]{}, 120) +
                                (chunkIndex == 1 ? "" : String.valueOf(chunkIndex))
                                + Oooo.ii1ILL1ILI(new byte[]{}, 14));
                if (entry == null) break; /* End of loop. */

                // 分包后的名字
                String chunkName = (baseName + (chunkIndex == 1 ? "" : String.valueOf(chunkIndex))
                        + Oooo.ii1ILL1ILI(new byte[]{}, 130));

                // The chunk is placed in the target directory, which was emptied just before the
                // loop.
                ChunkFile chunkFile = new ChunkFile(targetDir, chunkName);
                // 尝试3次
                boolean extracted = false;
                // The inner loop ends after the first successful copy or after three failed
                // attempts.
                int maxRetry = 3;
                for (int i = 0; i < maxRetry && !extracted; ++i) {
                    try {
                        copyEntry(zipFile, entry, chunkFile, baseName);
                        extracted = true;
                    } catch (IOException ex) {
                        // 打印错误信息
                        ZeusLogger.w(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 17), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 191) + chunkFile.getAbsolutePath(), ex);
                    }

                    // The outcome and the current file length are logged after every attempt,
                    // including failed ones.
                    ZeusLogger.i(
                            Oooo.ii1ILL1ILI(new byte[]{}, 111),
                            Oooo.ii1ILL1ILI(new byte[]{}, 182) + (extracted ? Oooo.ii1ILL1ILI(new byte[]{}, 74) : ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 176))
                                    + Oooo.ii1ILL1ILI(new byte[]{}, 43) + chunkFile.getAbsolutePath()
                                    + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 242) + chunkFile.length());
                    // A failed attempt deletes any partial target before the next try; if the file
                    // still exists, only a warning is logged.
                    if (!extracted) {
                        chunkFile.delete();
                        if (chunkFile.exists()) {
                            ZeusLogger.w(
                                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77),
                                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 19) + chunkFile.getPath() + Oooo.ii1ILL1ILI(new byte[]{}, 71));
                        }
                    }
                }

                // not extracted
                if (!extracted) {
                    // After three failures the whole extraction throws, chunks already written
                    // stay on disk, and no count is saved.
                    throw new IOException(
                            ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 168) + chunkFile.getAbsolutePath()
                                    + Oooo.ii1ILL1ILI(new byte[]{}, 14) + chunkIndex + Oooo.ii1ILL1ILI(new byte[]{}, 5));
                }

                // Only successfully copied chunks are counted; their number becomes the value
                // stored by saveSplitCount.
                chunks.add(chunkFile);
            }

            // retain the count of split chunks for this dex.
            saveSplitCount(uuid, version, dexFile.getName(), chunks);
        } finally {
            // Once we're done, close the zip file.
            IoUtils.closeStream(zipFile);
        }
    }

    /**
     * Builds the paths without touching the zip, so it depends entirely on the count stored under
     * the uuid and version; for example, a count of 3 gives the first chunk name, then the names
     * ending in 2 and 3, each joined by the separator.
     */
    public static String getSplitPaths(String uuid, int version) {
        String baseName = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 175);

        int count = countSplits(uuid, version);

        StringBuilder splitPaths = new StringBuilder();
        for (int chunkIndex = 1; chunkIndex <= count; chunkIndex++) {
            // Chunk 1 gets no number and chunks 2 and up append their index, following the same
            // rule as extraction.
            String chunkName = (chunkIndex == 1 ? baseName + Oooo.ii1ILL1ILI(new byte[]{}, 59)
                    : baseName + chunkIndex + Oooo.ii1ILL1ILI(new byte[]{}, 210));

            ChunkFile chunkFile = new ChunkFile(new File(PathManager.getDefaultDir(uuid, version)), chunkName);

            // A separator is appended after every path, including the last one.
            splitPaths.append(chunkFile.getAbsolutePath()).append(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 7));
        }

        // drop the trailing separator
        if (splitPaths.length() != 0) {
            // Deletes the final character so the string does not end with the separator; this
            // assumes the separator is one character, and nothing is removed when the count is
            // zero.
            splitPaths.delete(splitPaths.length() - 1, splitPaths.length());
        }

        return splitPaths.toString();
    }


    /**
     * Extracts one zip entry from the given zipFile to the file pointed by the given targetFile.
     **/
    private static void copyEntry(ZipFile zipFile, ZipEntry entry, ChunkFile targetFile, String baseName)
            throws IOException {

        /* Prepare the streams for file copy. */
        InputStream in = zipFile.getInputStream(entry);
        // Copy will be done to a temporary file on the destination target.
        File tempExtractFile = File.createTempFile(Oooo.ii1ILL1ILI(new byte[]{}, 195).concat(String.valueOf(baseName)), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 142), targetFile.getParentFile());
        // The temporary file is created in the target's own directory, so the rename stays on one
        // file system and the target appears only once it is complete.
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tempExtractFile));
            try {
                // A 1 MiB buffer is used; each write copies only the bytes the last read returned.
                byte[] buffer = new byte[1048576];
                int numBytesRead;
                // If reach EOF, read will return -1:
                while ((numBytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0 /* offset */, numBytesRead);
                }
            } finally {
                /* Flush before closing. */
                out.flush();
                // The output is flushed and closed even when a read or write throws, so no file
                // handle is left open on the temporary file.
                out.close();
            }

            // The file is made read-only before it is renamed, and a failure here aborts this
            // attempt with an IOException.
            if (!tempExtractFile.setReadOnly()) {
                throw new IOException(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 179) + tempExtractFile.getAbsolutePath()
                        + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 85) + targetFile.getAbsolutePath()
                        + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 223));
            }

            // If the rename fails, an IOException is thrown, and the retry loop in extractSplits
            // catches it.
            if (!tempExtractFile.renameTo(targetFile)) {
                throw new IOException(Oooo.ii1ILL1ILI(new byte[]{}, 65) + tempExtractFile.getAbsolutePath()
                        + Oooo.ii1ILL1ILI(new byte[]{}, 79) + targetFile.getAbsolutePath()
                        + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 30));
            }
        } finally {
            closeQuietly(in);
            // After a successful rename the temporary path no longer exists, so this delete only
            // clears leftovers from failed attempts.
            tempExtractFile.delete();
        }
    }

    /**
     * Closes "closeable", logging any IOException.
     */
    private static void closeQuietly(Closeable closeable) {
        // A close failure is logged as a warning and not rethrown, so it cannot hide the outcome
        // of the copy.
        try {
            closeable.close();
        } catch (IOException e) {
            ZeusLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 44), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 132), e);
        }
    }

    private static void deleteFiles(File dir) {
        if (!dir.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            // 打印删除提示
            ZeusLogger.i(Oooo.ii1ILL1ILI(new byte[]{}, 229), Oooo.ii1ILL1ILI(new byte[]{}, 11) + file.getPath() + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 234) + file.length());
            // File.delete fails on a non-empty subdirectory, and any such failure is only logged.
            if (!file.delete()) {
                ZeusLogger.w(Oooo.ii1ILL1ILI(new byte[]{}, 72), Oooo.ii1ILL1ILI(new byte[]{}, 202) + file.getPath());
            }
        }
    }

    /**
     * Uses commit instead of apply, so the count is on disk before extractSplits returns; only the
     * size of the chunk list is stored.
     */
    @SuppressLint("ApplySharedPref")
    private static void saveSplitCount(String uuid, int version, String dexName, List<ChunkFile> chunkFiles) {
        String key = uuid + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 105) + version;
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key + Oooo.ii1ILL1ILI(new byte[]{}, 88), chunkFiles.size());
        // write synchronously
        editor.commit();
    }

    /**
     * All counts live in one private preferences file shared by the save and read paths.
     */
    private static SharedPreferences getPrefs() {
        return Zeus.getAppApplication()
                .getSharedPreferences(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 77), Context.MODE_PRIVATE);
    }


    private static int readSplitCount(String key) {
        SharedPreferences sharedPreferences = getPrefs();
        // A missing key returns 0, which getSplitPaths treats as no chunks.
        return sharedPreferences.getInt(key, 0 /* default is non-chunk */);
    }
}
