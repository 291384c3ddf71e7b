/*
 * Bridges listener callbacks into a LiveData of booleans: a load success sets true and a load
 * failure sets false, after the base handlers run.
 */
package app.permission.flow

import androidx.lifecycle.MutableLiveData
import app.ads.base.AdListener
import app.ui.card.DialogEventData

internal class LiveDataCallback(private val ld: MutableLiveData<Boolean>) : AdListener() {
    override fun onLoadSuccess(l: DialogEventData) {
        super.onLoadSuccess(l)
        // LiveData.setValue must run on the main thread, so both callbacks must be delivered
        // there.
        ld.value = true
    }

    override fun onLoadFailure(l: DialogEventData) {
        super.onLoadFailure(l)
        ld.value = false
    }
}
