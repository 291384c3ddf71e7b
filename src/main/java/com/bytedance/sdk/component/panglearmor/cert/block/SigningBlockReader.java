/*
 * Finds the ZIP end-of-central-directory (EOCD) record and the signing block that sits just before
 * the central directory, checking offsets and sizes at each step. readHeader reads the central
 * directory offset and size and a count from the EOCD, and returns them with the EOCD offset as a
 * ZipSections. findSigningBlock takes that ZipSections and reads a 24-byte footer and an 8-byte
 * leading size field, requiring the two sizes to agree. It returns a Section pairing the block's
 * start offset with a slice of the source.
 */
package com.bytedance.sdk.component.panglearmor.cert.block;

import static app.util.codec.DecryptStringKt.decodeString;

import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;

import com.bytedance.sdk.component.panglearmor.apkinfo.BufferSource;
import com.bytedance.sdk.component.panglearmor.apk.signature.model.ZipFormatException;
import com.bytedance.sdk.component.panglearmor.apk.signature.model.ZipSections;
import com.bytedance.sdk.component.panglearmor.apk.signature.parser.zip.BufferReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取 ZIP 中央目录之信息及 APK 签名块。
 */
public class SigningBlockReader {

    /**
     * 自 EOCD 读出中央目录之偏移与大小，并验其不越 EOCD 之位置。
     */
    public static ZipSections readHeader(BufferSource buffer)
            throws IOException, ZipFormatException {
        // A null result means no EOCD was found, which is reported as a ZipFormatException.
        Pair<ByteBuffer, Long> eocdAndOffsetInFile =
                BufferReader.locateEocd(buffer);
        if (eocdAndOffsetInFile == null) {
            throw new ZipFormatException(decodeString(new byte[]{ }, 221));
        }

        ByteBuffer eocd = eocdAndOffsetInFile.first;
        long eocdOffset = eocdAndOffsetInFile.second;
        // The byte order must be set before the read calls below so that multi-byte fields are
        // read little-endian, as ZIP stores them.
        eocd.order(ByteOrder.LITTLE_ENDIAN);

        // Read offset of the ZIP Central Directory.
        long offsetToCentralDir = BufferReader.readOffset(eocd);
        if (offsetToCentralDir > eocdOffset) {
            throw new ZipFormatException(NativeStringDecoder.decodeString(new byte[]{ }, 124) + offsetToCentralDir
                    + decodeString(new byte[]{ }, 127)
                    + eocdOffset);
        }

        // Read size of the ZIP Central Directory.
        long sizeOfZipCentralDir = BufferReader.readSize(eocd);
        // Both checks are needed: with offset 1000, size 300 and the EOCD at 1200, the offset
        // check passes but the end, 1300, runs past the EOCD.
        long endOfZipCentralDir = offsetToCentralDir + sizeOfZipCentralDir;
        if (endOfZipCentralDir > eocdOffset) {
            throw new ZipFormatException(NativeStringDecoder.decodeString(new byte[]{ }, 94) + endOfZipCentralDir
                    + decodeString(new byte[]{ }, 14)
                    + eocdOffset);
        }

        int commentCount = BufferReader.readCount(eocd);

        return new ZipSections(offsetToCentralDir,
                sizeOfZipCentralDir,
                commentCount,
                eocdOffset,
                eocd);
    }

    /**
     * 寻中央目录之前之 APK 签名块，验其首尾之大小与魔术字。
     *
     * @param fileInput 为 APK 文件也。
     * @param header 为 ZIP 中央目录之信息。
     * @return 签名块之偏移及其数据。
     * @throws IOException 为文件之读取有障也。
     */
    public static Section findSigningBlock(BufferSource fileInput, ZipSections header)
            throws IOException, Exception {
        // 中央目录之末，当与 EOCD 之位置相合。
        long offsetToZipCentralDir = header.getOffset();
        long sizeOfZipCentralDir = header.getSize();
        long sizeToZipCentralDir = offsetToZipCentralDir + sizeOfZipCentralDir;
        long eocdOffset = header.getEnd();

        // This is stricter than readHeader, because no gap may lie between the directory's end and
        // the EOCD.
        if (sizeToZipCentralDir != eocdOffset) {
            throw new Exception(
                    decodeString(new byte[]{ }, 157) + sizeToZipCentralDir +
                    decodeString(new byte[]{ }, 114) + eocdOffset);
        }
        // The 32 bytes are the 24-byte footer plus the 8-byte leading size field, both of which
        // must fit before the central directory.
        if (offsetToZipCentralDir < 32L) {
            throw new Exception(NativeStringDecoder.decodeString(new byte[]{ }, 13) + offsetToZipCentralDir);
        }

        // 读取签名块尾部信息：大小 + 魔术字
        ByteBuffer footer = fileInput.read(offsetToZipCentralDir - 24L,
                24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        // In the footer, bytes 0 to 7 hold the size and bytes 8 to 23 hold two fixed 8-byte
        // values, compared here as little-endian longs.
        if (footer.getLong(8) != 2334950737559900225L
                || footer.getLong(16) != 3617552046287187010L) {
            throw new Exception(decodeString(new byte[]{ }, 151));
        }

        // 签名块尾部信息之中，其大小也，确然有效，又不爆大虑小也
        long size = footer.getLong(0);
        // The size must cover at least the 24-byte footer. The upper bound, Integer.MAX_VALUE
        // minus 8, keeps size + 8 within int range.
        if (size < footer.capacity() || size > 2147483639L) {
            throw new Exception(decodeString(new byte[]{ }, 203) + size);
        }

        // The size excludes the leading 8-byte field. For example, a directory at 4096 with size
        // 1000 gives a start of 4096 - 1008 = 3088.
        long startOffset = offsetToZipCentralDir - (size + 8L);
        if (startOffset < 0L) {
            throw new Exception(NativeStringDecoder.decodeString(new byte[]{ }, 94) + startOffset);
        }

        // 签名块首之大小，当与尾之大小相同。
        ByteBuffer header2 = fileInput.read(startOffset, 8);
        header2.order(ByteOrder.LITTLE_ENDIAN);
        long size2 = header2.getLong(0);
        if (size2 != size) {
            throw new Exception(decodeString(new byte[]{ }, 182) + size2
                    + NativeStringDecoder.decodeString(new byte[]{ }, 42) + size);
        }

        // The slice spans size + 8 bytes from the start, ending exactly at the central directory
        // offset: 3088 + 1008 = 4096.
        return new Section(startOffset, fileInput.slice(startOffset, size + 8L));
    }

    /**
     * An immutable pair holding the block's absolute file offset and its bytes.
     */
    public static class Section {
        private final long offset;
        private final BufferSource source;

        public Section(long offset, BufferSource source) {
            this.offset = offset;
            this.source = source;
        }

        public BufferSource getSource() {
            return source;
        }

        public long getOffset() {
            return offset;
        }
    }
}
