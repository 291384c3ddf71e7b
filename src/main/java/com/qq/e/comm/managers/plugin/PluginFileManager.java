/*
 * Lays out this SDK's plugin storage on disk and keeps it consistent with the running SDK version.
 * The plugin and version directories come from Context.getDir, and the other locations are File
 * paths under the plugin directory. refreshVersionFile stores SDKStatus.getSDKVersion() in a file
 * in the plugin directory; when the stored text differs, it calls clearPluginCache, which empties
 * the version directory and one plugin subdirectory unless a marker file exists. The remaining
 * helpers copy, move, delete, read and write files, and close streams without throwing.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import app.util.codec.StringDecoder;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class PluginFileManager {

    /**
     * Both names are computed once, when the class initializes, so they carry a process suffix
     * only if PluginProcessUtil.cachedProcessName is already set by then.
     */
    public static String pluginDirName = PluginProcessUtil.appendProcessName(StringDecoder.decodeString(new byte[]{}, 250));
    public static String versionDirName = PluginProcessUtil.appendProcessName(StringDecoder.decodeString(new byte[]{}, 49));

    public static String getVersionFileName()
    {
        return StringDecoder.decodeString(new byte[]{}, 15);
    }

    public static String getLibDirName()
    {
        return StringDecoder.decodeString(new byte[]{}, 20);
    }

    /**
     * Context.getDir creates the directory when it is missing, and mode 0 keeps it private to the
     * app.
     */
    public static File getPluginDir(Context context)
    {
        return context.getDir(pluginDirName, 0);
    }

    public static File getVersionDir(Context context)
    {
        return context.getDir(versionDirName, 0);
    }

    /**
     * This and the following getters only build File paths and create nothing on disk;
     * copyStreamToFile and writeTextToFile create missing parents before writing.
     */
    public static File getLibDir(Context context)
    {
        return new File(getPluginDir(context), NativeStringDecoder.decodeString(new byte[]{}, 203));
    }

    public static File getOptDir(Context context)
    {
        return new File(getPluginDir(context), StringDecoder.decodeString(new byte[]{}, 50));
    }

    public static File getOdexDir(Context context)
    {
        return new File(getPluginDir(context), NativeStringDecoder.decodeString(new byte[]{}, 124));
    }

    public static File getBackupDir(Context context)
    {
        return new File(getPluginDir(context), NativeStringDecoder.decodeString(new byte[]{}, 116));
    }

    public static File getTmpDir(Context context)
    {
        return new File(getPluginDir(context), NativeStringDecoder.decodeString(new byte[]{}, 94));
    }

    /**
     * Returns true without changing anything unless both the device API level and the app's
     * targetSdkVersion are 34 or higher; in that case it returns the result of File.setReadOnly.
     */
    public static boolean setReadOnlyIfRequired(File file, Context context)
    {
        boolean z = true;
        // A null context or null ApplicationInfo falls through to true.
        if (Build.VERSION.SDK_INT >= 34 && context != null && context.getApplicationInfo() != null) {
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                z = file.setReadOnly();
            }
            return z;
        }
        return true;
    }

    public static void refreshVersionFile(Context context)
    {
        try {
            File file = new File(getPluginDir(context), StringDecoder.decodeString(new byte[]{}, 248));
            // A missing file reads as null, which never equals a non-null version, so a first run
            // writes the file and clears the cache.
            if (TextUtils.equals(readFileText(file), SDKStatus.getSDKVersion())) {
                return;
            }
            writeTextToFile(SDKStatus.getSDKVersion(), file);
            // The write comes first, so if it throws, the catch logs the error, the cache is left
            // alone, and the next call compares again.
            clearPluginCache(context);
        } catch (Throwable e) {
            GDTLogger.w(e.getMessage(), e);
        }
    }

    // Empties the version dir and one plugin sub dir unless the marker file is present
    public static void clearPluginCache(Context context)
    {
        try {
            File pluginDir = getPluginDir(context);
            if (new File(pluginDir, NativeStringDecoder.decodeString(new byte[]{}, 98)).exists()) {
                return;
            }
            File versionDir = getVersionDir(context);
            // Passing false empties the directories but keeps them in place.
            deleteRecursively(versionDir, false);
            deleteRecursively(new File(pluginDir, NativeStringDecoder.decodeString(new byte[]{}, 86)), false);
        } catch (Throwable e) {
            GDTLogger.w(e.getMessage(), e);
        }
    }

    /**
     * Returns false for null arguments or an uncreatable parent directory; other failures are
     * logged and rethrown. Both streams are closed in every case, including the caller's input
     * stream.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file) throws Throwable
    {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                GDTLogger.e(StringDecoder.decodeString(new byte[]{}, 122) + parentFile.getAbsolutePath());
                return false;
            }
            // An existing file left read-only, for example by setReadOnlyIfRequired, is made
            // writable so it can be overwritten.
            if (!file.canWrite()) {
                file.setWritable(true);
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // End of stream (-1) ends the copy, and so does a read that returns 0.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.e(NativeStringDecoder.decodeString(new byte[]{}, 9), e);
            throw e;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Tries a plain rename first and falls back to copying the content. With makeReadOnly set,
     * success also requires setReadOnlyIfRequired to succeed on the target.
     */
    public static boolean moveFile(File file, File file2, Context context, boolean makeReadOnly)
    {
        if (file == null || file2 == null || !file.exists()) {
            return false;
        }
        if (!file.renameTo(file2)) {
            try {
                // copyStreamToFile closes this FileInputStream.
                boolean copyStreamToFile = copyStreamToFile(new FileInputStream(file), file2);
                return makeReadOnly ? (copyStreamToFile && setReadOnlyIfRequired(file2, context)) : copyStreamToFile;
            } catch (Throwable e) {
                // Any copy failure, including the exception copyStreamToFile rethrows, is reported
                // as false.
                return false;
            }
        }
        return makeReadOnly ? setReadOnlyIfRequired(file2, context) : true;
    }

    /**
     * Ignores null and non-directories. Children are always deleted, and the directory itself only
     * when deleteSelf is true. The results of delete are not checked.
     */
    public static void deleteRecursively(File file, boolean deleteSelf)
    {
        if (file == null || !file.isDirectory()) {
            return;
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null on an I/O error, and then nothing is deleted.
        if (listFiles == null) {
            return;
        }
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                deleteRecursively(file2, true);
            } else {
                file2.delete();
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * Replaces any existing content, because FileOutputStream opens without append. A null file
     * raises IOException instead of returning quietly.
     */
    public static void writeTextToFile(String str, File file) throws IOException
    {
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            OutputStreamWriter outputStreamWriter = null;
            try {
                outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), StringDecoder.decodeString(new byte[]{}, 25));
                outputStreamWriter.write(str);
            } finally {
                closeQuietly(outputStreamWriter);
            }
        } else {
            throw new IOException(NativeStringDecoder.decodeString(new byte[]{}, 180));
        }
    }

    /**
     * Returns null for a null or missing file. Lines are joined with no separator, so "1.0\n"
     * reads back as "1.0" and "a\nb" as "ab".
     */
    public static String readFileText(File file) throws IOException
    {
        if (file == null || !file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), StringDecoder.decodeString(new byte[]{}, 173));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return sb.toString();
        } finally {
            closeQuietly(bufferedReader);
        }
    }

    /**
     * Swallows any Exception from close so that cleanup in finally blocks cannot hide the original
     * result.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
