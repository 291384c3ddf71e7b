package app.lifecycle.bridge.ads.launcher

import android.app.Application

object ContextHolder {
    // Set once at startup; reading it earlier throws.
    lateinit var context: Application

    fun init(application: Application) {
        context = application
    }
}
