/*
 * Shows a horizontally paged list of items from a view model inside a custom layout, with two
 * indicator images tracking the current page. All wiring happens in onAttach: the pager gets its
 * adapter, the view model's result list is observed and pushed into the adapter, and then a
 * refresh is requested. Losing or regaining a network each trigger another refresh. A click shows
 * a toast or opens a flow, depending on whether the wifi helper is ready.
 */
package com.norsarel

import android.content.Context
import android.net.Network
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.auth.session.token.wifi.WifiScanViewModel
import app.binding.recycler.LayoutBinding3
import app.display.ToastUtils
import app.net.monitor.NetworkChecker
import app.network.monitor.NetworkMonitor2
import app.ui.loading.ItemPageAdapter
import app.view.viewmodel.ViewModelLayout
import app.binding.common.ext.ViewFlowHelper
import app.util.codec.StringDecoder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class WifiBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewModelLayout(context, attrs) {

    /**
     * Inflated on first access and attached to this layout, so the first use in onAttach builds
     * the view tree.
     */
    private val binding by lazy {
        LayoutBinding3.inflate(LayoutInflater.from(context), this, true)
    }

    private val model by lazy {
        ViewModelProvider(this)[WifiScanViewModel::class.java]
    }

    private val adapter by lazy {
        ItemPageAdapter()
    }

    private fun submitList(list:List<*>){
        adapter.setList(list)
    }

    private val wifiStateHelper by lazy {
        NetworkMonitor2(lifecycleOwner)
    }

    override fun onAttach() {
        val indicators = listOf(
            binding.indicator1, binding.indicator2
        )

        binding.extras.adapter = adapter
        binding.extras.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.extras.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Highlights the indicator that matches the selected page
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With two indicators, page 3 maps to 3 % 2 = 1, so the second image is
                // highlighted and later pages wrap around.
                val pos = position % indicators.size
                indicators.forEachIndexed { index, image ->
                    image.setImageResource(
                        if (index == pos) R.drawable.dq9 else R.drawable.u8i
                    )
                }
            }
        })

        model.resultItems.observe(lifecycleOwner) { list ->
            submitList(list)
        }

        // Runs after the observer is registered, so results from this refresh reach the adapter.
        model.refreshAll()

        wifiStateHelper.setListener(object : NetworkMonitor2.NetworkListener {
            override fun onLost(network: Network) {
                // A lost network passes true, while an available one uses the default argument.
                model.refreshAll(true)
            }

            override fun onAvailable(network: Network) {
                model.refreshAll()
            }
        })

        ViewFlowHelper.setClickHandler(binding.clickListener) {
            when {
                (!NetworkChecker.wifiHelper.isReady) -> {
                    // When the wifi helper is not ready, only a toast is shown and nothing opens.
                    ToastUtils.show(NativeStringDecoder.decode(byteArrayOf(), 190))
                }
                else -> {
                    ViewFlowHelper.openWithParam(context, StringDecoder.decode(byteArrayOf(), 68))
                }
            }
        }

    }

    /**
     * The remaining lifecycle hooks do nothing, because all setup is in onAttach.
     */
    override fun onShown() = Unit

    override fun onHidden() = Unit

    override fun onDetach() = Unit
}
