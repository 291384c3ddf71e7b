/*
 * Box subtype with only a type code and no fields, so readBody skips its whole body.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.lorrinor.nativecodec.NativeStringDecoder;

public class FixedChunk extends Box {
    public static final int TYPE = fourCc(NativeStringDecoder.decodeString(new byte[]{}, 111));
}
