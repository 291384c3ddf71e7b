/*
 * Splits a byte stream into a list of boxes, but only after two decoded four-character codes match
 * at the start; otherwise it throws FormatException. Each box is read as a size, a type code, a
 * body and a trailing int. The type picks a Box subclass, whose readFields reads its known fields.
 * Box.readBody then skips the rest of the declared size, or throws if the fields read past it.
 */
package com.bytedance.adsdk.vf.vf.box;

import com.bytedance.adsdk.image.codec.io.DataReader;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxParser {

    public static class FormatException extends IOException {

        public FormatException() {
            super(NativeStringDecoder.decodeString(new byte[]{}, 230));
        }
    }

    private static Box parseBox(DataReader r) throws IOException {
        Box box;
        // The position before the size field is stored as the box offset.
        int start = r.position();
        int size = r.readInt();
        int type = r.readFourCC();

        if (type == TwoIntChunk.TYPE) {
            box = new TwoIntChunk();
        } else if (type == MultiFieldChunk.TYPE) {
            box = new MultiFieldChunk();
        } else if (type == SingleIntChunk.TYPE) {
            box = new SingleIntChunk();
        } else if (type == ShortChunk.TYPE) {
            box = new ShortChunk();
        } else if (type == FixedChunk.TYPE) {
            box = new FixedChunk();
        } else if (type == ByteArrayChunk.TYPE) {
            box = new ByteArrayChunk();
        } else {
            // Unknown types become a plain Box. Its readFields reads nothing, so readBody skips
            // the whole body.
            box = new Box();
        }

        box.offset = start;
        box.type = type;
        box.size = size;

        box.readBody(r);
        // The trailer is read only after the body has been fully consumed or skipped.
        box.trailer = r.readInt();

        return box;
    }

    public static List<Box> parseBoxes(DataReader reader) throws IOException {
        if (reader.matchFourCC(NativeStringDecoder.decodeString(new byte[]{}, 156)) && reader.matchFourCC(NativeStringDecoder.decodeString(new byte[]{}, 8))) {
            List<Box> boxes = new ArrayList<>();
            // The loop ends once available() reaches 0, so every box must consume its full extent.
            while (reader.available() > 0) {
                boxes.add(parseBox(reader));
            }
            return boxes;
        }

        throw new FormatException();
    }
}
