/*
 * Holds process-wide popup state in a lazily created singleton: a loading flag, the current
 * callback and two LiveData flags for visibility and loading. show opens a popup only when it is
 * not already visible, recording the callback, starting the session and refreshing PopupState
 * before publishing visibility, so observers see true only after that setup.
 */
package app.ui.popup

import androidx.lifecycle.MutableLiveData
import app.support.text.codec.internal.TextDecoder
import app.ui.popup.callback.NoOpCallback
import app.ui.popup.callback.session.PopupSession
import app.ui.popup.data.settings.SettingsStore
import app.ui.popup.observer.Callback
import app.ui.popup.tracking.PopupTracker
import com.mt.t.StringDecoder

class PopupManager private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): PopupManager = instanceLazy.value

        private val instanceLazy = lazy { PopupManager() }

        @JvmField
        val tagName: String = StringDecoder.decode(byteArrayOf(), 167)
    }

    private var loading: Boolean = false
    private var callback: Callback = NoOpCallback()

    private val _visibleLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val visibleLiveData: MutableLiveData<Boolean>
        get() = _visibleLiveData

    private val _loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadingLiveData: MutableLiveData<Boolean>
        get() = _loadingLiveData

    fun setLoading(loading: Boolean) {
        this.loading = loading
        // The flag is also written through to SettingsStore; loadingLiveData is not updated here.
        SettingsStore.getInstance().setLoading(loading)
    }

    fun isLoading(): Boolean = loading

    fun setCallback(callback: Callback) {
        this@PopupManager.callback = callback
    }

    fun getCallback(): Callback = callback

    val isVisible: Boolean
        get() = visibleLiveData.getValue() ?: false

    fun show(callback: Callback) {
        if (isVisible) return
        PopupTracker.log(TextDecoder.decode(byteArrayOf(), 13), TextDecoder.decode(byteArrayOf(), 97))
        this@PopupManager.callback = callback
        PopupSession.getInstance().start()
        PopupState.refresh()
        // LiveData setValue must run on the main thread, so show must be called there.
        visibleLiveData.setValue(true)
        PopupTracker.log(TextDecoder.decode(byteArrayOf(), 59), TextDecoder.decode(byteArrayOf(), 13))
    }
}
