/*
 * Forwards application lifecycle callbacks to an AppInitializer that the subclass supplies. The
 * initializer is built lazily on first access, which happens in attachBaseContext after MultiDex
 * is installed, so createInitializer runs only once secondary dex files are loadable. Every later
 * callback reuses that same instance.
 */
package app.core.callback

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

abstract class BaseApplication : Application() {
    abstract fun createInitializer(): AppInitializer

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still create a single
     * initializer.
     */
    private val initializerLazy = lazy {
        createInitializer()
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        initializer.attachBaseContext(base)
    }

    val initializer: AppInitializer get() = initializerLazy.value

    override fun onCreate() {
        super.onCreate()
        initializer.runPreInit()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        initializer.dispatchLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        initializer.dispatchTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        initializer.dispatchTrimMemory(level)
    }
}
