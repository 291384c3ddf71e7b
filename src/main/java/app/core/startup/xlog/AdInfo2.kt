/*
 * Startup task that runs only in debug mode. It creates an XlogAdapter, opens its log files and
 * registers it as a sink on AdEvent.resolver, so log events reach Xlog. On termination it writes
 * one log line and closes the Xlog appender.
 */
package app.core.startup.xlog

import android.app.Application
import android.content.Context
import app.core.framework.diagnostics.logging.AdEvent
import app.core.framework.diagnostics.logging.printLog
import app.base.common.utils.ProcessNameHolder
import app.core.framework.startup.task.AppLifecycleTask
import app.core.framework.startup.task.TaskPriority
import app.util.codec.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mars.xlog.Log

class AdInfo2 : AppLifecycleTask {

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 106)
    }

    override fun getPriority(): Int {
        return TaskPriority.NORMAL.value
    }

    override fun onCreate(application: Application, context: Context, isDebug: Boolean) {
        // Non-debug runs return here, so no adapter is created or registered.
        if (!isDebug) return
        val xlogAdapter = XlogAdapter()
        // This runs before the adapter is added as a sink, so the appender is open before any
        // event can reach it.
        xlogAdapter.start()
        AdEvent.resolver.addLogSink(xlogAdapter)
    }

    override fun onTerminate(application: Application) {
        ProcessNameHolder.printLog(
            decodeString(byteArrayOf(), 190),
            NativeStringDecoder.decodeString(byteArrayOf(), 49)
        )
        // Closes the appender so buffered log data is written out as the app ends.
        Log.appenderClose()
    }

    override fun onLowMemory(application: Application) {
    }

    override fun onDebugModeChanged(application: Application, debug: Boolean) {
    }

    override fun onError(application: Application, error: Int) {
    }
}
