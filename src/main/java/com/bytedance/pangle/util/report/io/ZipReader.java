/*
 * Parses a ZIP file's end record and central directory into a LoadResult without reading entry
 * data. open finds the end record and reads the entry count and directory offset, then walks that
 * many central records. For each record it also reads the extra length from the entry's local
 * header, which can differ from the central one. All integers are read through the LoadResult's
 * data writer.
 */
package com.bytedance.pangle.util.report.io;

import com.bytedance.pangle.util.report.model.CentralDirInfo;
import com.bytedance.pangle.util.report.model.EntryList;
import com.bytedance.pangle.util.report.model.LoadResult;
import com.bytedance.pangle.util.report.model.ZipEntryInfo;
import app.util.codec.StringDecoder;

import shield.runtime.strings.encoded.data.StringPool;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ZipReader {


    public LoadResult open(String zipPath) throws IOException {
        LoadResult loadResult = null;
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(zipPath, StringDecoder.decode(new byte[0],43));
            // 22 bytes is the size of an end record with no comment, the smallest possible
            // archive.
            if (raf.length() < 22L) throw new IOException(StringPool.resolve(new byte[0],124));

            loadResult = new LoadResult(zipPath);
            readEndRecord(raf, loadResult);
            // With a zero count the central directory is not read and no entry list is set here.
            if (loadResult.getCentralDirInfo().getEntryCount() != 0) {
                readCentralDirectory(raf, loadResult);
            }
        } finally {
            if (raf != null) {
                // Close failures are ignored so they cannot replace an exception from the try
                // block.
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }

        return loadResult;
    }

    private void readEndRecord(RandomAccessFile raf, LoadResult loadResult) throws IOException {
        long eoccOutSet = findEocd(raf, loadResult);
        raf.seek(eoccOutSet + 4); // 跳过签名四位

        CentralDirInfo cInfo = new CentralDirInfo();
        // Skips the disk number, the directory start disk and the entries-on-this-disk count; the
        // later skip of 4 passes over the directory size.
        raf.skipBytes(6);
        cInfo.setEntryCount(loadResult.getDataWriter().readShort(raf));
        raf.skipBytes(4);
        cInfo.setCentralDirOffset(loadResult.getDataWriter().readInt(raf));
        loadResult.setCentralDirInfo(cInfo);
    }

    private void readCentralDirectory(RandomAccessFile raf, LoadResult loadResult) throws IOException {
        EntryList entryList = new EntryList();
        List<ZipEntryInfo> entries = new ArrayList<>();
        long centralDirOffset = loadResult.getCentralDirInfo().getCentralDirOffset();
        long totalEntries = loadResult.getCentralDirInfo().getEntryCount();

        raf.seek(centralDirOffset);
        for (int i = 0; i < totalEntries; i++){
            ZipEntryInfo entryInfo = new ZipEntryInfo();
            int sign = loadResult.getDataWriter().readInt(raf);

            // ++i makes the reported index 1-based; the throw ends the loop.
            if (sign != 33639248) throw new IOException(new StringBuilder(StringDecoder.decode(new byte[0],90)).append(++i).append(StringPool.resolve(new byte[0],148)).toString());
            // Skips version made by, version needed and flags.
            raf.skipBytes(6);
            entryInfo.setMethod(loadResult.getDataWriter().readShort(raf));
            raf.skipBytes(4);
            entryInfo.setCrc(loadResult.getDataWriter().readInt(raf));
            entryInfo.setCompressedSize(loadResult.getDataWriter().readInt(raf));
            entryInfo.setUncompressedSize(loadResult.getDataWriter().readInt(raf));
            int fileNameLength = loadResult.getDataWriter().readShort(raf);
            entryInfo.setNameLength(fileNameLength);
            entryInfo.setExtraLength(loadResult.getDataWriter().readShort(raf));
            int commeLength = loadResult.getDataWriter().readShort(raf);
            // Skips disk number start, internal attributes and external attributes.
            raf.skipBytes(8);
            entryInfo.setLocalHeaderOffset(loadResult.getDataWriter().readInt(raf));
            if (fileNameLength <= 0) {
                throw new IOException(StringDecoder.decode(new byte[0],33));
            }
            byte[] nameBytes = new byte[fileNameLength];
            raf.readFully(nameBytes);
            entryInfo.setName(decodeName(nameBytes));

            // The name, extra and comment are consumed so the pointer lands on the next central
            // record.
            raf.skipBytes(entryInfo.getExtraLength());
            if (commeLength > 0) {
                raf.skipBytes(commeLength);
            }

            // 读取本地文件头中的 extra field 长度
            long offset = raf.getFilePointer();
            // Offset 28 in a local header holds its extra-field length; the pointer is restored
            // afterward so the loop resumes at the next central record.
            raf.seek(entryInfo.getLocalHeaderOffset() + 28);
            entryInfo.setLocalExtraLength(loadResult.getDataWriter().readShort(raf));
            raf.seek(offset);
            entries.add(entryInfo);
        }

        entryList.setEntries(entries);
        loadResult.setEntryList(entryList);

    }

    private long findEocd(RandomAccessFile raf, LoadResult loadResult) throws IOException {
        long fileLength = raf.length();
        if (fileLength < 22L) {
            throw new IOException(StringDecoder.decode(new byte[0],81));
        }
        // Without an archive comment the end record starts exactly 22 bytes from the end, so that
        // position is tried before scanning.
        long eoccOutset = fileLength - 22L;
        raf.seek(eoccOutset);
        int signature = loadResult.getDataWriter().readInt(raf);

        if (signature == 101010256) {
            return eoccOutset;
        } else {
            return scanEocd(raf, loadResult);
        }
    }

    /**
     * Steps backward one byte at a time from length - 23, checking at most min(length, 65536)
     * positions and stopping after offset 0. Example: a 200000-byte file checks 199977 down to
     * 134442, and a 100-byte file checks 77 down to 0.
     */
    private long scanEocd(RandomAccessFile raf, LoadResult loadResult) throws IOException {
        long fileLength = raf.length();
        long scannLength = Math.min(fileLength, 65536);
        long startOffset = fileLength - 22L;

        while (scannLength > 0 && startOffset > 0) {
            startOffset--;
            raf.seek(startOffset);
            int signature = loadResult.getDataWriter().readInt(raf);
            if (signature == 101010256) {
                return startOffset;
            }
            scannLength--;
        }

        throw new IOException(StringDecoder.decode(new byte[0],254));
    }

    private String decodeName(byte[] buffer){
        return new String(buffer, Charset.forName(StringPool.resolve(new byte[0],21)));
    }
}
