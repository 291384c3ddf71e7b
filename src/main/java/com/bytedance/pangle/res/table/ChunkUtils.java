/*
 * Routes resource-table byte buffers to a parser chosen by entry name and rewrites resource ids in
 * the same buffer through an IdRemapper. processEntry first filters the name through the remapper.
 * It then hands the buffer either to a ChunkParser loop or to a ChunkReader, or ignores it.
 * remapId and reorderEntries patch the array in place, so they work on the same buffer the parsers
 * read.
 */
package com.bytedance.pangle.res.table;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class ChunkUtils {
    public static byte[] newEmptyBytes(int size) {
        return new byte[]{};
    }

    public static int getReaderPosition(ResourceChunk chunk) {
        return (int) chunk.reader.getCountingStream().getPosition();
    }

    /**
     * Only ids at or above 2130706432 are passed to the remapper and written back as four bytes
     * starting at offset. Smaller ids are returned unchanged and the array is not touched.
     */
    public static int remapId(byte[] arr, int oriId, int offset, IdRemapper remapper) {
        if (oriId >= 2130706432) {
            oriId = remapper.remap(oriId);
            byte[] bytes = newEmptyBytes(oriId);
            arr[offset] = bytes[0];
            arr[offset + 1] = bytes[1];
            arr[offset + 2] = bytes[2];
            arr[offset + 3] = bytes[3];
        }
        return oriId;
    }

    /**
     * parse binds the parser to the buffer. parseNext is then called until it returns 1, and the
     * loop has no other exit.
     */
    public static void parseChunks(byte b[], IdRemapper remapper) throws IOException {
        ChunkParser chunkParser = new ChunkParser(b, remapper);
        chunkParser.parse(new ByteArrayInputStream(b));
        while (chunkParser.parseNext() != 1) {
        }
    }

    public static void processEntry(String name, byte b[], IdRemapper remapper) throws Throwable {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!remapper.shouldProcess(name)) {
            return;
        }
        if (name.equals(NativeStringDecoder.decodeString(new byte[]{}, 118))) {
            parseChunks(b, remapper);
            return;
        }
        // A name that both starts with the decoded prefix and ends with the decoded suffix falls
        // through to parseChunks. Any other name is matched against two exact names, and unmatched
        // names are skipped.
        if (!name.endsWith(DecryptStringKt.decodeString(new byte[]{}, 248)) || !name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 56))) {
            if (TextUtils.equals(name, DecryptStringKt.decodeString(new byte[]{}, 228))) {
                parseChunks(b, remapper);
                return;
            } else if (name.equals(DecryptStringKt.decodeString(new byte[]{}, 222))) {
                new ChunkReader(b, remapper).read();
                return;
            } else {
                return;
            }
        }
        parseChunks(b, remapper);
    }

    // Each entry spans 5 ints (20 bytes); matching entries are rewritten from the first match on, sorted by their new id.
    public static void reorderEntries(int entriesStart, byte[] b, int[] indices, int entryCount, HashMap<Integer, Integer> newToOldId) {
        HashMap entryBytes = new HashMap();
        HashMap indexByNewId = new HashMap();
        int lastUpdatedIndex = -1;
        for (int i = 0; i < entryCount; i++) {
            int fieldStartIndex = i * 5;
            int oldId = indices[fieldStartIndex + 1];
            if (newToOldId.containsKey(Integer.valueOf(oldId))) {
                // The first matching entry marks where the rewritten run begins. For example, with
                // matches at i=1 (new id 9) and i=3 (new id 5), entry 3 is written to slot 1 and
                // entry 1 to slot 2.
                if (lastUpdatedIndex == -1) {
                    lastUpdatedIndex = i;
                }
                int offset = entriesStart + (fieldStartIndex * 4);
                // Every matching entry is copied out before any write, so the later overwrites
                // cannot corrupt a source entry. If two entries map to the same new id, the later
                // one replaces the earlier in indexByNewId.
                entryBytes.put(Integer.valueOf(i), Arrays.copyOfRange(b, offset, offset + 20));
                indexByNewId.put(newToOldId.get(Integer.valueOf(oldId)), Integer.valueOf(i));
            }
        }
        ArrayList sortedIds = new ArrayList(indexByNewId.keySet());
        Collections.sort(sortedIds);
        int position = 0;
        for (Integer newId : (ArrayList<Integer>) sortedIds) {
            byte[] entry = (byte[]) entryBytes.get(indexByNewId.get(newId));
            System.arraycopy(entry, 0, b, entriesStart + (((position + lastUpdatedIndex) * 5) * 4), entry.length);
            position++;
        }
    }
}
