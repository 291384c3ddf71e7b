package com.bytedance.adsdk.vf.vf.box;

import android.text.TextUtils;

import com.bytedance.adsdk.image.codec.io.DataReader;

import app.util.codec.DecryptStringKt;

import java.io.IOException;

public class Box {
    /**
     * the offset of the length field
     */
    public int offset;
    /**
     * the type of the chunk
     */
    public int type;
    /**
     * the size of the body
     */
    public int size;
    /**
     * the value read after the body
     */
    public int trailer;

    public static int fourCc(String type) {
        if (TextUtils.isEmpty(type) || type.length() != 4) {
            return 0xBADEFFFF; // invalidFourCC
        } else {
            return (((int) type.charAt(0)) & 0xFF) |
                    ((((int) type.charAt(1)) & 0xFF) << 8) |
                    ((((int) type.charAt(2)) & 0xFF) << 16) |
                    ((((int) type.charAt(3)) & 0xFF) << 24);
        }
    }

    /**
     * read the fields of the body and skip the remaining bytes.
     *
     * @param r the input reader
     * @exception IOException if some I/O exception occurs
     */
    public void readBody(DataReader r) throws IOException {
        int bodyStart = r.available();
        readFields(r);
        int readSize = bodyStart - r.available();

        if (readSize > size) {
            throw new IOException(DecryptStringKt.decodeString(new byte[]{}, 138));
        } else if (readSize < size) {
            r.skip(size - readSize);
        }
    }

    /**
     * read the fields of this box; the bytes of the body left unread are
     * skipped by {@link #readBody(DataReader)}.
     *
     * @param r the input reader
     */
    public void readFields(DataReader r) throws IOException {
    }
}
