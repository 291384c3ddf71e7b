/*
 * Holds the host through a weak reference and passes no timeout, so the inherited limit is zero.
 */
package app.databinding.permission.timed

import java.lang.ref.WeakReference

abstract class WeakHostHolder<T>(host: T) : TimedPermissionChecker() {
    val hostRef: WeakReference<T> =
        WeakReference(host)

    val host: T?
        get() = hostRef.get()

    /**
     * Throws NullPointerException through !! once the host has been collected.
     */
    val requiredHost: T
        get() = hostRef.get()!!
}
