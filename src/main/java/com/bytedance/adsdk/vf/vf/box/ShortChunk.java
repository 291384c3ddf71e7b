/*
 * Box subtype identified only by its type code; readBody skips its whole body.
 */
package com.bytedance.adsdk.vf.vf.box;

import app.util.codec.DecryptStringKt;

public class ShortChunk extends Box {
    public static final int TYPE = fourCc(DecryptStringKt.decodeString(new byte[]{}, 119));
}
