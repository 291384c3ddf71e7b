/*
 * Turns a URL string into an activity start: openUri parses it and, unless its scheme matches one
 * of two excluded schemes, starts an intent carrying the URI and returns a result code. Any URI
 * that was not started goes to uriCallback. The context field is shared state: it is set at
 * construction, replaced by any context passed to openUri, and read later by isPackageInstalled
 * and launchIfInstalled. launchIfInstalled checks the package on the IO dispatcher, then starts a
 * package-targeted intent on the Main dispatcher.
 */
package app.links

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.base.AppContextHolder
import app.lib.core.common.util.log.LogFactory
import app.security.strings.codec.impl.StringCipher
import com.mt.t.StringDecoder
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * uriCallback receives the parsed URI whenever openUri did not start it: an excluded scheme, no
 * context, or a start that threw.
 */
class DeepLinkOpener(private val uriCallback: Consumer<Uri>) {
    /**
     * A non-null context passed to openUri overwrites this, so later launchIfInstalled calls use
     * that context.
     */
    var context: Context? = AppContextHolder.shared.currentContext()

    fun openUri(url: String, context: Context? = null): Int {
        if (url.isEmpty()) {
            return RESULT_EMPTY
        }

        val uri: Uri = try {
            Uri.parse(url)
        } catch (exc: Exception) {
            logger.error(StringDecoder.decode(byteArrayOf(), 84) + url)
            // A URL that fails to parse returns before the callback, so the callback only ever
            // sees parsed URIs.
            return RESULT_EMPTY
        }
        logger.debug(StringCipher.decode(byteArrayOf(), 34) + url)

        var result = RESULT_EMPTY
        val scheme = uri.getScheme()
        // URIs with these two schemes are not started here, only handed to the callback
        if (!scheme.equals(StringDecoder.decode(byteArrayOf(), 204), ignoreCase = true) && !scheme.equals(
                StringDecoder.decode(byteArrayOf(), 205), ignoreCase = true)
        ) {
            if (context != null) {
                this.context = WeakReference(context).get()
            }
            val localContext = this.context

            if (localContext != null) {
                val openIntent = Intent(StringCipher.decode(byteArrayOf(), 255))
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (localContext !is Activity) {
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                openIntent.addCategory(StringCipher.decode(byteArrayOf(), 50))
                openIntent.addCategory(StringCipher.decode(byteArrayOf(), 17))
                openIntent.setData(uri)

                try {
                    localContext.startActivity(openIntent)
                    result = RESULT_OPENED
                } catch (exc: Exception) {
                    logger.warn(
                        StringDecoder.decode(byteArrayOf(), 82) + url
                    )
                    result = RESULT_FAILED
                }
            }
        }

        // Excluded scheme: result stays 1 and the callback runs. A start that throws: result 2 and
        // the callback runs. Success: result 0 and no callback.
        if (result != RESULT_OPENED) {
            uriCallback.accept(uri)
        }
        return result
    }

    /**
     * Each read calls LogFactory.getLogger again; no logger is cached.
     */
    val logger: LogFactory.Logger
        get() {
            return LogFactory.getLogger(StringCipher.decode(byteArrayOf(), 179))
        }

    fun hasKnownScheme(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }

        // Both comparisons ignore case, so a scheme differing only in letter case still matches.
        return uri.getScheme().equals(
            StringDecoder.decode(byteArrayOf(), 121),
            ignoreCase = true
        ) || uri.getScheme().equals(
            StringCipher.decode(byteArrayOf(), 190), ignoreCase = true
        )
    }

    /**
     * Returns true only when a context exists and getPackageInfo returns without throwing. With no
     * context the call is skipped and null != null gives false.
     */
    suspend fun isPackageInstalled(str: String?): Boolean {
        val packageManager = context?.packageManager
        return try {
            packageManager?.getPackageInfo(str, 0) != null
        } catch (exc: Exception) {
            false
        }
    }

    suspend fun launchIfInstalled(
        packageName: String?,
        data: String?
    ): Boolean {
        // The package lookup runs on the IO dispatcher.
        val isInstalled = withContext(Dispatchers.IO) {
            this@DeepLinkOpener.isPackageInstalled(
                packageName
            )
        }

        if (!isInstalled) {
            return false
        }

        val fullUri: String = StringCipher.decode(byteArrayOf(), 96) + data
        val intent = Intent(StringDecoder.decode(byteArrayOf(), 80))
        intent.setPackage(packageName)
        intent.setData(Uri.parse(fullUri))
        var didStart = false

        // The intent is started on the Main dispatcher.
        withContext(Dispatchers.Main) {
            val localContext = this@DeepLinkOpener.context

            if (localContext != null) {
                if (localContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                try {
                    localContext.startActivity(intent)
                    didStart = true
                } catch (localNfe: Exception) {
                    // a failed start leaves didStart false
                }
            }
            localContext
        }

        // True only if the package was found, a context existed, and startActivity did not throw.
        return didStart
    }


    companion object {
        /**
         * Returned for an empty or unparseable URL, and when no start was attempted.
         */
        const val RESULT_EMPTY: Int = 1

        /**
         * Returned when startActivity threw.
         */
        const val RESULT_FAILED: Int = 2

        const val RESULT_OPENED: Int = 0
    }
}
