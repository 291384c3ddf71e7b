/*
 * Works out, and mostly creates, the plugin directories under the app's private files directory.
 * Most getters go through resolvePath, which sets up the shared static rootDir through
 * initRootDir, appends the non-empty segments it is given and creates the result with
 * ensureDirPath. Getters that pass no segments get the root itself. filesRootDir and
 * downloadDirCache are also cached on first use, but their directories are re-ensured on every
 * call.
 */
package com.bytedance.pangle.loader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.pangle.GlobalParam;
import com.bytedance.pangle.PathSuffixes;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.dex.PluginFileUtils;
import com.bytedance.pangle.util.VersionChecker;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileFilter;

public class PathManager {
    /**
     * Set once by initRootDir under the app files directory; every resolved path starts here.
     */
    private static File rootDir;
    private static File filesRootDir;
    /**
     * Keeps the first download directory chosen, whether from GlobalParam or the files-dir
     * default, for all later calls.
     */
    private static File downloadDirCache;

    /**
     * Only tests for existence: the path is root, then package name, then a child ending in the
     * version number. Only the root is created along the way.
     */
    public static boolean isPluginFileExists(@NonNull String pluginPkgName, int version) {
        boolean file = new File(getRootPath() + File.separator + pluginPkgName + File.separator +
                NativeStringDecoder.decodeString(new byte[]{}, 209) + version).exists();
        return file;
    }

    private static void initRootDir() {
        // The null check means the File is built, and its directory created, only on the first
        // call.
        if (rootDir == null) {
            rootDir = new File(Zeus.getAppApplication().getFilesDir(), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 140)).append(PathSuffixes.rootSuffix).toString());
            ensureDirPath(rootDir);
        }
    }

    public static String getPluginDir(String pluginPkgName, int version) {
        // When VersionChecker allows it, the path nests package, versioned segment, three fixed
        // segments and the device property, and mkdirs creates every level; otherwise it is the
        // root.
        return VersionChecker.isSupported() ? resolvePath(pluginPkgName, DecryptStringKt.decodeString(new byte[]{}, 157).concat(String.valueOf(version)), NativeStringDecoder.decodeString(new byte[]{}, 233), DecryptStringKt.decodeString(new byte[]{}, 6), DecryptStringKt.decodeString(new byte[]{}, 78), PluginFileUtils.getDeviceProp()) : resolvePath();
    }

    public static File[] listApkFiles(String pluginPkgName, int version) {
        // resolvePath with no segments yields the root directory, and that is the directory
        // scanned.
        String pluginPackagesDir = resolvePath();
        if (TextUtils.isEmpty(pluginPackagesDir)) {
            return null;
        } else {
            File packageDir = new File(pluginPackagesDir);
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Keeps only regular files whose names end with the given suffix; listFiles
                    // returns null if the directory cannot be listed.
                    return file.isFile() && file.getName().endsWith(NativeStringDecoder.decodeString(new byte[]{}, 232));
                }
            };
            return packageDir.listFiles(filter);
        }
    }

    public static String getFilesRootDir() {
        Context context = Zeus.getAppApplication();
        // Built once from the files directory plus PathSuffixes.filesSuffix, but ensureDirPath
        // runs on every call, so a deleted directory is made again.
        if (filesRootDir == null) {
            filesRootDir = new File(context.getFilesDir(), new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 181)).append(PathSuffixes.filesSuffix).toString());
        }

        return ensureDirPath(filesRootDir);
    }

    public static String getTempDir(String pluginPkgName, int version) {
        String pluginDir = resolvePath();
        // Only the root is ensured; this child directory is named but not created.
        return new File(pluginDir, NativeStringDecoder.decodeString(new byte[]{}, 107)).getPath();
    }

    public static String getExternalDir() {
        String file = null;
        Context context = Zeus.getAppApplication();

        try {
            // The external directory is looked up only when the storage state matches.
            // getExternalFilesDir can return null, and then the result stays null.
            if (DecryptStringKt.decodeString(new byte[]{}, 123).equals(Environment.getExternalStorageState())) {
                File externalDir = context.getExternalFilesDir(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 76)).append(PathSuffixes.downloadSuffix).toString());
                if (externalDir != null) {
                    file = ensureDirPath(externalDir);
                }
            }
        } catch (Exception e) {
            // Any failure is reported, and the method returns null.
            ExceptionReporter.report(e);
        }

        return file;
    }

    public static String getDownloadDir() {
        Context context = Zeus.getAppApplication();
        if (downloadDirCache == null) {
            File downloadDir = GlobalParam.getInstance().getDownloadDir();
            // With no directory configured, it falls back to a folder under the app files
            // directory named with PathSuffixes.downloadSuffix.
            if (downloadDir == null) {
                downloadDir = new File(context.getFilesDir(), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 79)).append(PathSuffixes.downloadSuffix).toString());
            }

            downloadDirCache = downloadDir;
        }

        return ensureDirPath(downloadDirCache);
    }

    public static String getCacheDir(String pluginPkgName, int version) {
        // Creates package, versioned segment and two fixed segments under the root; wrapping the
        // result in File only returns the same path string.
        String pluginDir = resolvePath(pluginPkgName, NativeStringDecoder.decodeString(new byte[]{}, 104).concat(String.valueOf(version)), DecryptStringKt.decodeString(new byte[]{}, 152), NativeStringDecoder.decodeString(new byte[]{}, 34));
        return (new File(pluginDir)).getPath();
    }

    public static String getDefaultDir(String pluginPkgName, int version) {
        return resolvePath();
    }

    public static String ensureDirPath(File dirFile) {
        // Null in gives null out, and the path is returned whether or not mkdirs succeeds.
        if (dirFile == null) {
            return null;
        } else {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            return dirFile.getPath();
        }
    }

    public static String getBaseDir(String pluginPkgName, int version) {
        return (new File(resolvePath())).getPath();
    }

    public static String getOptDir(String pluginPkgName, int version) {
        String pluginDir = resolvePath(pluginPkgName, DecryptStringKt.decodeString(new byte[]{}, 85).concat(String.valueOf(version)), NativeStringDecoder.decodeString(new byte[]{}, 239), DecryptStringKt.decodeString(new byte[]{}, 118));
        // The last child is appended to the created directory without being created itself.
        return new File(pluginDir, NativeStringDecoder.decodeString(new byte[]{}, 161)).getPath();
    }

    // Appends every non-empty segment to the root dir and makes sure the result exists.
    private static String resolvePath(String... paths) {
        initRootDir();
        File parentDir = rootDir;
        // For example, a root R with segments "a", "" and "b" gives R/a/b, skipping the empty one;
        // passing no segments returns R.
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    parentDir = new File(parentDir, path);
                }
            }
        }

        return ensureDirPath(parentDir);
    }

    public static String getRuntimeDir(String pluginPkgName, int version) {
        // Follows the same rule as getPluginDir but with different fixed segments, so the two
        // trees stay apart.
        return VersionChecker.isSupported() ? resolvePath(pluginPkgName, NativeStringDecoder.decodeString(new byte[]{}, 199).concat(String.valueOf(version)), DecryptStringKt.decodeString(new byte[]{}, 247), DecryptStringKt.decodeString(new byte[]{}, 235), PluginFileUtils.getDeviceProp()) : resolvePath();
    }

    public static String getExternalTmpDir(String pluginPkgName, int version) {
        return resolvePath();
    }

    public static String getDexDir(String pluginPkgName, int version) {
        String pluginDir = resolvePath();
        return (new File(pluginDir, DecryptStringKt.decodeString(new byte[]{}, 76))).getPath();
    }

    public static String getRootPath() {
        initRootDir();
        return rootDir.getPath();
    }

    // Builds the versioned path without creating any directory.
    public static String getVersionedPath(String pluginPkgName, int version) {
        initRootDir();
        File pluginPath = rootDir;
        // The array holds exactly two entries, matching the loop bound; an empty package name
        // leaves root plus the versioned segment.
        String[] paths = new String[] {pluginPkgName, DecryptStringKt.decodeString(new byte[]{}, 222).concat(String.valueOf(version))};
        for (int i = 0; i < 2; ++i) {
            String path = paths[i];
            if (!TextUtils.isEmpty(path)) {
                pluginPath = new File(pluginPath, path);
            }
        }

        return pluginPath != null ? pluginPath.getPath() : null;
    }

    public static String getDefaultPath(String pluginPkgName) {
        return resolvePath();
    }

    public static String getChildPath(String pluginPkgName, int version, String dir) {
        String basePath = resolvePath();
        // dir is appended to the root without being created, and a null dir makes the File
        // constructor throw NullPointerException.
        return (new File(basePath, dir)).getPath();
    }
}
