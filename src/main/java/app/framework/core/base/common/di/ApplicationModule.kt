/*
 * Hands out the application-wide objects built from the initializer and foreground tracker given
 * at construction; several pairs of methods return the very same object.
 */
package app.framework.core.base.common.di

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.core.callback.AppInitializer
import app.core.callback.ForegroundAware
import app.framework.core.base.common.registry.RegistryFactory
import com.bumptech.glide.RequestManager
import app.files.HandlerThreadHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gsons.adapters.registry.Registry

class ApplicationModule(
    private val initializer: AppInitializer,
    private val foregroundAware: ForegroundAware
) {
    /**
     * Builds a new Handler on the main looper at each call, so callers don't share one instance.
     */
    fun mainHandler(): Handler = Handler(Looper.getMainLooper())

    fun holderThread(): HandlerThread = HandlerThreadHolder.instance.getThread()

    fun requestManager(application: Application): RequestManager =
        RegistryFactory.createRequestManager(application)

    /**
     * Each call builds a fresh Gson and has Registry install onto it before returning it.
     */
    fun gson(): Gson = GsonBuilder().create().also { Registry.install(it) }

    fun context(): Context = initializer.application

    fun application(): Application = initializer.application

    fun appInitializer(): AppInitializer = initializer

    fun app(): AppInitializer = initializer

    fun foreground(): ForegroundAware = foregroundAware

    fun foregroundAware(): ForegroundAware = foregroundAware
}
