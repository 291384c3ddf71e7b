/*
 * Extension helpers for Android UI code: click listeners, lifecycle-bound flow collection,
 * AppRouter navigation and fragment lookup, decimal rounding, file-size formatting and toasts.
 * Navigation and fragment lookup build an AppRouter request from a path and either launch it or
 * fetch its target, logging through Logger2. ViewFlowHelper forwards to the top-level functions
 * for callers that use an object instead of extensions.
 */
package app.binding.common.ext

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.mapper.activity.ActivityTracker
import app.binding.base.holder.Logger2
import app.hub.AppRouter
import app.util.codec.StringDecoder
import com.guard.text.codec.TextDecoder
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
fun View.setClickHandler(onClick: (View) -> Unit) {
    // The listener ignores its own argument and hands the receiver view to onClick.
    setOnClickListener { onClick(this) }
}

fun <T> Flow<T>.collectWhenStarted(
    owner: LifecycleOwner,
    action: (value: T) -> Unit,
    state: Lifecycle.State = Lifecycle.State.STARTED
) {
    owner.lifecycleScope.launch {
        // repeatOnLifecycle starts a fresh collect each time the owner reaches state and cancels
        // it when the owner drops below it, so action runs only in that window; the outer launch
        // lasts until the owner's scope ends.
        owner.repeatOnLifecycle(state) {
            collect { action(it) }
        }
    }
}

/**
 * 带一个字符串参数跳转到固定路由
 */
fun Context.startRouteWithExtra(value: String) {
    val request = AppRouter.getRequest(StringDecoder.decode(byteArrayOf(), 51))
    request.withString(TextDecoder.decode(byteArrayOf(), 140), value)
    request.launch(this) {
        Logger2.logWarning(TextDecoder.decode(byteArrayOf(), 216) + it.uri)
    }
}

/**
 * 初始化子组件
 * @param fragmentClass 路由路径
 * @return Fragment
 */
fun Context.createFragment(fragmentClass: String): Fragment? {
    return try {
        //路由
        var fragment: Any? = null
        // The fetch callback stores the target in fragment; the cast below sees it only if the
        // callback ran before fetch returned, otherwise the result is null.
        AppRouter.getRequest(fragmentClass)
            .fetch(this) {
                fragment = it.get()
            }
        // A target that is not a Fragment throws ClassCastException here, which the catch turns
        // into a logged warning and null.
        fragment as Fragment?
    } catch (e: Exception) {
        //异常打印
        Logger2.logTaggedWarning(
            StringDecoder.decode(byteArrayOf(), 107),
            StringDecoder.decode(byteArrayOf(), 54) + e.message
        )
        null
    }
}

/**
 * 四舍五入保留指定位小数
 */
fun Double.roundTo(scale: Int) = BigDecimal.valueOf(this).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()

/**
 * 获取文件的大小
 */
fun getFormatFileSize(length: Long): String {
    var size = ""
    val units = arrayOf(
        com.mt.t.StringDecoder.decode(byteArrayOf(), 159),
        app.guard.text.codec.impl.ByteStringDecoder.decode(byteArrayOf(), 60),
        app.guard.text.codec.impl.ByteStringDecoder.decode(byteArrayOf(), 156),
        com.mt.t.StringDecoder.decode(byteArrayOf(), 166),
        com.mt.t.StringDecoder.decode(byteArrayOf(), 17)
    )
    // Zero and negative lengths return a fixed string, avoiding log10 of zero or a negative
    // number.
    if (length <= 0) {
        size = StringDecoder.decode(byteArrayOf(), 120)
    } else {
        // This is floor(log base 1024 of length); for 1536 it is about 1.058, giving 1, so 1536 /
        // 1024 = 1.5 is formatted and units[1] appended.
        val digitGroups = (log10(length.toDouble()) / log10(1024.0)).toInt()
        size =
            DecimalFormat(StringDecoder.decode(byteArrayOf(), 6)).format(
                length / 1024.0.pow(digitGroups.toDouble())
            ) + units[digitGroups]
    }
    return size
}

fun showToast(msg: String) {
    // Uses the tracked current context, so callers need no Context of their own.
    Toast.makeText(ActivityTracker.currentContext(), msg, Toast.LENGTH_SHORT).show()
}

fun Context.startActivity(path: String) {
    AppRouter.getRequest(path)
        .launch(this) {
            Logger2.logWarning(
                TextDecoder.decode(
                    byteArrayOf(),
                    158
                ) + it.uri
            )
        }
}

/** The functions above, for callers that name them through the helper. */
object ViewFlowHelper {
    fun openWithParam(context: Context, value: String) = context.startRouteWithExtra(value)

    fun formatFileSize(length: Long): String = getFormatFileSize(length)

    /**
     * Fully qualified, because a plain showToast(msg) here would resolve to this member and call
     * itself.
     */
    fun showToast(msg: String) = app.binding.common.ext.showToast(msg)

    fun createFragment(context: Context, path: String): Fragment? = context.createFragment(path)

    fun setClickHandler(view: View, onClick: (View) -> Unit) = view.setClickHandler(onClick)
}
