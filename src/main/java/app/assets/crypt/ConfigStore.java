/*
 * Loads one encoded configuration file when the singleton is first built, and answers string
 * lookups from it. The constructor derives a nested path from a digest of a path supplied for the
 * context, reads the text through the asset loader, and Base64-decodes it. It then splits each
 * line into a top-level translation or into a group keyed by the latest top-level key. The lookup
 * methods only read the two maps, which nothing in this class changes after construction.
 */
package app.assets.crypt;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the parsed maps. Because loading happens in the private constructor, getInstance is the
 * only way in.
 */
public class ConfigStore {
    private static final String LOG_TAG = DecryptStringKt.decodeString(new byte[]{}, 67);
    private static ConfigStore sInstance;
    /**
     * True only when the decoded text was non-empty. It stays true even if no line splits into
     * exactly two parts.
     */
    private boolean mLoaded;
    public String mSourceName;
    /**
     * Group name (a cleaned top-level key) mapped to the raw prefixed key/value lines that
     * followed it.
     */
    public HashMap<String, HashMap> mGroups = new HashMap();
    /**
     * Cleaned top-level key mapped to cleaned value. A repeated key keeps the value from the last
     * line.
     */
    public HashMap<String, String> mTranslations = new HashMap();

    private ConfigStore(Context context) {
        this.mSourceName = NativeStringDecoder.decodeString(new byte[]{}, 209);
        this.mTranslations = new HashMap();
        this.mGroups = new HashMap();
        this.mLoaded = false;
        String tag = LOG_TAG;
        AdLogger.logDebugLine(tag, DecryptStringKt.decodeString(new byte[]{}, 188) + buildPath(PathProvider.getTertiaryPath(context)));
        // The path is computed again here rather than reused from the log line. Both calls give
        // the same string for the same context.
        String str = new String(Base64Codec.decode(readFileContent(buildPath(PathProvider.getTertiaryPath(context)), context)));
        // An empty result leaves both maps empty and mLoaded false, so every lookup falls back to
        // its default.
        if (TextUtils.isEmpty(str)) {
            AdLogger.logDebugLine(tag, NativeStringDecoder.decodeString(new byte[]{}, 161));
            return;
        }
        this.mLoaded = true;
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes(Charset.forName(DecryptStringKt.decodeString(new byte[]{}, 169)))), Charset.forName(NativeStringDecoder.decodeString(new byte[]{}, 22))));
        // Key of the last top-level entry; prefixed lines that follow are grouped under it
        String str2 = "";
        // For a stream over a byte array, ready() turns false once every byte is buffered or read.
        // That makes it the end-of-content test, and the loop exits through it and logs the
        // translation count.
        while (true) {
            try {
                boolean ready = bufferedReader.ready();
                if (!ready) {
                    AdLogger.logDebugLine(tag, DecryptStringKt.decodeString(new byte[]{}, 15) + this.mTranslations.size());
                    return;
                }
                String readLine = bufferedReader.readLine();
                if (!TextUtils.isEmpty(readLine)) {
                    String[] split = readLine.split(NativeStringDecoder.decodeString(new byte[]{}, 65));
                    // Lines that split into anything other than exactly two parts are skipped
                    // silently, so they do not change the current group key.
                    if (split != null && split.length == 2) {
                        // A prefixed line that comes before any top-level entry is treated as a
                        // top-level entry itself. Group entries keep their key and value
                        // uncleaned.
                        if (split[0].startsWith(DecryptStringKt.decodeString(new byte[]{}, 60)) && str2 != "") {
                            HashMap hashMap;
                            if (!this.mGroups.containsKey(str2)) {
                                hashMap = new HashMap();
                                this.mGroups.put(str2, hashMap);
                            } else {
                                hashMap = this.mGroups.get(str2);
                            }
                            hashMap.put(split[0], split[1]);
                        } else {
                            // The cleaned key becomes the current group name for the prefixed
                            // lines that follow.
                            str2 = split[0].replaceAll(NativeStringDecoder.decodeString(new byte[]{}, 8), "");
                            this.mTranslations.put(str2, split[1].replaceAll(NativeStringDecoder.decodeString(new byte[]{}, 7), ""));
                        }
                    }
                }
            } catch (IOException unused) {
                // A read error ends parsing early, and the entries gathered so far are kept.
                return;
            }
        }
    }

    public static String readFileContent(String str, Context context) {
        // With no context, the empty text makes the constructor stop before setting mLoaded.
        if (context == null) {
            return "";
        }
        return EncryptedAssetLoader.readConfigText(context, str);
    }

    public static ConfigStore getInstance(Context context) {
        // Not synchronized. Only the first caller's context decides the content, and later
        // contexts are ignored.
        if (sInstance == null) {
            sInstance = new ConfigStore(context);
        }
        return sInstance;
    }

    // Splits the digest into nested directories: first char / second char / rest
    private String buildPath(String str) {
        // The digest must have at least two characters, or substring throws. Example: a digest of
        // "abcdef" gives "a/b/cdef" with the platform separator.
        String digestHexSuffix = DigestUtils.digestHexSuffix(str);
        return digestHexSuffix.substring(0, 1) + File.separator + digestHexSuffix.substring(1, 2) + File.separator + digestHexSuffix.substring(2);
    }

    public boolean isLoaded() {
        return this.mLoaded;
    }

    public boolean hasMatchingAsset(Context context, String str) {
        boolean z = false;
        // Input without the decoded marker returns false straight away.
        if (str.contains(DecryptStringKt.decodeString(new byte[]{}, 240))) {
            String[] split = str.split(NativeStringDecoder.decodeString(new byte[]{}, 117));
            String replaceAll = str.replaceAll(NativeStringDecoder.decodeString(new byte[]{}, 188), NativeStringDecoder.decodeString(new byte[]{}, 23));
            // Two parts resolve by segment matching. Any other count rebuilds the key from the
            // first three parts and resolves it exactly, so it expects at least three parts.
            String resolveKey = split.length == 2 ? resolveKey(split[0] + DecryptStringKt.decodeString(new byte[]{}, 192) + split[1], false) : resolveKey(split[0] + NativeStringDecoder.decodeString(new byte[]{}, 235) + split[1] + DecryptStringKt.decodeString(new byte[]{}, 60) + split[2], true);
            AdLogger.logDebugLine(LOG_TAG, replaceAll + DecryptStringKt.decodeString(new byte[]{}, 192) + resolveKey);
            // A non-empty resolution that differs from the normalized input counts as a match
            // without touching the assets.
            if (!TextUtils.isEmpty(resolveKey) && !resolveKey.equals(replaceAll)) {
                return true;
            }
            AssetManager assets = context.getAssets();
            try {
                // Fallback: true if any entry name in this asset directory contains the normalized
                // input. The loop does not stop early, so every entry is logged.
                String[] list = assets.list(DecryptStringKt.decodeString(new byte[]{}, 255));
                if (list != null && list.length > 0) {
                    for (String str2 : list) {
                        AdLogger.logDebugLine(LOG_TAG, NativeStringDecoder.decodeString(new byte[]{}, 191) + str2);
                        if (str2.contains(replaceAll)) {
                            z = true;
                        }
                    }
                    return z;
                }
            } catch (IOException unused) {
            }
        }
        // Reached on an IOException, on an empty or null listing, or when the marker is absent.
        return false;
    }

    /**
     * Builds the exact key expected in group str from str2 and the optional parts in str3, then
     * returns that key's value. It returns "" when an argument is empty, the group is missing or
     * no key matches.
     */
    public String lookupInGroup(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            if (!this.mGroups.containsKey(str)) {
                return "";
            }
            HashMap hashMap = this.mGroups.get(str);
            Iterator it = hashMap.keySet().iterator();
            StringBuffer stringBuffer = new StringBuffer();
            // Two parts put str2 between them. Otherwise each part is wrapped by its position: the
            // first, the second joined with str2, the last, and the ones in between.
            if (!TextUtils.isEmpty(str3)) {
                String[] split = str3.split(DecryptStringKt.decodeString(new byte[]{}, 205));
                if (split.length == 2) {
                    stringBuffer.append(NativeStringDecoder.decodeString(new byte[]{}, 92) + split[0] + NativeStringDecoder.decodeString(new byte[]{}, 46) + str2 + DecryptStringKt.decodeString(new byte[]{}, 167) + split[1] + NativeStringDecoder.decodeString(new byte[]{}, 55));
                } else {
                    for (int i = 0; i < split.length; i++) {
                        String str4 = split[i];
                        if (i == 0) {
                            stringBuffer.append(NativeStringDecoder.decodeString(new byte[]{}, 124) + str4 + DecryptStringKt.decodeString(new byte[]{}, 27));
                        } else if (i == 1) {
                            stringBuffer.append(str2 + NativeStringDecoder.decodeString(new byte[]{}, 172) + str4 + NativeStringDecoder.decodeString(new byte[]{}, 142));
                        } else if (i == split.length - 1) {
                            stringBuffer.append(str4 + DecryptStringKt.decodeString(new byte[]{}, 228));
                        } else {
                            stringBuffer.append(str4 + NativeStringDecoder.decodeString(new byte[]{}, 213));
                        }
                    }
                }
            } else {
                stringBuffer.append(DecryptStringKt.decodeString(new byte[]{}, 67) + str2 + NativeStringDecoder.decodeString(new byte[]{}, 155));
            }
            AdLogger.logDebugLine(LOG_TAG, DecryptStringKt.decodeString(new byte[]{}, 60) + stringBuffer.toString());
            // Compares keys one by one rather than with get, so each candidate key is logged. The
            // first equal key wins.
            while (it.hasNext()) {
                String str5 = (String) it.next();
                AdLogger.logDebugLine(LOG_TAG, DecryptStringKt.decodeString(new byte[]{}, 42) + str5);
                if (str5.equals(stringBuffer.toString())) {
                    return (String) hashMap.get(str5);
                }
            }
            return "";
        }
        return "";
    }

    public String translate(String str) {
        // Returns the input itself when there is no entry, so callers always get a usable string.
        if (this.mTranslations.containsKey(str)) {
            return this.mTranslations.get(str);
        }
        return str;
    }

    /**
     * Returns the value of the first key in group str that contains str2 as a substring. HashMap
     * iteration order is unspecified, so with several matching keys the one chosen is not fixed.
     */
    public String findContaining(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            if (!this.mGroups.containsKey(str)) {
                return "";
            }
            HashMap hashMap = this.mGroups.get(str);
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String str3 = (String) it.next();
                if (str3.contains(str2)) {
                    return (String) hashMap.get(str3);
                }
            }
            return "";
        }
        return "";
    }

    /**
     * With z true, looks up the key exactly and falls back to the input. With z false, matches the
     * first two segments.
     */
    public String resolveKey(String str, boolean z) {
        AdLogger.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 52), DecryptStringKt.decodeString(new byte[]{}, 85) + str + NativeStringDecoder.decodeString(new byte[]{}, 168) + z);
        if (!z) {
            // Matches on the first two segments of the key
            for (String str2 : this.mTranslations.keySet()) {
                // Only keys containing the decoded marker are considered, and only when the input
                // contains its own marker. For example, input segments [p, q, r] match key
                // segments [p, q, s].
                if (str2.contains(NativeStringDecoder.decodeString(new byte[]{}, 3)) && str.contains(DecryptStringKt.decodeString(new byte[]{}, 102))) {
                    AdLogger.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 63), DecryptStringKt.decodeString(new byte[]{}, 132) + str2);
                    String[] split = str.split(NativeStringDecoder.decodeString(new byte[]{}, 146));
                    String[] split2 = str2.split(DecryptStringKt.decodeString(new byte[]{}, 218));
                    if (split.length >= 2 && split2.length >= 2 && split[0].equals(split2[0]) && split[1].equals(split2[1])) {
                        return this.mTranslations.get(str2);
                    }
                }
            }
            // No prefix match leaves the input unchanged, which is what hasMatchingAsset compares
            // against.
            return str;
        } else if (!this.mTranslations.containsKey(str)) {
            return str;
        } else {
            return this.mTranslations.get(str);
        }
    }
}
