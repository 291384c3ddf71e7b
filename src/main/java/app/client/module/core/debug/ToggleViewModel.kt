/*
 * refreshState copies the stored flag into the LiveData and syncState writes the LiveData back, so
 * a screen refreshes before it shows the switch and syncs after a change.
 */
package app.client.module.core.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feature.tools.main.prefs.AppPrefs

/** The debug page's switch: the third flag of [AppPrefs], loaded into [getState] and written back from it. */
class ToggleViewModel : ViewModel() {
    private val state = MutableLiveData<Boolean>()

    fun getState(): LiveData<Boolean> = state

    fun refreshState() {
        state.value = AppPrefs.INSTANCE.isThirdFlag()
    }

    fun syncState() {
        // Before any refresh the value is null, which is saved as false.
        AppPrefs.INSTANCE.setThirdFlag(state.value == true)
    }
}
