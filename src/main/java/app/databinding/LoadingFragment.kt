/*
 * Shows a list fed by the AdScheduler view model along with a spinning status indicator.
 * setupViews attaches the list adapter and asks the view model to load data. observeViewModel then
 * sends each isLoading value to startLoading or resetView and passes adItems to the adapter. Both
 * paths share one spinAnimation: one starts it, the other stops it.
 */
package app.databinding

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.ext.setClickHandler
import app.base.ui.fragment.BaseSettingsFragment
import app.core.util.text.codec.ByteStringDecoder
import app.data.loading.databinding.LoadingBinding
import com.dlsj.phonehelper.R

/**
 * 加载页面 - 显示列表和加载状态
 */
class LoadingFragment : BaseSettingsFragment<LoadingBinding, AdScheduler>(R.layout.j72) {

    private val adapter by lazy { AdManager() }
    private val spinAnimation by lazy {
        // Rotates about the view's own centre (0.5 of its width and height), taking 1500 ms per
        // turn and repeating until cancelled.
        RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
            .apply {
                duration = 1500
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
    }

    override fun createViewModel() = ViewModelProvider(this)[AdScheduler::class.java]

    override fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        viewModel.loadData()
        binding.backButton.setClickHandler { requireActivity().finish() }
    }

    override fun observeViewModel() {
        // A true value stops the spinner and shows statusMessage, while false swaps in the loading
        // drawables and starts spinning.
        viewModel.isLoading.observe(this) { loaded ->
            if (loaded) resetView() else startLoading()
        }
        viewModel.adItems.observe(this) { items ->
            adapter.submitList(items)
        }
    }

    private fun startLoading() {
        binding.statusText.text = ByteStringDecoder.decode(byteArrayOf(), 183)
        binding.spinView.setBackgroundResource(R.drawable.r8)
        binding.statusImage.setImageResource(R.drawable.l8s)
        binding.spinView.startAnimation(spinAnimation)
    }

    private fun resetView() {
        // cancel stops the infinite loop, and reset clears its progress so the shared instance can
        // be started again.
        spinAnimation.cancel()
        spinAnimation.reset()
        binding.spinView.setBackgroundResource(R.drawable.igu)
        binding.statusImage.setImageResource(R.drawable.e2_)
        binding.statusText.text = viewModel.statusMessage
    }
}
