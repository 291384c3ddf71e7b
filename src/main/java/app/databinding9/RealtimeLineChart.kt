/*
 * Wraps an MPAndroidChart LineChart as a live plot. The constructor styles the chart and both
 * axes. Each addEntry call then appends one value at the next integer x position in the first data
 * set, and removes the oldest point once the set grows past mVisibleCount. setAxisRange can be
 * chained after construction to replace the left axis bounds.
 */
package app.databinding9

import android.graphics.Color
import android.graphics.DashPathEffect
import app.ui.resources.AppResources
import com.O.O.OOO.Oooo
import com.dlsj.phonehelper.R
import com.github.mikephil.charting.charts.LineChart
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.II1lII1lL1lLL
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.IL1liIIlilI1_2
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.illlIl1LiiIL.I1IiiIli_2
import illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ILILi1Ll1Il.ii1LiLlILilI1_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class RealtimeLineChart(val chart: LineChart) {

    /**
     * X position for the next entry. This class only ever increments it, so x values run 0, 1, 2,
     * ... for the life of the object.
     */
    var index = 0
    val mVisibleCount = 5
    init {
        configureChart(chart)
        configureXAxis(chart)
        configureYAxis(chart)

    }

    /**
     * Rounds max up to a whole number but leaves min as given. Going through max.toString() makes
     * BigDecimal use the printed value, so 87.2f becomes 88. ROUND_UP rounds away from zero, so
     * -3.5f becomes -4.
     */
    fun setAxisRange(min: Float=0f, max: Float=100f): RealtimeLineChart  {
        //设置 Y 轴范围，最大值取整
        chart.axisLeft.IIli1LiiIl1II = BigDecimal(max.toString()).setScale(0, BigDecimal.ROUND_UP).toFloat()
        chart.axisLeft.ii1lliilLi = min
        return this
    }

    /** 配置 Y 轴样式 */
    fun configureYAxis(mChart: LineChart) {
        mChart.axisRight.IIi1LLl11il(false)

        mChart.axisLeft.apply {
            IIILLlIi1IilI(0f)
            IiiiLIIiL(100f) // 初始最大值
            II1LlIIILl1(0.75f)
            ILiLiIIiI(Color.parseColor(Oooo.ii1ILL1ILI(byteArrayOf(), 245)))
            // Dash pattern draws 6 px, leaves a 3 px gap, and starts at phase 0.
            illI1LL1L1l1(DashPathEffect(floatArrayOf(6f, 3f), 0f))
            IIiiiL1lii(Color.parseColor(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 30)))
            I1IiiIli(8f)
            IIli1LiiIl1II(false)
            iIlLlllLl(5, true)
            IlLllIiILLli(SuffixedValueFormatter())
        }
    }
    /**
     * Formats each axis label with decimalFormat, rounding halves up, then appends the same fixed
     * suffix string.
     */
    class SuffixedValueFormatter : ii1LiLlILilI1_2() {
        val decimalFormat =
            DecimalFormat(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 145)).apply {
                roundingMode = RoundingMode.HALF_UP
            }
        override fun illlIl1LiiIL(value: Float): String {
            return "${decimalFormat.format(value)}${illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 112)}"
        }
    }
    /** 配置图表样式 */
    fun configureChart(mChart: LineChart) {
        mChart.legend.IIi1LLl11il(false)
        mChart.description.IIi1LLl11il(false)
        mChart.setDragEnabled(true)
        // addEntry calls methods on chart.data with no null check, so this empty object must be
        // installed first; init runs configureChart before any entry can be added.
        mChart.data = II1lII1lL1lLL() // 初始化空数据对象
        mChart.setDrawBorders(
            false
        )

        mChart.setScaleEnabled(false) // 禁止缩放

        mChart.setNoDataText(AppResources.getString(R.string.dgr))
        mChart.setNoDataTextColor(Color.GRAY)
        mChart.setTouchEnabled(true)
    }


    // 添加新数据点的方法
    fun addEntry(value: Float) {
        val data = chart.data

        // 获取或创建数据集
        var set = data.ii1LiLlILilI1(0)
        // On the first call no set exists at index 0, so one is built by createDataSet and added
        // to the data; later calls reuse that set.
        if (set == null) {
            set = createDataSet()
            data.ii1ILL1ILI(set)
        }

        // 如果数据点数量超过最大显示数
        if (set.iiI1liLIiL1() > mVisibleCount) {
            // 移除最早的数据点
            set.removeFirst()
        }

        // At most one point is removed per call, and the check runs before this add, so a call
        // never makes the set smaller.
        val entry = illlIl1LiiIL.IlIlI1LL.ii1ILL1ILI.ii1ILL1ILI.ii1LiLlILilI1.I1IiiIli_2(index.toFloat(), value)
        set.IilILilLiLLi(entry)

        data.ILLLLiiI()
        chart.IIILIL111lI()

        // Gets the new point's coordinates before index is incremented, so it targets the entry
        // just added.
        chart.Ili1L11LI(index.toFloat(), value, I1IiiIli_2.ii1ILL1ILI.RIGHT, 1000L)

        index++
    }

    /** 创建初始数据集 */
    fun createDataSet(): IL1liIIlilI1_2 {


        return IL1liIIlilI1_2(null, null).apply {
            Il1iLLI(IL1liIIlilI1_2.ii1ILL1ILI.CUBIC_BEZIER)
            ii1IliILll(AppResources.getColor(R.color.ker))
            IlIlIill11(1.5f)
            IIllllLiIlIl(0.75f)
            ILIIIL1lL111(16f)
            iLii1lIi1(2f)
            iIIIiLI(12f)

            ii11111i1iIl1(Color.WHITE)

            iLl1LL1LIL(AppResources.getColor(R.color.ker))
            ILlILlL1(false)
            Il1IlLIi1LI(true)
            illLIILL1Liil(false)
            ILi1lIllL1(false)
        }
    }

    /** 配置 X 轴样式 */
    fun configureXAxis(mChart: LineChart) {
        mChart.xAxis.apply {
            IIli1LiiIl1II(false)
            ILiLIIiLII11(false)
            iIlLlllLl(0, true)
            ii1lliilLi(false)
        }
    }
}
