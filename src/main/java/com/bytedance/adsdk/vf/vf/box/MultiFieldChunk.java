/*
 * Box subtype that reads five ints, two shorts and two bytes in that order. readBody then skips
 * the rest of the body, or throws if these reads consumed more than the declared size.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.bytedance.adsdk.image.codec.io.DataReader;

import app.util.codec.DecryptStringKt;

import java.io.IOException;

public class MultiFieldChunk extends Box {
    public static final int TYPE = fourCc(DecryptStringKt.decodeString(new byte[]{}, 1));
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
    public short firstShort;
    public short secondShort;
    public byte firstByte;
    public byte secondByte;


    @Override
    public void readFields(DataReader r) throws IOException {
        // The call order defines the layout; reordering these reads changes which field gets which
        // bytes.
        firstValue = r.readInt();
        secondValue = r.readInt();
        thirdValue = r.readInt();
        fourthValue = r.readInt();
        fifthValue = r.readInt();

        firstShort = r.readShort();
        secondShort = r.readShort();

        firstByte = r.readByte();
        secondByte = r.readByte();

    }
}
