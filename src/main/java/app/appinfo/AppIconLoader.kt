/*
 * Supplies app icons as Drawables for AppSpec models. The factory builds an AppIconLoader on the
 * application context. For each model, i1IiIIiilIil picks one of three fetchers by which AppSpec
 * fields are set and returns that fetcher wrapped with the model. The fetcher's illlIl1LiiIL then
 * queries PackageManager synchronously and calls back exactly once: the icon goes through
 * ii1LiLlILilI1, and an exception goes through i11i1Llil.
 */
package app.appinfo

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.util.codec.decodeString
import app.util.codec.StringDecoder
import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.II1lII1lL1lLL
import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.I11llIlLL1l.illlIl1LiiIL_2
import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.iIiLiILilI.I11llIlLL1l_2
import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.iIiLiILilI.ILIIliLll_2
import illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.iIiLiILilI.ILLLLiiI_2

internal class AppIconLoader(
    context: Context
) : ILIIliLll_2<AppSpec, Drawable> {
    /**
     * Keeps the application context rather than the caller's, so a loader that outlives an
     * Activity does not hold on to it.
     */
    private val context = context.applicationContext

    /**
     * Accepts every AppSpec, whatever its fields hold.
     */
    override fun ii1ILL1ILI(model: AppSpec): Boolean = true

    /**
     * width, height and options are never read, so the icon comes at whatever size PackageManager
     * returns.
     */
    override fun i1IiIIiilIil(
        model: AppSpec,
        width: Int,
        height: Int,
        options: II1lII1lL1lLL
    ): ILIIliLll_2.ii1ILL1ILI<Drawable>? {
        // Installed app info wins, then an archive path, then the package name.
        val fetcher = when {
            model.appInfo != null -> AppIconFetcher.AppInfoFetcher(context, model)
            // A spec with both appInfo and a key uses appInfo, and an empty key string counts as
            // having no path.
            model.key.isNotEmpty() -> AppIconFetcher.ApkFetcher(context, model)
            else -> AppIconFetcher.PackageNameFetcher(context, model)
        }

        return ILIIliLll_2.ii1ILL1ILI(
            illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.I1lIllIL1lLL.illlIl1LiiIL_2(model),
            fetcher
        )
    }

    /**
     * Builds a fresh loader on each i11i1Llil call and ignores multiFactory; ii1ILL1ILI has
     * nothing to release.
     */
    class AppIconLoaderFactory(private val context: Context) : I11llIlLL1l_2<AppSpec, Drawable> {
        override fun i11i1Llil(multiFactory: ILLLLiiI_2): ILIIliLll_2<AppSpec, Drawable> =
            AppIconLoader(context)

        override fun ii1ILL1ILI() {}
    }

    sealed class AppIconFetcher(
        val context: Context,
        val spec: AppSpec
    ) : illlIl1LiiIL_2<Drawable> {

        /**
         * Base lookup by installed package name, which PackageNameFetcher uses unchanged; priority
         * is never read. A null or empty name fails at once, without querying PackageManager.
         */
        override fun illlIl1LiiIL(priority: illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.II1lII1lL1lLL, callback: illlIl1LiiIL_2.ii1ILL1ILI<in Drawable>) {
            val pkg = spec.name
            if (pkg.isNullOrEmpty()) {
                callback.i11i1Llil(Resources.NotFoundException(decodeString(byteArrayOf(), 153)))
                return
            }

            val pm = context.packageManager
            val info = try {
                // Throws, and so reports an error, when no package by that name is installed.
                pm.getApplicationInfo(pkg, 0)
            } catch (e: Exception) {
                callback.i11i1Llil(e)
                return
            }

            val icon = try {
                pm.getApplicationIcon(info)
            } catch (e: Exception) {
                callback.i11i1Llil(e)
                return
            }
            callback.ii1LiLlILilI1(icon)
        }

        override fun i1IiIIiilIil() {}

        /**
         * Fetchers keep only the context and spec and finish all work inside illlIl1LiiIL, so
         * neither cleanup nor cancel has any state to act on.
         */
        override fun cancel() {}

        override fun ii1ILL1ILI(): Class<Drawable> = Drawable::class.java

        override fun getDataSource(): illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.ii1ILL1ILI =
            illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.ILLLLiiI.ii1ILL1ILI.i1IiIIiilIil

        class PackageNameFetcher(context: Context, spec: AppSpec) :
            AppIconFetcher(context, spec)

        class AppInfoFetcher(context: Context, spec: AppSpec) :
            AppIconFetcher(context, spec) {

            /**
             * Takes the icon straight from spec.appInfo instead of looking the package up by name.
             * If appInfo is null here, the callback gets an error instead of an icon.
             */
            override fun illlIl1LiiIL(priority: illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.II1lII1lL1lLL, callback: illlIl1LiiIL_2.ii1ILL1ILI<in Drawable>) {
                val pm = context.packageManager
                val info = spec.appInfo
                val icon = if (info != null) {
                    try {
                        pm.getApplicationIcon(info)
                    } catch (e: Exception) {
                        callback.i11i1Llil(e)
                        return
                    }
                } else {
                    null
                }
                if (icon != null) {
                    callback.ii1LiLlILilI1(icon)
                } else {
                    callback.i11i1Llil(RuntimeException(StringDecoder.decode(byteArrayOf(), 153)))
                }
            }
        }

        class ApkFetcher(context: Context, spec: AppSpec) :
            AppIconFetcher(context, spec) {

            override fun illlIl1LiiIL(priority: illlIl1LiiIL.I1IiiIli.ii1ILL1ILI.II1lII1lL1lLL, callback: illlIl1LiiIL_2.ii1ILL1ILI<in Drawable>) {
                val apkPath = spec.key
                val pm = context.packageManager
                val pkgInfo = try {
                    // Parses the file at spec.key. A null result, meaning the archive could not be
                    // parsed, is reported below with the path appended to the message.
                    pm.getPackageArchiveInfo(apkPath, 0)
                } catch (e: Exception) {
                    callback.i11i1Llil(e)
                    return
                }

                val appInfo = pkgInfo?.applicationInfo
                if (appInfo == null) {
                    callback.i11i1Llil(RuntimeException(StringDecoder.decode(byteArrayOf(), 23) + apkPath))
                    return
                }

                // Point the archive's info at the file so its resources can be read.
                appInfo.sourceDir = apkPath
                appInfo.publicSourceDir = apkPath

                val icon = try {
                    // Reads the icon from the archive's own resources, through the paths set just
                    // above.
                    pm.getApplicationIcon(appInfo)
                } catch (e: Exception) {
                    callback.i11i1Llil(e)
                    return
                }
                callback.ii1LiLlILilI1(icon)
            }
        }
    }
}
