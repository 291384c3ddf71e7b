/*
 * Registers the app's model loaders with the reporter and forwards the register and unregister
 * callbacks to an optional second registrar held in the companion object. StringPair maps to
 * InputStream through the zip entry loader, AppSpec maps to Drawable through the icon loader, and
 * on API 23 or lower an OkHttp-backed loader is added for LoadResult. A chained registrar only
 * receives callbacks that run after it is set with setRegistrar.
 */
package app.integration.registry

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import app.media.loader.ActivityLauncher
import app.media.loader.AdEvent
import app.media.loader.AdReporter
import app.media.loader.module.RegistrarBase
import app.media.loader.load.model.LoadResult
import app.media.loader.integration.okhttp.HttpUrlLoader
import app.appinfo.AppIconLoader
import app.appinfo.AppSpec
import app.appinfo.StringPair
import app.appinfo.ZipStreamLoader
import java.io.InputStream

class ModuleRegistrar : RegistrarBase() {

    companion object {
        @JvmStatic
        fun init() {}

        // Optional module that receives the same callbacks after this one.
        private var registrar: RegistrarBase? = null

        @JvmStatic
        fun setRegistrar(r: RegistrarBase?) { registrar = r }
        @JvmStatic
        fun getRegistrar(): RegistrarBase? = registrar
    }

    override fun registerComponents(context: Context, event: AdEvent, reporter: AdReporter) {
        // The icon loader factory gets the application context whichever context the caller passes
        // in.
        val appContext = context.applicationContext

        reporter.register(
            StringPair::class.java, InputStream::class.java,
            ZipStreamLoader.ZipStreamLoaderFactory()
        )
        reporter.register(
            AppSpec::class.java, Drawable::class.java,
            AppIconLoader.AppIconLoaderFactory(appContext)
        )

        // API 23 and below: load remote URLs through the shared OkHttp client
        if (Build.VERSION.SDK_INT <= 23) {
            reporter.registerFirst(
                LoadResult::class.java, InputStream::class.java,
                HttpUrlLoader.Factory(HttpClientProvider.okHttpClient())
            )
        }

        // Runs after this module's own registrations, so anything the chained registrar registers
        // is added after them.
        registrar?.registerComponents(context, event, reporter)
    }

    override fun unregisterComponents(context: Context, launcher: ActivityLauncher) {
        registrar?.unregisterComponents(context, launcher)
    }
}
