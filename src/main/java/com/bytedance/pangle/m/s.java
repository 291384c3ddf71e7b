/*
 * Keeps track of installed plugin versions on disk and attaches installed plugins to a host
 * plugin's class loader. The highest-version lookup scans a package directory and keeps only
 * versions that the p.vf() store accepts and that still have files. The parser turns an encoded
 * config file into a verifier object, and the installer uses that verifier to copy files into the
 * versioned location, then records the version and any alias in the same store. The delegation
 * method re-parses the installed config, checks it, and hands the joined APK paths to the host
 * plugin's class loader. Progress goes out through ZeusLogger, state-change posts and plugin.m.vf
 * reports, and delegation failures are appended to the caller's StringBuilder.
 */
package com.bytedance.pangle.m;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.pangle.PluginClassLoader;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.ZeusPluginDecodeCallback;
import com.bytedance.pangle.ZeusPluginStateListener;
import com.bytedance.pangle.b;
import com.bytedance.pangle.loader.m;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.qv;
import com.bytedance.pangle.util.ei;
import com.bytedance.pangle.util.p;
import com.bytedance.pangle.util.uv;
import com.bytedance.pangle.util.v;
import com.bytedance.sdk.openadsdk.api.x;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class s {

    // 去掉拼接后末尾多余的一个分隔符
    private static String s(String path) {
        // Null values and strings without the suffix are returned as given; otherwise only the
        // final character is cut.
        return (null != path && path.endsWith(DecryptStringKt.decodeString(new byte[]{}, 85))) ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Returns the highest version that passes three checks: its directory name matches the filter
     * pattern, p.vf().qv accepts it, and m.fc lists at least one file for it. Returns -1 if the
     * name is empty, the package path is null, or no directory passes.
     */
    public static int vf(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }

        String pkgPath = m.vf(pkgName);
        if (null == pkgPath) {
            return -1;
        }

        int version = -1;
        File pkgFile = new File(pkgPath);
        // listFiles returns null when the path is not a readable directory, and the null check
        // below treats that the same as having no versions.
        File[] files = pkgFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return null != pathname && (pathname.getName().matches(NativeStringDecoder.decodeString(new byte[]{}, 243)));
            }
        });

        if (files != null && files.length > 0) {
            for (File f : files) {
                // The version is the second piece of the split name, and a piece that is not an
                // integer makes parseInt throw to the caller. For example, with candidates 3, 5
                // and 4 where 5 has no files, 3 is taken, 5 is rejected, and the result is 4.
                String[] arr = f.getName().split(NativeStringDecoder.decodeString(new byte[]{}, 91));
                int ver = Integer.parseInt(arr[1]);
                // Testing ver > version first skips the store lookup and the file listing for
                // versions that could not win.
                if ((ver > version) && p.vf().qv(pkgName, ver)) {
                    File[] apkFiles = m.fc(pkgName, ver);
                    if (apkFiles != null && apkFiles.length > 0) {
                        version = ver;
                    }
                }
            }
        }

        return version;
    }

    /**
     * Deletes every entry in the package directory except the one named by the prefix plus the
     * given version. The filter is used only to visit the entries: it always returns false, so the
     * listFiles result is empty and is discarded.
     */
    public static void vf(String pkgName, int version) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        String pkgPath = m.vf(pkgName);
        if (TextUtils.isEmpty(pkgPath)) {
            return;
        }

        String latestVerDir = NativeStringDecoder.decodeString(new byte[]{}, 237) + version;
        File pkgFile = new File(pkgPath);
        pkgFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (null != pathname) {
                    String verDirName = pathname.getName();
                    // Only an exact string match with latestVerDir is kept, so a directory for the
                    // same version under another name is still removed.
                    boolean toRemove = !latestVerDir.equals(verDirName);
                    if (toRemove) {
                        // Deletion happens before the pattern check, so entries that do not match
                        // the pattern are also removed, but they leave the store untouched.
                        uv.vf(pathname.getAbsolutePath());
                        if (pathname.getName().matches(NativeStringDecoder.decodeString(new byte[]{}, 109))) {
                            String[] arr = pathname.getName().split(NativeStringDecoder.decodeString(new byte[]{}, 21));
                            // If parseInt throws here, the exception escapes listFiles and stops
                            // the sweep, after the current entry has already been deleted.
                            int ver = Integer.parseInt(arr[1]);
                            // Clears the store flag for the removed version, the reverse of the
                            // p.vf().s(..., true) call made after a successful install.
                            p.vf().s(pkgName, ver, false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads the whole file, passes it through the host-registered decode callback, parses the
     * result as JSON, and builds the verifier with vf.vf. Returns null for null or empty input,
     * for a missing callback, for empty decoded text, or when any Throwable is caught. An
     * IOException thrown while closing still reaches the caller.
     */
    public static vf vf(File verifyFile, List<File> files) throws IOException, JSONException {
        if (verifyFile == null || files == null || files.size() <= 0) {
            return null;
        }

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        vf verifier = null;
        try {

            StringBuilder sb = new StringBuilder();
            fis = new FileInputStream(verifyFile);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            String line;
            JSONObject object;
            // readLine drops line terminators, so the callback receives all the lines joined with
            // no newlines between them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            String tag;
            String content = sb.toString();
            // Without a callback registered through b.vf(), the content is never parsed and the
            // method returns null.
            ZeusPluginDecodeCallback callback = b.vf().qv();
            if (null != callback) {
                content = callback.decode(content);
                // JSONObject 不允许参数值为空
                if (!TextUtils.isEmpty(content)) {
                    object = new JSONObject(content);

                    tag = DecryptStringKt.decodeString(new byte[]{}, 123);
                    ZeusLogger.i(tag, NativeStringDecoder.decodeString(new byte[]{-106, -13, -119, -44, -80, -5, -114, 76, 2, 59,
                            125, -115, -87, -112, -46, 53, -44, 62, -17, -17, 7, 117, -30, 89, 89, -66, -125, -100, 114, -71,
                            28, 19, 121, 58, 23, -60, 108, -15, 86, -18, -83, 84, 85, 111}, 185));

                    // 解析
                    verifier = vf.vf(object, verifyFile, files);
                } else {
                    tag = DecryptStringKt.decodeString(new byte[]{50, 114, 47, 73, 116, 112, 72, 71, 117, 109, 73, 50, 79, 50,
                            87, 81, 104, 55, 50, 43, 82, 54, 66, 85, 107, 119, 61, 61, 10}, 116);
                    ZeusLogger.w(tag, NativeStringDecoder.decodeString(new byte[]{2, 103, 29, 64, 36, 111, 26, -40, -106, -81,
                            -23, 25, 61, 4, 70, -95, 64, -86, 123, 123, -109, -31, 118, -51, -51, 42, 23, 8, -26, 45,
                            -120, -121, -31, -80, -101, 74, -30, 104, -33, 103, 40, -48, -57, -82, 5, -112, -36, 111, -118, 44,
                            -70, -113, -82, 27, -119, 31, 82, -106, 112, 40}, 91));
                }
            } else { // 客户端没有实现解码器，则报错
                tag = DecryptStringKt.decodeString(new byte[]{75, 69, 48, 54, 82, 71, 77, 48, 83, 74, 68, 69, 121, 90, 100,
                        105, 100, 85, 57, 77, 116, 86, 75, 109, 89, 81, 61, 61, 10}, 41);
                ZeusLogger.w(tag, DecryptStringKt.decodeString(new byte[]{57, 74, 72, 114, 116, 116, 75, 90, 55, 67,
                        53, 103, 87, 82, 47, 118, 121, 47, 75, 119, 86, 55, 90, 99, 106, 89, 49, 108, 70, 52,
                        65, 55, 79, 57, 122, 104, 47, 104, 68, 98, 102, 110, 69, 88, 82, 109, 50, 56, 70, 74,
                        52, 112, 107, 100, 52, 109, 77, 86, 106, 122, 97, 67, 97, 78, 98, 56, 90, 72, 79, 86,
                        72, 43, 80, 43, 121, 105, 10, 89, 53, 51, 81, 10}, 198));
            }
        } catch (Throwable t) {
            // Catching Throwable also covers JSON errors and anything thrown by the callback or by
            // vf.vf; in every such case verifier stays null.
            ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 87), NativeStringDecoder.decodeString(new byte[]{}, 196) + t);
        } finally {
            // The streams are closed in both the success and failure paths, and an IOException
            // from close propagates as the method declares.
            if (fis != null) {
                fis.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (br != null) {
                br.close();
            }
        }
        return verifier;
    }

    /**
     * Installs the verifier's files under the verifier's version. Returns true if that version is
     * already present or if the copied files are found afterwards. Returns false for a missing
     * verifier, a missing config or an empty file list, for a version that does not exceed the
     * alias's current one, or for a failed copy. startTimeMillis must come from
     * SystemClock.elapsedRealtime so the reported durations make sense.
     */
    public static boolean vf(vf verifier, long startTimeMillis) {
        File configFile = null;
        List<File> files = null;
        if (verifier != null) {
            files = verifier.qv();
            configFile = verifier.cy();
        }

        if (configFile == null || null == files || files.size() <= 0) {
            ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 152), DecryptStringKt.decodeString(new byte[]{}, 183));
            return false;
        }

        int version = verifier.m();
        String pkgName = verifier.s();

        // State 11 and the start report are posted before any check; state 12 is posted only on
        // the path that copies files and then finds them present.
        ZeusPluginStateListener.postStateChange(pkgName, 11);
        com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.qv, com.bytedance.pangle.qv.s.vf.xg,
                pkgName, version, -1, null);
        ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 114),
                NativeStringDecoder.decodeString(new byte[]{}, 214) + pkgName + NativeStringDecoder.decodeString(new byte[]{}, 98) + version);

        boolean ret;
        // 如果存在别名，则不可以安装不高于已有版本的插件
        String alias = p.vf().fc(pkgName);
        if (!TextUtils.isEmpty(alias)) {
            int maxVer = vf(alias);
            // For example, if the alias already holds version 5, installing 5 or 4 reports a
            // failure with duration -1, while 6 goes on.
            if (maxVer >= version) {
                ret = false;
                String reason = NativeStringDecoder.decodeString(new byte[]{}, 237);
                com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.cy, com.bytedance.pangle.qv.s.vf.tt,
                        pkgName, version, -1, reason);
                ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 251),
                        NativeStringDecoder.decodeString(new byte[]{}, 7) + reason);
                return ret;
            }
        }

        String aliasName = pkgName;
        // A non-empty verifier.uv() makes this a core install: files, the presence check and the
        // store entry then use that name instead of pkgName.
        boolean isCore = !TextUtils.isEmpty(verifier.uv());
        if (isCore) {
            aliasName = verifier.uv();
        }

        // When m.b already reports files for this name and version, success is reported without
        // copying, without posting state 12, and without updating the store.
        if (m.b(aliasName, version)) {
            com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.cy, com.bytedance.pangle.qv.s.vf.u,
                    pkgName, version, SystemClock.elapsedRealtime() - startTimeMillis,
                    DecryptStringKt.decodeString(new byte[]{}, 212));
            ret = true;
            ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 66),
                    DecryptStringKt.decodeString(new byte[]{}, 127) + pkgName + DecryptStringKt.decodeString(new byte[]{}, 187) + version);
            return ret;
        }

        try {
            ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 45),
                    NativeStringDecoder.decodeString(new byte[]{-76, -47, -85, -10, -110, -39, -84, 110, 32, 25,
                            95, -81, -117, -78, -16, 14, -32, 11, -35, -39, 125, 7, -43, 114, 55, -53, -71, -90, 65, -61,
                            101, 35, 81, 65, 109, -75, 88, -46, 32, -110, -36, 51, 53, 29, -71, 47, 45, -102, 123, -48,
                            89, 45, 2, -95, 93, -49, -126, 83, -4}, 30) + pkgName
                            + NativeStringDecoder.decodeString(new byte[]{62, 72, 47, 80, 43, 124, 1, -60, -39}, 47) + version);
            // Only files whose names end with the suffix are copied, each keeping its own name
            // under the target version directory from m.vf.
            for (File f : files) {
                if (f.getName().endsWith(DecryptStringKt.decodeString(new byte[]{}, 95))) {
                    String realName = f.getName();
                    String targetPath = m.vf(aliasName, version, realName);
                    ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{120, 75, 72, 87, 113, 73, 47, 89, 112, 72,
                                    119, 111, 74, 88, 117, 79, 109, 97, 79, 103, 87, 98, 53, 75, 106, 81, 61, 61, 10}, 111),
                            DecryptStringKt.decodeString(new byte[]{}, 194) + f.getName());

                    String srcPath = f.getAbsolutePath();

                    // 拷贝文件
                    ei.vf(srcPath, targetPath);
                }
            }

            // 安装 config
            if (configFile.getName().endsWith(NativeStringDecoder.decodeString(new byte[]{}, 146))) {
                // The config is copied only when its name ends with the suffix; otherwise the
                // outcome depends on the presence check that follows.
                String targetConfigPath = m.n(aliasName, version);
                ZeusLogger.i(NativeStringDecoder.decodeString(new byte[]{}, 29),
                        NativeStringDecoder.decodeString(new byte[]{52, 81, 43, 118, 18, 89, 44, -18, -96, -103,
                                -33, 47, 11, 50, 112, -114, 96, -117, 93, 89, -3, -121, 85, -14, -73, 75, 57, 43, -52, 0,
                                -92, -30, -123, -107, -22, 119}, 110) + configFile.getName());
                ei.vf(configFile.getAbsolutePath(), targetConfigPath);
            }

            // 如果目标文件存在就代表安装成功
            if (m.b(aliasName, version)) {
                // Success is decided by checking m.b again after copying, not by any result from
                // ei.vf.
                ret = true;
                ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{83, 105, 57, 89, 74, 103, 70, 87, 75, 118,
                                75, 109, 113, 47, 85, 65, 70, 121, 48, 117, 49, 122, 68, 69, 65, 119, 61, 61, 10}, 34),
                        NativeStringDecoder.decodeString(new byte[]{-76, -47, -85, -10, -110, -39, -84, 110, 32, 25,
                                95, -81, -117, -78, -16, 14, -32, 11, -35, -39, 125, 7, -43, 114, 55, -53, -71, -69, 70, -121,
                                38, 108, 31, 92, 62, -13, 26, -105, 46, -108, -45, 42, 22, 62, -101, 4, 6, -4, 92}, 126)
                                + pkgName + NativeStringDecoder.decodeString(new byte[]{}, 1) + version);
                ZeusPluginStateListener.postStateChange(pkgName, 12);
                com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.cy, com.bytedance.pangle.qv.s.vf.u,
                        pkgName, version, SystemClock.elapsedRealtime() - startTimeMillis,
                        DecryptStringKt.decodeString(new byte[]{43, 90, 102, 109, 110, 47, 97, 107, 50, 108,
                                69, 67, 71, 48, 113, 119, 110, 97, 83, 49, 10}, 210));
                // Records the version with true, the same store call that vf(String, int) makes
                // with false for removed directories.
                p.vf().s(aliasName, version, true);
                // 保存别名映射关系
                if (isCore) {
                    // For core installs, pkgName is mapped to aliasName, and the alias value read
                    // before the version check is stored through qv.
                    p.vf().m(pkgName, aliasName);
                    p.vf().qv(pkgName, alias);
                }
            } else {
                ret = false;
                String reason = NativeStringDecoder.decodeString(new byte[]{-103, -9, -122, -1, -106, -60, -70, 49, 117, 112,
                        48, -119, -81, -118, -100, 43, -50, 46, -27, -13, 79, 42}, 30);
                com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.cy, com.bytedance.pangle.qv.s.vf.tt,
                        pkgName, version, -1, reason);
                ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 98), DecryptStringKt.decodeString(new byte[]{}, 89) + reason);
            }
        } catch (Exception e) {
            // Any Exception from copying or reporting ends with false; the reason sent to the
            // report has the exception appended, and the exception is also passed to x.vf.
            ret = false;
            String reason = DecryptStringKt.decodeString(new byte[]{}, 201);
            com.bytedance.pangle.plugin.m.vf(com.bytedance.pangle.qv.s.cy, com.bytedance.pangle.qv.s.vf.tt,
                    pkgName, version, -1, reason + e);
            ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 4), NativeStringDecoder.decodeString(new byte[]{}, 89));

            x.vf(e);
        }

        return ret;
    }

    /**
     * Attaches the newest installed version of a plugin to its host plugin's class loader. It
     * finds the version under the alias (or the package name), re-parses and checks its config,
     * joins the APK paths, reads the host name from the b.vf().cy() config, and wires the APKs in.
     * Each failing step appends a message to errInfo, which must not be null, and returns false.
     */
    public static boolean vf(Plugin plugin, StringBuilder errInfo) {
        try {
            if (plugin == null) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 103));
                return false;
            }

            if (!plugin.isInstalled()) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 16));
                return false;
            }

            if (!(plugin instanceof com.bytedance.pangle.plugin.vf)) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 246));
                return false;
            }

            // Without an alias in the store, the plugin's own package name names its directory.
            String aliasName = p.vf().fc(plugin.mPkgName);
            if (TextUtils.isEmpty(aliasName)) {
                aliasName = plugin.mPkgName;
            }
            int version = vf(aliasName);
            if (version == -1) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 156));
                return false;
            }

            File[] apkFiles = m.fc(aliasName, version);
            if (apkFiles == null || apkFiles.length == 0) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 162));
                return false;
            }

            // 取配置
            String configPath = m.n(aliasName, version);
            if (TextUtils.isEmpty(configPath)) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 159));
                return false;
            }

            File configFile = new File(configPath);
            if (!configFile.exists() || !configFile.isFile()) {
                errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 19));
                return false;
            }

            // 解析配置
            vf verifier = vf(configFile, Arrays.asList(apkFiles));
            ((com.bytedance.pangle.plugin.vf) plugin).vf(verifier);
            // The verifier is set on the plugin before this null check, so a failed parse leaves
            // null on the plugin.
            if (verifier == null) {
                errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 51));
                return false;
            }

            // 合法性校验，每次都校验
            if (!verifier.vf()) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 116));
                return false;
            }

            StringBuilder apkBuilder = new StringBuilder();
            for (File apk : apkFiles) {
                // Only regular files are joined; each path is followed by the separator, and s
                // removes the last one.
                if (apk.isFile()) {
                    apkBuilder.append(apk.getAbsolutePath());
                    apkBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 224));
                }
            }

            String apkList = s(apkBuilder.toString());
            if (TextUtils.isEmpty(apkList)) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 48));
                return false;
            }

            Map<String, JSONObject> configs = b.vf().cy();

            if (configs == null || configs.size() == 0) {
                errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 95));
                return false;
            }

            JSONObject config = configs.get(plugin.mPkgName);
            // The config for this package must contain the checked key. The host name is then read
            // with optString, which gives an empty string when that key is missing, and the check
            // below rejects it.
            if (config == null || !config.has(NativeStringDecoder.decodeString(new byte[]{}, 156))) {
                errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 250));
                return false;
            }

            // 进行 ClassLoader 委托
            String hostPlugin = config.optString(NativeStringDecoder.decodeString(new byte[]{}, 249));
            if (TextUtils.isEmpty(hostPlugin)) {
                errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 191));
                return false;
            }

            Plugin targetPlugin = Zeus.getPlugin(hostPlugin);
            if (targetPlugin == null) {
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 232)).append(hostPlugin);
                return false;
            }

            if (v.fc()) {
                // A message is appended to errInfo on this path too, so a non-empty errInfo alone
                // does not mean failure.
                errInfo.append(NativeStringDecoder.decodeString(new byte[]{}, 3)).append(apkList);
                return qv.vf(targetPlugin.mClassLoader, apkList);
            } else {
                // This branch builds a PluginClassLoader over the joined APK paths, with null for
                // the other three arguments, and passes it to the host's loader as a one-element
                // list.
                if (targetPlugin.mClassLoader != null) {
                    List<ClassLoader> subPluginCls = new ArrayList<>(1);
                    PluginClassLoader subCls = new PluginClassLoader(apkList, null, null, null);
                    subPluginCls.add(subCls);

                    errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 149)).append(apkList);
                    targetPlugin.mClassLoader.setOtherPluginClassLoader(subPluginCls);
                    return true;
                } else {
                    errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 72));
                    return false;
                }
            }
        } catch (Throwable t) {
            // Any Throwable is appended after the message, and the method falls through to return
            // false.
            errInfo.append(DecryptStringKt.decodeString(new byte[]{}, 243));
            errInfo.append(t);
        }
        return false;
    }

}
