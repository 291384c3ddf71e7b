/*
 * Handles a JavaScript call from a WebView page reporting that an ad was shown, logs it, and calls
 * back into the page with loadUrl. Whether ListenerFacade already holds a given key picks the
 * path: if it does not, a default AdListener is registered and the page is notified at once; if it
 * does, a single observer is added whose onFocus and onSelect callbacks each send their own page
 * call.
 */
package app.ads.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import sdk.core.listener.callback.AdListener
import app.cache.observer.ListenerFacade
import app.base.common.utils.ProcessNameHolder
import app.core.ads.runtime.logging.AppLogger
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel
import app.util.codec.text.decode.TextDecoder
import app.util.codec.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * WebVelmeTro：提供给 WebView 中 JS 调用的广告事件接口。
 */
class WebVelmeTro(
    private val lifecycleOwner: LifecycleOwner,
    private val webView:        WebView,
) {

    /**
     * JS：广告曝光时调用
     * @param adId 广告位 ID
     */
    @JavascriptInterface
    fun onAdShow(adId: Int) {

        // The adId is appended to the decoded log message, so each shown ad leaves one log entry
        // before any page call.
        AppLogger.info(ProcessNameHolder, StringDecoder.decode(byteArrayOf(), 196),
            StringDecoder.decode(byteArrayOf(), 169) + adId, null)

        if (!ListenerFacade.getInstance().contains(StringDecoder.decode(byteArrayOf(), 202))) {
            // 未注册监听：注册默认处理器，并直接在主线程通知页面
            ListenerFacade.getInstance().observeAll(lifecycleOwner, StringDecoder.decode(byteArrayOf(), 39), AdListener())
            // JavascriptInterface methods are not called on the main thread, but WebView.loadUrl
            // must be, hence Dispatchers.Main; lifecycleScope also drops the work if the owner is
            // destroyed first.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                AppLogger.info(ProcessNameHolder, TextDecoder.decode(byteArrayOf(), 144),
                    StringDecoder.decode(byteArrayOf(), 56), null)
                // The page call is a decoded prefix, then the adId, then a decoded suffix, so adId
                // 7 ends up between the two pieces.
                webView.loadUrl(StringDecoder.decode(byteArrayOf(), 125) + adId
                    + TextDecoder.decode(byteArrayOf(), 67))
            }
        } else {
            // 已注册监听：按回调结果在主线程通知页面
            ListenerFacade.getInstance().observeSingle(lifecycleOwner, StringDecoder.decode(byteArrayOf(), 39),
                object : AdListener() {
                    // adId is captured from the enclosing onAdShow call, so a later callback still
                    // targets the ad that triggered the registration.
                    override fun onFocus(event: ResultModel) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            AppLogger.info(ProcessNameHolder, StringDecoder.decode(byteArrayOf(), 224),
                                TextDecoder.decode(byteArrayOf(), 215), null)
                            webView.loadUrl(StringDecoder.decode(byteArrayOf(), 247) + adId
                                + TextDecoder.decode(byteArrayOf(), 28))
                        }
                    }
                    // This branch uses its own prefix and suffix, so the page can tell a select
                    // result from a focus result.
                    override fun onSelect(event: ResultModel) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            AppLogger.info(ProcessNameHolder, StringDecoder.decode(byteArrayOf(), 90),
                                TextDecoder.decode(byteArrayOf(), 56), null)
                            webView.loadUrl(TextDecoder.decode(byteArrayOf(), 50) + adId
                                + TextDecoder.decode(byteArrayOf(), 168))
                        }
                    }
                })
        }
    }

}
