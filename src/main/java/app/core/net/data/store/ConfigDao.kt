/*
 * Reads the stored rate-limit config JSON from the key-value store, where its key is the config
 * class's full name. It parses the JSON with Gson and wraps it in a success ApiResponse inside a
 * new LiveData.
 */
package app.core.net.data.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.LocalStore
import app.core.data.remote.api.app.ApiResponse
import app.core.sdk.common.config.RateLimitConfig
import com.google.gson.Gson

/** The stored configs, as the config sync stores them (by class name in the key-value store). */
class ConfigDao {
    /** The stored rate-limit config; it stays empty while none is stored. */
    fun rateLimitLiveData(): LiveData<ApiResponse<RateLimitConfig>> {
        val data = MutableLiveData<ApiResponse<RateLimitConfig>>()
        val json = LocalStore.getText(RateLimitConfig::class.java.name)
        if (json.isNotEmpty()) {
            // postValue hands the value to the main thread later. Observers therefore see it after
            // this method returns, not during the call.
            data.postValue(ApiResponse.success(Gson().fromJson(json, RateLimitConfig::class.java)))
        }
        return data
    }
}
