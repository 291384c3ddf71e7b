/*
 * Wraps a ViewPager2 that must be a direct child and, during each gesture, tells the parent
 * whether it may intercept touches. A down event records the start point and applies
 * isInterceptEnabled. Each move compares the distance from that point on both axes and, along the
 * pager's own axis, lets the parent take over only when the pager is on its first or last page and
 * the drag points outward. Up or cancel releases the parent again, and the layout itself never
 * claims the gesture beyond the superclass result.
 */
package com.plugin.ext

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.util.codec.decodeString
import kotlin.math.abs

class ViewPagerTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set only on ACTION_DOWN, so every delta during a move is measured from where the finger went
     * down, not from the previous move.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var viewPager: ViewPager2? = null

    // 外部可控制是否拦截触摸事件的标志
    var isInterceptEnabled = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 查找布局中的ViewPager2
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        if (viewPager == null) {
            // Thrown when no direct child is a ViewPager2; the search keeps the first one found.
            throw IllegalStateException(decodeString(byteArrayOf(), 110))
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val vp = viewPager!!

        // 如果ViewPager禁用或只有一页，不拦截
        if (!vp.isUserInputEnabled || (vp.adapter != null && vp.adapter!!.itemCount <= 1)) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                // 按标志决定是否禁止父容器拦截
                parent.requestDisallowInterceptTouchEvent(isInterceptEnabled.not())
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val deltaX = abs(moveX - lastTouchX)
                val deltaY = abs(moveY - lastTouchY)

                // 根据ViewPager方向和滑动距离决定是否拦截
                if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalScroll(moveY, deltaX, deltaY)
                } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    handleHorizontalScroll(moveX, deltaX, deltaY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 处理垂直ViewPager的滚动拦截
     */
    fun handleVerticalScroll(moveY: Int, deltaX: Int, deltaY: Int) {
        if (viewPager?.adapter == null) return

        val currentItem = viewPager!!.currentItem
        val itemCount = viewPager!!.adapter!!.itemCount
        // When deltaX equals deltaY neither branch below runs, so whatever was last requested
        // stays in place.
        val isVerticalScroll = deltaY > deltaX

        if (isVerticalScroll) {
            // 在首页或末页向外滑动时允许父容器拦截，其他情况禁止拦截
            if (currentItem == 0 && moveY - lastTouchY > 0) {
                // 第一页向下滑动，允许父容器处理
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == itemCount - 1 && moveY - lastTouchY < 0) {
                // 最后一页向上滑动，允许父容器处理
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                // 其他情况，拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (deltaX > deltaY) {
            // 水平滑动时，允许父容器处理
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * 处理水平ViewPager的滚动拦截
     */
    fun handleHorizontalScroll(moveX: Int, deltaX: Int, deltaY: Int) {
        if (viewPager?.adapter == null) return

        val isHorizontalScroll = deltaX > deltaY

        if (isHorizontalScroll) {
            // 在首页或末页向外滑动时允许父容器拦截，其他情况禁止拦截
            val currentItem = viewPager!!.currentItem
            val itemCount = viewPager!!.adapter!!.itemCount
            // Example: with 5 items the last page is index 4, where only a leftward drag (negative
            // difference) frees the parent; on pages 1 to 3 any horizontal drag keeps it blocked.
            if (currentItem == 0 && moveX - lastTouchX > 0) {
                // 第一页向右滑动，允许父容器处理
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == itemCount - 1 && moveX - lastTouchX < 0) {
                // 最后一页向左滑动，允许父容器处理
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                // 其他情况，拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (deltaY > deltaX) {
            // 垂直滑动时，允许父容器处理
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
