// Stand-in for the third-party SDK start (ads, analytics, push): starts nothing.
package app.sdk.startup.loader.entry

import android.app.Application

object SdkInitializer {
    @JvmStatic
    fun initialize(application: Application) {
    }
}
