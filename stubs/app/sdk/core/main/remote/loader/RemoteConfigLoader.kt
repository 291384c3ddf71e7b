// Stand-in for the SDK's remote-config loader, whose config server is not in the tree:
// no load ever ends, so its results carry nothing.
package app.sdk.core.main.remote.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sdk.core.main.remote.result.ConfigResult

class RemoteConfigLoader private constructor() {
    private val results = MutableLiveData<ConfigResult?>()

    fun configResults(): LiveData<ConfigResult?> = results

    companion object {
        private val instance = RemoteConfigLoader()

        @JvmStatic
        fun getInstance(): RemoteConfigLoader = instance
    }
}
