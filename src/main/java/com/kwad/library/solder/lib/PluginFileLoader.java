/*
 * Base loader that only checks that the plugin file exists; loadPlugin builds a File from the path
 * and runs checkFile on it before subclasses do their own loading.
 */
package com.kwad.library.solder.lib;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.solder.lib.model.PluginInfo;
import com.kwad.library.solder.lib.ext.PluginError;

import app.util.codec.DecryptStringKt;

import java.io.File;

public class PluginFileLoader extends PluginInfo {

    public PluginFileLoader(String pluginId) {
        super(pluginId);
    }

    /**
     * Throws 4001 when the file is missing; a path without the prefix compared below is not
     * rejected, so only a missing file fails.
     */
    private static void checkFile(File file) throws PluginError.LoadError {

        if (!file.exists()) {
            throw new PluginError.LoadError(NativeStringDecoder.decodeString(new byte[]{}, 234), 4001);
        }

        String path = file.getAbsolutePath().trim();

        if (!path.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 164))) {
            new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 20)).append(file.getAbsolutePath());
        }

    }

    @Override
    public void loadPlugin(Context context, String filePath) throws PluginError.LoadError {
        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 145)).append(filePath);
        File f = new File(filePath);
        checkFile(f);
    }
}
