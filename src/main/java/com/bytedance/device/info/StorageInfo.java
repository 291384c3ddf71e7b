/*
 * Collects storage figures in bytes into one JSON object. getStorageInfo calls six private
 * helpers, each catching its own exception and returning 0, so a missing volume or failed lookup
 * appears as zero rather than an error. The helpers use getDirSize for recursive directory totals,
 * getFreeSpace2 and getTotalSpace2 for StatFs figures, and isExternalStorageMounted to guard
 * external reads.
 */
package com.bytedance.device.info;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.api.plugin.s_2;

import app.util.codec.string.cipher.StringCipher;

import java.io.File;

import org.json.JSONObject;

public class StorageInfo {

    /**
     * Returns 0 when external storage is not in the state isExternalStorageMounted checks for.
     */
    private static long getExternalTotalSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    private static long getRootTotalSpace() {
        try {
            return getTotalSpace2(Environment.getRootDirectory());
        } catch (Exception e) {
        }
        return 0;
    }

    private static long getExternalFreeSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Sums the parent of the directory that s_2.vf(context) returns; a null result throws inside
     * the try and yields 0.
     */
    private static long getCacheSize(Context context) {
        try {
            return getDirSize(s_2.vf(context).getParentFile());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The puts run in order; if one throws, the later keys are left out but the partly filled
     * object is still returned.
     */
    public static JSONObject getStorageInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 35),
                    getCacheSize(context));

            jsonObject.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 212), getRootFreeSpace());

            jsonObject.put(StringCipher.atoc(
                    new byte[] {},
                    136), getRootTotalSpace());

            jsonObject.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 239),
                    getExternalDirSize(context));

            jsonObject.put(StringCipher.atoc(
                    new byte[] {},
                    125), getExternalFreeSpace());

            jsonObject.put(NativeStringDecoder.stringFromJNI(new byte[] {}, 137), getExternalTotalSpace());

        } catch (Exception e) {
        }
        return jsonObject;
    }

    private static long getExternalDirSize(Context context) {
        try {
            if (isExternalStorageMounted()) {
                // A null result here returns 0 without reaching getDirSize.
                File f = s_2.vf(context, null);
                if (f != null) {
                    return getDirSize(f.getParentFile());
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    private static long getRootFreeSpace() {

        try {
            return getFreeSpace2(Environment.getRootDirectory());
        } catch (Exception e) {
        }
        return 0;
    }

    // 获取空闲储存空间
    public static long getFreeSpace2(File folder) {
        long space;

        try {
            StatFs state = new StatFs(folder.getPath());

            // From API 18 StatFs reports bytes directly; older versions multiply block size by
            // block count, e.g. 4096-byte blocks times 250000 blocks gives 1024000000 bytes, in
            // long arithmetic so large volumes do not overflow int.
            if (Build.VERSION.SDK_INT >= 18) {
                space = state.getFreeBytes();
            } else {
                long blockSize = state.getBlockSize();
                long availableBlocks = state.getAvailableBlocks();
                space = blockSize * availableBlocks;
            }

            // space 得到的单位是 B , 转化为KB :/ 1024 , 转化为MB : / 1024 / 1024 , 转化为 GB :/ 1024 /
            // 1024 / 1024

        } catch (Throwable e) {
            // Any failure, including a null folder or a path StatFs cannot read, reports 0.
            space = 0;
        }

        return space;
    }

    // 获取目录大小，单位字节
    public static long getDirSize(File dir) {

        // listFiles gives null for a path that is not a directory or cannot be read, counted as 0;
        // a null dir throws instead, which the callers here catch.
        File[] files = dir.listFiles();

        if (files == null) {
            return 0;
        }

        long size = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirSize(file);
            } else {
                size += file.length();
            }
        }

        return size;
    }

    public static boolean isExternalStorageMounted() {
        // The decoded string is the receiver of equals, so a null state from Environment gives
        // false rather than an exception.
        return NativeStringDecoder.stringFromJNI(new byte[] {}, 121).equals(
                Environment.getExternalStorageState());
    }

    public static long getTotalSpace2(File folder) {
        long space;

        try {

            StatFs state = new StatFs(folder.getPath());

            // Same API split as getFreeSpace2, using the total block count.
            if (Build.VERSION.SDK_INT >= 18) {
                space = state.getTotalBytes();
            } else {
                long blockSize = state.getBlockSize();
                long totalBlocks = state.getBlockCount();
                space = blockSize * totalBlocks;
            }

        } catch (Throwable e) {
            space = 0;
        }

        return space;

    }

}
