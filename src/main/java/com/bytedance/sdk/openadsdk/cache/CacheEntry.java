/*
 * Holds one cached media item's last-use time, URL, file name, size and expiry, read from and
 * written back to JSON, and reads or deletes its file in a given cache directory only after
 * checking the name has no path parts.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.io.File;

import org.json.JSONObject;

public class CacheEntry {

    private long lastUsed;
    private String url;
    private String fileName;
    private long size;
    private long expireTime;

    /**
     * optLong and optString give 0 and an empty string for missing keys, so an entry without an
     * expiry counts as expired at once.
     */
    public CacheEntry(JSONObject jo) {
        lastUsed = jo.optLong(DecryptStringKt.decrypt(new byte[]{}, 104));
        url = jo.optString(NativeStringDecoder.decode(new byte[]{}, 102));
        fileName = jo.optString(NativeStringDecoder.decode(new byte[]{}, 26));
        size = jo.optLong(DecryptStringKt.decrypt(new byte[]{}, 22));
        expireTime = jo.optLong(DecryptStringKt.decrypt(new byte[]{}, 230));
    }

    /**
     * If a put throws, the error is logged and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            info.put(DecryptStringKt.decrypt(new byte[]{}, 112), lastUsed);
            info.put(DecryptStringKt.decrypt(new byte[]{}, 241), url);
            info.put(NativeStringDecoder.decode(new byte[]{}, 35), fileName);
            info.put(DecryptStringKt.decrypt(new byte[]{}, 203), size);
            byte[] bs = new byte[21];
            bs[0] = 53;
            bs[1] = 90;
            bs[2] = 51;
            bs[3] = 118;
            bs[4] = 105;
            bs[5] = 47;
            bs[6] = 71;
            bs[7] = 117;
            bs[8] = 121;
            bs[9] = 65;
            bs[10] = 112;
            bs[11] = 70;
            bs[12] = 82;
            bs[13] = 121;
            bs[14] = 114;
            bs[15] = 72;
            bs[16] = 53;
            bs[17] = 115;
            bs[18] = 72;
            bs[19] = 71;
            bs[20] = 10;
            info.put(DecryptStringKt.decrypt(bs, 188), expireTime);
        } catch (Exception e) {
            Logger2.warn(DecryptStringKt.decrypt(new byte[]{}, 151), e.getMessage());
        }
        return info;
    }

    public long getSize() {
        return size;
    }

    public boolean isExpired() {
        // Inclusive: the entry is already expired at the exact millisecond of its expiry time.
        return System.currentTimeMillis() >= expireTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns false for an unsafe name, a missing file, or a delete that fails or throws.
     */
    public boolean deleteFile(String cacheDir) {
        if (!isPlainFileName(fileName)) {
            return false;
        }
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            try {
                return file.delete();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Missing files and unsafe names report the current time, which places them after existing
     * files of equal size in the eviction order.
     */
    public long getLastModified(String cacheDir) {
        if (!isPlainFileName(fileName)) {
            return System.currentTimeMillis();
        }
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            return file.lastModified();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * True only for a non-empty name other than . or .. with no directory part.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }
}
