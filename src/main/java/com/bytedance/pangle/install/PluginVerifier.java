/*
 * Holds the metadata of one plugin, read from a JSON object by create, together with the plugin
 * file and its split files, and decides whether that plugin passes verify. verify first looks for
 * a matching entry for the package name in the map that b.vf().cy() returns. Only if one is found
 * does it compare the value x.vf computes for each split file with the config entry named after
 * that file. The remaining methods are getters, plus getVersion, which turns the version string
 * into an int.
 */
package com.bytedance.pangle.install;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.b;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.x;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginVerifier {
    private String md5;
    private String version;
    private String packageName;
    private JSONObject config;
    private List<File> files;
    private File file;
    private JSONObject json;


    /**
     * Returns true only when the map is non-null and non-empty, holds an entry under packageName,
     * that entry has one decoded key, and its string under a second decoded key equals
     * packageName. Every other path logs a warning that includes the whole map, then returns
     * false.
     */
    private boolean checkConfigEntry() {
        Map<String, JSONObject> cfg = b.vf().cy();
        if (cfg != null && cfg.size() > 0) {
            JSONObject jsonObject = cfg.get(packageName);
            if (jsonObject != null &&
                    jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 244))
                    && TextUtils.equals(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 218)), packageName)) {
                ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 95), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 170)).append(packageName).toString());
                return true;
            }
        }
        ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 4), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 247)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 226)).append(cfg).toString());
        return false;
    }

    /**
     * Passes only when both counters fall to zero, meaning every file matched and config has
     * exactly as many entries as there are files. Example: 2 matching files against a config with
     * 3 entries ends with fSize 0 and mapSize 1, so it fails. Matches are counted per file, not
     * per distinct entry.
     */
    private boolean verifyFiles() {
        // Null or empty inputs fail before any file is read. The log shows -1 as the size when
        // files is null.
        if (files == null || files.size() == 0 || config == null || config.length() == 0) {
            ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 201), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 214)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 130)).append(files).append(DecryptStringKt.decodeString(new byte[]{}, 53)).append(files == null ? -1 : files.size()).toString());
            return false;
        }
        boolean result = false;
        int fSize = files.size();
        int mapSize = config.length();
        for (File entry : files) {
            String md5 = x.vf(entry);
            // Only a non-null value is lower-cased. A null never equals the non-null string that
            // getConfigValue returns.
            if (md5 != null) {
                md5 = md5.toLowerCase();
            }
            // The lookup uses the file's bare name, not its path.
            String eachMd5 = getConfigValue(entry.getName());
            if (TextUtils.equals(eachMd5, md5)) {
                --fSize;
                --mapSize;
            } else {
                ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 225), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 3)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 250)).append(md5).append(NativeStringDecoder.decodeString(new byte[]{}, 33)).append(eachMd5).toString());
            }
        }
        if (fSize == 0 && mapSize == 0) {
            result = true;
        }
        ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 82), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 157)).append(result ? DecryptStringKt.decodeString(new byte[]{}, 223) : NativeStringDecoder.decodeString(new byte[]{}, 134)).append(DecryptStringKt.decodeString(new byte[]{}, 162)).append(packageName).append(DecryptStringKt.decodeString(new byte[]{}, 5)).append(fSize).append(NativeStringDecoder.decodeString(new byte[]{}, 43)).append(mapSize).toString());
        return result;
    }

    /**
     * json must not be null. Missing string keys become "" through optString, and a missing object
     * leaves config null, which makes verifyFiles fail. splitFiles is stored as given.
     */
    public static PluginVerifier create(JSONObject json, File pluginFile, List<File> splitFiles) {
        PluginVerifier verifier = new PluginVerifier();
        verifier.version = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 9));
        verifier.packageName = json.optString(DecryptStringKt.decodeString(new byte[]{}, 192));
        verifier.config = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 78));
        verifier.md5 = json.optString(DecryptStringKt.decodeString(new byte[]{}, 76));
        verifier.files = splitFiles;
        verifier.file = pluginFile;
        verifier.json = json;
        return verifier;
    }

    public File getFile() {
        return file;
    }

    public int getVersion() {
        // Removes every occurrence of a decoded substring, then parses the rest. It returns -1
        // when the string is empty, empty after stripping, or not an int, including values beyond
        // the int range. For example, "123" with no such occurrence parses to 123.
        if (!TextUtils.isEmpty(version)) {
            String sVersion = version.replace(NativeStringDecoder.decodeString(new byte[]{}, 37), "");
            if (!TextUtils.isEmpty(sVersion)) {
                try {
                    return Integer.valueOf(sVersion);
                } catch (NumberFormatException warn) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 82)).append(version).append('\'').append(NativeStringDecoder.decodeString(new byte[]{}, 49)).append(packageName).append('\'').append('}').toString();
    }

    public String getMd5() {
        return md5;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Short-circuits, so the files are only checked once the config entry is confirmed.
     */
    public boolean verify() {
        return checkConfigEntry() && verifyFiles();
    }

    /**
     * Returns "" for an empty name, a null config or an absent key. optString also yields a
     * non-null string for non-string values.
     */
    public String getConfigValue(String fileName) {
        if (!TextUtils.isEmpty(fileName) && config != null && config.has(fileName)) {
            return config.optString(fileName);
        }
        return "";
    }
}
