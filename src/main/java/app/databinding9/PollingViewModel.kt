/*
 * Samples system memory once a second for as long as the view model lives and publishes each
 * reading on messageFlow. startPolling launches one loop in viewModelScope, so the loop stops when
 * the view model is cleared. read builds each Sample from ActivityManager.MemoryInfo.
 */
package app.databinding9

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter
import androidx.lifecycle.viewModelScope
import app.binding.base.holder.AppHolder
import app.ui.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The memory page's readings ([MemoryChartFragment]): once a second, the system's memory (its [Sample]s
 * on [messageFlow]).
 */
class PollingViewModel : BaseViewModel() {

    /** One reading: the used memory ([usage]), its share in percent ([hardware]), the total ([brand]) and available ([model]) memory as texts. */
    class Sample(
        val usage: String,
        val hardware: String,
        val brand: String,
        val model: String,
        val memoryInfo: ActivityManager.MemoryInfo?
    )

    /**
     * replay = 1 gives the latest reading to a collector that subscribes late, so the page has
     * data at once.
     */
    private val samples = MutableSharedFlow<Sample>(replay = 1)
    val messageFlow: SharedFlow<Sample> = samples
    private var polling: Job? = null

    fun startPolling() {
        // Further calls are ignored once a loop exists; polling is never reset, so the loop starts
        // at most once per view model.
        if (polling != null) return
        polling = viewModelScope.launch {
            while (isActive) {
                samples.emit(read())
                delay(1000L)
            }
        }
    }

    private fun read(): Sample {
        val app = AppHolder.application
        val info = ActivityManager.MemoryInfo()
        (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        val used = info.totalMem - info.availMem
        // Worked case: totalMem 8 GiB and availMem 3 GiB give used = 5 GiB and percent = 5*100/8 =
        // 62, because long division drops the .5. A zero total gives 0 instead of dividing by
        // zero.
        val percent = if (info.totalMem > 0) used * 100 / info.totalMem else 0
        return Sample(
            Formatter.formatFileSize(app, used),
            percent.toString(),
            Formatter.formatFileSize(app, info.totalMem),
            Formatter.formatFileSize(app, info.availMem),
            info
        )
    }
}
