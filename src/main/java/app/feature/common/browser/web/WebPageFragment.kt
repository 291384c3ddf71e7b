/*
 * Shows a routed web page in a web view. When the activity is created, it copies request metadata
 * from a shared expiring cache into the public fields, and it can also pick up a page record that
 * supplies a load listener. The shared view model then configures the web view, and the page loads
 * the url. Back presses walk the web history first. Scrolling past two thirds of the screen
 * reports the url once.
 */
package app.feature.common.browser.web

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.shield.strings.core.StringShield
import app.util.codec.StringDecoder
import app.log2.Logger2 as AdLog
import app.cache.scheduler.ExpiringCache
import com.alibaba.android.arouter.launcher.ARouter
import app.module.pipe.sense.databinding.WebPageBinding
import app.module.common.service.event.EventService
import app.ui.main.core.Router
import app.core.callback.BaseActivity
import app.core.callback.BaseBindingFragment
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.ui.autosize.LayoutUtils

@Route(path = "/pipe/sense/web")
class WebPageFragment : BaseBindingFragment<WebPageBinding>() {
    @JvmField
    var url: String = ""
    @JvmField
    var pageTitle: String = ""
    @JvmField
    var defaultUrl: String = StringDecoder.decode(ByteArray(0), 98)

    @JvmField
    var preloadEnabled: Boolean = false
    /**
     * Set after the first report so that later scroll events past the threshold send nothing more;
     * it is never reset, so each fragment instance reports at most once.
     */
    private val scrollReported = AtomicBoolean(false)

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; it is created
     * lazily, so first access must come after the fragment is attached.
     */
    private val viewModel: WebViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(WebViewModel::class.java)
    }

    var navigator: PageRecord? = null

    // Lets the web view go back first; otherwise the hosting activity leaves the page.
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When history cannot go back, the callback disables itself so that later presses
            // reach other handlers, then asks the host activity to exit from its coroutine scope.
            if (!viewModel.goBackIfPossible(binding.childViews)) {
                isEnabled = false
                AdLog.logDebugMessage(StringShield.decode(ByteArray(0), 91))
                (activity as? BaseActivity)?.let { host ->
                    host.lifecycleCoroutineScope.launch {
                        host.exitPage()
                    }
                }
            }
        }
    }

    // Reports the page once, when it has been scrolled past two thirds of the screen height.
    private fun registerScrollListener() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices never report.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        binding.childViews.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (!scrollReported.get() &&
                scrollY >= LayoutUtils.getScreenSize(requireActivity()).second * 2 / 3
            ) {
                Router.getService(StringDecoder.decode(ByteArray(0), 63)).let { service ->
                    (service as EventService?)?.dispatch(url)
                }
                scrollReported.set(true)
            }
        }
    }

    override fun onActivityCreatedWithNewView(savedInstanceState: Bundle?) {
        super.onActivityCreatedWithNewView(savedInstanceState)
        // This fragment is the lifecycle owner, so the callback only receives presses while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebPageBinding =
        WebPageBinding.inflate(inflater, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a cached request the method returns before any setup, so the web view stays
        // unconfigured and nothing is loaded.
        val meta = ExpiringCache.shared.get(StringDecoder.decode(ByteArray(0), 159)) as RouteNavigator.RouteRequest? ?: return
        meta.copyMetaInto(this)

        (ARouter.getInstance().build(StringShield.decode(ByteArray(0), 93))
            .navigation() as? PageRecord)?.let { pl ->
            navigator = pl
        }

        binding.viewModel = viewModel

        // defaultUrl is read only to build the listener below, so this fallback must be applied
        // first.
        if (defaultUrl.isNullOrEmpty()) {
            defaultUrl = StringShield.decode(ByteArray(0), 167)
        }

        val listener = navigator?.createListener(defaultUrl)
        viewModel.configureWebView(binding.childViews, pageTitle, listener, preloadEnabled)
        listener?.attach(requireActivity(), requireActivity(), binding.childViews)
        viewModel.setUrl(url)

        binding.reloadButton.setOnClickListener { viewModel.reloadCurrentUrl(binding.childViews) }
        binding.childViews.loadUrl(url)
        registerScrollListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Exceptions are swallowed so that a failure while stopping or destroying the web view
        // does not interrupt view teardown.
        try {
            binding.childViews.stopLoading()
            binding.childViews.destroy()
        } catch (_: Exception) {
        }
    }
}
