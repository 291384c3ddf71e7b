/*
 * Holds the state of one app update: download URL, local file path, description, mode string,
 * checksum, numeric size, version and progress, and flags for a forced update and a ready file. It
 * is filled either from a string map, where missing keys fall back to defaults, or field by field
 * through setters. The update prompt reads the mode, file path, description and force flag, and
 * writes fileReady back.
 */
package app.dialog.click;

import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;

public class UpdateInfo {
    /**
     * True once a finished download is known to be on disk; the update prompt sets it from its
     * cached-file check.
     */
    private boolean fileReady;
    /**
     * Not filled by the map constructor, so it stays false unless setForceUpdate is called.
     */
    private boolean forceUpdate;
    private String url;
    private String description;
    private String filePath;
    /**
     * Kept as a string; the prompt parses it with Integer.parseInt and acts only on 0, 1 and 2.
     */
    private String updateMode;
    /**
     * Set and read only through its accessors; neither constructor fills it.
     */
    private long cacheTime;
    private int fileSize;
    private int versionCode;
    private int progress;
    private String checksum;

    public UpdateInfo() {
    }

    /**
     * 从字符串map创建实例
     */
    public UpdateInfo(HashMap<String, String> items) {
        // A null map leaves every field at its Java default (null strings, zero numbers, false
        // flags); forceUpdate, fileReady and cacheTime are never read from the map.
        if (items != null) {
            url = getOrDefault(items, NativeStringDecoder.decodeString(new byte[0], 65), "");
            filePath = getOrDefault(items, DecryptStringKt.decodeString(new byte[0], 246), "");
            description = getOrDefault(items, DecryptStringKt.decodeString(new byte[0], 30), "");
            updateMode = getOrDefault(items, DecryptStringKt.decodeString(new byte[0], 225), "");
            checksum = getOrDefault(items, DecryptStringKt.decodeString(new byte[0], 41), "");
            // The three numeric fields go through Integer.parseInt, so a present value that is
            // null or not a whole number throws NumberFormatException; their decoded default
            // strings must parse as ints too.
            versionCode = Integer.parseInt(getOrDefault(items, NativeStringDecoder.decodeString(new byte[0], 72), DecryptStringKt.decodeString(new byte[0], 108)));
            progress = Integer.parseInt(getOrDefault(items, NativeStringDecoder.decodeString(new byte[0], 157), NativeStringDecoder.decodeString(new byte[0], 62)));
            fileSize = Integer.parseInt(getOrDefault(items, DecryptStringKt.decodeString(new byte[0], 97), DecryptStringKt.decodeString(new byte[0], 153)));
        }
    }

    /**
     * Uses containsKey rather than a null check, so a key that maps to null yields null instead of
     * the default.
     */
    private String getOrDefault(HashMap<String, String> items, String key, String defaultValue) {
        return items.containsKey(key) ? items.get(key) : defaultValue;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProgress() {
        return progress;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setFileReady(boolean fileReady) {
        this.fileReady = fileReady;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public boolean isFileReady() {
        return fileReady;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

}
