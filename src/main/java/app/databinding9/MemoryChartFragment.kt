/*
 * Shows live device data from PollingViewModel: polling starts on first resume, and each
 * messageFlow emission collected for the view lifecycle refreshes the title, the wave progress,
 * three styled text views and a realtime line chart. The chart takes its axis maximum from total
 * memory and a new point from used memory, both passed through NanoConverter.toSeconds and rounded
 * to one decimal. Emissions without memoryInfo still update the text views but leave the chart
 * unchanged.
 */
package app.databinding9

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import app.main.ui.base.BaseFragment
import app.binding.common.ext.collectWhenStarted
import app.binding.common.ext.roundTo
import app.databinding.chart.ChartLayoutBinding
import app.databinding.core.NanoConverter
import app.databinding.core.SpannableBuilder
import app.ui.resources.AppResources
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class MemoryChartFragment : BaseFragment<ChartLayoutBinding, PollingViewModel>(R.layout.q9l) {
    override fun createViewModel() = ViewModelProvider(this).get(PollingViewModel::class.java)


    override fun onFirstResume() {
        viewModel.startPolling()
    }

    override fun initData() {
        val b = binding  // 提取到外部
        // Being lazy, the chart wrapper around b.chart is built only when the first emission that
        // has memoryInfo reaches the chart code, and later emissions reuse it.
        val chartData: RealtimeLineChart by lazy { RealtimeLineChart(b.chart) }
        viewModel.messageFlow.collectWhenStarted(viewLifecycleOwner, { bean ->
            b.titleText.text = AppResources.getFormattedString(R.string.tf2, bean.usage)
            b.waveProgress.setProgress(bean.hardware.toInt())
            val memTotalLabel = AppResources.getString(R.string.dal)
            // Brand and label are joined with a newline into one two-line text, and the label is
            // passed again to the colour and size calls.
            b.unitText.text = SpannableBuilder().setText("${bean.brand}\n$memTotalLabel")
                .setForegroundColor(Color.parseColor(decodeString(byteArrayOf(), 97)), memTotalLabel)
                .setAbsoluteSize(10, memTotalLabel)
                .build()
            val memAvailLabel = AppResources.getString(R.string.wem)
            b.valueText.text = SpannableBuilder().setText("${bean.model}\n$memAvailLabel")
                .setForegroundColor(Color.parseColor(decodeString(byteArrayOf(), 175)), memAvailLabel)
                .setAbsoluteSize(10, memAvailLabel)
                .build()


            // 使用 SpannableBuilder 构建最终的 Spannable 文本
            b.statusText.text = SpannableBuilder().setText(bean.hardware + NativeStringDecoder.decodeString(byteArrayOf(), 230))
                .applyStyle(0, NativeStringDecoder.decodeString(byteArrayOf(), 35))
                .setAbsoluteSize(10, NativeStringDecoder.decodeString(byteArrayOf(), 175))
                .setForegroundColor(Color.parseColor(decodeString(byteArrayOf(), 26)), decodeString(byteArrayOf(), 103))
                .build()

            // A null memoryInfo ends this emission's handling here, after the text views above
            // have already been set.
            val memory = bean.memoryInfo ?: return@collectWhenStarted
            // Used memory is total minus available, so totalMem 8000 and availMem 3000 give 5000
            // before conversion and rounding.
            val memoryUsed = NanoConverter.instance.toSeconds((memory.totalMem - memory.availMem).toDouble()).roundTo(1).toFloat()
            val memoryTotal = NanoConverter.instance.toSeconds(memory.totalMem.toDouble()).roundTo(1).toFloat()
            // The axis maximum is set before each point is added, so every new point is plotted
            // against the latest total.
            chartData.setAxisRange(max = memoryTotal).also {
                chartData.addEntry(memoryUsed)
            }
        })
    }


    override fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // IIiiiL1lii is called on the chart view only after the base class teardown has run.
        binding.chart.IIiiiL1lii()
    }


}
