package app.delay.gate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.feature.cache.common.AppHelper
import app.client.core.feature.delegate.LazyDelegator
import app.client.main.core.data.repository.SyncViewModel
import app.support.common.callback.ResultCallback
import app.memory.AppLogger
import app.kvstore.SettingsStore
import app.base.common.utils.AppContextHolder
import app.log2.Logger2 as AdLog
import app.files.NetworkUtils
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SessionController private constructor() {
    
    private var pendingCallback: ResultCallback<Boolean>? = null
    private var job: Job? = null
    
    companion object {
        val instance: SessionController
            get() = instanceLazy.value
        
        private val instanceLazy = lazy { SessionController() }

        private val label = decodeString(byteArrayOf(), 250)
    }
    
    fun start(activity: FragmentActivity, callback: ResultCallback<Boolean>) {
        pendingCallback = callback
        
        LazyDelegator.initialize()
        
        // Start monitoring session data
        val viewModel = SyncViewModel.getInstance()
        viewModel.getSessionData().observe(activity) { sessionState ->
            if (sessionState != null) {
                complete(decodeString(byteArrayOf(), 60))
            }
        }
        
        // Completes the gate once the delay has elapsed, whether or not session data arrived
        job = activity.lifecycleScope.launch {
            val delayMs = getDelayMillis()
            AppLogger.log(decodeString(byteArrayOf(), 247), NativeStringDecoder.decodeString(byteArrayOf(), 10) + delayMs)
            
            delay(delayMs)
            
            complete(decodeString(byteArrayOf(), 110), true)
        }
        
        // Runs the pending initialization and logs how long it took
        val stepName = decodeString(byteArrayOf(), 207)
        val initStart = System.currentTimeMillis()
        AppHelper.runPendingInit()
        val initTime = System.currentTimeMillis() - initStart
        AdLog.logDebugText(decodeString(byteArrayOf(), 113), "[" + stepName + NativeStringDecoder.decodeString(byteArrayOf(), 217) + initTime + decodeString(byteArrayOf(), 42))
    }
    
    private fun complete(source: String, success: Boolean = false): Boolean {
        val logger = AppLogger
        logger.log(decodeString(byteArrayOf(), 108), NativeStringDecoder.decodeString(byteArrayOf(), 222) + source + decodeString(byteArrayOf(), 91) + success)
        
        if (success || hasSession()) {
            logger.log(NativeStringDecoder.decodeString(byteArrayOf(), 15), decodeString(byteArrayOf(), 114))
            SettingsStore.getInstance().setCountF(System.currentTimeMillis())
            
            pendingCallback?.accept(true)
            pendingCallback = null
            
            job?.cancel()
            job = null
            return true
        }
        return false
    }
    
    private fun hasSession(): Boolean {
        val sessionState = SyncViewModel.getInstance().getSessionState()
        
        if (sessionState == null) {
            AppLogger.log(NativeStringDecoder.decodeString(byteArrayOf(), 1), NativeStringDecoder.decodeString(byteArrayOf(), 18))
        }
        
        return sessionState != null
    }
    
    fun getDelayMillis(): Long {
        val networkMgr = NetworkUtils
        val appContext = AppContextHolder.getApplication()
        val hasNetwork = networkMgr.isNetworkAvailable(appContext)
        
        if (!hasNetwork) {
            return 0L
        }
        
        val store = SettingsStore.getInstance()
        val sessionExpiry = store.countE
        
        // 3 s wait when a network is available
        return 3L * 1000L
    }
}
