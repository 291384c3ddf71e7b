/*
 * Builds file paths under a web cache directory inside the app's files directory, pulls values out
 * of URLs, and extracts zip archives into a target directory. Each path builder calls
 * getWebCacheDir first, which picks the files root (falling back to a path built from the package
 * name when getFilesDir gives null) and asks for the directory to be created, so callers get paths
 * under an existing or freshly requested directory. unzip reads entries one after another from a
 * single stream and copies each file entry's bytes as it goes.
 */
package com.kwad.sdk.core.webview.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.core.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class WebViewFileHelper {

    /**
     * Returns cacheDir + separator + fileName; getSiblingDirPath below builds the identical
     * string.
     */
    public static String getDirPath(Context context, String fileName) {
        String webCacheDir = getWebCacheDir(context);
        if (TextUtils.isEmpty(webCacheDir)) {
            return null;
        }
        return webCacheDir + File.separator + fileName;
    }

    public static String getFilePath(Context context, String fileName) {
        String webCacheDir = getWebCacheDir(context);
        if (TextUtils.isEmpty(webCacheDir)) {
            return null;
        }
        // Same as getDirPath but with a fixed suffix appended after the file name.
        return webCacheDir + File.separator + fileName + StringCipher.decrypt(new byte[]{}, 7);
    }

    public static String getSiblingDirPath(Context context, String fileName) {
        String webCacheDir = getWebCacheDir(context);
        if (TextUtils.isEmpty(webCacheDir)) {
            return null;
        }
        return webCacheDir + File.separator + fileName;
    }

    public static String getNestedPath(Context context, String fileName) {
        String webCacheDir = getWebCacheDir(context);
        if (TextUtils.isEmpty(webCacheDir)) {
            return null;
        }
        String separator = File.separator;
        // Produces cacheDir/fileName/ followed by one fixed last segment.
        return webCacheDir + separator + fileName + separator + StringDecoder.decode(new byte[]{}, 246);
    }

    private static File getFilesRoot(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            filesDir = new File(StringDecoder.decode(new byte[]{}, 47) + context.getPackageName()
                    + StringCipher.decrypt(new byte[]{}, 185));
        }
        return filesDir;
    }

    /**
     * Returns the path string whether or not mkdirs succeeds; the result of mkdirs is not checked
     * here.
     */
    private static String getWebCacheDir(Context context) {
        String filesDir = getFilesRoot(context) + File.separator + StringDecoder.decode(new byte[]{}, 11);
        File cacheDir = new File(filesDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return filesDir;
    }

    /**
     * Creates an empty file with a fixed name in the cache directory when absent; an IOException
     * from createNewFile propagates to the caller.
     */
    public static File getCacheFile(Context context) throws IOException {
        String webCacheDir = getWebCacheDir(context);
        if (TextUtils.isEmpty(webCacheDir)) {
            return null;
        }
        ensureDir(webCacheDir);
        File webViewCache = new File(webCacheDir, StringDecoder.decode(new byte[]{}, 46));
        if (!webViewCache.exists()) {
            webViewCache.createNewFile();
        }
        return webViewCache;
    }

    /**
     * Returns null when the fixed query key is absent, since getQueryParameter does so, and the
     * empty string only when parsing throws.
     */
    public static String parseQueryParam(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(StringCipher.decrypt(new byte[]{}, 87));
        } catch (Throwable catchedThrowable) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 116), StringCipher.decrypt(new byte[]{}, 98) + url);
        }
        return "";
    }

    public static String parseFileNameFromUrl(String url) {
        String hashCode = "";
        try {
            Uri uri = Uri.parse(url);
            List<String> pathSegments = uri.getPathSegments();
            String lastStr = null;
            if (pathSegments != null && pathSegments.size() > 0) {
                lastStr = pathSegments.get(pathSegments.size() - 1);
            }
            // When the second marker is missing from the segment, indexOf gives -1, substring(0,
            // -1) throws, and the catch below leaves the result as "".
            if (!TextUtils.isEmpty(lastStr) && lastStr.contains(StringCipher.decrypt(new byte[]{}, 78))) {
                hashCode = lastStr.substring(0, lastStr.indexOf(StringCipher.decrypt(new byte[]{}, 125)));
            }
        } catch (Throwable catchedThrowable) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 41), StringCipher.decrypt(new byte[]{}, 209) + url);
        }
        return hashCode;
    }

    /**
     * True when the directory already exists, otherwise whatever mkdirs reports.
     */
    private static boolean ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static void unzip(Context context, String zipFile, String targetDir) throws IOException {
        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;
        while ((zipEntry = inputStream.getNextEntry()) != null) {
            String entityName = zipEntry.getName();
            // 条目路径规范化后须仍位于目标目录内，否则停止解压
            if (!new File(targetDir + File.separator + entityName).getCanonicalPath()
                    .startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                break;
            }
            if (zipEntry.isDirectory()) {
                // Zip directory entries end in '/', so dropping the last character turns "assets/"
                // into "assets"; names containing the fixed string are skipped.
                if (!entityName.contains(StringDecoder.decode(new byte[]{}, 177))) {
                    String mkdirPath = entityName.substring(0, entityName.length() - 1);
                    File dirs = new File(targetDir + File.separator + mkdirPath);
                    dirs.mkdirs();
                }
            } else {
                File unzipFile = new File(targetDir + File.separator + entityName);
                // An existing file is not recreated, but FileOutputStream truncates it before the
                // new bytes are written.
                if (!unzipFile.exists()) {
                    unzipFile.getParentFile().mkdirs();
                    unzipFile.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(unzipFile);
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at the end of the current entry, so this copies only that entry,
                // in chunks of up to 1024 bytes.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
                IoUtils.closeQuietly(outputStream);
            }
        }
        IoUtils.closeQuietly(inputStream);
    }
}
