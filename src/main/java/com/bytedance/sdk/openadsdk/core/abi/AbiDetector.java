/*
 * Works out which ABI the app's native libraries should be loaded for, once when the class loads,
 * and caches the result for getAbi. It first reads the ABI from the application info. That value
 * is kept when its bit width, looked up in abiBitWidths, matches the running process. Otherwise
 * the installed APK is scanned for library directories named after known ABIs, and the first
 * device-supported ABI found there is chosen, with the device's primary ABI as the last fallback.
 * Each step records what it found in a JSON object that is built fresh for each resolution.
 */
package com.bytedance.sdk.openadsdk.core.abi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.io.IOException;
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

public class AbiDetector {

    /**
     * First entry of SUPPORTED_ABIS from Lollipop on, CPU_ABI before that; set once in the static
     * block.
     */
    private static String primaryAbi;

    /**
     * Cached result returned by getAbi; null until a resolution has run.
     */
    private static String currentAbi;

    /**
     * Maps each known ABI name to its bit width, 64 or 32. The same table decides which APK
     * directories count as ABI directories and whether an application ABI fits the process.
     */
    private static Map<String,Integer> abiBitWidths = new HashMap<>();
    static {
        primaryAbi = AndroidVersion.isLollipopOrAbove() ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;

        // The table must be complete before resolveAbi runs at the end of this block, because both
        // resolution paths read it.
        abiBitWidths.put(NativeStringDecoder.decodeString(new byte[]{}, 227),64);
        abiBitWidths.put(NativeStringDecoder.decodeString(new byte[]{}, 128),32);
        abiBitWidths.put(NativeStringDecoder.decodeString(new byte[]{},27),32);
        abiBitWidths.put(NativeStringDecoder.decodeString(new byte[]{}, 141),64);
        abiBitWidths.put(NativeStringDecoder.decodeString(new byte[]{}, 69),32);
        abiBitWidths.put(DecryptStringKt.decodeString(new byte[]{}, 233), 64);
        abiBitWidths.put(DecryptStringKt.decodeString(new byte[]{}, 106), 32);
        // Resolved last so that abiBitWidths is already filled.
        currentAbi = resolveAbi();
    }


    /**
     * Uses the ABI from the application info when it fits the bitness of the process,
     * otherwise the ABI of the native libraries packed in the APK.
     */
    private static String resolveAbi() {
        // A new report object is made for every resolution, so a later retry through getAbi starts
        // from the same fixed entries.
        JSONObject reportObject = buildDeviceInfo();

        String abi = detectAbiFromAppInfo(reportObject);

        if(abi != null) {
            return abi;
        }

        // Reached when the app-info path gave null. That happens below Lollipop, when the field is
        // missing or null, when the bit width does not match, or after an exception.
        return resolveAbiFromApk(reportObject);
    }

    /**
     * Returns the cached ABI, resolving it again if it has not been determined yet.
     */
    public static String getAbi() {
        // Read into a local so the null check and the return see the same value.
        String abi = currentAbi;
        if(abi != null) {
            return abi;
        }
        // Only reached when the static block left currentAbi null; the new result is stored for
        // later calls.
        return currentAbi = resolveAbi();
    }

    /**
     * Starts the report with eight fixed key/value pairs from the decoders. A JSONException stops
     * adding further pairs, but the partly filled object is still returned.
     */
    private static JSONObject buildDeviceInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 111),
                    DecryptStringKt.decodeString(new byte[]{}, 142));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 88),
                    NativeStringDecoder.decodeString(new byte[]{}, 68));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 105),
                    NativeStringDecoder.decodeString(new byte[]{}, 195));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 118),
                    NativeStringDecoder.decodeString(new byte[]{}, 184));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 228),
                    NativeStringDecoder.decodeString(new byte[]{}, 110));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 220),
                    NativeStringDecoder.decodeString(new byte[]{}, 138));
            object.put(NativeStringDecoder.decodeString(new byte[]{}, 48),
                    NativeStringDecoder.decodeString(new byte[]{}, 110));
            object.put(DecryptStringKt.decodeString(new byte[]{}, 10), NativeStringDecoder.decodeString(new byte[]{}, 126));
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return object;
    }

    /**
     * Reads the ABI from the application info and accepts it when its bitness matches the process.
     */
    private static String detectAbiFromAppInfo(JSONObject reportObject) {
        if(AndroidVersion.isLollipopOrAbove()) {
            try {
                // Reads a field of ApplicationInfo by its decoded name through reflection.
                // getFieldValue gives null when no class in the hierarchy declares it, which skips
                // the check below and leads to returning null.
                String applicationAbi = (String) FieldAccessor.getFieldValue(SdkContext.getContext().getApplicationInfo(),
                        NativeStringDecoder.decodeString(new byte[]{}, 5));
                Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 130), DecryptStringKt.decodeString(new byte[]{}, 180) + applicationAbi);
                putReportValue(reportObject, DecryptStringKt.decodeString(new byte[]{}, 186), applicationAbi);
                if(applicationAbi != null) {
                    // 64 or 32 for the running process, 0 when it cannot be determined
                    int isActiveAbi32Bits = 0;
                    if(AndroidVersion.isMarshmallowOrAbove()) {
                        try {
                            // Process.is64Bit exists from Marshmallow on; on older versions the
                            // value stays 0.
                            isActiveAbi32Bits = android.os.Process.is64Bit() ? 64 : 32;
                            Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 190), DecryptStringKt.decodeString(new byte[] {}, 202) + isActiveAbi32Bits);
                        } catch (Exception e) {
                            Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 79), DecryptStringKt.decodeString(new byte[] {}, 32) + isActiveAbi32Bits);
                        }
                    } else {
                        Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 111), NativeStringDecoder.decodeString(new byte[] {}, 66));
                    }

                    // The bitness is recorded as the string "0", "32" or "64".
                    putReportValue(reportObject, DecryptStringKt.decodeString(new byte[] {}, 5), String.valueOf(isActiveAbi32Bits));

                    // With no known process bitness, the application ABI is accepted without a
                    // width check.
                    if(isActiveAbi32Bits == 0) {
                        Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 217), DecryptStringKt.decodeString(new byte[] {}, 245) + applicationAbi);
                        return applicationAbi;
                    } else {
                        // Example: a 64-bit process whose application ABI maps to 32 finds no
                        // match here, falls through to return null, and the APK scan decides
                        // instead.
                        Integer bitWidth = abiBitWidths.get(applicationAbi);
                        if(bitWidth == isActiveAbi32Bits) {
                            Logger2.debug(NativeStringDecoder.decodeString(new byte[] {}, 14), NativeStringDecoder.decodeString(new byte[] {}, 234) + applicationAbi);
                            return applicationAbi;
                        }
                    }
                }
            }catch (Exception e) {
                // Any failure here is logged and marked in the report, and the method then returns
                // null.
                Logger2.error(DecryptStringKt.decodeString(new byte[] {}, 154), DecryptStringKt.decodeString(new byte[] {}, 107), e);
                putReportValue(reportObject, DecryptStringKt.decodeString(new byte[] {}, 218), DecryptStringKt.decodeString(new byte[] {}, 195));
            }
        }
        return null;
    }

    /**
     * Picks the first supported ABI for which the APK contains native libraries,
     * falling back to the primary ABI of the device.
     */
    private static String resolveAbiFromApk(JSONObject reportObject) {
        try {
            Context context = SdkContext.getContext();
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String publicSourceDir = applicationInfo.sourceDir;

            // Opens the installed base APK at sourceDir as a zip archive to see which ABI
            // directories it actually ships.
            ZipFile zipFile = new ZipFile(new File(publicSourceDir));
            Map<String, List<ZipEntry>> zipEntryMapList = scanZipAbiEntries(zipFile);
            // The ABI names are copied out before the archive is closed.
            Set<String> localAbiSet = new HashSet<>(zipEntryMapList.keySet());
            try {
                // Closing happens before matching. A failed close is only logged, so matching
                // still goes ahead.
                zipFile.close();
            } catch (IOException e) {
                Logger2.debug(NativeStringDecoder.decodeString(new byte[] {}, 99), DecryptStringKt.decodeString(new byte[] {}, 94));
            }
            // Device ABIs in preference order; before Lollipop only the two legacy fields exist.
            String[] supportedAbi = AndroidVersion.isLollipopOrAbove() ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            // An APK with no recognised ABI directories gets the device's first ABI.
            if(localAbiSet.isEmpty()) {
                Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 115), NativeStringDecoder.decodeString(new byte[] {}, 99) + supportedAbi[0]);
                putReportValue(reportObject, DecryptStringKt.decodeString(new byte[] {}, 200), supportedAbi[0]);
                return supportedAbi[0];
            } else {
                //按抽象abi列表匹配
                for(String localAbi : supportedAbi) {
                    // Example: with device ABIs [A, B] and APK directories {B}, B is returned.
                    // With directories {C}, nothing matches and the fallback below returns the
                    // primary ABI.
                    if(localAbiSet.contains(localAbi)) {
                        Logger2.debug(DecryptStringKt.decodeString(new byte[] {}, 81), DecryptStringKt.decodeString(new byte[] {}, 18) + localAbi);
                        putReportValue(reportObject, NativeStringDecoder.decodeString(new byte[] {}, 50), localAbi);
                        return localAbi;
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable, including errors, is logged and marked in the report, and then the
            // device fallback below applies.
            Logger2.error(DecryptStringKt.decodeString(new byte[] {}, 167), NativeStringDecoder.decodeString(new byte[] {}, 34), e);
            putReportValue(reportObject, NativeStringDecoder.decodeString(new byte[] {}, 18), DecryptStringKt.decodeString(new byte[] {}, 137));
        }
        // Final fallback, which gives the same value as primaryAbi.
        if(AndroidVersion.isLollipopOrAbove()) {
            putReportValue(reportObject, DecryptStringKt.decodeString(new byte[] {}, 94), Build.SUPPORTED_ABIS[0]);
            return Build.SUPPORTED_ABIS[0];
        } else {
            putReportValue(reportObject, DecryptStringKt.decodeString(new byte[] {}, 3), Build.CPU_ABI);
            return Build.CPU_ABI;
        }
    }

    /**
     * Swallows JSONException so that writing to the report never interrupts resolution.
     */
    private static void putReportValue(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * 获取 zip 中按 abi 分组的 entry map
     */
    private static Map<String, List<ZipEntry>> scanZipAbiEntries(ZipFile zipFile) {
        Map<String, List<ZipEntry>> abiEntryListMap = new HashMap<>();

        Enumeration<? extends ZipEntry> zipEntryEnumeration = zipFile.entries();
        // Only entries whose full name matches this decoded pattern are considered.
        Pattern allowPattern = Pattern.compile(DecryptStringKt.decodeString(new byte[] {}, 11));
        while (zipEntryEnumeration.hasMoreElements()) {
            ZipEntry zipEntry = zipEntryEnumeration.nextElement();
            // 过滤目录文件
            if(zipEntry.isDirectory()) {
                continue;
            }
            // 过滤无关
            if(!allowPattern.matcher(zipEntry.getName()).matches()) {
                continue;
            }
            // On Android, File.separator is "/", the same separator zip entry names use. The
            // second-to-last segment is taken as the ABI directory: for example, x/y/z.so splits
            // into [x, y, z.so] and gives y.
            String [] itemNameFields = zipEntry.getName().split(File.separator);
            if(itemNameFields == null || itemNameFields.length < 2) {
                continue;
            }
            String abiNameBit = itemNameFields[itemNameFields.length - 2];
            // 过滤非 abi
            if(!abiBitWidths.containsKey(abiNameBit)) {
                continue;
            }
            // A list is created for an ABI at its first entry and appended to after that.
            if(abiEntryListMap.get(abiNameBit) == null) {
                abiEntryListMap.put(abiNameBit, new LinkedList<ZipEntry>());
            }
            abiEntryListMap.get(abiNameBit).add(zipEntry);
        }
        Logger2.info(NativeStringDecoder.decodeString(new byte[] {}, 210), new StringBuilder(NativeStringDecoder.decodeString(new byte[] {}, 72)).append(zipFile.getName()).append(DecryptStringKt.decodeString(new byte[]{}, 95)).append(abiEntryListMap.toString()).toString());
        return abiEntryListMap;
    }
}
