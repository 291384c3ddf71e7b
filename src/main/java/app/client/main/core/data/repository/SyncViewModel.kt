package app.client.main.core.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.data.remote.api.app.ApiResponse
import app.core.net.data.api.config.impl.NestedTarget
import app.core.sdk.common.config.AppConfig
import app.data.remote.config.model.RemoteSwitches
import com.google.gson.Gson
import app.log2.Logger2

class SyncViewModel private constructor() {
    private val api: ConfigCoroutineApi by lazy { NestedInstanceFactory().invoke() }

    private val sessionData = MutableLiveData<ApiResponse<AppConfig>?>()

    @Volatile
    private var sessionState: ApiResponse<AppConfig>? = null

    fun getSessionData(): LiveData<ApiResponse<AppConfig>?> = sessionData

    /** The app config of this session: the synced one, else the stored one, else the defaults. */
    fun getSessionState(): ApiResponse<AppConfig>? = sessionState

    /** The remote switches, read from the session config's key/value settings by their serialized names. */
    val settings: RemoteSwitches?
        get() = sessionState?.data?.let { gson.fromJson(gson.toJsonTree(it.configMap()), RemoteSwitches::class.java) }

    /**
     * Fetches the latest app config; a fetched one is stored and becomes the session's. While the
     * session has none, it takes the stored config, or else the defaults. True when the fetch succeeded.
     */
    suspend fun syncWithRetry(retry: Boolean): Boolean {
        val latest = api.awaitLatestDsrCounter()
        Logger2.d(TAG, "sync retry=$retry code=${latest.code} ${latest.message}")
        if (latest.isSuccess && latest.data != null) {
            api.storeDsrCounter(latest)
            publish(latest)
            return true
        }
        if (sessionState == null) {
            val stored = api.awaitStoredAppConfig()
            publish(if (stored.isSuccess && stored.data != null) stored else api.awaitActiveVersion())
        }
        return false
    }

    private fun publish(response: ApiResponse<AppConfig>) {
        sessionState = response
        sessionData.postValue(response)
    }

    companion object {
        private const val TAG = "SyncViewModel"

        private val gson = Gson()

        val session: SyncViewModel by lazy { DefaultInstanceFactory().invoke() }

        @JvmStatic
        fun getInstance(): SyncViewModel = session

        @JvmStatic
        fun currentSession(): SyncViewModel = session
    }

    /**
     * Only way to create instances, since the constructor is private.
     */
    class DefaultInstanceFactory : () -> SyncViewModel {
        override fun invoke(): SyncViewModel = SyncViewModel()
    }

    internal class NestedInstanceFactory : () -> NestedTarget {
        override fun invoke(): NestedTarget = NestedTarget()
    }
}
