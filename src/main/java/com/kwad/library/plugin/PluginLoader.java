/*
 * Loads a plugin package into its own class loader and Resources object. loadPlugin first runs the
 * superclass's loading step, then creates a dex directory next to the plugin file. On Android 14
 * and later, for an app that also targets that level, it marks both the plugin file and the dex
 * directory read-only. It then builds a PluginClassLoader2 over them and finally loads the
 * plugin's resources. The loader and resources are stored in fields for the getters, which return
 * null until loadPlugin has got past each step.
 */
package com.kwad.library.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.kwad.library.plugin.classloader.DexClassLoaderBridge;
import com.kwad.library.plugin.classloader.PluginClassLoader2;
import com.kwad.library.resources.PluginResources;
import com.kwad.library.solder.lib.PluginDexLoader;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.sdk.utils.FileUtils;

import dalvik.system.BaseDexClassLoader;

import app.log2.Logger2;
import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;

/**
 * 插件的加载方式；
 */
public final class PluginLoader extends PluginDexLoader {

    private PluginClassLoader2 pluginLoader;
    private Resources resources;

    public PluginLoader(final String pluginName) {
        super(pluginName);
    }

    private PluginClassLoader2 createClassLoader(final File dexPath, final File pluginBin) {
        // Below Android O, missing read or write permission is switched on first; if either is
        // still lacking, null is passed as the optimized directory. From O on, the directory is
        // passed as it is.
        File optDir = dexPath; // the optimized directory is only checked below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!optDir.canRead()) {
                optDir.setReadable(true);
            }
            if (!optDir.canWrite()) {
                optDir.setWritable(true);
            }
            if (!optDir.canRead() || !optDir.canWrite()) {
                optDir = null;
            }
        }
        // The parent is a bridge around the loader that loaded this class. The native library
        // search path comes from the superclass's optDir, and the parent-first class and prefix
        // lists come from pluginConfig.
        return new PluginClassLoader2(new DexClassLoaderBridge(
                (BaseDexClassLoader) PluginLoader.class.getClassLoader()), pluginBin
                .getAbsolutePath(), optDir, super.optDir.getAbsolutePath(), pluginConfig.parentFirstClasses,
                pluginConfig.parentFirstPrefixes);
    }

    private File prepareDexDir(final File inputFile) throws IOException {
        // The dex directory is a sibling of the plugin file, named by dexNameProvider. Any
        // IOException from creating it surfaces in loadPlugin as LoadError 4002.
        final File dexDir = new File(inputFile.getParentFile(), dexNameProvider.getDexDirName());
        FileUtils.ensureDirectory(dexDir);
        return dexDir;
    }

    @Override
    public final void loadPlugin(final Context appContext, final String pluginFileName) throws PluginError.LoadError {
        super.loadPlugin(appContext, pluginFileName);
        final File pluginBin = new File(pluginFileName);
        final File dexPath;
        try {
            dexPath = prepareDexDir(pluginBin);
        } catch (IOException ex) {
            throw new PluginError.LoadError(ex, 4002);
        }
        // Android 14 refuses dynamically loaded code files that are writable for apps targeting
        // that level. Any Throwable here is swallowed, so a failed permission change does not stop
        // loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                if (appContext != null && appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    pluginBin.setReadOnly();
                    dexPath.setReadOnly();
                }
            } catch (Throwable ignored) {
            }
        }
        pluginLoader = createClassLoader(dexPath, pluginBin);
        try {
            // appContext is dereferenced here without a null check. A null context therefore ends
            // as LoadError 4006 through the catch below.
            resources = PluginResources.loadResources(appContext, appContext.getResources(), pluginFileName);
        } catch (Exception e) {
            Logger2.getStackTraceText(e);
            throw new PluginError.LoadError(e, 4006);
        }
        new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 102)).append(pluginLoader)
                .append(DecryptStringKt.decryptString(new byte[]{}, 192)).append(resources);
    }

    public final Resources getResources() {
        return resources;
    }

    public final PluginClassLoader2 getPluginLoader() {
        return pluginLoader;
    }
}
