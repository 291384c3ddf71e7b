/*
 * Draws a circular progress indicator filled by an animated wave. The constructor reads colors,
 * maximum, progress, wave height, autostart flag and duration from styled attributes. onMeasure
 * forces a square, and onSizeChanged stores the side length that drawing and animation both depend
 * on. Each draw clips to a background-filled circle, then fills a wave whose resting level rises
 * with progress. A looping animator shifts the wave by one side length per cycle and redraws on
 * each frame; it starts after sizing when autostart is set and is cancelled on detach.
 */
package com.selradex.widget.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.dlsj.phonehelper.R
import kotlin.math.min

//水波进度条
class WaveProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private val wavePath = Path()
    private var animator: Animator? = null

    private var waveOffset: Int = 0
    private var size: Int = 0
    private var progress: Int = 100

    /** 最大进度值 */
    private var maxProgress: Int = 100

    /** 水波高度 */
    private var amplitude: Float = -1f

    /** 动画时长 */
    private var duration: Long = 3000

    /** 构造属性 */
    private var backgroundColor = Color.BLACK
    private var waveColor = Color.RED


    /**
     * Values at or above maxProgress are clamped to it; lower values are kept as given.
     */
    fun setProgress(value: Int) {
        progress = if (value >= maxProgress) maxProgress else value
        invalidate()
    }

    /** 是否自动开始 */
    private var autoStart: Boolean = false

    init {
        paint.color = Color.RED
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        val array = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.ru4,
                R.attr.c89,
                R.attr.rrn,
                R.attr.qno,
                R.attr.ov3,
                R.attr.azq,
                R.attr.rjf
            )
        )
        // The indices are positions in the attribute array passed above, so reordering that array
        // changes which attribute feeds each field.
        backgroundColor = array.getColor(2, backgroundColor)
        waveColor = array.getColor(5, waveColor)
        maxProgress = array.getInt(3, maxProgress)
        progress = array.getInt(4, progress).let { if (it >= maxProgress) maxProgress else it }
        amplitude = array.getDimension(6, amplitude)
        autoStart = array.getBoolean(1, autoStart)
        duration = array.getInt(0, duration.toInt()).toLong()
        array.recycle()
    }

    /** 绘制水波 */
    private fun drawWave(canvas: Canvas) {
        // -1 means no height was configured, so one is derived from the side. Size 250 gives 250 /
        // 25 * 3 = 30, with integer division done first.
        if (amplitude == -1f) {
            amplitude = (size / 25 * 3).toFloat()
        }
        val waveLength = size.toFloat()
        // The path starts one wavelength left of the view, shifted by waveOffset, and spans two
        // wavelengths. Any offset from 0 to size therefore covers the whole width.
        val startX = -waveLength + waveOffset
        val doubleLength: Float = size / 2f;
        val waterLevel = size.toFloat();
        val segLen = size.toFloat() / 4f
        // 绘制水波主要通过path来协助不断的绘制贝塞尔曲线
        //处理一下进度条控制
        val scrollValue = waterLevel - progress * (waterLevel / maxProgress)*1f
        // At full progress the baseline is lifted one amplitude above the top. The troughs reach
        // only half an amplitude below the baseline, so they stay above the edge and the circle is
        // completely filled.
        val finVal: Float = if (progress == maxProgress){
            scrollValue - amplitude
        }else{
            scrollValue
        }
        wavePath.reset()
        wavePath.moveTo(startX, finVal)
        for (i in 0 until 2) {
            wavePath.rQuadTo(segLen, -amplitude, doubleLength, 0f)
            wavePath.rQuadTo(segLen, amplitude, doubleLength, 0f)
        }
        // 填充底部矩形区域
        wavePath.lineTo(width.toFloat(), height.toFloat())
        wavePath.lineTo(0f, height.toFloat())
        wavePath.close()

        // 绘制path
        paint.color = waveColor
        canvas.drawPath(wavePath, paint)
    }

    /**绘制一个球形以更好的展示效果*/
    private fun drawCircleBackground(canvas: Canvas) {
        wavePath.reset()
        wavePath.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW)
        canvas.clipPath(wavePath)
        paint.also { it.color = backgroundColor }
        canvas.drawPath(wavePath, paint)
    }

    /**开始水波动画*/
    fun startAnimation(duration: Long = this.duration) {
        // 因为是波形移动，所以每次移动一个波长比较合适
        val anim = ValueAnimator.ofInt(0, size)
        anim.duration = duration
        anim.repeatCount = ValueAnimator.INFINITE
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener { animation ->
            waveOffset = animation.animatedValue as Int
            invalidate()
        }
        animator = anim
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background must be drawn first, because its circular clip stays on the canvas and
        // also bounds the wave.
        drawCircleBackground(canvas)
        drawWave(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The view becomes a square using the smaller of the offered width and height.
        val size = min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Wavelength, amplitude and animation range all come from this value, so the animation is
        // started only after it is set.
        size = w
        if (autoStart) {
            startAnimation()
        }
    }
}
