/*
 * Pairs a plugin file with an info file holding "version" and "signature" joined by a separator.
 * loadInfo reads and splits that text, and sets version and signature only after
 * PluginSignatureVerifier confirms the signature matches the plugin file's digest. verifyFiles
 * moves both files to target locations unless they are already there.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import java.io.File;

public class PluginRecord {
    public int version;
    public String signature;
    public String infoContent;

    public boolean loadInfo(Context context, boolean makeReadOnly) {
        boolean exists = true;
        try {
            // Both files must exist; otherwise the method returns false without reading anything.
            if (this.infoFile.exists() && this.pluginFile.exists()) {
                this.infoContent = PluginFileManager.readFileText(this.infoFile);
                if (TextUtils.isEmpty(this.infoContent)) {
                    return false;
                }
                String[] split = this.infoContent.split(DecryptStringKt.decodeString(new byte[] {}, 82));
                // Any split other than exactly two parts is rejected. A non-numeric version
                // becomes 0 instead of failing.
                if (split.length == 2) {
                    int parsedVersion = parseIntOrDefault(split[0], 0);
                    String signatureValue = split[1];
                    if (PluginSignatureVerifier.getInstance().verifySignatureFile(signatureValue, this.pluginFile)) {
                        this.signature = signatureValue;
                        this.version = parsedVersion;
                        // On API 34+ with a target SDK of 34+ and makeReadOnly set, the result is
                        // whether the file ends up read-only. A writable or executable file is set
                        // read-only and that outcome is returned; otherwise the result is its
                        // readability. In every other case the result stays true.
                        if (Build.VERSION.SDK_INT >= 34 && context != null) {
                            if (context.getApplicationInfo() != null && (context.getApplicationInfo().targetSdkVersion >= 34) && makeReadOnly) {
                                exists = this.pluginFile.canWrite() || this.pluginFile.canExecute() ? this.pluginFile.setReadOnly() : this.pluginFile.canRead();
                            }
                        }
                        return exists;
                    }
                }
            }
        }catch (Throwable e){}
        return false;
    }

    public final int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        }catch (Throwable th){
            return defaultValue;
        }
    }
    public String getSignature() {
        return this.signature;
    }

    public boolean verifyFiles(File targetPluginFile, File targetInfoFile, Context context) {
        // Null targets give false. Files at equal paths are not moved. The plugin file is moved
        // first, and the info file is not attempted if that move fails.
        return targetPluginFile != null && targetInfoFile != null && (targetPluginFile.equals(this.pluginFile) || PluginFileManager.moveFile(this.pluginFile, targetPluginFile, context, true)) && (targetInfoFile.equals(this.infoFile) || PluginFileManager.moveFile(this.infoFile, targetInfoFile, context, false));
    }

    public final File pluginFile;
    public final File infoFile;

    public PluginRecord(File pluginFile, File infoFile) {
        this.pluginFile = pluginFile;
        this.infoFile = infoFile;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public int getVersion() {
        return version;
    }
}
