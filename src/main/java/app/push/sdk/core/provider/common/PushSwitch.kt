/*
 * Global holder of an on/off switch, kept as a StateFlow that starts false, and of a context that
 * is saved only once.
 */
package app.push.sdk.core.provider.common

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 全局开关与上下文
 *
 * 负责:
 * - 管理功能开关 ([enabledFlow])
 * - 保存 [Context] ([appContext])
 */
@SuppressLint("StaticFieldLeak")
object PushSwitch {
    /** 开关状态流 */
    val enabledFlow = MutableStateFlow(false)
    /** 当前开关状态 */
    val isEnabled get() = enabledFlow.value

    /**
     * Keeps whatever context initialize receives for the rest of the process's life.
     */
    private var storedContext: Context? = null
    /** 已保存的上下文，未调用 [initialize] 时抛出异常 */
    val appContext: Context get() = storedContext!!

    /**
     * 设置功能开关
     * @param enabled true 开启，false 关闭
     */
    fun setEnabled(enabled: Boolean) {
        enabledFlow.value = enabled
    }

    /**
     * 初始化上下文
     * @param context 要保存的上下文，已保存过时忽略
     */
    fun initialize(context: Context) {
        // The first call wins: later calls keep the first context even when they pass a different
        // one.
        if (storedContext != null) return
        storedContext = context
    }

}
