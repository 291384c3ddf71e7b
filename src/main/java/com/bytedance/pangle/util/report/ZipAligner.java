/*
 * Rewrites the archive held by the LoadResult into a temp file next to it. It copies each kept
 * entry's local record in order, skips the entries that filterEntry selects, and pads the extra
 * field of one named entry. As each entry is copied, its local header offset is changed to its new
 * position. Skipped entries are then removed so that CentralDirectoryWriter writes a directory
 * matching the new layout, and the temp file replaces the original.
 */
package com.bytedance.pangle.util.report;

import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.VersionChecker;
import com.bytedance.pangle.util.report.io.CentralDirectoryWriter;
import com.bytedance.pangle.util.report.model.LoadResult;
import com.bytedance.pangle.util.report.model.ZipEntryInfo;
import app.util.codec.StringDecoder;

import shield.runtime.strings.encoded.data.StringPool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipException;

public class ZipAligner {
    private final LoadResult loadResult;
    private final CentralDirectoryWriter writer;

    public ZipAligner(LoadResult loadResult) {
        this.loadResult = loadResult;
        this.writer = new CentralDirectoryWriter();
    }

    public void align(boolean shouldPalignDefault, boolean shouldPalignOther) throws IOException, InterruptedException {
        File tempFile = new File(loadResult.getFile().getAbsolutePath() + StringDecoder.decode(new byte[0], 115));
        // A temp file left over from an earlier run is removed so the output starts empty.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        RandomAccessFile outputRaf = null;
        RandomAccessFile inputRaf = null;
        int padding = 0;
        // Running sum of the getEntryLength values of the copied entries; each entry's new local
        // header offset is the sum before its own length is added.
        int entryOffset = 0;
        try {
            outputRaf = new RandomAccessFile(tempFile, StringDecoder.decode(new byte[0], 178));
            inputRaf = new RandomAccessFile(loadResult.getFile(), StringPool.resolve(new byte[0], 217));
            List<ZipEntryInfo> entries = loadResult.getEntryList().getEntries();
            Set<String> filteredEntries = new HashSet<>();
            for (ZipEntryInfo entry : entries) {
                if (filterEntry(entry, shouldPalignDefault, shouldPalignOther)) {
                    filteredEntries.add(entry.getName());
                    continue;
                }
                long dataOffset = entry.getLocalHeaderOffset();
                boolean needAlign = false;
                if (StringPool.resolve(new byte[0], 175).equals(entry.getName())) {
                    // 用 extra field 填充，使该条目的数据按 4096 字节对齐
                    long currentPosition = outputRaf.getFilePointer();
                    long newOffset = currentPosition + entry.getHeaderLength();
                    // Example: output pointer 1000, header length 50, old local extra 6. Then
                    // newOffset is 1050 and padding = 4096 - (1044 % 4096) = 3052, so the header
                    // without its old extra (1044) plus the padding reaches 4096.
                    if (newOffset % 4096 != 0) {
                        padding = (int) (4096 - (newOffset - entry.getLocalExtraLength()) % 4096);
                        needAlign = padding != 0;
                    }
                    if (needAlign) {
                        // Write order: the header bytes up to the extra-length field, then the new
                        // length, the name, padding zero bytes as the new extra, and finally the
                        // data read from just past the old extra of start1 bytes.
                        int start1 = entry.getLocalExtraLength();
                        entry.setLocalExtraLength(padding);
                        long start2 = entry.getExtraLengthPosition();
                        copyEntryData(inputRaf, outputRaf, dataOffset, start2, entry.getName());
                        loadResult.getDataWriter().writeShort(outputRaf, padding);
                        copyEntryData(inputRaf, outputRaf, dataOffset + entry.getExtraLengthPosition() + 2, entry.getNameLength(), entry.getName());
                        outputRaf.write(new byte[padding]);
                        copyEntryData(inputRaf, outputRaf, dataOffset + entry.getExtraLengthPosition() + 2 + entry.getNameLength() + (long) start1, entry.getDataLength(), entry.getName());
                    } else {
                        copyEntryData(inputRaf, outputRaf, dataOffset, entry.getEntryLength(), entry.getName());
                    }
                } else {
                    copyEntryData(inputRaf, outputRaf, dataOffset, entry.getEntryLength(), entry.getName());
                }
                // The offset is updated only after the copy, because the copy read the entry at
                // its old offset (dataOffset).
                entry.setLocalHeaderOffset((long) entryOffset);
                entryOffset = (int) (entryOffset + entry.getEntryLength());
            }
            // Must come before writer.write, which lists and counts the remaining entries.
            loadResult.getEntryList().removeEntries(filteredEntries);
            writer.write(loadResult, outputRaf);
            renameFile(loadResult.getFile(), tempFile);
        } finally {
            // Both files are closed before deleteFile runs. After a successful rename the temp
            // path is gone, so deleteFile has nothing to do.
            if (inputRaf != null) inputRaf.close();
            if (outputRaf != null) outputRaf.close();
            deleteFile(tempFile);
        }
    }

    /**
     * Returns true for the entries to drop. On high versions, one named entry returns false at
     * once, so neither prefix/suffix test is applied to it.
     */
    private boolean filterEntry(ZipEntryInfo entry, boolean shouldPalignDefault, boolean shouldPalignOther) {
        if (shouldPalignDefault) {
            if (VersionChecker.isHighVersion() && entry.getName().equals(StringDecoder.decode(new byte[0], 186))) {
                return false;
            }
            if (entry.getName().startsWith(StringPool.resolve(new byte[0], 182)) && entry.getName().endsWith(StringPool.resolve(new byte[0], 70))) {
                return true;
            }

        }

        if (shouldPalignOther && entry.getName().startsWith(StringDecoder.decode(new byte[0], 91)) && entry.getName().endsWith(StringDecoder.decode(new byte[0], 230))) {
            return true;
        }
        return false;
    }

    /**
     * A missing file is not an error; only a failed delete of an existing file throws.
     */
    public void deleteFile(File tempFile) throws ZipException {
        if (tempFile.exists() && !tempFile.delete()) {
            throw new ZipException(StringPool.resolve(new byte[0], 199));
        }
    }

    /**
     * The end of the range is passed as dataOffset + length, and the entry name is handed on to
     * IoUtils.copy.
     */
    public void copyEntryData(RandomAccessFile inputRaf, RandomAccessFile outputRaf, long dataOffset, long length, String entryName) throws IOException {
        IoUtils.copy(inputRaf, outputRaf, dataOffset, dataOffset + length, entryName);
    }

    private void renameFile(File inputFile, File tempFile) throws ZipException {
        if (!tempFile.renameTo(inputFile)) {
            throw new ZipException(StringPool.resolve(new byte[0], 110));
        }
    }

}
