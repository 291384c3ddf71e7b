/*
 * Adapts the lifecycle library's observer to a project listener. Once registered on an owner, it
 * forwards every event, with its source, unchanged.
 */
package lifecycle.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Hands each lifecycle event of the observed owner to [listener]. */
class LifecycleStateObserver(private val listener: LifecycleStateListener) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        listener.onStateChanged(source, event)
    }
}
