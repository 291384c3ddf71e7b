/*
 * Callback that receives a lifecycle owner together with the event it reported.
 */
package lifecycle.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

interface LifecycleStateListener {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}
