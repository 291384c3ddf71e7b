/*
 * Rewrites resource IDs inside a plugin archive so they match the host app, and patches the
 * archive file in place. verifyPluginFile reads a JSON description, either from a file beside the
 * archive or from an entry inside it. From that JSON it takes a list of entry names and two
 * ID-to-name maps, and hands an IdRemapper to replaceResources. replaceResources memory-maps the
 * archive and walks its ZIP central directory. For each listed entry it copies the bytes out via
 * readEntryData, lets ChunkUtils.processEntry rewrite them, and writes them back at the same
 * offset. The updated name map is then saved next to the archive.
 */
package com.bytedance.pangle.res.table;

import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.EntryData;
import com.bytedance.pangle.util.FileUtils;
import com.bytedance.pangle.util.IoUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginVerifier {

    /**
     * Returns 100 when remapping and saving the JSON both succeed. Returns 200 when the archive
     * has no entry under the first decoded name, in which case nothing is changed. Returns 300 on
     * any other outcome, with a reason appended to sb. Every Throwable from parsing or patching
     * lands in the catch below, so callers only ever see these three codes.
     */
    public int verifyPluginFile(File file, boolean whetherUseJson, StringBuilder sb) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            ZipEntry resourcesEntry = zipFile
                    .getEntry(NativeStringDecoder.decodeString(new byte[]{}, 232));
            String jsonString;
            // An archive without this entry is not treated as an error; the method returns before
            // any file is read or written.
            if (resourcesEntry == null) {
                return 200;
            }
            // With whetherUseJson the JSON comes from a file in the archive's directory. Otherwise
            // it is the full content of the entry found above, read into memory.
            if (whetherUseJson) {
                File jsonFile = new File(file.getParentFile(),
                        NativeStringDecoder.decodeString(new byte[]{}, 129));
                if (!jsonFile.exists()) {
                    ZeusLogger.errReport(
                            DecryptStringKt
                                    .decodeString(new byte[]{}, 100), "" +
                                    DecryptStringKt
                                            .decodeString(new byte[]{}, 22)
                                    +
                                    jsonFile.getAbsolutePath());
                    sb.append(
                            DecryptStringKt
                                    .decodeString(new byte[]{}, 244));
                    sb.append(jsonFile.getAbsolutePath());
                    return 300;
                }
                jsonString = FileUtils.readFileToString(jsonFile);
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                FileUtils
                        .copy(zipFile.getInputStream(resourcesEntry), bos);
                // The bytes are decoded with the platform default charset.
                jsonString = bos.toString();
            }
            // Null or empty text is reported as a failure here, before JSON parsing would throw on
            // it.
            if (TextUtils.isEmpty(jsonString)) {
                ZeusLogger.errReport(
                        DecryptStringKt
                                .decodeString(new byte[]{}, 65),
                        DecryptStringKt
                                .decodeString(new byte[]{}, 8) +
                                whetherUseJson);
                sb.append(
                        DecryptStringKt
                                .decodeString(new byte[]{}, 1));
                sb.append(whetherUseJson);
                return 300;
            }
            // The string is parsed twice so the remapper can edit the names object taken from
            // dstJsonObevs. Meanwhile jsonObjectIds, taken from the other copy, keeps the original
            // keys for lookups. Only dstJsonObevs is written out.
            JSONObject srcJsonObevs = new JSONObject(jsonString);
            JSONObject dstJsonObevs = new JSONObject(jsonString);

            // get() throws JSONException when a key is missing, and the casts throw
            // ClassCastException when a value has another type; both end in the catch with 300.
            // The array's strings become entryNameSet, the archive entries that replaceResources
            // will patch.
            JSONArray resourceEntryKeys = (JSONArray) srcJsonObevs
                    .get(DecryptStringKt
                            .decodeString(new byte[]{}, 160));
            HashSet<String> entryNameSet = new HashSet<>();
            for (int j = 0; j < resourceEntryKeys.length(); j++) {
                entryNameSet.add((String) resourceEntryKeys.get(j));
            }
            final JSONObject jsonObjectIds = (JSONObject) srcJsonObevs
                    .get(DecryptStringKt
                            .decodeString(new byte[]{}, 110));
            final JSONObject jsonObjectNames = (JSONObject) dstJsonObevs
                    .get(DecryptStringKt
                            .decodeString(new byte[]{}, 226));
            // This is a one-element array so the anonymous remapper can increment it, because
            // captured locals must be effectively final.
            final int[] invalidCount = new int[]{0};
            replaceResources(
                    file,
                    entryNameSet,
                    new IdRemapper() {
                        @Override
                        public boolean contains(String entryName) {
                            return entryNameSet.contains(entryName);
                        }

                        // Builds a key from a decoded prefix plus the lowercase hex ID (0x7f010005
                        // gives "7f010005") and looks up the resource name under it. It then asks
                        // the host's Resources for an ID in the host package, splitting the name
                        // on decoded separators: element [1] is passed as the name and element [0]
                        // as the type. IDs with no name, or whose name the host lacks, are
                        // returned unchanged. A name without the separator makes index [1] throw,
                        // and that throw propagates out of replaceResources.
                        @Override
                        public int remap(int id) {
                            String idStr = NativeStringDecoder
                                    .decodeString(new byte[]{}, 216) +
                                    Integer.toHexString(id);
                            String resName = (String) jsonObjectIds.opt(idStr);
                            if (resName == null) {
                                return id;
                            }
                            int idInHost = Zeus.getAppApplication().getResources()
                                    .getIdentifier(
                                            resName.split(
                                                    DecryptStringKt
                                                            .decodeString(new byte[]{}, 112))[1],
                                            resName.split(
                                                    NativeStringDecoder
                                                            .decodeString(new byte[]{}, 104))[0],
                                            Zeus.getAppApplication()
                                                    .getPackageName()
                                    );
                            // This second attempt repeats the lookup with a regex replacement
                            // applied to the name part.
                            if (idInHost == 0) {
                                idInHost = Zeus.getAppApplication().getResources()
                                        .getIdentifier(
                                                resName.split(
                                                        DecryptStringKt
                                                                .decodeString(new byte[]{}, 238))[1].replaceAll(
                                                        NativeStringDecoder
                                                                .decodeString(new byte[]{}, 69),
                                                        NativeStringDecoder
                                                                .decodeString(new byte[]{}, 17)),
                                                resName.split(
                                                        DecryptStringKt
                                                                .decodeString(new byte[]{}, 209))[0],
                                                Zeus.getAppApplication()
                                                        .getPackageName()
                                        );
                            }

                            // Unresolved names are only logged, and the plugin keeps its own ID.
                            if (idInHost == 0) {
                                ZeusLogger.w(
                                        DecryptStringKt
                                                .decodeString(new byte[]{}, 133),
                                        NativeStringDecoder
                                                .decodeString(new byte[]{}, 62) +
                                                resName);
                                return id;
                            }
                            String newIdStr = DecryptStringKt
                                    .decodeString(new byte[]{}, 107) +
                                    Integer.toHexString(idInHost);
                            // The old key is dropped only while it still maps to this same name,
                            // so a key already holding another name is kept. The name is then
                            // stored under the host-ID key.
                            String oldName = jsonObjectNames.optString(idStr);
                            if (TextUtils.equals(oldName, resName)) {
                                jsonObjectNames.remove(idStr);
                            }
                            // A failure to store the new key is reported but does not stop the
                            // remap.
                            try {
                                jsonObjectNames.put(newIdStr, resName);
                            } catch (Throwable th) {
                                ZeusLogger
                                        .errReport(
                                                NativeStringDecoder
                                                        .decodeString(new byte[]{}, 177),
                                                NativeStringDecoder
                                                        .decodeString(new byte[]{}, 173), th);
                            }
                            // The count covers only IDs that actually changed; unchanged IDs are
                            // still returned normally.
                            if (idInHost != id) {
                                invalidCount[0] = invalidCount[0] + 1;
                            }
                            return idInHost;
                        }
                    });
            ZeusLogger.d(
                    NativeStringDecoder
                            .decodeString(new byte[]{}, 46),
                    NativeStringDecoder
                            .decodeString(new byte[]{}, 102) +
                            invalidCount[0]);
            // The saved JSON is dstJsonObevs, now carrying the host-ID keys added by remap, and it
            // is written beside the archive. sb is passed so the writer can record its error,
            // which is logged below before the final reason is appended.
            if (FileUtils.writeStringToFile(dstJsonObevs.toString(), new File(file.getParentFile(),
                    NativeStringDecoder.decodeString(new byte[]{}, 194)), sb)) {
                return 100;
            }
            ZeusLogger.errReport(
                    NativeStringDecoder
                            .decodeString(new byte[]{}, 38),
                    DecryptStringKt
                            .decodeString(new byte[]{}, 146) +
                            sb.toString());
            sb.append(
                    DecryptStringKt
                            .decodeString(new byte[]{}, 117));
            return 300;

        } catch (Throwable e) {
            // Any Throwable lands here, including errors from remap and from the mapped-buffer
            // walk. It is reported and turned into 300 with its message in sb.
            ZeusLogger.errReport(
                    DecryptStringKt
                            .decodeString(new byte[]{}, 207),
                    NativeStringDecoder
                            .decodeString(new byte[]{}, 6) +
                            e.getMessage(),
                    e);
            sb.append(
                    DecryptStringKt
                            .decodeString(new byte[]{}, 33));
            sb.append(e.getMessage());
            return 300;
        } finally {
            // The ZipFile is closed on every path, including the early 200 return. The memory
            // mapping made in replaceResources does not depend on it.
            if (zipFile != null) {
                IoUtils.close(zipFile);
            }
        }


    }

    /**
     * Patches the archive through a read-write memory mapping, so changes go straight to the file
     * with no separate write step. Entries outside entryNameSet are skipped. A listed entry that
     * fails the size check, or any malformed header, throws, and entries patched before that point
     * stay changed.
     */
    private void replaceResources(File file, HashSet<String> entryNameSet, IdRemapper remapper) throws Throwable {
        MappedByteBuffer mappedByteBuffer = mapFile(file);
        int eocdPosition = findEndOfCentralDirectory(mappedByteBuffer);
        // -1 means no end-of-central-directory record was found.
        if (eocdPosition == -1) {
            throw new Throwable(DecryptStringKt.decodeString(new byte[]{}, 32));
        }
        // Offset 12 holds the central directory size and offset 16 holds its start, measured from
        // the archive start. Both are read little-endian, the byte order mapFile set on the
        // buffer.
        int szCd = mappedByteBuffer.getInt(eocdPosition + 12);
        int offsetCd = mappedByteBuffer.getInt(eocdPosition + 16);
        int currentOffsetCd = offsetCd;
        int cdEnd = currentOffsetCd + szCd;
        // walk the central directory and patch the matching stored entries in place
        while (true) {
            // The loop stops at the end of the central directory as given by its recorded size, so
            // an empty directory returns at once.
            if (currentOffsetCd >= cdEnd) {
                return;
            }
            int sig = mappedByteBuffer.getInt(currentOffsetCd);
            // Each record must start with the central-directory header signature; any other value
            // means the walk has lost its place.
            if (sig != 33639248) {
                throw new RuntimeException(NativeStringDecoder.decodeString(new byte[]{}, 213) + mappedByteBuffer.getInt(currentOffsetCd));
            }
            // The name and extra-field lengths sit at offsets 28 and 30, and the name starts where
            // the fixed 46-byte header ends. The name bytes are decoded with the default charset,
            // so matching against entryNameSet depends on that charset.
            int nameLen = mappedByteBuffer.getShort(currentOffsetCd + 28);
            int extraLen = mappedByteBuffer.getShort(currentOffsetCd + 30);
            byte[] nameBuffer = new byte[nameLen];
            for (int i = 0; i < nameLen; i++) {
                nameBuffer[i] = mappedByteBuffer.get(currentOffsetCd + 46 + i);
            }
            String entryName = new String(nameBuffer);
            // The compressed size is at offset 20 and the uncompressed size at offset 24.
            int cSize = mappedByteBuffer.getInt(currentOffsetCd + 20);
            int size = mappedByteBuffer.getInt(currentOffsetCd + 24);
            if (entryNameSet.contains(entryName)) {
                // In-place patching needs the bytes on disk to be the entry's content. Equal sizes
                // are taken as that condition, and any other entry aborts the walk.
                if (cSize != size) {
                    throw new Throwable(entryName + NativeStringDecoder.decodeString(new byte[]{}, 170));
                }
                // Offset 42 gives the position of the entry's local header, where readEntryData
                // finds the start of the data.
                int localHeaderRelOffset = mappedByteBuffer.getInt(currentOffsetCd + 42);
                EntryData<Integer, byte[]> entryData = readEntryData(mappedByteBuffer, localHeaderRelOffset, entryName);
                try {
                    // processEntry receives the copied bytes and the remapper, and the loop below
                    // writes that same array back. Any rewrite must therefore happen inside the
                    // array and keep its length, which leaves every other offset in the archive
                    // valid.
                    ChunkUtils.processEntry(entryName, entryData.second, remapper);
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                for (int i2 = 0; i2 < entryData.second.length; i2++) {
                    mappedByteBuffer.put(entryData.first.intValue() + i2, entryData.second[i2]);
                }
            }
            // Advances past the fixed header, the name and the extra field to the next record.
            currentOffsetCd = currentOffsetCd + 46 + nameLen + extraLen;
        }
    }

    /**
     * Reads the local file header at currentOffset and returns the absolute offset of the entry's
     * data together with a copy of its bytes. The local name and extra lengths decide where the
     * data starts, so they are read here rather than taken from the central record. The local
     * header's signature and equal sizes are checked again.
     */
    private static EntryData<Integer, byte[]> readEntryData(MappedByteBuffer mappedByteBuffer, int currentOffset, String entryName) {
        int sig = mappedByteBuffer.getInt(currentOffset);
        if (sig != 67324752) {
            throw new RuntimeException(DecryptStringKt.decodeString(new byte[]{}, 240) + mappedByteBuffer.getInt(currentOffset) + DecryptStringKt.decodeString(new byte[]{}, 208) + entryName);
        }
        int compressedSize = mappedByteBuffer.getInt(currentOffset + 18);
        int size = mappedByteBuffer.getInt(currentOffset + 22);
        if (compressedSize != size) {
            throw new RuntimeException(entryName + NativeStringDecoder.decodeString(new byte[]{}, 64) + compressedSize + NativeStringDecoder.decodeString(new byte[]{}, 149) + size);
        }
        byte[] data = new byte[size];
        int fileNameLen = mappedByteBuffer.getShort(currentOffset + 26);
        // The data begins after the 30-byte fixed header plus the name length (offset 26) and the
        // extra-field length (offset 28).
        int offset = currentOffset + 30 + fileNameLen + mappedByteBuffer.getShort(currentOffset + 28);
        for (int i = 0; i < size; i++) {
            data[i] = mappedByteBuffer.get(offset + i);
        }
        return new EntryData<>(Integer.valueOf(offset), data);
    }

    // scans backwards for the end-of-central-directory record whose comment length matches its distance from the end
    private int findEndOfCentralDirectory(ByteBuffer buffer) {
        // Example: a 1000-byte archive with no comment gives offset 978, and at i = 0 the
        // signature and a comment length of 0 match there. The bound is 65535 steps, the largest
        // comment a 16-bit length allows, or offset when the file is smaller. A 22-byte file gives
        // a bound of 0, so no position is checked and -1 is returned.
        int limit = buffer.capacity();
        if (limit < 22) {
            return -1;
        }
        int offset = limit - 22;
        int minimumEocdPosition = Math.min(offset, 65535);
        int i = 0;
        while (i < minimumEocdPosition) {
            int eocdPosition = offset - i;
            if (buffer.getInt(eocdPosition) != 101010256 || buffer.getShort(eocdPosition + 20) != i) {
                i++;
            } else {
                return eocdPosition;
            }
        }
        return -1;
    }

    /**
     * Maps the whole file read-write and returns a little-endian buffer for absolute reads and
     * writes. Write permission is granted first because a READ_WRITE mapping needs a channel
     * opened for writing. Closing the RandomAccessFile in finally does not end the mapping.
     */
    public MappedByteBuffer mapFile(File file) throws IOException {
        RandomAccessFile stubFile = null;
        try {
            ZeusLogger.d(DecryptStringKt.decodeString(new byte[]{80, 108, 115, 48, 83, 87, 119, 105, 83, 74, 69, 61, 10}, 189), NativeStringDecoder.decodeString(new byte[]{}, 184) + file.canWrite());
            if (!file.canWrite()) {
                file.setWritable(true);
            }
            stubFile = new RandomAccessFile(file, NativeStringDecoder.decodeString(new byte[]{}, 30));
            FileChannel channel = stubFile.getChannel();
            long size = channel.size();
            // A file larger than Integer.MAX_VALUE bytes cannot be mapped as one buffer and throws
            // here.
            MappedByteBuffer result = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            // read through the whole mapping in 4 MiB chunks
            byte[] buffer = new byte[4194304];
            // The relative get calls move the buffer position to the end. Callers only use
            // absolute offsets, so the moved position does not matter. Example: a 10 MiB file
            // gives j = 2 full chunks and remaining = 2 MiB.
            long j = size / 4194304;
            int remaining = (int) (size % 4194304);
            for (long i = 0; i < j; i++) {
                result.get(buffer);
            }
            if (remaining > 0) {
                byte[] buffer2 = new byte[remaining];
                result.get(buffer2);
            }
            // ZIP header fields are little-endian. Without this call, the default big-endian order
            // would misread every getInt and getShort in the walk.
            result.order(ByteOrder.LITTLE_ENDIAN);
            return result;
        } finally {
            if (stubFile != null) {
                stubFile.close();
            }
        }
    }
}
