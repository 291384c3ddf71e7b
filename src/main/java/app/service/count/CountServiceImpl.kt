/*
 * Holds an Int state in a VersionedLiveData. setState posts each new value, and observe hands
 * every value delivered to the owner's observer on to the given consumer.
 */
package app.service.count

import androidx.lifecycle.LifecycleOwner
import app.databinding.core.VersionedLiveData
import app.binding.layouts.lifecycle.LifecycleListener
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [LifecycleListener::class])
class CountServiceImpl : LifecycleListener {
    private val liveData = VersionedLiveData<Int>()

    override fun setState(state: Int) {
        liveData.postValue(state)
    }

    override fun observe(owner: LifecycleOwner, consumer: (Int) -> Unit) {
        liveData.observe(owner) {
            consumer(it)
        }
    }
}
