/*
 * Caches two location facts, permission granted and system location on. refresh reads both afresh
 * from the app context and status combines them; both stay false until the first refresh.
 */
package app.location.support

import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.common.text.codec.decoder.StringDecoder
import app.core.base.context.RepositoryKey

/** The location state the page shows: the permission and the system's location switch. */
class AppContextHolder private constructor() {
    private var granted = false
    private var enabled = false

    fun refresh() {
        val context = RepositoryKey.context()
        granted = LocationStatus.isGranted(context)
        val manager = ContextCompat.getSystemService(context, LocationManager::class.java)
        // A missing location service counts as location off.
        enabled = manager != null && LocationManagerCompat.isLocationEnabled(manager)
    }

    fun status(): Boolean = granted && enabled

    /** The text the page compares: location not yet usable, or nothing to add. */
    fun statusMessage(): String = if (status()) "" else StringDecoder.decode(byteArrayOf(), 140)

    companion object {
        // lazy gives one holder, shared by every caller and created on first use.
        private val holder by lazy { AppContextHolder() }

        fun get(): AppContextHolder = holder
    }
}
