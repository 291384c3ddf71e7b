/*
 * Records the latest memory-trim level the system reports, once start has registered this object
 * with the application; level stays 0 until the first report.
 */
package app.databinding.mapper.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.base.common.utils.AppContextHolder

/** Watches the system's memory pressure once started: keeps the last trim level the system reports to the program. */
object MemoryMonitor : ComponentCallbacks2 {
    @Volatile
    var level: Int = 0
        private set
    private var started = false

    fun start() {
        // The started flag makes repeated calls register only once.
        if (started) return
        started = true
        AppContextHolder.getApplication().registerComponentCallbacks(this)
    }

    override fun onTrimMemory(level: Int) {
        this.level = level
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        // A low-memory callback is recorded as the highest trim level.
        level = ComponentCallbacks2.TRIM_MEMORY_COMPLETE
    }
}
