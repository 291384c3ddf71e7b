/*
 * Loads the SDK's native libraries, with two fallbacks. When a library folder exists in the plugin
 * directory, loadLibrary first loads through this class's own class loader by reflectively calling
 * a Runtime method with the path that loader finds. If that route is off or fails, it calls
 * System.loadLibrary. Any throwable from these goes to loadFallback, which loads a file already in
 * the app data path or extracts it from an archive there. Failures are reported unless the app
 * reads as debuggable. The shared state is static: the class-loader switch, the cached reflective
 * method and the cached debuggable result.
 */
package com.bytedance.sdk.openadsdk.playback;

import android.content.Context;

import com.bytedance.sdk.component.io.stream.util.StreamUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AdSessionState;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.abi.AbiDetector;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import dalvik.system.BaseDexClassLoader;

import app.util.codec.DecryptStringKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeLibraryLoader {

    /**
     * Set once at class initialisation from whether the plugin library dir exists, and turned off
     * for the rest of the process by the first class-loader failure.
     */
    private static boolean useDexLoader = getLibDir().exists();
    /**
     * Looked up and made accessible once, then reused by every later call.
     */
    private static Method runtimeLoadMethod;
    private static Boolean debuggableCache;

    private static boolean loadViaClassLoader(String libName) {
        try {
            if (runtimeLoadMethod == null) {
                Method declaredMethod = Runtime.class.getDeclaredMethod(DecryptStringKt.decodeString(new byte[] {}, 148), String.class, ClassLoader.class);
                runtimeLoadMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            // A loader that is not a BaseDexClassLoader throws ClassCastException here, which the
            // catch handles like any other failure.
            BaseDexClassLoader baseDexClassLoader = (BaseDexClassLoader) NativeLibraryLoader.class.getClassLoader();
            if (runtimeLoadMethod != null && baseDexClassLoader != null) {
                String libraryPath = baseDexClassLoader.findLibrary(libName);
                // Calls are serialized on the class lock so that no two threads run the reflective
                // load at once.
                synchronized (NativeLibraryLoader.class) {
                    runtimeLoadMethod.invoke(null, libraryPath, baseDexClassLoader);
                }
                return true;
            }
        } catch (Throwable error) {
            // Disables this route for all later loads, then reports libName with the error.
            useDexLoader = false;
            JSONObject json = new JSONObject();
            try {
                json.putOpt(NativeStringDecoder.decodeString(new byte[] {}, 21), libName);
                json.putOpt(DecryptStringKt.decodeString(new byte[] {}, 42), NativeStringDecoder.decodeString(new byte[] {}, 227));
            } catch (JSONException unused) {
            }
            EventReporter.getInstance().reportErrorWithExtra(NativeStringDecoder.decodeString(new byte[] {}, 140), json, error);
            return false;
        }
        // Reached when the method or the loader is null; the route stays enabled and the caller
        // falls back to System.loadLibrary.
        return false;
    }

    public static File getLibDir() {
        return new File(PluginDirs.getPluginDir(SdkContext.getContext()), DecryptStringKt.decodeString(new byte[] {}, 23));
    }

    public static void loadLibrary(String libName) {
        try {
            // loadViaClassLoader runs only while useDexLoader is set; System.loadLibrary runs when
            // the flag is off or that call returned false.
            if (!useDexLoader || !loadViaClassLoader(libName)) {
                System.loadLibrary(libName);
            }
        } catch (Throwable error) {
            // The boolean result is dropped; a throwable rethrown by loadFromPath inside
            // loadFallback reaches the caller of loadLibrary.
            loadFallback(libName, error);
        }
    }

    // Loads the library from the data directory, extracting it from an archive there first if needed
    private static boolean loadFallback(String libName, Throwable error) {
        String dataDir = SdkConstants.getDataPath(SdkContext.getContext());
        // The name puts decoded text before and after libName, and the same name is used for the
        // target paths and the archive entry names.
        String fileName = DecryptStringKt.decodeString(new byte[] {}, 99) + libName + NativeStringDecoder.decodeString(new byte[] {}, 91);
        File file = new File(dataDir, DecryptStringKt.decodeString(new byte[] {}, 254) + String.valueOf(fileName));
        // A non-empty file from an earlier extraction is loaded directly, without opening the
        // archive.
        if (file.exists() && file.length() > 0) {
            return loadFromPath(libName, file.getAbsolutePath());
        }
        File file2 = new File(dataDir, DecryptStringKt.decodeString(new byte[] {}, 74));
        // With no non-empty archive there is nothing to extract, so the failure is reported with
        // the original error and false is returned.
        if (!file2.exists() || file2.length() <= 0) {
            reportLoadFailure(libName, NativeStringDecoder.decodeString(new byte[] {}, 136), error);
            return false;
        }
        // extractLibrary swallows its own errors, so success is judged only by the file check that
        // follows.
        extractLibrary(file2, file, fileName);
        File file3 = new File(dataDir, DecryptStringKt.decodeString(new byte[] {}, 59) + String.valueOf(fileName));
        if (!file3.exists() || file3.length() <= 0) {
            reportLoadFailure(libName, fileName + DecryptStringKt.decodeString(new byte[] {}, 237), error);
            return false;
        }
        // System.loadLibrary is tried once more before the extracted file is loaded by its
        // absolute path.
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable unused) {
            return loadFromPath(libName, file3.getAbsolutePath());
        }
    }

    public static boolean isDebuggable() {
        // The result is cached after the first call, even when that call fails, so the package
        // manager is queried at most once per process.
        Boolean bool = debuggableCache;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Preset to FALSE so that an exception while reading package info leaves the answer false.
        debuggableCache = Boolean.FALSE;
        try {
            Context context = SdkContext.getContext();
            // Only the lowest bit (value 1) of the application flags is tested; when it is set the
            // result is true.
            if ((context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).applicationInfo.flags & 1) != 0) {
                debuggableCache = Boolean.TRUE;
            }
        } catch (Exception e) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[] {}, 215), e);
        }
        return debuggableCache.booleanValue();
    }

    private static boolean loadFromPath(String libName, String path) {
        try {
            System.load(path);
            return true;
        } catch (Throwable error) {
            // The failed file is deleted before the error is reported and rethrown, so it is not
            // left at that path.
            new File(path).delete();
            reportLoadFailure(libName, NativeStringDecoder.decodeString(new byte[] {}, 55) + libName + NativeStringDecoder.decodeString(new byte[] {}, 105), error);
            throw error;
        }
    }

    // Copies the ABI-specific entry, or else the plain entry, out of the archive
    private static void extractLibrary(File file, File file2, String fileName) {
        try {
            ZipFile zipFile = new ZipFile(file);
            // The first entry tried puts AbiDetector.getAbi() between two decoded segments ahead
            // of fileName; the plain entry is tried only when that one is absent.
            ZipEntry entry = zipFile.getEntry(NativeStringDecoder.decodeString(new byte[] {}, 52) + AbiDetector.getAbi() + NativeStringDecoder.decodeString(new byte[] {}, 147) + fileName);
            if (entry == null) {
                entry = zipFile.getEntry(DecryptStringKt.decodeString(new byte[] {}, 240) + String.valueOf(fileName));
            }
            if (entry == null) {
                // With neither entry present nothing is written, and loadFallback then reports the
                // missing file.
                return;
            }
            file2.getParentFile().mkdirs();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                outputStream = new BufferedOutputStream(fileOutputStream);
                // Copies in 102400-byte (100 KiB) chunks until read returns -1, overwriting any
                // existing target.
                byte[] buffer = new byte[102400];
                for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(buffer)) {
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                // outputStream wraps fileOutputStream, so closing it first flushes the buffered
                // bytes before the file stream is closed.
                StreamUtils.closeQuietly(inputStream);
                StreamUtils.closeQuietly(outputStream);
                StreamUtils.closeQuietly(fileOutputStream);
            }
        } catch (Throwable error) {
            // Errors, including a failure to open the archive, are only logged; the caller sees
            // them as a missing output file.
            Logger2.logError(NativeStringDecoder.decodeString(new byte[] {}, 192), error);
        }
    }

    private static void reportLoadFailure(String libName, String reason, Throwable error) {
        // For one specific library name the nativeLibraryReady flag is cleared, even when
        // reporting is skipped below.
        if (NativeStringDecoder.decodeString(new byte[] {}, 121).equals(libName)) {
            AdSessionState.nativeLibraryReady = false;
        }
        // When the app reads as debuggable, nothing is sent to EventReporter.
        if (isDebuggable()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt(DecryptStringKt.decodeString(new byte[] {}, 80), libName);
            json.putOpt(NativeStringDecoder.decodeString(new byte[] {}, 184), reason);
        } catch (JSONException unused) {
        }
        EventReporter.getInstance().reportErrorWithExtra(NativeStringDecoder.decodeString(new byte[] {}, 111), json, error);
    }
}
