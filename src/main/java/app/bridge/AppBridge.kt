/*
 * Keeps process-wide state in one object: a weak reference to the host activity, a started flag
 * only this object can change, and a token any caller can set. The flag goes true in startSync and
 * false in prepare. resetFeature runs prepare and then clears the token.
 */
package app.bridge

import androidx.appcompat.app.AppCompatActivity
import app.binding.base.holder.AppHolder
import java.lang.ref.WeakReference

/**
 * The bridge that [app.tabs.helper.RouterHelper] forwards to: it holds the activity that hosts the features,
 * the feature key ([token]) and reads the app's version. No source of the key is in the program, so
 * [startSync] only marks the bridge started; [prepare] lets the activity go before the program exits.
 */
object AppBridge {
    private var activity: WeakReference<AppCompatActivity>? = null
    var started = false
        private set
    var token: String = ""

    /**
     * Asks the package manager on every read; a null versionName becomes an empty string.
     */
    val versionName: String
        get() = AppHolder.application.run { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }

    fun setupActivity(activity: AppCompatActivity) {
        this.activity = WeakReference(activity)
    }

    fun startSync() {
        started = true
    }

    fun prepare() {
        activity = null
        started = false
    }

    fun resetFeature() {
        prepare()
        token = ""
    }
}
