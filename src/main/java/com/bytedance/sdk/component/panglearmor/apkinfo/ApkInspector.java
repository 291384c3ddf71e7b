/*
 * Scans a zip archive and summarises it as a JSONObject: the archive's signing certificates, lists
 * of entry names picked out by prefix and suffix, and byte totals for selected entries. inspect
 * first runs collectSignatures on the raw file, then walks every zip entry once, routing each name
 * into one list or into a per-key size map, and reads certificate files from the archive only if
 * the first pass found none. After the walk the lists are written through putStringList, further
 * split by buildEntryGroups, and the certificates become digest and subject lists in
 * buildCertJson. Exceptions are caught inside these methods and do not reach the caller.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.verify.signature.block.CertBlock;
import com.bytedance.sdk.component.panglearmor.cert.chain.CertChainParser;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInspector {

    /**
     * Builds two parallel lists, one hex digest and one subject string per non-null certificate,
     * each stored under its own decoded key. Because putStringList skips empty lists, an empty or
     * all-null input gives an empty object, which inspect then leaves out.
     */
    private static JSONObject buildCertJson(List<CertificateEntry> list) {
        List<String> certList = new ArrayList<>();
        List<String> subjectDNlist = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        for (CertificateEntry certificateEntry : list) {
            if (certificateEntry != null) {
                // A null encoding gives a null digest, which is still added, so both lists keep
                // the same length.
                certList.add(hexDigest(certificateEntry.getEncoded()));
                subjectDNlist.add(String.valueOf(certificateEntry.getSubject()));
            }
        }
        putStringList(jsonObject,
                NativeStringDecoder.decodeString(new byte[]{}, 203),
                certList, false);
        putStringList(jsonObject,
                NativeStringDecoder.decodeString(new byte[]{}, 245),
                subjectDNlist, false);
        return jsonObject;
    }

    /**
     * Hashes the bytes with the algorithm named by the decoded string and writes each digest byte
     * as two upper-case hex digits followed by a decoded separator. Null input or an unavailable
     * algorithm returns null.
     */
    @DungeonFlag
    private static String hexDigest(byte[] data) {
        if (data != null) {
            try {
                MessageDigest messageDigest =
                        MessageDigest.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 202));
                byte[] digest = messageDigest.digest(data);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing 0x100 forces a three-digit hex string, so substring(1, 3) keeps a
                    // leading zero: byte 0x0A becomes 0x10A, then "10a", then "0A".
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3).toUpperCase());
                    sb.append(NativeStringDecoder.decodeString(new byte[]{}, 212));
                }
                // Drop the trailing separator
                return sb.substring(0, sb.length() - 1);
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }

    /**
     * Stores the list, joined by StringListFilter.joinLimited, under key and, when isCount is set,
     * first stores its size under key plus a decoded suffix. A null json, a null list or an empty
     * list writes nothing, and a JSONException stops the remaining puts without any report.
     */
    public static void putStringList(JSONObject json, String key, List<String> list,
                                     boolean isCount) {
        if (json == null || list == null || list.isEmpty()) {
            return;
        }
        try {
            if (isCount) {
                json.put(key + NativeStringDecoder.decodeString(new byte[]{}, 198), list.size());
            }
            json.put(key, StringListFilter.joinLimited(list));
        } catch (JSONException e) {
        }
    }

    /**
     * Sorts names into three buckets: names ending in the first decoded suffix, names ending in
     * the second, and all others. For the first two buckets only the text before the last
     * occurrence of a decoded marker is kept. Each bucket is written with a count key. Null or
     * empty input returns null, which inspect checks for.
     */
    private static JSONObject buildEntryGroups(List<String> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        JSONObject groups = new JSONObject();
        List<String> secondSuffixStems = new ArrayList<>();
        List<String> firstSuffixStems = new ArrayList<>();
        List<String> remaining = new ArrayList<>();
        for (String name : list) {
            if (name.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 193))) {
                firstSuffixStems.add(name.substring(0, name.lastIndexOf(DecryptStringKt.decodeString(new byte[]{}, 83))));
            } else if (name.endsWith(DecryptStringKt.decodeString(new byte[]{}, 130))) {
                secondSuffixStems.add(name.substring(0, name.lastIndexOf(NativeStringDecoder.decodeString(new byte[]{}, 92))));
            } else {
                remaining.add(name);
            }
        }
        putStringList(groups, NativeStringDecoder.decodeString(new byte[]{}, 197), secondSuffixStems, true);
        putStringList(groups, NativeStringDecoder.decodeString(new byte[]{}, 74), firstSuffixStems, true);
        putStringList(groups, DecryptStringKt.decodeString(new byte[]{}, 64), remaining, true);
        return groups;
    }

    /**
     * Always returns a non-null object. Keys appear only for data that was found, except the file
     * length and the matched byte total, which are written once the walk completes.
     */
    @DungeonFlag
    public static JSONObject inspect(File file) {
        JSONObject result = new JSONObject();
        List<String> secondSegments = new ArrayList<>();
        List<String> firstGroupedNames = new ArrayList<>();
        List<String> secondGroupedNames = new ArrayList<>();
        List<String> shortPrefixedNames = new ArrayList<>();
        List<String> longPrefixedNames = new ArrayList<>();
        List<String> midPrefixedNames = new ArrayList<>();
        List<CertificateEntry> certificates = new ArrayList<>();
        JSONObject entrySizes = new JSONObject();
        // Runs before the zip walk so that the certificates.isEmpty() test inside the loop can
        // tell whether the signing-block pass produced anything.
        collectSignatures(file, certificates);
        ZipFile zipFile = null;

        // Any failure while reading the archive stops the scan; the archive is still closed
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            long matchedBytes = 0L;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry == null) {
                    continue;
                }
                String name = entry.getName();
                // Only entries that are both unnamed and directories are skipped; an empty-named
                // entry that is not a directory still goes through the tests.
                if (TextUtils.isEmpty(name) && entry.isDirectory()) {
                    continue;
                }
                String[] split = name.split(NativeStringDecoder.decodeString(new byte[]{}, 103));
                // getSize returns -1 when the archive does not record a size, and countStreamBytes
                // then reads the entry to measure it.
                long size = entry.getSize();
                // The branches are tried in order and the first match wins; the continue
                // statements and the else-if chain keep each entry in at most one bucket.
                if (name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 99)) && name.length() > 13) {
                    firstGroupedNames.add(split[2]);
                    continue;
                }
                if (name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 233)) && split.length == 2) {
                    secondGroupedNames.add(split[1]);
                    continue;
                }
                if (name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 182))
                        && name.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 158))) {
                    // Sizes of all entries that match both the prefix and the suffix are added
                    // into one running total, which is reported as a single number.
                    matchedBytes += countStreamBytes(size, zipFile.getInputStream(entry));
                    continue;
                }
                // Collects the second path segment of each matching entry. Names with a narrower
                // prefix and at least six segments also feed the size map, keyed by the fifth
                // segment.
                if (name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 111)) && split.length >= 2) {
                    secondSegments.add(split[1]);
                    // The length() < 10 test caps the map at ten keys. Once ten keys exist, even
                    // existing keys stop receiving more sizes.
                    if (name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 48)) && split.length >= 6
                            && entrySizes.length() < 10) {
                        // A new non-empty key starts with this entry's size, and an existing key
                        // has the size added to its total: entries of 100 and 250 bytes under one
                        // key give 350. An empty segment that is not already a key is skipped.
                        if (!TextUtils.isEmpty(split[4]) && !entrySizes.has(split[4])) {
                            entrySizes.put(split[4], countStreamBytes(size, zipFile.getInputStream(entry)));
                        } else if (entrySizes.has(split[4])) {
                            long previous = entrySizes.getLong(split[4]);
                            entrySizes.put(split[4], countStreamBytes(size, zipFile.getInputStream(entry)) + previous);
                        }
                    }
                } else if (name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 198)) && name.length() > 12) {
                    shortPrefixedNames.add(split[2]);
                } else if (name.startsWith(DecryptStringKt.decodeString(new byte[]{}, 8)) && name.length() > 16) {
                    longPrefixedNames.add(split[2]);
                } else if (name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 108)) && name.length() > 14) {
                    midPrefixedNames.add(split[2]);
                } else if (((name.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 8))
                        && name.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 172)))
                        || name.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 46))
                        || name.endsWith(DecryptStringKt.decodeString(new byte[]{}, 199)))
                        && certificates.isEmpty()) {
                    // Fall back to the certificates stored in the archive when no signing block was found
                    try {
                        // Reads every certificate in the entry's stream and keeps only X.509 ones.
                        // After any certificate is added, the isEmpty() guard fails, so later
                        // certificate files are not read. A parse error is caught here and the
                        // walk continues.
                        CertificateFactory instance = CertificateFactory.getInstance(NativeStringDecoder.decodeString(new byte[]{}, 190));
                        if (instance != null) {
                            Iterator<? extends Certificate> it = instance.generateCertificates(zipFile.getInputStream(entry)).iterator();
                            while (it.hasNext()) {
                                Certificate next = it.next();
                                if (next instanceof X509Certificate) {
                                    certificates.add(new CertificateEntry(String.valueOf(((X509Certificate) next).getSubjectDN()), ((X509Certificate) next).getEncoded()));
                                }
                            }
                        }
                    } catch (CertificateException e2) {
                    }
                }
            }
            // Written only after the loop, so a throw during the walk leaves the result without
            // any keys.
            result.put(DecryptStringKt.decodeString(new byte[]{}, 219), file.length());
            result.put(NativeStringDecoder.decodeString(new byte[]{}, 186), matchedBytes);
            if (entrySizes.length() > 0) {
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 50), entrySizes);
            }
            putStringList(result, NativeStringDecoder.decodeString(new byte[]{}, 91), secondSegments, false);
            // The three prefixed-name lists share one nested object, which is added only if at
            // least one list was non-empty.
            JSONObject nested = new JSONObject();
            putStringList(nested, NativeStringDecoder.decodeString(new byte[]{}, 36), shortPrefixedNames, false);
            putStringList(nested, DecryptStringKt.decodeString(new byte[]{}, 239), longPrefixedNames, false);
            putStringList(nested, NativeStringDecoder.decodeString(new byte[]{}, 220), midPrefixedNames, false);
            if (nested.length() > 0) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 194), nested);
            }
            // The null check covers an empty name list, for which buildEntryGroups returns null.
            JSONObject firstGroups = buildEntryGroups(firstGroupedNames);
            if (firstGroups != null && firstGroups.length() > 0) {
                result.put(NativeStringDecoder.decodeString(new byte[]{}, 185), firstGroups);
            }
            JSONObject secondGroups = buildEntryGroups(secondGroupedNames);
            if (secondGroups != null && secondGroups.length() > 0) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 10), secondGroups);
            }
            JSONObject certJson = buildCertJson(certificates);
            if (certJson.length() > 0) {
                result.put(DecryptStringKt.decodeString(new byte[]{}, 238), certJson);
            }
        } catch (Throwable ignored) {
        }
        // The archive is closed outside the try, so it is released whether the walk finished or
        // threw.
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e3) {
            }
        }
        return result;
    }

    /**
     * Maps the whole file through BufferMapper, locates the signing block with CertBlock, and
     * appends the parsed chain to out. Any throw during these steps is swallowed and adds nothing.
     */
    private static void collectSignatures(File file, List<CertificateEntry> out) {
        try (RandomAccessFile raf = new RandomAccessFile(file,
                NativeStringDecoder.decodeString(new byte[]{}, 112))) {
            BufferSource source = BufferMapper.map(raf, 0L, raf.length());
            out.addAll(CertChainParser.parseChain(source, CertBlock.locate(source)));
        } catch (Throwable ignored) { }
    }

    // Returns the given size, or counts the stream's bytes when the size is unknown (-1)
    public static long countStreamBytes(long size, InputStream inputStream) throws IOException {
        if (size != -1) {
            return size;
        }
        // Reads in 8 KB chunks and sums the counts: a 20000-byte stream reads 8192, 8192, then
        // 3616, and the method returns 20000.
        byte[] buffer = new byte[8192];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return total;
            }
            total += read;
        }
    }
}
