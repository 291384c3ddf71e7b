/*
 * A fragment showing WifiCheckViewModel items in a list under a header that switches between a
 * spinning loading icon and a result state. initView sets up the list, calls fetch and makes the
 * back button finish the activity. initData observes the view model's loading flag to swap the
 * header state, and its item list to fill the adapter.
 */
package app.ui.main.page.loading

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.ui.base.BaseFragment as BaseVmFragment
import app.binding.common.ext.setClickHandler as handle
import app.cache.loader.WifiCheckViewModel
import app.binding.recycler.RecyclerPanelBindingBase
import app.util.codec.text.secure.impl.TextDecoder
import com.dlsj.phonehelper.R
import com.strings.guard.codec.StringGuard

class LoadResult
    : BaseVmFragment<RecyclerPanelBindingBase,
        WifiCheckViewModel>(R.layout.ao3) {

    companion object {
        @JvmField
        val subtitle = StringGuard.decode(byteArrayOf(), 127)
    }

    private val loadingAdapter: LoadingItemAdapter by lazy {
        LoadingItemAdapter()
    }

    // Built lazily on the first showLoading call. It turns 0 to 359 degrees around the icon's
    // centre every 1500 ms, with a linear interpolator so the speed stays constant, and repeats
    // until showResult cancels it.
    private val rotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f, 359f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private fun showLoading() {
        binding.titleView.text = TextDecoder.decode(byteArrayOf(), 203)
        binding.loadingIcon.setBackgroundResource(R.drawable.qy6)
        binding.logoView.setImageResource(R.drawable.tdr)
        binding.loadingIcon.startAnimation(rotateAnimation)
    }

    private fun showResult() {
        // cancel stops the spin and reset returns the animation to its start, so a later
        // showLoading restarts it from 0 degrees.
        rotateAnimation.cancel()
        rotateAnimation.reset()
        binding.loadingIcon.setBackgroundResource(R.drawable.u59)
        binding.logoView.setImageResource(R.drawable.dhp)
        binding.titleView.text = viewModel.statusText()
    }

    // Scoped to this fragment, so the view model lives as long as the fragment and survives
    // configuration changes.
    override fun createViewModel(): WifiCheckViewModel {
        return ViewModelProvider(this)[WifiCheckViewModel::class.java]
    }

    override fun initView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = loadingAdapter
        }

        viewModel.fetch()
        binding.backButton.handle {
            requireActivity().finish()
        }
    }

    override fun initData() {
        // true 时显示结果，否则显示加载中
        viewModel.loading.observe(this) { isLoading ->
            if(isLoading) {
                showResult()
            } else {
                showLoading()
            }
        }

        // Each emitted list replaces the adapter's contents through submitList.
        viewModel.items.observe(this) { items ->
            loadingAdapter.submitList(items)
        }
    }
}
