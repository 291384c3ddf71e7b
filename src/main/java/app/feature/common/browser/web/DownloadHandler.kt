/*
 * Handles WebView download requests by passing a non-empty URL with a nonzero content length to an
 * EmbedProvider found through the router, and logs a warning otherwise. The provider is looked up
 * only on the first download that passes both checks, then cached.
 */
package app.feature.common.browser.web

import android.webkit.DownloadListener
import app.log2.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import app.util.codec.strings.text.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

class DownloadHandler : DownloadListener {
    // Resolved once through the router; null when the routed target is not an EmbedProvider
    private val navigationLazy = lazy<EmbedProvider?> {
        val router: ARouter = ARouter.getInstance()
        router.build(StringCodec.decodeString(ByteArray(0), 96)).navigation() as? EmbedProvider
    }

    /**
     * The first read runs the router lookup; later reads reuse the cached result, including a null
     * one.
     */
    private val navigation: EmbedProvider?
        get() = navigationLazy.value

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url.isNullOrEmpty()) {
            Logger2.logWarnMessage(NativeStringDecoder.decodeString(ByteArray(0), 118))
            return
        }
        // Only exactly zero is rejected, so a negative length still reaches the provider.
        if (contentLength == 0L) {
            Logger2.logWarnMessage(NativeStringDecoder.decodeString(ByteArray(0), 87))
            return
        }
        // Copying the value into a local lets the null check smart-cast, which a custom getter
        // does not allow.
        val record: EmbedProvider? = this.navigation
        if (record != null) {
            Logger2.logStackText(NativeStringDecoder.decodeString(ByteArray(0), 219) + url + "]")
            record.navigateTo(url)
        } else {
            Logger2.logWarnMessage(StringCodec.decodeString(ByteArray(0), 75))
        }
    }
}
