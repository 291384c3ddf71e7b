/*
 * Provides screen sizes from the application context. Most sizes are read on first use and kept in
 * their backing fields, while the status bar height is looked up on each access. The column
 * helpers split a width into equal columns after gaps and padding are taken off.
 */
package app.core.callback

import android.content.Context
import android.content.res.Resources
import app.util.codec.text.core.StringCodec
import com.dlsj.phonehelper.R
import com.strings.runtime.decode.TextDecoder
import app.binding.base.holder.AppHolder
import app.util.display.DisplayUtils
import kotlin.math.roundToInt

/**
 * 屏幕工具类，缓存常用的屏幕尺寸
 */
object ScreenUtils2 {
    // 使用 application 作为 Context
    private val context: Context by lazy { AppHolder.application }

    // ==================== 常用固定缓存 ====================

    var screenWidth: Int = 0
        get() = field.takeIf { it != 0 } ?: context.resources.displayMetrics.widthPixels.also { field = it }

    /**
     * Like screenWidth, a value of 0 means unset, so a source that really yields 0 is read again
     * on each access. Assigning 0 forces a fresh read.
     */
    var screenHeight: Int = 0
        get() = field.takeIf { it != 0 } ?: context.resources.displayMetrics.heightPixels.also { field = it }

    var dp1Px: Int = 0
        get() = field.takeIf { it != 0 } ?: DisplayUtils.dpToPx(context, 1f).also { field = it }

    var dimenOffsetR1w: Int = 0
        get() = field.takeIf { it != 0 } ?: context.resources.getDimensionPixelOffset(R.dimen.r1w).also { field = it }

    var dimenOffsetLsq: Int = 0
        get() = field.takeIf { it != 0 } ?: context.resources.getDimensionPixelOffset(R.dimen.lsq).also { field = it }

    var dp24Px: Int = 0
        get() = field.takeIf { it != 0 } ?: DisplayUtils.dpToPx(context, 24f).also { field = it }

    /**
     * Computed when the object is first initialized, so touching any member reads
     * AppHolder.application at once.
     */
    val dp48Px: Int = DisplayUtils.dpToPx(context, 48f)

    // ==================== 非固定尺寸（实时计算） ====================

    /**
     * 状态栏高度（不做缓存）
     */
    val statusBarHeight: Int
        get() {
            val res = Resources.getSystem()
            val resId = res.getIdentifier(TextDecoder.decode(byteArrayOf(), 27),
                StringCodec.decodeString(byteArrayOf(), 163),
                StringCodec.decodeString(byteArrayOf(), 130)
            )
            // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
            return if (resId != 0) res.getDimensionPixelSize(resId) else 0
        }

    fun calculateColumnWidth(
        totalWidth: Int,
        columnCount: Int,
        columnGap: Int,
        padLeft: Int,
        padRight: Int
    ): Int {
        // Example: a width of 1080 with 3 columns, a gap of 12 and padding of 16 on each side
        // gives 1080 - 24 - 32 = 1024, then 1024 / 3 = 341.33, which rounds to 341.
        return ((totalWidth - (columnCount - 1) * columnGap - padLeft - padRight).toFloat()
                / columnCount).roundToInt()
    }

    fun calculateColumnWidthFromScreen(
        columnCount: Int,
        columnGap: Int,
        padLeft: Int,
        padRight: Int
    ): Int = calculateColumnWidth(screenWidth, columnCount, columnGap, padLeft, padRight)
}
