package app.ui.popup.observer

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Drops the first value delivered to it and forwards every later one to the delegate.
class SingleEventObserver<T>(private val delegate: Observer<T>) : Observer<T> {
    private val pending = AtomicBoolean(true)
    override fun onChanged(t: T) {
        if (pending.getAndSet(false).not()) {
            delegate.onChanged(t)
        }
    }
}
