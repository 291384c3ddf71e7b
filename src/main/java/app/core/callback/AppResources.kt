/*
 * Holds one process-wide ApplicationProvider and reads its Application, strings and text from it;
 * any getter used before initDelegate throws, because delegate is lateinit.
 */
package app.core.callback

import android.app.Application
import app.core.lib.common.kit.provider.ApplicationProvider

object AppResources {
    lateinit var delegate: ApplicationProvider
        private set

    /**
     * 只在首次调用时生效
     */
    fun initDelegate(provider: ApplicationProvider) {
        if (!::delegate.isInitialized) {
            // The second check inside the lock keeps two racing first calls from both assigning.
            synchronized(this) { if (!::delegate.isInitialized) delegate = provider }
        }
    }

    val application: Application
        get() = delegate.application


    fun getStringById(resId: Int): String {
        return application.getString(resId)
    }

    fun getTextById(resId: Int): CharSequence {
        return application.getText(resId)
    }
}
