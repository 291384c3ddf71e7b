/*
 * Reads package data through PackageManager: archive info for an APK path, version code and name,
 * enabled state, installed packages, labels and icons. The by-name lookups wrap getPackageInfo and
 * turn a missing package into a fallback (0, an empty string or null) instead of an exception. The
 * PackageInfo overloads do the actual field reads, and the current-package helpers pass
 * context.packageName to the by-name versions.
 */
package app.files

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import java.util.ArrayList

object PackageInfoHelper{
    fun getArchivePackageInfo(context: Context, path: String): PackageInfo? {
        // Returns null without asking PackageManager when the path is not an existing regular
        // file. A parse failure is printed and also gives null.
        if (!FileHelper.isExistingFile(path)) {
            return null
        }
        var pm: PackageInfo? = null
        try {
            val pM = context.packageManager ?: return null
            // Flags of 0 ask for basic package info only.
            pm = pM.getPackageArchiveInfo(path, 0)
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return pm
    }

    fun getCurrentVersionCode(context: Context): Long {
        return getVersionCodeForPackage(
            context,
            context.packageName
        )
    }

    fun getVersionCode(context: Context, info: PackageInfo): Long {
        // From Android P on, longVersionCode carries the full 64-bit code; older releases have
        // only the int versionCode, which is widened here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    fun getVersionName(context: Context, info: PackageInfo): String {
        // A null versionName makes !! throw NullPointerException. getVersionNameForPackage catches
        // only NameNotFoundException, so that exception reaches its caller.
        return info.versionName!!
    }

    fun getVersionNameForPackage(context: Context, packageName: String): String {
        var ver = ""
        try {
            ver = getVersionName(
                context,
                context.packageManager.getPackageInfo(packageName, 0)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ver
    }

    fun getVersionCodeForPackage(context: Context, packageName: String): Long {
        // 0 is returned when the package is not installed.
        var code = 0L
        try {
            code = getVersionCode(
                context,
                context.packageManager.getPackageInfo(packageName, 0)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return code
    }

    fun isPackageEnabled(context: Context, packageName: String): Boolean {
        var isEnabled = false;
        try {
            // Any exception, including a missing package, leaves the result false.
            isEnabled = context.packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (e:Exception){
        }
        return isEnabled;
    }

    fun getCurrentVersionName(context: Context): String {
        return getVersionNameForPackage(context, context.packageName)
    }

    fun listInstalledPackages(context: Context, showThis: Boolean = false, showSystem: Boolean = false): List<PackageInfo> {
        val list: MutableList<PackageInfo> = ArrayList()
        context.packageManager.getInstalledPackages(0).forEach {
            // Packages without applicationInfo are skipped.
            val appInfo = it?.applicationInfo ?: return@forEach
            // By default this app and system apps are left out; showThis and showSystem lift those
            // filters. For example, with both false, a package whose flags include FLAG_SYSTEM
            // fails the second test and is dropped.
            if ((showThis || it.packageName != context.packageName) &&
                (showSystem || (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0)
            ) {
                list.add(it)
            }
        }
        return list
    }

    fun getCurrentPackageLabel(context: Context): CharSequence {
        return getPackageLabel(context, context.packageName)
    }

    fun getPackageIcon(context: Context, packageName: String): Drawable? {
        var icon: Drawable? = null
        try {
            icon = getAppIcon(
                context,
                context.packageManager.getPackageInfo(packageName, 0)
            )
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // Null when the package is not installed.
        return icon
    }

    fun getAppIcon(context: Context, info: PackageInfo): Drawable? {
        return try {
            info.applicationInfo!!.loadIcon(context.packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getPackageLabel(context: Context, packageName: String): CharSequence {
        // An empty label is returned when the package is not found.
        var label: CharSequence = ""
        try {
            label = getAppLabel(
                context,
                context.packageManager.getPackageInfo(packageName, 0)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return label
    }

    fun getAppLabel(context: Context, info: PackageInfo): CharSequence {
        var label: CharSequence = ""
        try {
            label = info.applicationInfo!!.loadLabel(context.packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return label
    }
}
