// Stand-in for the analytics start event: reports nothing.
package app.core.runtime.lifecycle.tracking

import android.app.Application

class AppEventReporter private constructor() {
    fun reportEvent(application: Application) {
    }

    companion object {
        @JvmStatic
        val instance = AppEventReporter()
    }
}
