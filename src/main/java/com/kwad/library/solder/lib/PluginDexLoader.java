/*
 * Loads a plugin archive's dex files into a class loader. After the base existence check,
 * loadPlugin makes an opt directory beside the plugin file, fills it from the archive only when it
 * is empty, checks the files against the configured hashes and injects the directory into the
 * chosen class loader. createOptDir must run first because it sets the inherited dexDir field that
 * extraction and injection both read. A hash mismatch deletes the extracted files, and any
 * verification failure also deletes the plugin file, so the next load starts from a fresh
 * extraction.
 */
package com.kwad.library.solder.lib;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.library.solder.lib.config.DexConfig;
import com.kwad.library.solder.lib.digest.DexExtractor;
import com.kwad.library.solder.lib.ext.DexInjector;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.HashUtils;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PluginDexLoader extends PluginFileLoader {

    public PluginDexLoader(String pluginId) {
        super(pluginId);
    }

    /**
     * Checks each entry of dexConfig.expectedHashes against the prepared files by file name;
     * entries with an empty hash are skipped, and the whole check is skipped when the config is
     * null, the map is empty or files is null. Example: with {a.dex -> h1} and a prepared a.dex
     * hashing to h2, the files are deleted and 4008 is thrown; with no a.dex present, 4001 is
     * thrown and the files are kept.
     */
    private void verifyFiles(Set<File> files) throws PluginError.LoadError {



        if (dexConfig != null && dexConfig.expectedHashes.size() > 0 && files != null) {

            for (Map.Entry<String, String> entry : dexConfig.expectedHashes.entrySet()) {

                boolean found = false;
                String fileName = entry.getKey();
                String expectedHash = entry.getValue();

                if (TextUtils.isEmpty(expectedHash)) {
                    continue;
                }

                for (File file : files) {

                    // Each visited file is hashed before its name is compared, but only the file
                    // whose name equals the key has its hash checked.
                    String fileHash = HashUtils.digest(file);
                    if (file.getName().equals(fileName)) {
                        found = true;

                        if (!TextUtils.equals(fileHash, expectedHash)) {

                            deleteFiles(files);

                            throw new PluginError.LoadError(new Exception(
                                    file.getName() + NativeStringDecoder.decodeString(new byte[]{}, 71) + fileHash + NativeStringDecoder.decodeString(new byte[]{}, 208) + expectedHash), 4008);
                        }

                        // Stops at the first file with a matching name, so one file is checked per
                        // configured name.
                        break;
                    }
                }

                // Reached when no prepared file has the configured name; this path leaves the
                // files in place and relies on loadPlugin to remove the plugin file.
                if (!found) {
                    throw new PluginError.LoadError(new Exception(
                            fileName + NativeStringDecoder.decodeString(new byte[]{}, 201)), 4001);
                }
            }


        }
    }

    /**
     * Deletes each file in the set; called only on a hash mismatch.
     */
    private static void deleteFiles(Set<File> files) {
        for (File file : files) {
            FileUtils.delete(file);
        }
    }


    @Override
    public void loadPlugin(Context context, String filePath) throws PluginError.LoadError {
        // Runs the base existence check first, so a missing plugin file fails with 4001 before any
        // directory is created.
        super.loadPlugin(context, filePath);
        new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 180)).append(this.getId());
        File out = new File(filePath);
        try {
            // Sets the inherited dexDir that prepareFiles fills and DexInjector later reads; a
            // failure to create it becomes error 4003.
            dexDir = createOptDir(out);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4003);
        }
        Set<File> files;
        try {
            files = prepareFiles(context, out, dexDir);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4004);
        }

        /**
         * 如果校验不通过，定为非法dex，进行删除
         */
        try {
            // The caught LoadError is rethrown as is, so its 4001 or 4008 code reaches the caller.
            verifyFiles(files);
        } catch (PluginError.LoadError e) {
            FileUtils.delete(out);
            throw e;
        }

        //region 加载dex文件
        ClassLoader classLoader = null;
        // A class loader supplied in the config takes priority; otherwise the dex files join the
        // loader that loaded this class.
        if (dexConfig != null && dexConfig.classLoader != null) {
            classLoader = dexConfig.classLoader;
        } else {
            classLoader = getClass().getClassLoader();
        }


        // Locks on the single Runtime object, so injections from every loader instance in the
        // process run one at a time; any Throwable, errors included, is reported as 4004.
        synchronized (Runtime.getRuntime()) {
            try {
                DexInjector.inject(classLoader, dexDir);
            } catch (Throwable e) {
                throw new PluginError.LoadError(e, 4004);
            }
        }
        //endregion
    }




    /**
     * Collects the files in the odex directory, extracting them from the plugin file when it is empty.
     *
     * @param context the context
     * @param file    the file that want to extract
     * @param odex    the out file path
     * @return the extracted files
     * @throws IOException
     */
    private Set<File> prepareFiles(Context context, File file, File odex) throws IOException {

        new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 11)).append(odex);
        Set<File> files = new HashSet<File>();

        // A non-empty opt directory is reused as it is: every entry it lists is returned
        // unfiltered and nothing is extracted again.
        if (odex.exists()) {
            String[] odexList = odex.list();
            if (odexList != null && odexList.length > 0) {
                for (int i = 0; i < odexList.length; i++) {
                    String dex = odexList[i];
                    files.add(new File(odex.getAbsolutePath() + File.separator + dex));
                }
                return files;
            }
        }

        // Otherwise entries are listed through a temp directory beside the opt directory and each
        // is extracted into odex; null results from extract are dropped and the temp directory is
        // removed afterwards.
        File tmpDir = new File(odex.getParentFile(), pathNames.getTempDirName());
        FileUtils.ensureDir(tmpDir);
        for (String name : DexExtractor.listEntries(file, tmpDir)) {
            new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 25)).append(name);
            File out = DexExtractor.extract(tmpDir, name, odex);
            if (out != null) {
                files.add(out);
            }
        }
        FileUtils.delete(tmpDir);
        return files;
    }

    /**
     * Places the opt directory beside the plugin file, named by pathNames, and ensures it exists.
     */
    private File createOptDir(File out) throws IOException {
        File dexDir = new File(out.getParentFile(), pathNames.getOptDirName());
        FileUtils.ensureDir(dexDir);
        return dexDir;
    }

}
