/*
 * Audits the host app's manifest in debug builds and reports problems through Logger2 and
 * IntegrationLog. checkManifest drives everything in three stages: content providers, then
 * requested permissions, then runtime permission grants. In the first stage, the provider whose
 * authority matches the expected suffix has an XML resource, named in its meta-data, that
 * parseXmlEntries reads into ManifestEntry objects. Those entries are checked against fixed lists
 * from buildDefaultProviders and buildExtraProviders. Requested permissions are checked the same
 * way against buildDefaultPermissions, with a missing item found by removing each present item and
 * reporting what is left.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.permission.PermissionsManager;
import com.bytedance.sdk.openadsdk.tools.IntegrationLog;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the host app's content providers and requested permissions and logs what is missing or misconfigured.
 */
public class ManifestChecker {

    /**
     * One expected or parsed path entry. As filled by parseXmlEntries, tag holds the XML element
     * name, key holds the first matched attribute and value holds the second.
     */
    public static class ManifestEntry {
        public String tag;
        public String key;
        public String value;

        /**
         * Stores the three strings as given; null or empty values are not rejected here, and
         * parseXmlEntries drops them before construction.
         */
        public ManifestEntry(String tag, String key, String value) {
            this.tag = tag;
            this.key = key;
            this.value = value;
        }

        // Entries match on tag and value only; the key is ignored.
        @Override
        public boolean equals(Object o) {
            // An entry with a null tag or value is never equal to another ManifestEntry, and not
            // even to itself through this branch.
            if (o instanceof ManifestEntry) {
                ManifestEntry entry = (ManifestEntry) o;
                if (tag == null || !tag.equals(entry.tag)) {
                    return false;
                }
                if (value == null || !value.equals(entry.value)) {
                    return false;
                }
                return true;
            }
            // Any object that is not a ManifestEntry falls back to Object.equals, which is
            // identity, so it can only be false here.
            return super.equals(o);
        }

        @Override
        public String toString() {
            // Builds a labelled tag/key/value string used in the missing-entry warnings; any
            // failure while building it falls back to Object.toString so the warning loop in
            // checkManifest keeps going.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(NativeStringDecoder.decodeString(new byte[]{}, 27)).append(tag).append(DecryptStringKt.decodeString(new byte[]{}, 85));
                sb.append(key).append(NativeStringDecoder.decodeString(new byte[]{}, 167)).append(value).append(NativeStringDecoder.decodeString(new byte[]{}, 6));
                return sb.toString();
            } catch (Throwable th) {
                return super.toString();
            }
        }
    }

    /**
     * Returns a new mutable list on each call because checkManifest removes matched entries from
     * it; four entries are expected here.
     */
    private static List<ManifestEntry> buildDefaultProviders() {
        List<ManifestEntry> entries = new ArrayList<>();
        entries.add(new ManifestEntry(DecryptStringKt.decodeString(new byte[]{}, 125), DecryptStringKt.decodeString(new byte[]{}, 253), NativeStringDecoder.decodeString(new byte[]{}, 4)));
        entries.add(new ManifestEntry(NativeStringDecoder.decodeString(new byte[]{}, 208), NativeStringDecoder.decodeString(new byte[]{}, 76), DecryptStringKt.decodeString(new byte[]{}, 232)));
        entries.add(new ManifestEntry(DecryptStringKt.decodeString(new byte[]{}, 109), NativeStringDecoder.decodeString(new byte[]{}, 230), NativeStringDecoder.decodeString(new byte[]{}, 149)));
        entries.add(new ManifestEntry(NativeStringDecoder.decodeString(new byte[]{}, 249), DecryptStringKt.decodeString(new byte[]{}, 191), NativeStringDecoder.decodeString(new byte[]{}, 134)));
        return entries;
    }

    /**
     * A single additional expected entry, kept in its own list but checked and reported the same
     * way as the default ones.
     */
    private static List<ManifestEntry> buildExtraProviders() {
        List<ManifestEntry> entries = new ArrayList<>();
        entries.add(new ManifestEntry(DecryptStringKt.decodeString(new byte[]{}, 164), DecryptStringKt.decodeString(new byte[]{}, 58), NativeStringDecoder.decodeString(new byte[]{}, 181)));
        return entries;
    }

    /**
     * Eight permission names that the app is expected to request; a fresh mutable list is returned
     * because matched names are removed from it.
     */
    private static List<String> buildDefaultPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(DecryptStringKt.decodeString(new byte[]{}, 31));
        permissions.add(NativeStringDecoder.decodeString(new byte[]{}, 5));
        permissions.add(NativeStringDecoder.decodeString(new byte[]{}, 248));
        permissions.add(DecryptStringKt.decodeString(new byte[]{}, 3));
        permissions.add(NativeStringDecoder.decodeString(new byte[]{}, 161));
        permissions.add(NativeStringDecoder.decodeString(new byte[]{}, 85));
        permissions.add(DecryptStringKt.decodeString(new byte[]{}, 140));
        permissions.add(DecryptStringKt.decodeString(new byte[]{}, 120));
        return permissions;
    }

    /**
     * Runs the whole audit. The two flags record whether a provider was found by class name and
     * whether one was found by authority suffix, and missing providers are reported only after all
     * stages finish.
     */
    public static void checkManifest() {
        boolean nameProvider = false;
        boolean authorityProvider = false;
        Context context = SdkContext.getContext();
        // The audit only runs with a context and debug logging on, so release builds do no
        // package-manager queries.
        if (context == null || !Logger2.isDebug()) {
            return;
        }
        // The returned app name is discarded; only the call is made.
        getAppName(context);
        String packageName = context.getPackageName();
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        PackageManager packageManager = context.getPackageManager();
        // Lists the providers declared for this app's process name and uid, passing the flag value
        // unchanged.
        List<ProviderInfo> providers = packageManager.queryContentProviders(context.getApplicationInfo().processName, context.getApplicationInfo().uid, 131072);
        for (ProviderInfo provider : providers) {
            // First case: a provider whose class name equals a fixed name must have an authority
            // of package name plus a fixed suffix, otherwise a warning is logged.
            if (DecryptStringKt.decodeString(new byte[]{}, 46).equals(provider.name)) {
                String authority = packageName + NativeStringDecoder.decodeString(new byte[]{}, 9);
                // TextUtils.isEmpty cannot be true for a concatenation with the package name, so
                // in practice the authority comparison alone picks the branch.
                if (TextUtils.isEmpty(authority) || !authority.equals(provider.authority)) {
                    Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 227), NativeStringDecoder.decodeString(new byte[]{}, 230));
                    IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 202));
                } else {
                    IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 70));
                }
                // Set whether or not the authority was right, so the final "missing" warning
                // reflects only whether the provider is declared.
                nameProvider = true;
            } else if (!provider.authority.equals(packageName + NativeStringDecoder.decodeString(new byte[]{}, 102))) {
                continue;
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                // Both the device API level and the app's targetSdk must be at least 24 for the
                // detailed checks. For example, device 30 with targetSdk 23 only logs an info line
                // with both numbers.
                if (sdkInt < 24 || targetSdk < 24) {
                    String packageMessage = NativeStringDecoder.decodeString(new byte[]{}, 199);
                    StringBuilder builder = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 40))
                            .append(targetSdk).append(DecryptStringKt.decodeString(new byte[]{}, 148)).append(sdkInt)
                            .append(NativeStringDecoder.decodeString(new byte[]{}, 247));
                    Logger2.info(packageMessage, builder.toString());
                    IntegrationLog.add(3, NativeStringDecoder.decodeString(new byte[]{}, 12));
                } else {
                    // On API 24 and above with targetSdk 24 and above, an exported provider and
                    // one without grantUriPermissions each produce a separate warning; neither
                    // stops the XML check.
                    if (provider.exported) {
                        Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 120), DecryptStringKt.decodeString(new byte[]{}, 51));
                        IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 148));
                    }
                    if (!provider.grantUriPermissions) {
                        Logger2.warn(DecryptStringKt.decodeString(new byte[]{}, 155), DecryptStringKt.decodeString(new byte[]{}, 187));
                        IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 35));
                    }
                    // Failures in this block are caught below: missing meta-data causes a null
                    // dereference, and a missing key turns into the string "null", which
                    // Integer.valueOf rejects. Both end in the error log rather than aborting the
                    // audit.
                    try {
                        // The provider's meta-data points to the XML resource listing its paths.
                        int metaDataValue = Integer.valueOf(String.valueOf(packageManager.getProviderInfo(new ComponentName(packageName, provider.name), PackageManager.GET_META_DATA).metaData.get(DecryptStringKt.decodeString(new byte[]{}, 114)))).intValue();
                        List<ManifestEntry> parsedEntries = parseXmlEntries(context, metaDataValue);
                        // parseXmlEntries returns null when parsing fails and an empty list when
                        // no element carried all three values; both are reported the same way.
                        if (parsedEntries == null || parsedEntries.isEmpty()) {
                            Logger2.warn(DecryptStringKt.decodeString(new byte[]{83, 104, 53, 100, 78, 71, 56, 49, 84, 77, 113, 106, 111, 102, 111, 88, 72, 68, 52, 53, 122, 83, 98, 98, 67, 119, 61, 61, 10}, 47),
                                    NativeStringDecoder.decodeString(new byte[]{-63, -81, -55, -74, -47, -122, -16, 22, 87, 85, 14, -15, -36, -27, -13, 74, -78, 71, -119, 8, 120, -61, 101, -14, -108, 121, 71, 83, -117, 91, -10, -81, -58, -110, -75, 122, 22, 64, 63, 12, -101, -88, 63, -56, -124, -105, 48, 122, 29, 104, 36, -44, 32, 100, 51, 120, -32, -69, -107, 56, -40, 37, 16, -86, 37, -57, -83, 64, -53, -77, -81, 1, -60, -115, -102, -123, 91, 118, 114, 36, 7}, 60));
                            IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 54));
                        } else {
                            // Each parsed entry removes at most one equal item from each expected
                            // list, with equality on tag and value only. With five expected
                            // entries, a file matching three defaults leaves one default and the
                            // extra entry to be warned about.
                            List<ManifestEntry> defaultProviders = buildDefaultProviders();
                            List<ManifestEntry> extraProviders = buildExtraProviders();
                            // Null entries are skipped; parseXmlEntries never adds one, so this is
                            // only a guard.
                            for (ManifestEntry entry : parsedEntries) {
                                if (entry != null) {
                                    defaultProviders.remove(entry);
                                    extraProviders.remove(entry);
                                }
                            }
                            // Success is logged only when every expected entry from both lists was
                            // matched.
                            if (defaultProviders.isEmpty() && extraProviders.isEmpty()) {
                                IntegrationLog.add(3, NativeStringDecoder.decodeString(new byte[]{}, 52));
                            } else {
                                // One warning per unmatched default entry, using
                                // ManifestEntry.toString for the details.
                                for (ManifestEntry entry2 : defaultProviders) {
                                    Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 115), DecryptStringKt.decodeString(new byte[]{}, 154) + entry2.toString());
                                }
                                // Unmatched extra entries are warned about one by one with their
                                // own tag and prefix, then a single failure line goes to
                                // IntegrationLog.
                                for (ManifestEntry entry3 : extraProviders) {
                                    String tag = DecryptStringKt.decodeString(new byte[]{86, 65, 66, 68, 75, 110, 69, 114, 85, 116, 83, 57, 118, 43, 81, 74, 65, 105, 65, 110, 48, 122, 106, 70, 70, 81, 61, 61, 10}, 232);
                                    String prefix = DecryptStringKt.decodeString(new byte[]{77, 66, 65, 121, 72, 48, 77, 112, 102, 98, 47, 122, 43, 112, 104, 122, 86, 71, 104, 106, 107, 72, 87, 102, 50, 103, 78, 120, 103, 115, 67, 83, 86, 49, 121, 104, 79, 84, 69, 97, 77, 75, 103, 72, 48, 105, 52, 88, 99, 67, 74, 113, 10}, 162);
                                    StringBuilder builder2 = new StringBuilder(prefix);
                                    builder2.append(entry3.toString());
                                    Logger2.warn(tag, builder2.toString());
                                }
                                IntegrationLog.add(3, NativeStringDecoder.decodeString(new byte[]{}, 232));
                            }
                        }
                    } catch (Throwable th) {
                        Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 127), NativeStringDecoder.decodeString(new byte[]{}, 146), th);
                        IntegrationLog.add(3, DecryptStringKt.decodeString(new byte[]{}, 41));
                    }
                }
                // Set even when the API-level check skipped the detailed checks, since the
                // provider itself was found.
                authorityProvider = true;
            }
        }
        // Permission stage, in its own try so a package-manager failure here does not skip the
        // runtime-grant stage.
        try {
            String[] requestedPermissions = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // A null or empty requestedPermissions array gives one general warning instead of a
            // warning for each permission.
            if (requestedPermissions == null || requestedPermissions.length <= 0) {
                Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 179),
                        NativeStringDecoder.decodeString(new byte[]{65, 47, 73, 54, 81, 6, 112, -106, -41, -43, -114, 113, 92, 101, 115, -54, 50, -57, 9, -120, -8, 67, -60, 116, 49, -58, -71, -72, 85, -123, 42, 108, 31, 92, 119, -91, 67, 68, 19, 69, -126, -93, 127, -46, -94, -6, 61, 94, 111, 72, 22, -113, 47, 70, 67, 85, -6, -52, -74, 23, -100, 40, 36, -34, 59, -34, -7, 114, -20, -11, -127, 43, -88}, 176));
            } else {
                // Removing each requested name leaves only the expected permissions the app does
                // not request. For example, if six of the eight are requested, two warnings
                // follow.
                List<String> defaultPermissions = buildDefaultPermissions();
                for (String permission : requestedPermissions) {
                    if (permission != null) {
                        defaultPermissions.remove(permission);
                    }
                }
                // The isEmpty guard only skips an empty loop; the warnings come one per missing
                // permission.
                if (!defaultPermissions.isEmpty()) {
                    for (String permission2 : defaultPermissions) {
                        String tag = DecryptStringKt.decodeString(new byte[]{51, 111, 114, 74, 111, 80, 117, 104, 50, 70, 52, 51, 78, 87, 54, 68, 105, 75, 113, 116, 87, 98, 74, 80, 110, 119, 61, 61, 10}, 29);
                        StringBuilder builder3 = new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 40)).append(permission2);
                        builder3.append(DecryptStringKt.decodeString(new byte[]{98, 57, 78, 100, 117, 66, 43, 87, 89, 85, 88, 110, 89, 57, 72, 76, 90, 97, 70, 109, 70, 66, 69, 115, 97, 74, 118, 85, 74, 72, 99, 88, 10}, 100));
                        Logger2.warn(tag, builder3.toString());
                    }
                }
            }
        } catch (Throwable th) {
            // Errors are logged with the throwable, and the audit continues to the next stage.
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 2), DecryptStringKt.decodeString(new byte[]{}, 26), th);
        }
        // Runtime-grant stage. Below API 23, on either the device or in targetSdk, it only logs
        // the two levels. Otherwise it asks PermissionsManager about four permissions.
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 23 || targetSdk < 23) {
                String combinedMessage = NativeStringDecoder.decodeString(new byte[]{}, 162);
                Logger2.info(combinedMessage, new StringBuilder(NativeStringDecoder.decodeString(new byte[]{-113, 5, -81, 68, -52, 115, -121, -79, 18, -105, 60, 53, -103, 107, -124, -6, -26, -2, -76, 119, 62, -63, -77, -14, 59, 58, -27, 123, 79, 119, -63, -113, -3, -86, -115, 68, -15}, 109))
                        .append(targetSdk).append(DecryptStringKt.decodeString(new byte[]{}, 186)).append(sdkInt).append(NativeStringDecoder.decodeString(new byte[]{}, 55)).toString());
            } else {
                // All four grant checks run before any warning, so each missing grant is reported
                // on its own.
                boolean hasFirst = PermissionsManager.getInstance().hasPermission(context, DecryptStringKt.decodeString(new byte[]{90, 119, 108, 118, 69, 72, 99, 103, 86, 116, 79, 68, 105, 115, 111, 43, 72, 121, 89, 51, 121, 83, 98, 81, 88, 71, 118, 109, 115, 81, 101, 98, 54, 121, 99, 54, 66, 99, 103, 49, 112, 78, 43, 101, 43, 118, 48, 61, 10}, 123));
                boolean hasSecond = PermissionsManager.getInstance().hasPermission(context, DecryptStringKt.decodeString(new byte[]{69, 51, 48, 98, 90, 65, 78, 85, 73, 113, 102, 51, 47, 114, 53, 75, 97, 49, 74, 68, 118, 86, 75, 107, 75, 65, 121, 72, 48, 109, 88, 49, 104, 108, 49, 77, 99, 114, 116, 76, 50, 114, 68, 118, 107, 53, 53, 103, 113, 82, 79, 73, 72, 72, 73, 61, 10}, 41));
                boolean hasThird = PermissionsManager.getInstance().hasPermission(context, NativeStringDecoder.decodeString(new byte[]{-97, -15, -105, -24, -113, -40, -82, 43, 123, 114, 50, -58, -25, -34, -49, 49, -34, 40, -92, -128, 11, 94, -23, 121, 10, -47, -59, -3, 59, -36, 65, 34, 109, 30, 29, -12, 53, -108, 8}, 127));
                boolean hasFourth = PermissionsManager.getInstance().hasPermission(context, NativeStringDecoder.decodeString(new byte[]{-93, -51, -85, -44, -77, -28, -110, 23, 71, 78, 14, -6, -37, -30, -13, 13, -30, 20, -104, -86, 48, 111, -55, 79, 48, -15, -5, -34, 19, -29, 111, 1, 77, 34, 51, -38, 29, -95, 50, -82, -53}, 33));
                // Each of the four branches logs its own tag and message for one missing grant;
                // they are independent, so zero to four warnings can appear.
                if (!hasFirst) {
                    String combinedMessage3 = DecryptStringKt.decodeString(new byte[]{120, 74, 68, 84, 117, 117, 71, 55, 119, 107, 81, 116, 76, 51, 83, 90, 107, 114, 67, 51, 81, 54, 104, 86, 104, 81, 61, 61, 10}, 82);
                    Logger2.warn(combinedMessage3, DecryptStringKt.decodeString(new byte[]{99, 47, 108, 84, 117, 68, 67, 80, 101, 48, 51, 117, 97, 56, 68, 74, 90, 53, 57, 99, 76, 84, 69, 103, 97, 111, 72, 43, 68, 88, 65, 108, 54, 116, 73, 77, 109, 74, 43, 83, 117, 66, 83, 112, 102, 73, 79, 80, 52, 112, 47, 65, 56, 50, 53, 101, 121, 81, 120, 83, 82, 57, 109, 69, 90, 99, 78, 70, 73, 103, 87, 113, 102, 75, 72, 120, 10, 73, 77, 67, 77, 55, 99, 119, 57, 67, 50, 82, 113, 120, 118, 109, 48, 97, 55, 51, 112, 109, 82, 51, 103, 86, 49, 113, 118, 72, 114, 49, 56, 48, 76, 99, 61, 10}, 19));
                }
                if (!hasSecond) {
                    String combinedMessage3 = NativeStringDecoder.decodeString(new byte[]{}, 170);
                    Logger2.warn(combinedMessage3, DecryptStringKt.decodeString(new byte[]{90, 101, 57, 70, 114, 105, 97, 90, 98, 86, 118, 52, 102, 100, 98, 102, 99, 89, 108, 75, 79, 121, 99, 50, 102, 74, 102, 111, 71, 50, 89, 122, 47, 77, 81, 97, 106, 111, 109, 69, 114, 103, 75, 47, 97, 112, 87, 90, 57, 73, 110, 87, 53, 88, 104, 73, 51, 120, 112, 69, 85, 99, 43, 83, 99, 57, 86, 84, 78, 66, 79, 56, 97, 114, 102, 110, 10, 78, 116, 97, 97, 43, 57, 111, 114, 72, 88, 74, 56, 48, 80, 121, 51, 97, 114, 51, 108, 108, 103, 88, 48, 81, 107, 117, 122, 65, 114, 66, 118, 50, 55, 89, 119, 117, 90, 117, 103, 122, 75, 73, 61, 10}, 12));
                }
                if (!hasThird) {
                    String combinedMessage3 = DecryptStringKt.decodeString(new byte[]{86, 65, 66, 68, 75, 110, 69, 114, 85, 116, 83, 57, 118, 43, 81, 74, 65, 105, 65, 110, 48, 122, 106, 70, 70, 81, 61, 61, 10}, 152);
                    Logger2.warn(combinedMessage3, NativeStringDecoder.decodeString(new byte[]{-1, 117, -33, 52, -68, 3, -9, -63, 98, -25, 76, 69, -21, 19, -48, -95, -67, -84, -26, 13, 114, -127, -4, -87, 102, 94, -128, 20, 19, 30, 52, -104, 37, -16, 15, 3, 110, 19, 76, 127, -30, -46, 69, -128, -34, -53, 85, 8, -23, 79, -55, -82, -119, 38, -16, 45, 125, -84, 76, 0, 97, 64, -79, -121, -24, -26, 74, 102, 45, -16, 39, 127, 12, -97, 107, -37, -35, 50, -113, 52, -5, 64, 35, -78, 51, 10, 54}, 53));
                }
                if (!hasFourth) {
                    String combinedMessage3 = NativeStringDecoder.decodeString(new byte[]{}, 198);
                    Logger2.warn(combinedMessage3, DecryptStringKt.decodeString(new byte[]{68, 52, 85, 118, 120, 69, 122, 122, 66, 122, 71, 83, 70, 55, 121, 49, 71, 43, 77, 103, 85, 85, 49, 99, 70, 118, 50, 67, 99, 81, 120, 90, 108, 113, 53, 119, 53, 79, 80, 117, 120, 71, 106, 86, 65, 80, 47, 122, 110, 117, 79, 56, 106, 120, 73, 105, 116, 88, 65, 117, 79, 54, 88, 52, 71, 98, 56, 53, 88, 110, 110, 87, 65, 78, 50, 78, 10, 88, 76, 122, 119, 107, 98, 66, 66, 100, 120, 103, 87, 117, 111, 68, 97, 68, 99, 117, 70, 43, 110, 79, 90, 78, 68, 110, 66, 98, 100, 115, 88, 115, 77, 70, 81, 49, 47, 80, 65, 112, 77, 69, 61, 10}, 173));
                }
            }
        } catch (Throwable th) {
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 212), DecryptStringKt.decodeString(new byte[]{}, 220), th);
        }
        // Reported only after all stages, so a missing provider is flagged even if the permission
        // stages failed.
        if (!nameProvider) {
            Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 204), DecryptStringKt.decodeString(new byte[]{}, 100));
        }
        // No provider carried the expected authority suffix, so neither the API-level checks nor
        // the XML path checks ran.
        if (!authorityProvider) {
            Logger2.warn(DecryptStringKt.decodeString(new byte[]{}, 111), DecryptStringKt.decodeString(new byte[]{}, 160));
        }
    }

    /**
     * Wraps AppUtils.getAppName so any failure yields a fixed fallback string instead of
     * propagating into checkManifest.
     */
    private static String getAppName(Context context) {
        try {
            return AppUtils.getAppName(context);
        } catch (Throwable th) {
            return NativeStringDecoder.decodeString(new byte[]{}, 100);
        }
    }

    /**
     * Reads the XML resource resId and returns an entry for each start element that has a
     * non-empty name and both wanted attributes. It returns null if opening or reading the
     * resource throws.
     */
    private static List<ManifestEntry> parseXmlEntries(Context context, int resId) {
        XmlResourceParser xmlResourceParser = null;
        List<ManifestEntry> entries;
        try {
            entries = new ArrayList<>();
            xmlResourceParser = context.getResources().getXml(resId);
            // Uses the XmlPullParser event codes: the loop stops at END_DOCUMENT (1), and only
            // START_TAG (2) is handled, so text and end tags are ignored.
            for (int eventType = xmlResourceParser.getEventType(); eventType != 1; eventType = xmlResourceParser.next()) {
                switch (eventType) {
                    case 2:
                        // The element name is stored in the entry's tag field, so
                        // ManifestEntry.equals compares element names together with the second
                        // attribute.
                        String key = xmlResourceParser.getName();
                        int cnt = xmlResourceParser.getAttributeCount();
                        String tag = null;
                        String value = null;
                        // Attributes are matched by exact name; if the same attribute name appears
                        // twice, the later value wins.
                        for (int i = 0; i < cnt; i++) {
                            String attrName = xmlResourceParser.getAttributeName(i);
                            if (attrName.equals(DecryptStringKt.decodeString(new byte[]{}, 45))) {
                                tag = xmlResourceParser.getAttributeValue(i);
                            } else if (attrName.equals(DecryptStringKt.decodeString(new byte[]{}, 40))) {
                                value = xmlResourceParser.getAttributeValue(i);
                            }
                        }
                        // An element missing its name or either attribute, or having one of them
                        // empty, is dropped without notice rather than added with a null field.
                        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(tag) || TextUtils.isEmpty(value))) {
                            entries.add(new ManifestEntry(key, tag, value));
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable th) {
            // The parser is closed on failure as well, before null signals to checkManifest that
            // the file could not be read.
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
            return null;
        }
        // Normal path: the parser is closed after the loop reaches END_DOCUMENT, and the collected
        // list is returned, possibly empty.
        if (xmlResourceParser != null) {
            xmlResourceParser.close();
        }
        return entries;
    }
}
