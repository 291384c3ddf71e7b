/*
 * Measures elapsed time from three stored anchors: a server time, plus wall-clock and
 * elapsedRealtime starting points in milliseconds. All three are public vars, so callers must set
 * them before reading elapsedMillis or isTimeTrusted.
 */
package app.core.base.clock.tracker

import android.os.SystemClock
import app.log2.Logger2
import com.lorrinor.nativecodec.NativeStringDecoder

class TimeTracker {

    companion object {
        @JvmField
        val tag = NativeStringDecoder.decodeString(
            byteArrayOf(),
            82
        )
    }

    var serverTime: Long = 0
    var wallStart: Long = 0  // 本地 wall-clock 起点（毫秒）
    var elapsedStart: Long = 0  // 本地 elapsedRealtime 起点（毫秒）

    /* ---------- 时间运算 ---------- */
    val elapsedMillis: Long get() {
        val token: ClockCache =
            ClockCache.getInstance()
        val estimate: Long = token.estimateServerTime()
        // The ClockCache estimate wins when it is ahead of serverTime (estimate 5000 with
        // serverTime 2000 gives 3000). Otherwise the wall clock counts only if it is trusted; if
        // not, the result is 0.
        return if (estimate > serverTime) estimate - serverTime
        else if (isTimeTrusted) System.currentTimeMillis() - wallStart
        else 0L
    }

    /* ---------- 工具/调试 ---------- */
    override fun toString(): String =
        NativeStringDecoder.decodeString(byteArrayOf(), 250) +
                serverTime +
                NativeStringDecoder.decodeString(byteArrayOf(), 104) +
                wallStart +
                NativeStringDecoder.decodeString(byteArrayOf(), 113) +
                elapsedStart +
                ")"

    /* ---------- 判断本地时钟是否可信 ---------- */
    val isTimeTrusted: Boolean get() {
        // Any positive serverTime counts as trusted, without comparing the clocks or logging.
        if (serverTime > 0) {
            return true
        }
        val wallElapsed: Long = System.currentTimeMillis() - wallStart
        val bootElapsed: Long = SystemClock.elapsedRealtime() - elapsedStart
        Logger2.info(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                181
            ),
            NativeStringDecoder.decodeString(byteArrayOf(), 131) +
                    wallElapsed +
                    NativeStringDecoder.decodeString(
                        byteArrayOf(),
                        224
                    ) +
                    bootElapsed
        )
        // The wall clock is trusted when both clocks advanced within one second of each other. A
        // wall gap of 60000 against a boot gap of 59500 passes, but a 5000 gap from a changed
        // system clock fails.
        return Math.abs(wallElapsed - bootElapsed) < 1000
    }


}
