/*
 * Immutable cache sizing values exposed through CacheConfig, plus a process-wide instance kept in
 * a volatile static. init installs a config supplied by the caller, or else builds one for a cache
 * directory under the plugin root via create. On first use, create derives the memory and disk
 * limits from the heap and from free storage. Once an instance exists, create instead halves that
 * instance's limits, then clamps both between fixed floors and caps.
 */
package com.bytedance.sdk.component.cache.lru;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.io.File;

public class DiskCacheConfig implements CacheConfig, Cloneable {

    private volatile static CacheConfig instance;
    private boolean memoryEnabled;
    private int memorySize;
    private int maxCount;
    private boolean diskEnabled;
    private long maxBytes;
    private File directory;


    public DiskCacheConfig(int memorySize, long maxBytes, File directory) {
        // maxCount is 0, so hasMaxCount is false, and each tier is enabled only when its size is
        // non-zero.
        this(memorySize, 0, maxBytes, memorySize != 0, maxBytes != 0, directory);
    }


    private static long availableDiskBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Free bytes on the data partition equal the block size times the available block count,
        // computed as long.
        return blockSize * ((long) statFs.getAvailableBlocks());
    }


    public static CacheConfig getInstance() {
        return instance;
    }

    @Override
    @ATSMethod(5)
    public File getDirectory() {
        return directory;
    }


    @Override
    @ATSMethod(7)
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    @ATSMethod(3)
    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }


    @Override
    @ATSMethod(4)
    public boolean isDiskEnabled() {
        return diskEnabled;
    }


    @Override
    @ATSMethod(2)
    public int getMemorySize() {
        return memorySize;
    }


    @Override
    @ATSMethod(6)
    public boolean isEnabled() {
        // Returns true regardless of the memory and disk flags.
        return true;
    }


    @Override
    @ATSMethod(8)
    public boolean hasMaxCount() {
        // A count limit applies only when it is positive.
        return maxCount > 0;
    }


    @Override
    @ATSMethod(1)
    public long getDiskSize() {
        return maxBytes;
    }


    public DiskCacheConfig(int memorySize, int maxCount, long maxBytes, boolean memoryEnabled, boolean diskEnabled, File directory) {
        this.maxBytes = maxBytes;
        this.memorySize = memorySize;
        this.maxCount = maxCount;
        this.memoryEnabled = memoryEnabled;
        this.diskEnabled = diskEnabled;
        this.directory = directory;
    }


    public static void init(Context context, CacheConfig configuration) {
        if (configuration != null) {
            instance = configuration;
        } else {
            File cacheDir = new File(PluginDirs.getRootDir(context), NativeStringDecoder.decodeString(new byte[]{}, 28));
            instance = create(cacheDir);
        }
    }


    public static CacheConfig create(File directory) {
        directory.mkdirs();
        long maxBytes;
        int memorySize;
        if (instance == null) {
            long maxMemory = Runtime.getRuntime().maxMemory();
            // With a 256 MiB heap, 256/16 gives 16 MiB, which is then capped at 10485760 (10 MiB).
            memorySize = Math.min(Long.valueOf(maxMemory).intValue() / 16, 10485760);
            long availableBytes = availableDiskBytes();
            // With 1 GiB free, 1024/16 gives 64 MiB, which is then capped at 31457280 (30 MiB).
            maxBytes = Math.min(availableBytes / 16L, 31457280L);
        } else {
            // Each later call halves the current instance's limits, so a 10 MiB memory size
            // becomes 5 MiB.
            memorySize = Math.min(instance.getMemorySize() / 2, 10485760);
            maxBytes = Math.min(instance.getDiskSize() / 2L, 31457280L);
        }

        // The floors apply after the caps, so they always win: with 80 MiB free, 80/16 gives 5
        // MiB, which is raised to 10 MiB.
        maxBytes = Math.max(maxBytes, 10485760L);
        memorySize = Math.max(memorySize, 5242880);
        return new DiskCacheConfig(memorySize, maxBytes, directory);
    }
}
