/*
 * Hosts one ad view inside the parent container of an ActivityHost that is set through bindHost.
 * handleView swaps whatever the container holds for the given view. The activity and context
 * getters try the host's activity first and then fall back to the container's context. detach
 * empties the container, closes the host and unbinds it, so parent, activity and context stay null
 * until bindHost is called again.
 */
package app.ads.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ads.core.sdk.api.host.ActivityHost
import app.core.ads.runtime.logging.AppLogger
import ui.context.ContextActivityFinder
import dispatch.switchmap.ViewHelper
import app.bridge.ads.api.AdReporter
import app.util.text.codec.impl.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

class ViewHost : AdReporter {

    companion object {
        @JvmField
        val TAG: String = NativeStringDecoder.decode(byteArrayOf(), 35)
    }

    /**
     * This is set only by bindHost and cleared by detach; parent, activity and context all derive
     * from it.
     */
    var hostedView: ActivityHost? = null
        private set
    private var attachedView: View? = null

    override val activity: Activity?
        get() {
            var activity = hostedView?.activity
            if (activity == null) {
                // With no host activity, this resolves one from the container's context, so the
                // result is null only when both sources are missing.
                activity = parent?.context?.let { ContextActivityFinder.findActivity(it) }
            }
            return activity
        }

    val context: Context?
        get() {
            var context: Context? = hostedView?.activity
            if (context == null) {
                // Unlike the activity getter, this falls back to the container's raw context
                // without resolving it to an Activity.
                hostedView?.parent?.let { getParent ->
                    context = getParent.context
                }
            }
            return context
        }

    override val parent: ViewGroup?
        get() = hostedView?.parent

    fun detach() {
        AppLogger.info(StringCodec.decodeString(byteArrayOf(), 45), StringCodec.decodeString(byteArrayOf(), 16))
        // The container must be read before the host is cleared at the end, because parent derives
        // from hostedView.
        val viewGroup = parent
        if (viewGroup != null) {
            ViewHelper.removeChildViews(viewGroup)
        }
        hostedView?.close()
        hostedView = null
    }

    // Replaces the container's content with the given view.
    override fun handleView(view: View?, message: String?) {
        // A null view or a missing container throws an Exception whose text ends with the given
        // message and a closing bracket.
        view ?: throw Exception(StringCodec.decodeString(byteArrayOf(), 106) + message + "]")
        val viewGroup = parent ?: throw Exception(StringCodec.decodeString(byteArrayOf(), 248) + message + "]")

        // For one specific message, the container is resized to -1 by -1, which is MATCH_PARENT in
        // both dimensions.
        if (message == NativeStringDecoder.decode(byteArrayOf(), 134)) {
            viewGroup.layoutParams = ViewGroup.LayoutParams(-1, -1)
        }

        ViewHelper.removeChildViews(viewGroup)

        // A View may have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached from any ViewGroup first.
        view.getParent()?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }

        attachedView = view
        viewGroup.addView(view)
    }

    fun bindHost(host: ActivityHost) {
        hostedView = host
    }

    fun getLifecycleOwner(): LifecycleOwner? {
        return context?.let { ContextActivityFinder.findLifecycleOwner(it) }
    }
}
