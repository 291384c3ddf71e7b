/*
 * Decides whether a flag stays enabled from a remote refresh interval in seconds, the foreground
 * state, a stored timestamp and a blocking check. start subscribes to config results and
 * foreground changes, and both paths, like the initial call, end in the synchronized refresh.
 * refresh combines the previous enabled value with a due check from checkRefreshDue, then persists
 * the outcome, keeps it in enabled and publishes it through enabledState.
 */
package app.config.refresh

import app.common.base.tags.log.LogTags
import app.common.base.util.logging.output.Logger
import app.platform.core.util.alarm.AlarmTool
import app.platform.core.util.time.TimeProvider
import app.sdk.core.AppSdkManager
import app.sdk.core.EventTracker
import app.sdk.core.main.param.ConfigParameter
import app.sdk.core.main.remote.loader.RemoteConfigLoader
import app.sdk.core.main.remote.result.ConfigResult
import app.text.core.codec.impl.EncodedStrings
import com.mt.t.StringDecoder

import androidx.annotation.MainThread
import androidx.collection.arrayMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 根据远程配置的刷新间隔计算并保存启用状态，在远程配置加载完成或前后台变化时重新计算
 */
object RemoteConfigRefresher {

    private val LOG_TAG = LogTags.defaultTag()

    private const val DEFAULT_INTERVAL_SECONDS = 86400L // 缺省 24小时

    /**
     * Stays -1 until a config value arrives; refresh treats any negative value as not due.
     */
    private var refreshIntervalMillis = -1L
    /**
     * Starts true whatever is stored and changes only when refresh runs.
     */
    private val enabledState = MutableLiveData(true)

    /**
     * Seeded from storage and read by refresh as an input, so once false, later refresh calls keep
     * producing false until setEnabled(true) is called.
     */
    private var enabled: Boolean = ByteCodec.loadEnabled()

    private val isStoredEnabled: Boolean
        get() = ByteCodec.loadDue()

    /**
     * Returns true when the interval has elapsed, and zero always counts as due. Example: stored
     * 1000, interval 86,400,000, now 50,000,000 gives remaining 36,401,000, so an alarm with that
     * delay is scheduled and the result is false.
     */
    private fun checkRefreshDue(): Boolean {
        val due = if (refreshIntervalMillis == 0L) {
            true
        } else {
            val now = TimeProvider.getInstance().currentMillis()
            val remaining = AppSdkManager.getStoredLong() + refreshIntervalMillis - now
            Logger.debug(EncodedStrings.decode(byteArrayOf(), 129) + now + EncodedStrings.decode(byteArrayOf(), 26) + refreshIntervalMillis)
            if (remaining > 0L) {
                // 未到期时设置提醒，到期后再判断
                AlarmTool.schedule(
                    ScheduledRefresh::class.java,
                    remaining
                )
            }
            remaining <= 0L
        }
        Logger.debug(LOG_TAG + EncodedStrings.decode(byteArrayOf(), 220) + due + StringDecoder.decode(byteArrayOf(), 1) + refreshIntervalMillis + "]")
        // The stored due flag lets refresh skip this computation while the interval is unchanged.
        persistEnabled(due)
        return due
    }

    /**
     * Only true values trigger a recalculation; false is ignored.
     */
    private fun onEnabledChanged(enabled: Boolean) {
        if (enabled) {
            refresh()
        }
    }

    /**
     * A missing config, payload or string returns without touching the interval. A non-numeric
     * string falls back to 86,400 seconds, i.e. 86,400,000 ms, and "0" makes every check due.
     */
    private fun onConfigLoaded(config: ConfigResult?) {
        val parameter = config?.payload() as ConfigParameter?
        val value = parameter?.stringValue() ?: return
        val seconds = value.toLongOrNull() ?: DEFAULT_INTERVAL_SECONDS
        refreshIntervalMillis = seconds * 1000
        refresh()
    }

    private fun buildParams(value: String, code: Int): Map<String, String> {
        return arrayMapOf(
            StringDecoder.decode(byteArrayOf(), 89) to code.toString(),
            StringDecoder.decode(byteArrayOf(), 220) to value
        )
    }

    /**
     * Reads the interval saved by setLastFetchTime, not a timestamp; refresh compares it with the
     * current interval to detect a change.
     */
    private val lastFetchTime: Long
        get() = ByteCodec.loadInterval()

    private fun setLastFetchTime(intervalMillis: Long) {
        ByteCodec.saveInterval(intervalMillis)
    }

    private fun persistEnabled(enabled: Boolean) {
        ByteCodec.saveDue(enabled)
    }

    fun setEnabled(enabled: Boolean) {
        ByteCodec.saveEnabled(enabled)
        this.enabled = enabled
    }

    /**
     * 重新计算启用状态
     */
    @MainThread
    @Synchronized
    fun refresh() {
        // In the foreground the result is always false and no due check runs.
        var isEnabled =
            !AppSdkManager.isAppInForeground() && this.enabled
        isEnabled = if (isEnabled) {
            if (ByteCodec.isBlocked()) {
                Logger.debug(EncodedStrings.decode(byteArrayOf(), 102))
                false
            } else {
                val due = if (refreshIntervalMillis < 0) {
                    Logger.debug(LOG_TAG + StringDecoder.decode(byteArrayOf(), 225) + refreshIntervalMillis + "]")
                    false
                } else {
                    // A changed interval is saved first and the due check reruns, so a stored due
                    // flag from the old interval is not reused.
                    if (lastFetchTime == refreshIntervalMillis) {
                        // 间隔未变且上次检查已到期时，直接视为到期
                        if ((lastFetchTime == refreshIntervalMillis) && isStoredEnabled) {
                            Logger.debug(StringDecoder.decode(byteArrayOf(), 224))
                            true
                        } else {
                            checkRefreshDue()
                        }
                    } else {
                        setLastFetchTime(refreshIntervalMillis)
                        checkRefreshDue()
                    }
                }
                // Enabled means the refresh is not yet due, so a due interval turns the flag off.
                !due
            }
        } else {
            false
        }
        Logger.debug(StringDecoder.decode(byteArrayOf(), 201) + isEnabled)
        setEnabled(isEnabled)

        // 启用时上报事件
        if (isEnabled) {
            EventTracker.track(
                StringDecoder.decode(byteArrayOf(), 177),
                mapOf(EncodedStrings.decode(byteArrayOf(), 18) to StringDecoder.decode(byteArrayOf(), 133))
            )
        }
        // LiveData requires this assignment on the main thread; observers get the value that was
        // just persisted.
        this.enabledState.value = isEnabled
    }

    /**
     * 开始
     */
    fun start() {
        // 监听远程配置加载完成事件，更新刷新间隔
        RemoteConfigLoader.getInstance().configResults().observeForever { analyseConfig ->
            onConfigLoaded(analyseConfig)
        }
        // 监听 应用前后台变化事件
        AppSdkManager.getForegroundLiveData().observeForever { isActive ->
            onEnabledChanged(isActive)
        }

        // Computes an initial state before any config arrives, while the interval is still -1.
        refresh()
    }

    fun getEnabledState(): LiveData<Boolean> {
        return enabledState
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
