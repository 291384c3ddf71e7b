/*
 * Every check rests on two system calls: getPackageArchiveInfo for a file on disk, and
 * getPackageInfo for an installed package. Each helper answers false or null, and never throws,
 * when the context, path or name is missing. Launching chains the checks: installed, then a launch
 * intent exists, then the app starts in a new task.
 */
package app.sdk.core.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.ads.nativead.DownloadGroup;

import java.io.File;

/**
 * APK checks of the API-ad recommendation dialog and its list: where an ad's APK is downloaded, whether
 * the file is a complete package, its package name, and whether that package is installed and can be
 * launched.
 */
public class ApkUtils {

    /** The file that DownloadGroup writes the APK of this URL to; null without a URL. */
    public static File getApkFile(Context context, String apkUrl) {
        if (context == null || TextUtils.isEmpty(apkUrl)) {
            return null;
        }
        return DownloadGroup.getFile(context, apkUrl, 1);
    }

    /** True when the file at this path parses as a package, that is the download is complete. */
    public static boolean isValidApk(Context context, String path) {
        return archiveInfo(context, path) != null;
    }

    public static boolean isApkInstalled(Context context, String path) {
        return isValidApk(context, path);
    }

    /**
     * Reads the name from the archive itself, so it works before the app is installed; a missing
     * or unparseable file gives null.
     */
    public static String getPkgName(Context context, File apk) {
        PackageInfo info = apk == null ? null : archiveInfo(context, apk.getPath());
        return info == null ? null : info.packageName;
    }

    public static String getPackageName(Context context, File apk) {
        return getPkgName(context, apk);
    }

    /**
     * Flag 0 asks for no extra data; any exception, the not-found one included, reads as not
     * installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The short-circuit keeps a null context away from getPackageManager, since isInstalled
     * already returns false for it.
     */
    public static boolean canLaunch(Context context, String packageName) {
        return isInstalled(context, packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static void launchApp(Context context, String packageName) {
        if (!canLaunch(context, packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo archiveInfo(Context context, String path) {
        // isFile rules out missing paths and directories before the package manager parses
        // anything.
        if (context == null || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }
}
