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
    private val position: AppInitializer,
    private val mode: ForegroundAware
) {
    fun mainHandler(): Handler = Handler(Looper.getMainLooper())

    fun holderThread(): HandlerThread = HandlerThreadHolder.instance.getThread()

    fun requestManager(application: Application): RequestManager {
        val manager = RegistryFactory.createRequestManager(application)
        return manager
    }

    fun gson(): Gson = GsonBuilder().create().also {
        val gson = it
        Registry.install(gson)
    }

    fun context(): Context = position.application

    fun application(): Application = position.application

    fun appInitializer(): AppInitializer = position

    fun app(): AppInitializer = position

    fun foreground(): ForegroundAware = mode

    fun foregroundAware(): ForegroundAware = mode
}
