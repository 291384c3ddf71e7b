/*
 * Registers a listener on a Lifecycle by wrapping it in a LifecycleStateObserver.
 */
package lifecycle.observer

import androidx.lifecycle.Lifecycle

fun Lifecycle.addStateListener(listener: LifecycleStateListener) {
    this.addObserver(LifecycleStateObserver(listener))
}
