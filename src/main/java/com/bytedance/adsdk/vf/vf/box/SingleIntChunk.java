/*
 * Box subtype that reads a single int from the start of the body. readBody skips whatever else the
 * declared size covers.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.bytedance.adsdk.image.codec.io.DataReader;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.IOException;

public class SingleIntChunk extends Box {
    public static final int TYPE = fourCc(NativeStringDecoder.decodeString(new byte[]{}, 187));
    public int value;

    @Override
    public void readFields(DataReader r) throws IOException {
        value = r.readInt();
    }
}
