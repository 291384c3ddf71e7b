/*
 * Works out which CPU ABI the app runs under and uses that choice to pick, copy and extract native
 * libraries from plugin apks. A static block fills a table from ABI name to pointer width, then
 * computes the selected ABI once and stores it in cachedAbi. computeAbi first trusts a reflected
 * ApplicationInfo value that matches the process bitness, and otherwise matches the device's
 * supported ABIs against the host apk's libraries. scanZipEntries indexes a plugin apk by ABI
 * directory and says whether the selected ABI is present. extractPluginLibs copies shared host
 * libraries, then writes the selected ABI's entries to the target folder.
 */
package com.bytedance.pangle.loader;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.util.EntryData;
import com.bytedance.pangle.util.FieldUtils;
import com.bytedance.pangle.util.FileUtils;
import com.bytedance.pangle.util.IoUtils;
import com.bytedance.pangle.util.VersionChecker;
import com.bytedance.sdk.openadsdk.api.ExceptionReporter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; its only state is the two static fields, both set while the class loads.
 */
public class PluginAbiUtils {
    // ABI name -> pointer width in bits
    private static Map<String, Integer> abiBits = new HashMap<>();
    static {
        abiBits.put(NativeStringDecoder.decodeString(new byte[]{}, 210), 64);
        abiBits.put(NativeStringDecoder.decodeString(new byte[]{}, 75), 32);
        abiBits.put(DecryptStringKt.decodeString(new byte[]{}, 123), 32);
        abiBits.put(DecryptStringKt.decodeString(new byte[]{}, 121), 64);
        abiBits.put(NativeStringDecoder.decodeString(new byte[]{}, 133), 32);
        abiBits.put(NativeStringDecoder.decodeString(new byte[]{}, 206), 64);
        abiBits.put(DecryptStringKt.decodeString(new byte[]{}, 190), 32);
        // Must stay after the puts above, because verifyAbi and indexLibEntries read the table;
        // the later declaration of cachedAbi has no initializer, so it keeps this value.
        cachedAbi = computeAbi();
    }

    /**
     * Selected ABI read by extraction, scanning and selectEntries; getAbi recomputes it only while
     * it is null.
     */
    private static String cachedAbi;

    /**
     * Starts the JSON record that verifyAbi and detectAbi add their findings to; the object is
     * returned even if a put fails part way.
     */
    private static JSONObject buildAbiInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Eight fixed pairs form the baseline; a JSONException stops filling at the failing
            // put and is only reported.
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 125), DecryptStringKt.decodeString(new byte[]{}, 184));
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 139), NativeStringDecoder.decodeString(new byte[]{}, 101));
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 183), DecryptStringKt.decodeString(new byte[]{}, 109));
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 55), DecryptStringKt.decodeString(new byte[]{}, 48));
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 65), DecryptStringKt.decodeString(new byte[]{}, 238));
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 24), NativeStringDecoder.decodeString(new byte[]{}, 153));
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 92), NativeStringDecoder.decodeString(new byte[]{}, 57));
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 123), NativeStringDecoder.decodeString(new byte[]{}, 88));
        } catch (JSONException e2) {
            ExceptionReporter.report(e2);
        }
        return jsonObject;
    }

    /**
     * Returns the pointer width in bits of the selected ABI.
     */
    public static int getAbiBits() {
        // Expects getAbi to return one of the table's keys, since the looked-up Integer is unboxed
        // on return.
        String abi = PluginAbiUtils.getAbi();
        return abiBits.get(abi);
    }

    /**
     * Copies the shared host libraries and extracts the plugin's native libraries for the selected ABI.
     */
    public static void extractPluginLibs(File apkFile, File targetFolder, final String pluginPkgName, Map<String, List<ZipEntry>> abiMap) throws IOException {

        // Declared outside the try so the finally block can close it when indexing or extraction
        // throws; it stays null if the constructor fails.
        ZipFile apkZipFile = null;
        try {
            //copy shared host so to plugin so dir first
            copySharedHostSos(pluginPkgName, targetFolder);
            apkZipFile = new ZipFile(apkFile);
            // A map from an earlier scanZipEntries call can be passed in to skip a second pass
            // over the entries; null makes this method index the apk itself.
            if (abiMap == null) {
                abiMap = indexLibEntries(apkZipFile);
            }
            // Without a match for the selected ABI nothing is extracted, but the shared host
            // libraries copied above stay in the folder.
            final boolean contain = containsAbi(abiMap, cachedAbi);
            ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 50), NativeStringDecoder.decodeString(new byte[]{}, 176) + contain + DecryptStringKt.decodeString(new byte[]{}, 155) + pluginPkgName);
            if (contain) {
                // Null or empty when the map is empty, when cachedAbi matches no branch in
                // selectEntries, or when its directories hold no entries.
                List<ZipEntry> entryList = selectEntries(abiMap);
                if (entryList != null && !entryList.isEmpty()) {

                    // Created only when there is something to write; the return value of mkdirs is
                    // not checked.
                    if (!targetFolder.exists()) targetFolder.mkdirs();

                    // Entries are written in the order selectEntries produced, with no duplicate
                    // file names, so none overwrites another.
                    for (ZipEntry entry : entryList) {
                        extractEntry(apkZipFile, entry, targetFolder);
                    }
                } else {
                    ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 162), DecryptStringKt.decodeString(new byte[]{}, 99) + pluginPkgName);
                }
            }
        } finally {
            if (apkZipFile != null) {
                apkZipFile.close();
            }
        }
    }

    /**
     * Writes one zip entry into targetFolder under its bare file name, retrying on IOException.
     */
    private static void extractEntry(ZipFile zipFile, ZipEntry entry, File targetFolder) throws IOException {
        int retry = 0;
        String name = entry.getName();
        // Entries whose name contains this marker are skipped without writing anything.
        if (name.contains(NativeStringDecoder.decodeString(new byte[]{}, 97))) return;
        boolean done = false;
        // Keeps only the last path segment, so a/b/libx.so becomes libx.so; with no separator,
        // lastIndexOf gives -1 and the whole name is kept.
        String fileName = name.substring(name.lastIndexOf(File.separator) + 1);
        File file = new File(targetFolder, fileName);

        // retry the copy up to three times before giving up
        do {
            // Removed before each attempt so every try starts without the output of an earlier
            // failed one.
            if (file.exists()) {
                file.delete();
            }

            try {
                ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 216), NativeStringDecoder.decodeString(new byte[]{}, 160) + entry + DecryptStringKt.decodeString(new byte[]{}, 93) + file);
                // Set before the copy so a successful copy ends the loop; the catch clears it to
                // loop again.
                done = true;
                IoUtils.copy(zipFile.getInputStream(entry), new FileOutputStream(file));
            } catch (IOException e) {
                // Trace: the first three failures raise retry to 1, 2 and 3 and loop, and the
                // fourth failure, seen with retry at 3, is rethrown, so there are at most four
                // attempts.
                if (retry < 3) {
                    ++retry;
                    done = false;
                } else {
                    throw e;
                }
            }
        } while (!done);
    }

    /**
     * Normally returns the value the static block computed; it calls computeAbi again only if that
     * value is null.
     */
    public static String getAbi() {
        if (cachedAbi != null) return cachedAbi;
        cachedAbi = computeAbi();
        return cachedAbi;
    }

    // Uses the ABI read from ApplicationInfo when it agrees with the process bitness
    private static String verifyAbi(JSONObject jsonObject) {
        // Below Lollipop nothing is read and null is returned, which sends computeAbi to
        // detectAbi.
        if (VersionChecker.isAtLeastLollipop()) {
            try {
                // The field is read by reflection and cast to String; a missing field or wrong
                // type throws into the outer catch, which records an entry and returns null.
                String reflectedAbi = (String) FieldUtils.readField(Zeus.getAppApplication().getApplicationInfo(), NativeStringDecoder.decodeString(new byte[]{}, 220));

                ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 196), DecryptStringKt.decodeString(new byte[]{75, 69, 107, 47, 87, 121, 86, 43, 73, 79, 75, 103, 104, 78, 77, 109, 72, 106, 69, 104, 108, 110, 43, 74, 84, 85, 51, 51, 113, 84, 83, 69, 48, 66, 85, 108, 80, 102, 81, 106, 108, 100, 88, 53, 54, 100, 115, 85, 57, 88, 98, 70, 98, 68, 88, 113, 54, 78, 82, 100, 120, 89, 53, 48, 10}, 11) + reflectedAbi);
                // The raw reflected value is recorded even when it later turns out to be null or
                // rejected.
                putJson(jsonObject, DecryptStringKt.decodeString(new byte[]{81, 68, 74, 90, 79, 86, 65, 99, 100, 53, 47, 80, 49, 113, 86, 101, 102, 119, 61, 61, 10}, 182), reflectedAbi);

                if (reflectedAbi != null) {
                    int result = 0;
                    // result stays 0 below Marshmallow, where Process.is64Bit is not called, and
                    // also when that call throws.
                    if (VersionChecker.isAtLeastMarshmallow()) {
                        try {
                            boolean is64Bit = android.os.Process.is64Bit();
                            result = is64Bit ? 64 : 32;
                            ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 55), NativeStringDecoder.decodeString(new byte[]{}, 129) + result);
                        } catch (Exception e) {
                            ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{107, 80, 87, 67, 47, 78, 117, 87, 54, 120, 57, 80, 81, 104, 55, 103, 120, 79, 115, 61, 10}, 253), DecryptStringKt.decodeString(new byte[]{}, 53) + result);
                        }
                    } else {
                        ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{-68, -39, -82, -48, -9, -70, -57, 51, 99, 110, 50, -52, -24, -57}, 203), NativeStringDecoder.decodeString(new byte[]{78, 47, 89, 61, 67, 24, 70, -124, -58, -30, -75, 64, 120, 87, 71, -16, 25, -17, 43, 43, -111, -49, 82, -30, -74, 115, 67, 91, -110, 69, -13, -77, -97, -113, -67, 114, -107, 24, -81, 7, 84, -123, -104, -75, 24, -62, -124, 38, -64, 105, -2, -121, -69, 64, -62}, 176));
                    }
                    putJson(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 189), String.valueOf(result));
                    // With the process bitness unknown, the reflected ABI is accepted without a
                    // check.
                    if (result == 0) {
                        ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{97, 103, 57, 52, 66, 105, 70, 115, 69, 101, 87, 49, 117, 79, 81, 97, 80, 104, 69, 61, 10}, 214), DecryptStringKt.decodeString(new byte[]{78, 70, 85, 106, 82, 122, 108, 105, 80, 80, 54, 56, 109, 77, 56, 54, 65, 105, 48, 57, 105, 109, 79, 86, 85, 86, 72, 114, 116, 83, 105, 89, 122, 65, 107, 53, 73, 101, 103, 47, 105, 99, 110, 52, 53, 73, 90, 73, 105, 65, 109, 111, 66, 50, 97, 89, 103, 47, 99, 61, 10}, 197) + reflectedAbi);
                        return reflectedAbi;
                    }
                    // Example: a reflected ABI mapped to 64 is accepted in a 64-bit process; in a
                    // 32-bit process the comparison fails, null is returned and detectAbi decides.
                    Integer bitFromAbi = abiBits.get(reflectedAbi);
                    if (bitFromAbi == result) {
                        ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{90, 63, 72, 54, 17, 92, 33, -43, -123, -120, -44, 42, 14, 33}, 24), NativeStringDecoder.decodeString(new byte[]{-50, -81, -39, -67, -61, -104, -58, 4, 70, 98, 53, -64, -8, -41, -57, 112, -103, 111, -85, -85, 17, 79, -46, 98, 54, -13, -61, -37, 18, -59, 115, 51, 1, 29, 127, -79, 113, -16, 81, -2, -97, 97, 122, 14}, 252) + reflectedAbi);
                        return reflectedAbi;
                    }
                }
            } catch (Exception e1) {
                ZeusLogger.errReport(NativeStringDecoder.decodeString(new byte[]{}, 5), NativeStringDecoder.decodeString(new byte[]{}, 1), e1);
                putJson(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 79), NativeStringDecoder.decodeString(new byte[]{}, 90));
            }
        }
        return null;
    }

    /**
     * Both steps write into the same JSON record; detectAbi runs only when verifyAbi returns null.
     */
    private static String computeAbi() {
        JSONObject jsonObject = buildAbiInfo();
        String verifiedAbi = verifyAbi(jsonObject);
        if (verifiedAbi != null) {
            return verifiedAbi;
        }

        return detectAbi(jsonObject);
    }

    // Picks the first system-supported ABI that the host apk ships libraries for
    private static String detectAbi(JSONObject jsonObject) {
        try {

            // Inspects the host app's own installed apk through its sourceDir, using the same
            // indexing applied to plugin apks.
            PackageInfo pInfo = Zeus.getAppApplication().getPackageManager().getPackageInfo(Zeus.getAppApplication().getPackageName(), 0);
            ZipFile zipFile = new ZipFile(new File(pInfo.applicationInfo.sourceDir));
            final Map<String, List<ZipEntry>> abiSoFileMap = indexLibEntries(zipFile);
            // Copied into a set so the zip can be closed before the search; only names that are
            // keys of abiBits appear.
            Set<String> abis = new HashSet<>(abiSoFileMap.keySet());
            try {
                zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 207), DecryptStringKt.decodeString(new byte[]{}, 97));
            }
            // from high priority to low
            String[] supportedAbis;
            // Below Lollipop the two legacy Build fields stand in for the supported list.
            if (VersionChecker.isAtLeastLollipop()) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else {
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            // A host apk with no indexed libraries puts no limit on the choice, so the device's
            // first listed ABI is taken.
            if (abis.isEmpty()) {
                ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 196), DecryptStringKt.decodeString(new byte[]{}, 128) + supportedAbis[0]);
                putJson(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 75), supportedAbis[0]);
                return supportedAbis[0];
            }
            // supportedAbis runs from most to least preferred, so with a device list [p, s] and a
            // host set {s}, s is returned.
            for (String abi : supportedAbis) {
                if (abis.contains(abi)) {
                    ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 79), NativeStringDecoder.decodeString(new byte[]{}, 109) + abi);
                    putJson(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 28), abi);
                    return abi;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as an unreadable apk, is reported, and the device's primary ABI is
            // used below.
            ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 139), NativeStringDecoder.decodeString(new byte[]{}, 3), e);
            putJson(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 72), NativeStringDecoder.decodeString(new byte[]{}, 139));
        }

        // Also reached when the host ships libraries, but none for an ABI the device supports.
        if (VersionChecker.isAtLeastLollipop()) {
            putJson(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 5), Build.SUPPORTED_ABIS[0]);
            return Build.SUPPORTED_ABIS[0];
        }

        putJson(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 2), Build.CPU_ABI);
        return Build.CPU_ABI;
    }

    /**
     * Copies the host libraries listed in the plugin's mSharedHostSos from the app's native
     * library directories into targetFolder.
     */
    private static void copySharedHostSos(String pkgName, File targetFolder) throws IOException {

        Plugin plugin = Zeus.getPlugin(pkgName);
        // Zeus.getPlugin must return a plugin for pkgName here, since its list is read with no
        // null check.
        if (plugin.mSharedHostSos.size() == 0) return;
        // copySoPath holds the names not yet copied, so a library present in several directories
        // is copied only from the first one in nativeLibraryDir order.
        List<String> copySoPath = new ArrayList<>(plugin.mSharedHostSos);
        String nativeLibraryDir = Zeus.getAppApplication().getApplicationInfo().nativeLibraryDir;
        if (TextUtils.isEmpty(nativeLibraryDir)) {
            return;
        }
        // nativeLibraryDir is split on the path separator, so it may hold several directories.
        String[] libDirs = nativeLibraryDir.split(File.pathSeparator);
        for (String soPath : plugin.mSharedHostSos) {
            for (String libDir : libDirs) {
                File soFile = new File(libDir, soPath);
                if (copySoPath.contains(soPath) && soFile.exists()) {
                    // Libraries found in no directory are skipped silently and keep their name in
                    // copySoPath.
                    FileUtils.copyFile(soFile.getAbsolutePath(), new File(targetFolder, soPath).getAbsolutePath());
                    ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 46), NativeStringDecoder.decodeString(new byte[]{}, 208) + soFile.getAbsolutePath());
                    copySoPath.remove(soPath);
                }
            }
        }

    }

    /**
     * Returns true as soon as one non-directory entry's full name matches the pattern; the zip is
     * closed on every exit path.
     */
    public static boolean hasMatchingEntry(File apkFile) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> enu = zipFile.entries();
            // Unlike indexLibEntries, only this pattern is applied here: no prefix, excluded
            // marker or ABI table check.
            Pattern pattern = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 112));

            while (enu.hasMoreElements()) {
                ZipEntry entry = enu.nextElement();

                if (entry.isDirectory() || !pattern.matcher(entry.getName()).matches()) continue;
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 85), NativeStringDecoder.decodeString(new byte[]{}, 136));
                }
                return true;
            }
            try {
                zipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 78), NativeStringDecoder.decodeString(new byte[]{}, 155));
            }
            return false;

        } catch (IOException e) {
            // An unreadable apk is reported and counts as no match, after closing anything that
            // was opened.
            ZeusLogger.errReport(DecryptStringKt.decodeString(new byte[]{}, 105), NativeStringDecoder.decodeString(new byte[]{}, 208), e);
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 148), NativeStringDecoder.decodeString(new byte[]{}, 105));
                }
            }
            return false;
        } catch (Throwable e) {
            // Errors other than IOException are rethrown after the zip is closed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 165), DecryptStringKt.decodeString(new byte[]{}, 131));
                }
            }
            throw e;
        }
    }

    // Groups the apk's native library entries by ABI directory
    private static Map<String, List<ZipEntry>> indexLibEntries(ZipFile apkFile) {
        // Maps each accepted ABI directory name to its entries, in the zip's own order.
        Map<String, List<ZipEntry>> abiMap = new HashMap<>();
        Enumeration<? extends ZipEntry> enu = apkFile.entries();

        Pattern pattern = Pattern.compile(DecryptStringKt.decodeString(new byte[]{}, 247));
        while (enu.hasMoreElements()) {
            ZipEntry entry = enu.nextElement();

            // An entry is kept only if it is a file, lacks the excluded marker, starts with the
            // required prefix and fully matches the pattern.
            if (entry.isDirectory() || entry.getName().contains(NativeStringDecoder.decodeString(new byte[]{}, 15)) || !entry.getName().startsWith(DecryptStringKt.decodeString(new byte[]{}, 57)) || !pattern.matcher(entry.getName()).matches())
                continue;

            String[] splitNames = entry.getName().split(File.separator);
            if (splitNames == null || splitNames.length < 2) continue;
            // The second-to-last segment is the directory holding the file, so a name with
            // segments a, b, c.so yields b.
            String abi = splitNames[splitNames.length - 2];
            // Names not in abiBits are dropped, so the map never has keys outside that table.
            if (abiBits.containsKey(abi)) {
                if (abiMap.get(abi) == null) {
                    abiMap.put(abi, new LinkedList<ZipEntry>());
                }
                abiMap.get(abi).add(entry);
            }
        }
        ZeusLogger.i(NativeStringDecoder.decodeString(new byte[]{}, 46), NativeStringDecoder.decodeString(new byte[]{}, 247) + apkFile.getName() + NativeStringDecoder.decodeString(new byte[]{}, 159) + abiMap.toString());
        return abiMap;
    }

    // Collects the entries to extract for the selected ABI, skipping duplicate library names
    private static List<ZipEntry> selectEntries(Map<String, List<ZipEntry>> abiMap) {
        // Null rather than an empty list tells the caller there was nothing indexed at all.
        if (abiMap == null || abiMap.isEmpty()) {
            return null;
        }

        LinkedList<ZipEntry> entryList = new LinkedList<>();

        // File names already taken; a name found in an earlier directory blocks the same name in
        // later ones.
        Set<String> preSoSet = new HashSet<>();

        // The choice depends on cachedAbi, not on an argument; an ABI matching no branch yields an
        // empty list.
        String abi = cachedAbi;
        if (abi.equals(DecryptStringKt.decodeString(new byte[]{}, 3))) {
            addEntriesFor(abiMap, NativeStringDecoder.decodeString(new byte[]{}, 85), entryList, preSoSet);
        } else if (abi.equals(DecryptStringKt.decodeString(new byte[]{}, 103))) {
            // Two directories are tried in this order, so the first one's copy of a library wins
            // over the second's.
            addEntriesFor(abiMap, NativeStringDecoder.decodeString(new byte[]{}, 88), entryList, preSoSet);
            addEntriesFor(abiMap, DecryptStringKt.decodeString(new byte[]{}, 182), entryList, preSoSet);
        } else if (abi.equals(DecryptStringKt.decodeString(new byte[]{}, 181))) {
            addEntriesFor(abiMap, NativeStringDecoder.decodeString(new byte[]{}, 57), entryList, preSoSet);
            addEntriesFor(abiMap, DecryptStringKt.decodeString(new byte[]{}, 158), entryList, preSoSet);
        } else if (abi.equals(NativeStringDecoder.decodeString(new byte[]{}, 105))) {
            addEntriesFor(abiMap, DecryptStringKt.decodeString(new byte[]{}, 174), entryList, preSoSet);
        } else if (abi.equals(NativeStringDecoder.decodeString(new byte[]{}, 71))) {
            addEntriesFor(abiMap, DecryptStringKt.decodeString(new byte[]{}, 84), entryList, preSoSet);
        } else if (abi.equals(DecryptStringKt.decodeString(new byte[]{}, 29))) {
            addEntriesFor(abiMap, NativeStringDecoder.decodeString(new byte[]{}, 128), entryList, preSoSet);
        } else if (abi.equals(DecryptStringKt.decodeString(new byte[]{}, 108))) {
            addEntriesFor(abiMap, DecryptStringKt.decodeString(new byte[]{}, 254), entryList, preSoSet);
        }

        return entryList;
    }

    /**
     * Appends abi's entries to entries, skipping any file name already recorded in preSoSet, and
     * records each one it adds.
     */
    private static void addEntriesFor(Map<String, List<ZipEntry>> abiMap, String abi, List<ZipEntry> entries, Set<String> preSoSet) {
        List<ZipEntry> entryList = abiMap.get(abi);

        // An ABI absent from the map or with no entries adds nothing and leaves preSoSet
        // unchanged.
        if (entryList == null || entryList.size() == 0) return;

        for (ZipEntry entry : entryList) {
            // Deduplication is by bare file name, so the same library under two ABI directories
            // counts once.
            final String soName = entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1);
            if (preSoSet.contains(soName)) continue;
            entries.add(entry);
            preSoSet.add(soName);
        }
    }

    /**
     * Returns whether the apk can serve the selected ABI, along with the index it built for reuse
     * by extractPluginLibs.
     */
    public static EntryData<Boolean, Map<String, List<ZipEntry>>> scanZipEntries(File apkFile) {
        boolean contain = false;

        ZipFile apkZipFile = null;
        // Created before the try so the IOException path can return it; it stays empty if opening
        // or indexing fails.
        final Map<String, List<ZipEntry>> abiMap = new HashMap<>();
        try {
            apkZipFile = new ZipFile(apkFile);

            abiMap.putAll(indexLibEntries(apkZipFile));

            // An apk with no indexed native libraries places no ABI demand, so it counts as
            // compatible.
            if (abiMap.isEmpty()) {
                ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 63), NativeStringDecoder.decodeString(new byte[]{}, 72) + apkFile);
                contain = true;
            } else {
                // Otherwise compatible only when containsAbi finds the selected ABI, or one of its
                // accepted directories, in the index.
                contain = containsAbi(abiMap, cachedAbi);
                if (contain) {
                    ZeusLogger.i(DecryptStringKt.decodeString(new byte[]{}, 164), NativeStringDecoder.decodeString(new byte[]{}, 177) + contain + DecryptStringKt.decodeString(new byte[]{}, 58) + apkFile);
                } else {
                    ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{50, 114, 47, 73, 116, 112, 72, 99, 111, 86, 85, 70, 67, 70, 83, 113, 106, 113, 69, 61, 10}, 236), DecryptStringKt.decodeString(new byte[]{}, 203) + contain + NativeStringDecoder.decodeString(new byte[]{}, 80) + apkFile);
                }
            }
            EntryData<Boolean, Map<String, List<ZipEntry>>> result = new EntryData<>(contain, abiMap);
            try {
                apkZipFile.close();
            } catch (IOException e) {
                ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 128), NativeStringDecoder.decodeString(new byte[]{}, 144));
            }
            return result;
        } catch (IOException e) {
            // An unreadable apk is reported and returned as incompatible with an empty map, after
            // closing the zip.
            ZeusLogger.errReport(NativeStringDecoder.decodeString(new byte[]{}, 153), NativeStringDecoder.decodeString(new byte[]{}, 43), e);
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e1) {
                    ZeusLogger.w(NativeStringDecoder.decodeString(new byte[]{}, 161), NativeStringDecoder.decodeString(new byte[]{}, 8));
                }
            }
            return new EntryData<>(false, abiMap);
        } catch (Throwable e) {
            if (apkZipFile != null) {
                try {
                    apkZipFile.close();
                } catch (IOException e1) {
                    ZeusLogger.w(DecryptStringKt.decodeString(new byte[]{}, 44), DecryptStringKt.decodeString(new byte[]{}, 4));
                }
            }
            throw e;
        }
    }

    /**
     * Two particular ABI values are satisfied by either of two alternative directories; any other
     * ABI needs an exact key.
     */
    private static boolean containsAbi(Map<String, List<ZipEntry>> abiMap, String abi) {
        if (TextUtils.equals(abi, NativeStringDecoder.decodeString(new byte[]{}, 120)) || TextUtils.equals(abi, DecryptStringKt.decodeString(new byte[]{}, 118))) {
            return abiMap.containsKey(DecryptStringKt.decodeString(new byte[]{}, 253)) || abiMap.containsKey(NativeStringDecoder.decodeString(new byte[]{}, 218));
        }
        return abiMap.containsKey(abi);
    }

    /**
     * Writes one diagnostic pair; a JSONException is reported and otherwise ignored so ABI
     * detection goes on.
     */
    private static void putJson(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
    }
}
