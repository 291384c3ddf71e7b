/*
 * Static helpers for the app's file, asset and classpath-resource access: existence checks, file
 * creation and deletion, directory paths taken from a Context, and whole-content reads returned as
 * strings. The read helpers return an empty string when the source is missing or an I/O error
 * occurs, and most failures are only printed as stack traces. readFileText first checks
 * fileExists. readAssetText first confirms the asset through existsInAssets, which lists the
 * parent asset folder, before opening it. When bytes become text, UTF-8 is used from KitKat on,
 * and otherwise a charset named by a decoded string.
 */
package app.assets.crypt;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;
import app.messaging.base.SingletonBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * All shown members are static, so callers use the class directly and never need an instance.
 */
public class FileUtils extends SingletonBase {

    private static final String LOOKUP_KEY;

    private static final int BUFFER_SIZE = 1024;


    public static boolean fileExists(String path) {
        // A null or empty path counts as absent without touching the file system;
        // deleteRecursively, createFile and readFileText all gate on this check.
        if (TextUtils.isEmpty(path)) return false;

        File file = new File(path);
        return file.exists();
    }


    // Deletes a file; for a directory only its children are visited, the directory itself is kept.
    public static boolean deleteRecursively(String path) {
        if (!fileExists(path)) return false;
        File fileObj = new File(path);

        // A plain file returns the result of its own delete, and this is the only branch that can
        // return true.
        if (fileObj.isFile()) return fileObj.delete();

        if (fileObj.isDirectory()) {
            File[] files = fileObj.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Each child's result is ignored and nested directories are walked the same
                    // way, so only the regular files underneath are removed.
                    deleteRecursively(child.getAbsolutePath());
                }
            }
        }
        return false;
    }


    public static boolean createFile(String path) {
        // An existing path returns false instead of being truncated; parent directories are not
        // created, and an IOException from createNewFile leaves result false.
        if (fileExists(path)) return false;

        File fileObj = new File(path);
        boolean result = false;
        try {
            result = fileObj.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }


    public static boolean isExistingDirectory(String path) {
        if (TextUtils.isEmpty(path)) return false;

        File dirObj = new File(path);
        return dirObj.exists() && dirObj.isDirectory();
    }


    public static String getFilesDirPath(Context appContext) {
        return appContext.getFilesDir().getAbsolutePath();
    }


    public static boolean hasFiles(String dirPath) {
        File dirObj = new File(dirPath);
        if (dirObj.exists()) {
            // A null from listFiles, as for a plain file or an unreadable directory, counts as
            // having no files.
            File[] files = dirObj.listFiles();
            return files != null && files.length > 0;
        }
        return false;
    }


    public static String getExternalFilesDirPath(Context appContext) {
        // getExternalFilesDir can return null when shared storage is unavailable, and the empty
        // string then stands for no path.
        File externalDir = appContext.getExternalFilesDir(null);
        if (externalDir != null) {
            return externalDir.getAbsolutePath();
        }
        return "";
    }

    public static void writeExternalText(String filePath, String text) {
        try {
            String state = Environment.getExternalStorageState();
            // The write happens only when the storage state equals the decoded constant; otherwise
            // the call does nothing and reports nothing.
            if (state.equals(DecryptStringKt.decodeString(new byte[]{72, -111, -50, -120, 125, -72, 11, 67, -47, -73, 125, -67, 10, -67, 29, -120, -119, -84, 14, -84}, 175))) {
                File file = new File(filePath);
                // Append is false, so any existing content is replaced; the text is encoded with a
                // charset whose name is decoded on the next line.
                FileOutputStream outStream = new FileOutputStream(file, false);
                byte[] buffer = text.getBytes(DecryptStringKt.decodeString(new byte[]{86, -105}, 124));
                outStream.write(buffer);
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String readResourceText(String resourceName, Context ctx) {
        if (ctx == null) return "";
        // The lookup goes through the class loader of the Context's runtime class, so resourceName
        // is a classpath resource name, not an asset path.
        ClassLoader loader = ctx.getClass().getClassLoader();
        InputStream sourceStream = loader.getResourceAsStream(resourceName);
        if (sourceStream == null) return "";

        StringBuilder contentBuilder = new StringBuilder();
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(sourceStream));
        try {
            // Lines are appended only while the reader reports ready, and readLine drops line
            // terminators, so multi-line content comes back joined into one string.
            while (bufReader.ready()) {
                contentBuilder.append(bufReader.readLine());
            }
            bufReader.close();
        } catch (IOException ex) {
            return "";
        }
        return contentBuilder.toString();
    }


    public static String readFileText(String filePath) {
        if (fileExists(filePath)) {
            FileInputStream inputStream = null;
            byte[] buffer = null;
            try {
                File file = new File(filePath);
                inputStream = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read call.
                buffer = new byte[inputStream.available()];
                inputStream.read(buffer);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // buffer stays null only if opening the stream or sizing the buffer failed, and that
            // case falls through to the empty string.
            if (buffer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(
                            buffer,
                            StandardCharsets.UTF_8
                    );
                }
                else {
                    return new String(
                            buffer,
                            Charset.forName(DecryptStringKt.decodeString(new byte[]{24, -67, -29, 12, -65, 7, 9, -27, -15, -19, 126, -26, 36, -48, 72, 54, -23, -19, 53, -25}, 77))
                    );
                }
            }
        }
        return "";
    }


    public static boolean existsInAssets(String assetPath, Context ctx) {
        if (TextUtils.isEmpty(assetPath)) return false;

        AssetManager assetManager = ctx.getAssets();

        try {
            String subPaths = "";
            String fileName = assetPath;

            // The path is split at the last occurrence of a decoded separator string; if it is
            // absent or only at index 0, subPaths stays empty, the asset root is listed and the
            // whole path is compared as the name.
            if (assetPath.lastIndexOf(NativeStringDecoder.decodeString(new byte[]{}, 198)) > 0) {
                subPaths = assetPath.substring(0, assetPath.lastIndexOf(NativeStringDecoder.decodeString(new byte[]{}, 247)));
                // The name starts one character past the separator position and runs to the end of
                // the path.
                fileName = assetPath.substring(assetPath.lastIndexOf(NativeStringDecoder.decodeString(new byte[]{}, 255)) + 1, assetPath.length());
            }

            // list returns only the entry names directly under subPaths, so a match means fileName
            // is a direct child; a folder with that name also matches.
            String[] assetList = assetManager.list(subPaths);

            if (assetList != null) {
                for (String item : assetList) {
                    if (item.equals(fileName)) {
                        return true;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    public static String readAssetText(String assetPath, Context ctx) {
        // Checking first keeps open from throwing on a missing asset, at the cost of listing the
        // asset folder on every call.
        if (existsInAssets(assetPath, ctx)) {
            try {
                InputStream sourceStream = ctx.getAssets().open(assetPath);
                // As in readFileText, the buffer is sized by available() and filled by one read
                // before the stream is closed.
                byte[] buffer = new byte[sourceStream.available()];
                sourceStream.read(buffer);
                sourceStream.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(
                            buffer,
                            StandardCharsets.UTF_8
                    );
                }
                else {
                    return new String(
                            buffer,
                            Charset.forName(NativeStringDecoder.decodeString(new byte[]{-54, 115, 63, 39, 44, 98, 113, 65, -9, 72, -25, 26, 119, 38, 28}, 247))
                    );
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }
    static {
        LOOKUP_KEY = NativeStringDecoder.decodeString(new byte[]{68, -16, -23, 71, 50, -48, -38, -18, -50, -52, -63, -77, -54, -25, -19, 89, 98, -96, -59, 0, 100, -88, -92, -9, -49, -26, -36, 65, 13, -31, -48, -80, -68, 108, -68, 3, 36, 38, -99, -42, 58, 62, -17, 102, -54, 81, -34, 5, -102, -11, -112, 108}, 178);
    }

}
