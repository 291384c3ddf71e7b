package app.core.base.clock.tracker

import android.os.SystemClock
import app.log2.Logger2
import app.core.base.support.log.info
import com.lorrinor.nativecodec.NativeStringDecoder

class TimeTracker {

    companion object {
        @JvmField
        val tag = NativeStringDecoder.decodeString(
            byteArrayOf(),
            82
        )
    }

    private var serverTime: Long = 0
    private var wallStart: Long = 0  // 本地 wall-clock 起点（毫秒）
    private var elapsedStart: Long = 0  // 本地 elapsedRealtime 起点（毫秒）

    /* ---------- 属性读写 ---------- */
    fun getServerTime(): Long = serverTime

    fun setServerTime(value: Long) {
        this.serverTime = value
    }

    fun getElapsedStart(): Long = elapsedStart

    fun setElapsedStart(value: Long) {
        this.elapsedStart = value
    }

    fun setWallStart(value: Long) {
        this.wallStart = value
    }

    fun getWallStart(): Long = wallStart

    /* ---------- 时间运算 ---------- */
    fun getElapsedMillis(): Long {
        val token: ClockCache =
            ClockCache.initialize()
        val estimate: Long = token.estimateServerTime()
        return if (estimate > serverTime) estimate - serverTime
        else if (isTimeTrusted()) System.currentTimeMillis() - wallStart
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
    fun isTimeTrusted(): Boolean {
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
        return Math.abs(wallElapsed - bootElapsed) < 1000
    }


}
