package app.live.once

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ignores the first value it receives and forwards every later one to [observer].
 */
class OneShotObserver<T>(
    private val observer: Observer<T>
) : Observer<T> {

    private val pending = AtomicBoolean(true)

    override fun onChanged(value: T) {
        if (pending.getAndSet(false).not()) {
            observer.onChanged(value)
        }
    }
}
