/*
 * Wraps PackageManager lookups as suspend functions, each reading one kind of data for a package:
 * signing details, every installed package, requested permissions with grant state, declared
 * services, and the installer's application info. Every call takes the PackageManager from the
 * application context and keeps no state, so calls can run in any order. Most lookups run inside
 * runCatching and turn failures into null or an empty list instead of throwing. The label lookup
 * is handed to XmlResourceDumper.
 */
package app.packageinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import app.module.entry.PackageQueryService
import app.databinding.secondary.model.AppCacheInfo
import app.databinding.secondary.model.ConfigEntry
import app.databinding.secondary.model.DownloadInfo
import app.databinding.secondary.model.SignatureUtils
import app.battery.monitor.XmlResourceDumper
import com.didi.drouter.annotation.Service
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * PackageManager result facade — implements [PackageQueryService]. One query per operation.
 */
@Service(cache = 2, function = [PackageQueryService::class])
class PackageQuery : PackageQueryService {

    override suspend fun getDownloadInfo(context: Context, packageName: String): DownloadInfo? =
        withContext(Dispatchers.IO) {
            runCatching {
                // On API 28 and up, GET_SIGNING_CERTIFICATES fills signingInfo; older releases
                // fill the signatures array, so the branch below must match this flag.
                val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    PackageManager.GET_SIGNING_CERTIFICATES
                else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES

                val pm = context.applicationContext.packageManager
                val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pm.getPackageInfo(packageName, flag).signingInfo?.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(packageName, flag).signatures
                }

                // The first signature that parseSignature turns into a non-null value wins; a null
                // array or no parsable entry throws, which runCatching turns into a null result.
                signatures?.firstNotNullOfOrNull {
                    SignatureUtils.parseSignature(it)
                } ?: throw NoSuchElementException(NativeStringDecoder.decodeString(byteArrayOf(), 16))
            }.getOrNull()
        }

    override suspend fun getCacheInfos(context: Context): List<AppCacheInfo> =
        withContext(Dispatchers.IO) {
            val pm = context.applicationContext.packageManager
            val apps = pm.getInstalledPackages(0)
            // Starts one async per package on the IO dispatcher; awaitAll keeps the order of
            // getInstalledPackages and fails the whole call if any element fails.
            apps.map { pkgInfo ->
                async {
                    val ai = pkgInfo.applicationInfo!!
                    val isSystem = ai.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    val label = ai.loadLabel(pm).toString()
                    val icon = ai.loadIcon(pm)
                    val pkgName = ai.packageName
                    // An unreadable source path gives a size of 0 instead of failing the list.
                    val size = runCatching { File(ai.sourceDir).length() }.getOrDefault(0L)
                    val versionName = pkgInfo.versionName ?: ""
                    val targetSdk = ai.targetSdkVersion
                    // The minSdkVersion field exists only from API 24, which is what SDK_INT > M
                    // selects; older devices report 0.
                    val minSdk = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ai.minSdkVersion else 0
                    // From API 28 the long code is used; before that the int code is widened to
                    // Long.
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        pkgInfo.longVersionCode else @Suppress("DEPRECATION") pkgInfo.versionCode.toLong()
                    val installTime = pkgInfo.firstInstallTime
                    val update = pkgInfo.lastUpdateTime
                    AppCacheInfo(label, icon, pkgName, size, versionName, targetSdk,
                        minSdk, versionCode, installTime, update, ai.sourceDir, isSystem)
                }
            }.awaitAll()
        }

    override suspend fun getConfigEntries(context: Context, packageName: String): List<ConfigEntry> =
        withContext(Dispatchers.IO) {
            runCatching {
                val pm = context.applicationContext.packageManager
                val pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                // A package that requests no permissions yields an empty list.
                val perms = pkgInfo.requestedPermissions ?: return@runCatching emptyList<ConfigEntry>()
                val flags = pkgInfo.requestedPermissionsFlags
                // The flags array runs parallel to perms, so index i holds the state of permission
                // i; a flag of 3 includes REQUESTED_PERMISSION_GRANTED (2) and counts as granted.
                perms.mapIndexed { i, perm ->
                    val granted = (flags!![i] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
                    // An unknown permission or a missing description becomes an empty string, so
                    // one bad entry does not drop the list.
                    val desc = runCatching {
                        pm.getPermissionInfo(perm, PackageManager.GET_META_DATA)
                            .loadDescription(pm)?.toString()
                    }.getOrDefault("")
                    ConfigEntry(perm, desc ?: "", granted)
                }
            }.getOrDefault(emptyList())
        }

    override suspend fun getServices(context: Context, packageName: String): List<ServiceInfo> =
        withContext(Dispatchers.IO) {
            runCatching {
                val pm = context.applicationContext.packageManager
                // services is null when the package declares none, which maps to an empty list.
                pm.getPackageInfo(packageName, PackageManager.GET_SERVICES)
                    .services?.toList() ?: emptyList()
            }.getOrDefault(emptyList())
        }

    override suspend fun getApplicationInfo(context: Context, packageName: String): ApplicationInfo? =
        withContext(Dispatchers.IO) {
            runCatching {
                val pm = context.applicationContext.packageManager
                // API 30 and up read the installer from InstallSourceInfo; older releases use the
                // deprecated direct call.
                val installerPkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pm.getInstallSourceInfo(packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION") pm.getInstallerPackageName(packageName)
                }
                // Returns the ApplicationInfo of the installing package, not of packageName; null
                // when no installer is recorded or either lookup fails.
                installerPkg?.let { pm.getApplicationInfo(it, 0) }
            }.getOrNull()
        }

    /**
     * Runs in the caller's context, without the IO switch or runCatching used by the other
     * methods.
     */
    override suspend fun getAppLabel(context: Context, packageName: String): String =
        XmlResourceDumper.loadAppXml(context, packageName)
}
