/*
 * Serializes the LoadResult's entry list as a ZIP central directory followed by an
 * end-of-central-directory record, starting at the file's current pointer. Everything is built in
 * a ByteArrayOutputStream and written with one raf.write. The directory offset is therefore the
 * pointer before the write, and its size is the buffer size before the end record is added.
 */
package com.bytedance.pangle.util.report.io;

import com.bytedance.pangle.util.report.model.LoadResult;
import com.bytedance.pangle.util.report.model.ZipEntryInfo;
import app.util.codec.StringDecoder;

import shield.runtime.strings.encoded.data.StringPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class CentralDirectoryWriter {

    public void write(LoadResult loadResult, RandomAccessFile raf) throws IOException{
        if(loadResult==null || raf==null) throw new IOException(StringPool.resolve(new byte[0],184));

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            long centralDirOffset = raf.getFilePointer();
            writeEntries(loadResult, baos);
            // Read before writeEndRecord, so the recorded directory size leaves out the 22-byte
            // end record.
            int totalBytes = baos.size();
            // The ZIP offset field is 4 bytes wide, so the offset is narrowed to int.
            int cdOffsetInt = (int) centralDirOffset;
            writeEndRecord(loadResult, totalBytes, cdOffsetInt, baos);
            raf.write(baos.toByteArray());
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }

    private void writeEntries(LoadResult loadResult, ByteArrayOutputStream baos) throws IOException{
        // A null or empty entry list writes no entry records.
        if(loadResult.getEntryList()!=null && loadResult.getEntryList().getEntries()!=null && loadResult.getEntryList().getEntries().size()>0){
            for(ZipEntryInfo info : loadResult.getEntryList().getEntries()){
                writeEntry(info, baos, loadResult.getDataWriter());
            }
        }
    }

    /**
     * Each record is the 46-byte fixed part, then the encoded name, then extraLength zero bytes;
     * only the extra field's length carries over, not its contents.
     */
    private void writeEntry(ZipEntryInfo info, ByteArrayOutputStream baos, ZipDataWriter dataWriter) throws IOException{
        if(info==null) throw new IOException(StringPool.resolve(new byte[0],249));

        int nameBytesLength = 0;
        byte[] encodedName = new byte[0];
        int extraLength = 0;
        byte[] commentBytes = new byte[]{0,0}; // 两字节的零

        // 写入签名
        dataWriter.writeInt(baos, 33639248);
        // 写入版本号（4字节）
        dataWriter.writeShort(baos, 0);
        dataWriter.writeShort(baos, 0);

        // 写入通用标记位 (2字节)
        dataWriter.writeShort(baos, 0);

        // 写入压缩方法 (2字节)
        dataWriter.writeShort(baos, info.getMethod());

        // 写入修改时间和日期 (各2字节)
        dataWriter.writeShort(baos, 2081);
        // Fixed values, so every entry gets the same modification time and date whatever the
        // source had.
        dataWriter.writeShort(baos, 545);

        // 写入crc (4字节)
        dataWriter.writeInt(baos, (int) info.getCrc());

        // 写入压缩后大小 (4字节)
        dataWriter.writeInt(baos, (int) info.getCompressedSize());

        // 写入原始大小 (4字节)
        dataWriter.writeInt(baos, (int) info.getUncompressedSize());

        // A null or whitespace-only name writes a length of 0 and no name bytes.
        if (info.getName() != null && info.getName().trim().length() > 0) {
            encodedName = encodeName(info.getName());
            nameBytesLength = encodedName.length;
        }
        dataWriter.writeShort(baos, nameBytesLength);  // 写入entry名字长度 (2字节)

        // 写入 extra field 长度 (2 字节)
        extraLength = info.getExtraLength();
        dataWriter.writeShort(baos, extraLength);

        // 写入文件注释长度
        dataWriter.writeShort(baos, 0);


        // 写入磁盘号、内部属性和外部属性 (8字节)
        baos.write(commentBytes);
        // Four 2-byte zeros: the disk number start, the internal attributes, and the two halves of
        // the 4-byte external attributes.
        baos.write(commentBytes);
        baos.write(commentBytes);
        baos.write(commentBytes);

        // 写入文件在ZIP中的偏移量 (4字节)
        dataWriter.writeInt(baos, (int)info.getLocalHeaderOffset());
        if (nameBytesLength > 0) {
            baos.write(encodedName); // 写入entry名字
        }
        if (extraLength > 0) {
            baos.write(new byte[extraLength]); //写入extra field
        }
    }

    private void writeEndRecord(LoadResult loadResult, int centralDirSize, int centralDirOffset, ByteArrayOutputStream baos) throws IOException{
        // 写入签名 (4字节)
        loadResult.getDataWriter().writeInt(baos, 101010256);
        // 写入磁盘号 (2字节)
        loadResult.getDataWriter().writeShort(baos, 0);
        // 写入中央目录开始磁盘号 (2字节)
        loadResult.getDataWriter().writeShort(baos, 0);
        // 写入记录数 (2字节)
        int recordCount = loadResult.getEntryList().getEntries().size();
        // The same count is written as both the entries on this disk and the total entries.
        loadResult.getDataWriter().writeShort(baos, recordCount);
        loadResult.getDataWriter().writeShort(baos, recordCount);
        // 写入中央目录大小 (4字节)
        loadResult.getDataWriter().writeInt(baos, centralDirSize);
        // 写入中央目录偏移量 (4字节)
        loadResult.getDataWriter().writeInt(baos, centralDirOffset);
        // 写入注释长度 (2字节)
        loadResult.getDataWriter().writeShort(baos, 0);
    }

    /**
     * The length of the returned byte array, not the string's char count, goes into the
     * name-length field.
     */
    private byte[] encodeName(String name){
        return name.getBytes(Charset.forName(StringDecoder.decode(new byte[0],73)));
    }

}
