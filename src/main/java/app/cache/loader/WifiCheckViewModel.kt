/*
 * Runs an ordered list of named network checks and reports their progress to observers through
 * shared LiveData. fetch and runOtherChecks each reset their probes, post the list, then run each
 * probe's block in turn and repost the same list after every step. The loading value is false
 * during a run and true at its end. Helper methods report whether the connected access point is
 * open, whether the active network is usable, and a config code looked up off the main thread.
 */
package app.cache.loader

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.monitor.CheckConfigHolder
import app.auth.session.token.check.Probe
import app.ui.base.viewmodel.BaseViewModel
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dlsj.phonehelper.R
import app.databinding.mapper.activity.ActivityTracker

class WifiCheckViewModel : BaseViewModel() {
    private val probesData = MutableLiveData<List<Probe>>()
    private val finishedData = MutableLiveData<Boolean>()

    /**
     * Lazy, so the string resources are read only on first use. Each probe's block is bound to
     * this view model.
     */
    private val wifiProbes: List<Probe> by lazy {
        listOf(
            Probe(ActivityTracker.requireApplication().getString(R.string.wifi_probe_secure), ExpiryCheckLambda(this)::invoke),
            Probe(ActivityTracker.requireApplication().getString(R.string.wifi_probe_online), ReadyCheckLambda(this)::invoke),
            Probe(ActivityTracker.requireApplication().getString(R.string.wifi_probe_latency), SignalLambda(this)::invoke),
        )
    }

    private val otherProbes: List<Probe> by lazy {
        MODE_M.mode()
    }

    internal val items: LiveData<List<Probe>> get() = probesData
    /**
     * Exposes the same LiveData the runs post to. It is false from the start of a run until its
     * last probe finishes.
     */
    val loading: MutableLiveData<Boolean> get() = finishedData

    // Finds the scan entry of the connected access point and checks its capabilities.
    @SuppressLint("MissingPermission")
    fun isOpenNetwork(): Boolean {
        val ctx = ActivityTracker.requireApplication()
        val wm = ctx.getSystemService(
            NativeStringDecoder.decode(byteArrayOf(), 246)
        ) as WifiManager
        val info: WifiInfo = wm.connectionInfo
        val scanResults: List<ScanResult> = wm.scanResults
        // findLast takes the last scan entry whose BSSID matches the connected one. With no match
        // the value is null, which equals neither string, so the method returns false.
        val latestNetwork = scanResults.findLast { net -> net.BSSID == info.bssid }
        return latestNetwork?.let { net -> net.capabilities.trim() }
            .let { cap -> cap == "" || cap == decodeString(byteArrayOf(), 152) }
    }

    private suspend fun lookupWifiConfig(key: String): Int {
        return withContext(Dispatchers.IO) {
            WifiConfigLookup(key)
        }
    }

    suspend fun fetchConfigCode(): Int {
        // Any exception from the gateway lookup or WifiConfigLookup becomes 0, so callers cannot
        // tell a failure from a real code of 0.
        return try { lookupWifiConfig(CheckConfigHolder.instance().gateway()) } catch (e: Exception) { 0 }
    }

    /**
     * After fetch resets the probes, this stays false until every probe has finished with a true
     * result.
     */
    fun allPassed(): Boolean = wifiProbes.all { it.result }

    fun statusText(): String {
        for (probe in wifiProbes) {
            // Returns the first decoded string as soon as any probe has a false result. The second
            // string is returned only when all probes passed.
            if (!probe.result) {
                return NativeStringDecoder.decode(byteArrayOf(), 171)
            }
        }
        return decodeString(byteArrayOf(), 94)
    }

    fun isNetworkAvailable(): Boolean {
        return try {
            val ctx = ActivityTracker.requireApplication().baseContext.applicationContext
            val cm = ctx.getSystemService(
                NativeStringDecoder.decode(byteArrayOf(), 61)
            ) as ConnectivityManager
            // On API 23 and later the active network must be validated. Older releases accept
            // connected-or-connecting, and any exception yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val caps = cm.getNetworkCapabilities(network)
                caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            } else {
                val info = cm.activeNetworkInfo
                info?.isConnectedOrConnecting == true
            }
        } catch (e: Exception) { false }
    }

    // Runs each probe in turn and publishes the list after every step.
    fun fetch() {
        viewModelScope.launch {
            wifiProbes.forEach {
                // Resetting before the first post lets observers show every probe as pending.
                it.state = 1
                it.result = false
            }
            finishedData.postValue(false)
            probesData.postValue(wifiProbes)

            for (probe in wifiProbes) {
                probe.state = 2
                val result = probe.block()
                // The result is stored only after this pause, so each probe shows as running for
                // at least 1.5 seconds.
                delay(1500)
                probe.result = result
                probe.state = 3
                // Reposts the same list whose probes were mutated in place, rather than posting a
                // new list.
                probesData.postValue(wifiProbes)
            }
            finishedData.postValue(true)
        }
    }

    fun runOtherChecks() {
        // Works like fetch but over otherProbes. Both runs write to the same LiveData, so
        // observers see whichever run posted last.
        viewModelScope.launch {
            otherProbes.forEach {
                it.state = 1
                it.result = false
            }
            finishedData.postValue(false)
            probesData.postValue(otherProbes)

            for (probe in otherProbes) {
                probe.state = 2
                val result = probe.block()
                delay(1500)
                probe.result = result
                probe.state = 3
                probesData.postValue(otherProbes)
            }
            finishedData.postValue(true)
        }
    }
}
