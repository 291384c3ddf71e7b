/*
 * Opens a URL string in another app through an Android intent and reports the outcome as one of
 * three result codes. A URI that is not opened is handed to the callback given at construction.
 * The context starts as the application context and is replaced by any context passed to openUrl,
 * and the package methods use that same context. openInPackage first checks on the IO dispatcher
 * that the package is installed, then starts the activity on the main dispatcher.
 */
package app.ui.main.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.binding.base.holder.AppHolder
import app.log2.Logger2 as Logs
import app.util.codec.strings.decoder.StringCodec
import com.text.codec.runtime.TextDecoder
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class DeepLinkOpener(private val uriCallback: Consumer<Uri>) {
    val logger: Logs.TaggedLogger
        get() = Logs.getTaggedLogger(StringCodec.decode(byteArrayOf(), 254))

    /**
     * Shared by every method; a null value means openUrl cannot open anything and the package
     * methods return false.
     */
    var context: Context?
    init {
        context = AppHolder.application
    }

    /**
     * An empty string or an unparsable one returns RESULT_EMPTY_URL without calling the callback;
     * every other path reaches the callback unless the activity started.
     */
    fun openUrl(url: String, context: Context? = null): Int {
        val uri: Uri
        val httpUrl = url
        if (httpUrl.isEmpty()) {
            return RESULT_EMPTY_URL
        }
        uri = try {
            Uri.parse(httpUrl)
        } catch (e: Exception) {
            this.logger.debugMessage(StringCodec.decode(byteArrayOf(), 253) + httpUrl)
            return RESULT_EMPTY_URL
        }
        this.logger.verboseMessage(StringCodec.decode(byteArrayOf(), 242) + httpUrl)
        // Starts as RESULT_EMPTY_URL, so a URI with an excluded scheme, or one with no context
        // available, is returned with that code and still goes to the callback.
        var result = RESULT_EMPTY_URL
        // URIs with either of these two schemes are not opened here and go to the callback
        if (!uri.scheme.equals(StringCodec.decode(byteArrayOf(), 151), ignoreCase = true) &&
            !uri.scheme.equals(TextDecoder.decode(byteArrayOf(), 113), ignoreCase = true)
        ) {
            if (context != null) {
                this.context = WeakReference(context).get()
            }
            val ctx = this.context
            if (ctx != null) {
                val intent = Intent(StringCodec.decode(byteArrayOf(), 137))
                // Starting an activity from a context that is not an Activity requires an extra
                // launch flag.
                if (ctx !is Activity) {
                    intent.addFlags(268435456)
                }
                intent.addCategory(StringCodec.decode(byteArrayOf(), 118))
                intent.addCategory(TextDecoder.decode(byteArrayOf(), 47))
                intent.data = uri
                try {
                    ctx.startActivity(intent)
                    result = RESULT_OPENED
                } catch (e: Exception) {
                    this.logger.warnMessage(StringCodec.decode(byteArrayOf(), 114) + httpUrl)
                    result = RESULT_FAILED
                }
            }
        }
        // For example, a start that throws gives RESULT_FAILED, and the callback still receives
        // the URI.
        if (result != RESULT_OPENED) {
            this.uriCallback.accept(uri)
        }
        return result
    }

    /**
     * A null URI, or one without a scheme, gives false; the scheme match ignores case.
     */
    fun isWebUri(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        return uri.scheme.equals(TextDecoder.decode(byteArrayOf(), 119), ignoreCase = true) ||
            uri.scheme.equals(StringCodec.decode(byteArrayOf(), 102), ignoreCase = true)
    }

    /**
     * getPackageInfo throws for a package that is not installed, and that exception is caught as
     * false.
     */
    suspend fun isPackageInstalled(packageName: String): Boolean {
        val packageManager: PackageManager? = this.context?.packageManager
        return try {
            packageManager?.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns false when the package is missing, no context is set, or starting the activity
     * throws.
     */
    suspend fun openInPackage(packageName: String, url: String): Boolean {
        if (!withContext(Dispatchers.IO) { isPackageInstalled(packageName) }) {
            return false
        }
        var opened = false
        val s = TextDecoder.decode(byteArrayOf(), 196) + url

        val intent = Intent(StringCodec.decode(byteArrayOf(), 141))
        intent.`package` = packageName
        intent.data = Uri.parse(s)
        withContext(Dispatchers.Main) {
            // Leaving the block here keeps opened false.
            val ctx = this@DeepLinkOpener.context ?: return@withContext

            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(intent)
                opened = true
            } catch (e: Exception) {
                // Nothing to do
            }
        }
        return opened
    }

    companion object {
        const val RESULT_OPENED = 0
        const val RESULT_EMPTY_URL = 1
        const val RESULT_FAILED = 2
    }
}
