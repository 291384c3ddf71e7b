/*
 * Each reload refreshes the shared location holder and then publishes its combined
 * permission-and-switch status; setting the value needs the main thread.
 */
package app.location.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.location.support.AppContextHolder
import app.ui.base.viewmodel.BaseViewModel

/** The location page's model: each reload reads the location state again and hands it on. */
class ByteCodec : BaseViewModel() {
    private val status = MutableLiveData<Boolean>()

    fun statuses(): LiveData<Boolean> = status

    fun reload() {
        val holder = AppContextHolder.get()
        holder.refresh()
        status.value = holder.status()
    }
}
