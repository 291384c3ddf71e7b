/*
 * Installs the plugin bundled in the app's assets into pluginFile and records its version in
 * versionFile. It first checks that the asset directory listing contains the expected entry, and
 * otherwise logs and throws an error that includes the listing. It then writes the built-in
 * version joined to the asset signature. Next it copies the asset, either unchanged or with every
 * byte after the first 64 XOR-ed with a configured key. A successful copy goes through
 * PluginFileManager's read-only step, and any failure, or a step that reports false, ends in a
 * thrown exception.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import app.util.codec.DecryptStringKt;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

public class AssetPluginInstaller {

    public static void copyAssetPlugin(Context context, File pluginFile, File versionFile) throws Throwable {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean copied = false;
        try {
            String[] assetFiles = assetManager.list(PluginFileManager.getVersionFileName());
            // A negative binarySearch result means the entry is absent. The message then carries
            // the joined listing, or a fixed text when the listing is null or empty.
            if (Arrays.binarySearch(assetFiles, PluginFileManager.getLibDirName()) < 0) {
                String fileList = assetFiles != null && assetFiles.length > 0
                        ? TextUtils.join(DecryptStringKt.decodeString(new byte[] {}, 186), assetFiles)
                        : DecryptStringKt.decodeString(new byte[] {}, 183);
                String errorMessage = NativeStringDecoder.decodeString(new byte[] {}, 240) + fileList;
                GDTLogger.e(errorMessage);
                throw new Exception(errorMessage);
            }
            String sourcePath = PluginFileManager.getVersionFileName() + File.separator + PluginFileManager.getLibDirName();
            String signature = Sig.ASSET_PLUGIN_SIG;
            // Without this, string concatenation would write the text "null" into the version
            // record.
            if (signature == null) {
                signature = "";
            }
            PluginFileManager.ensureDirectories(context);
            // The version record is written before any plugin bytes, so a later failure leaves
            // this file written even though pluginFile may be incomplete.
            PluginFileManager.writeTextToFile(SDKStatus.getBuildInPluginVersion() + NativeStringDecoder.decodeString(new byte[] {}, 96) + signature, versionFile);
            // With no key, the plain copy is delegated and its boolean result becomes the outcome.
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                copied = PluginFileManager.copyStreamToFile(assetManager.open(sourcePath), pluginFile);
            } else {
                inputStream = assetManager.open(sourcePath);
                // The file is made writable so FileOutputStream can overwrite a plugin file that
                // an earlier install left read-only.
                if (!pluginFile.canWrite()) {
                    pluginFile.setWritable(true);
                }
                outputStream = new FileOutputStream(pluginFile);
                byte[] keyBytes = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName(NativeStringDecoder.decodeString(new byte[] {}, 92)));
                // the first 64 bytes are stored as they are, the rest is XOR-ed with the key
                int skipBytes = 64;
                byte[] buffer = new byte[1024];
                int bytesRead;
                int position = 0;
                int bytesWritten = 0;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    for (int index = 0; index < bytesRead; ++index) {
                        // bytesWritten counts across all reads, so the plain prefix still covers
                        // 64 bytes when it spans buffers. position advances only for XOR-ed bytes,
                        // so the key restarts at index 0 at byte 64. With a 3-byte key, bytes 64,
                        // 65, 66 and 67 use key indexes 0, 1, 2 and 0.
                        int current = bytesWritten++;
                        if (current >= skipBytes) {
                            buffer[index] = (byte) (buffer[index] ^ keyBytes[position % keyBytes.length]);
                            ++position;
                        }
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                // The XOR path counts as copied once the read loop ends without an exception; the
                // streams are closed in finally.
                copied = true;
            }
            if (copied) {
                // The read-only step's result replaces the copy result, so it decides the final
                // success.
                copied = PluginFileManager.setReadOnlyIfRequired(pluginFile, context);
            }
        } catch (Throwable throwable) {
            GDTLogger.e(DecryptStringKt.decodeString(new byte[] {}, 12), throwable);
            // The error is rethrown after logging, and finally still closes both streams.
            throw throwable;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        // This is reached only without an exception, when the copy or the read-only step returned
        // false.
        if (!copied) {
            throw new Exception(DecryptStringKt.decodeString(new byte[] {}, 4));
        }
    }

    /**
     * Nulls and IOExceptions from close are ignored, so cleanup in finally never replaces the
     * exception that is already propagating.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
