/*
 * Steers whether an ancestor may take over a drag from the ViewPager2 inside it. Once inflation
 * finishes it locates the pager child. During interception, ACTION_DOWN stores downX and downY,
 * ACTION_MOVE hands the offsets to the handler for the pager's orientation, and ACTION_UP or
 * ACTION_CANCEL releases the parent. The handlers read downX and downY, so they depend on an
 * earlier ACTION_DOWN in the same gesture.
 */
package com.zenrevo.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.common.util.text.codec.TextCodec
import kotlin.math.abs

/**
 * 包裹一个 ViewPager2 子布局：在第一页或最后一页继续向外滑动，
 * 或滑动方向与 ViewPager2 方向不一致时，允许父布局拦截触摸事件。
 */
class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    int: Int = 0
) : RelativeLayout(context, attributeSet, int) {
    @JvmField var viewPager: ViewPager2? = null
    @JvmField var downX = 0
    @JvmField var downY = 0
    /**
     * Read only on ACTION_DOWN. When true, the parent may intercept from the start of a gesture;
     * when false, the parent is blocked until a move handler or the end of the gesture releases
     * it.
     */
    @JvmField var parentInterceptAllowed = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 扫描 XML，找 ViewPager2
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        // viewPager is set here or by assigning the public field, and it must be non-null before
        // touches arrive because of the !! dereferences below.
        if (viewPager == null) {
            throw IllegalStateException(TextCodec.decode(ByteArray(0), 249))
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Skips steering while user input is off or the adapter holds one page or none. A null
        // adapter counts as Int.MAX_VALUE and passes, and the handlers then return early.
        if (!viewPager!!.isUserInputEnabled || (viewPager!!.adapter?.itemCount
                ?: Int.MAX_VALUE) <= 1
        ) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // 默认父布局可拦截
                parent.requestDisallowInterceptTouchEvent(!parentInterceptAllowed)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val absDx = abs(moveX - downX)
                val absDy = abs(moveY - downY)

                // 根据 ViewPager2 方向动态判断
                if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalScroll(moveY, absDx, absDy)
                } else {
                    handleHorizontalScroll(moveX, absDx, absDy)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * For example, on page 0 a drag from x 100 to 160 gives absDx 60 and a positive delta, so the
     * parent may intercept; on page 2 of 5 the parent is blocked. When absDx equals absDy, nothing
     * changes.
     */
    fun handleHorizontalScroll(moveX: Int, absDx: Int, absDy: Int) {
        val adapter = viewPager?.adapter ?: return
        if (absDx > absDy) {
            val currentItem = viewPager?.currentItem
            val itemCount = adapter.itemCount
            when {
                // 如果是第一页，且继续向负方向滑动，父间能进行拦截
                currentItem == 0 && moveX - downX > 0 -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                // 如果是最后一页，且继续向反向滑动动，父间能拦截返回上一步界面
                currentItem == itemCount - 1 && moveX - downX < 0 -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                // 如果是其它页面，则由ViewPager2自行处理
                else -> parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (absDy > absDx) {
            // 判断是进入了别的组件上在进行滑动，暂时先这么认为
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Mirrors the horizontal case along y. For example, on the last page of 3 (currentItem 2),
     * dragging from y 300 to 200 gives a delta of -100, so the parent may intercept.
     */
    fun handleVerticalScroll(moveY: Int, absDx: Int, absDy: Int) {
        val adapter = viewPager?.adapter ?: return
        val currentItem = viewPager?.currentItem
        val itemCount = adapter.itemCount
        if (absDy > absDx) {
            when {
                // 如果是第一页，且继续向负方向滑动，父间能进行拦截
                currentItem == 0 && moveY - downY > 0 -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                // 如果是最后一页，且继续向反向滑动动，父间能拦截返回上一步界面
                currentItem == itemCount - 1 && moveY - downY < 0 -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                // 如果是其它页面，则由ViewPager2自行处理
                else -> parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (absDx > absDy) {
            // 判断是进入了别的组件上在进行滑动，暂时先这么认为
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
