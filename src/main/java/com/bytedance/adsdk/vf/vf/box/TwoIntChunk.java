/*
 * Box subtype that reads two ints, in order, from the start of the body. BoxParser picks it when
 * the parsed type equals TYPE, and readBody skips any remaining bytes.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.bytedance.adsdk.image.codec.io.DataReader;

import app.util.codec.DecryptStringKt;

import java.io.IOException;

public class TwoIntChunk extends Box {
    public static final int TYPE = fourCc(DecryptStringKt.decodeString(new byte[]{}, 96));
    public int firstValue;
    public int secondValue;

    @Override
    public void readFields(DataReader r) throws IOException {
        firstValue = r.readInt();
        secondValue = r.readInt();
    }
}
