// Stand-in for the SDK's device switch, which its server sets (not in the tree): it stays off.
package app.sdk.core.flags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object DeviceFlags {
    private val flag = MutableLiveData(false)

    @JvmStatic
    fun flag(): LiveData<Boolean> = flag

    @JvmStatic
    fun load() {
    }
}
