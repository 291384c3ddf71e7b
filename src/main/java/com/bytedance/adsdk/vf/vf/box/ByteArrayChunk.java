/*
 * Box subtype that reads two ints and then a fixed five-byte payload. readBody skips any further
 * bytes within the declared size.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.bytedance.adsdk.image.codec.io.DataReader;

import app.util.codec.DecryptStringKt;

import java.io.IOException;

public class ByteArrayChunk extends Box {
    public static final int TYPE = fourCc(DecryptStringKt.decodeString(new byte[]{}, 14));
    public int firstValue;
    public int secondValue;
    /**
     * Allocated per instance; readFields always requests exactly five bytes into it.
     */
    public byte[] payload = new byte[5];

    @Override
    public void readFields(DataReader r) throws IOException {
        firstValue = r.readInt();
        secondValue = r.readInt();

        r.read(payload, 0, payload.length);
    }
}
