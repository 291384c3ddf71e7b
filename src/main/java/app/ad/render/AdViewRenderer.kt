/*
 * Renders an ad for a request into a host: it resolves a view item, picks a binder, and builds or
 * reuses a scaled wrapper view, then hands that view to the host and registers it with the binder.
 * The item and binder are cached on the request, and the view is cached on the binder, so repeat
 * calls for the same request reuse them instead of rebuilding. load always passes the view to the
 * host. showAdOrView lets a presenter render supply and show its own view instead. Subclasses
 * supply the item factory, type, state machine and close handling.
 */
package app.ad.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.DefaultNativeDrawRender
import androidx.appcompat.widget.DefaultNativeModelRender
import androidx.appcompat.widget.DefaultNativeRender
import androidx.lifecycle.LifecycleOwner
import dispatch.switchmap.ViewHelper
import app.ads.view.ViewHost
import app.logging.tagged.TaggedLogger
import ui.scaled.ScaleFrameLayout
import app.ad.sdk.function.ResultConsumer
import app.core.ads.runtime.logging.AppLogger
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem
import app.ad.sdk.mediation.api.model.request.AdRequest
import app.ad.sdk.mediation.api.render.AdPresenter
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.ad.sdk.mediation.log.error
import app.flow.core.state.StateMachine
import app.util.codec.text.strings.decodeString
import app.util.codec.StringDecoder

abstract class AdViewRenderer : AdInfo2 {
    companion object {
        @JvmField
        val tag = decodeString(byteArrayOf(), 203)
    }
    /**
     * Called only when the request has no cached viewItem. The result is stored back on the
     * request.
     */
    abstract fun createViewItem(
        context: Context,
        adUnitId: String,
        lifecycleOwner: LifecycleOwner,
        taggedLogger: TaggedLogger?
    ): ViewItem

    private fun buildView(context: Context, render: AdViewBinder, item: ViewItem): View {
        val scaleFrameLayout = ScaleFrameLayout(context)
        // Whenever the binder reports true, onCloseClicked runs. Its boolean result is ignored
        // here.
        render.showConsumer(scaleFrameLayout, object : ResultConsumer<Boolean> {
            override fun accept(closeButton: Boolean) {
                if (closeButton) {
                    onCloseClicked()
                }
            }
        })

        val view: View = render.createView(context, scaleFrameLayout, item)

        // Move the content padding onto the wrapping layout
        val paddingStart = view.getPaddingStart()
        val paddingTop = view.getPaddingTop()
        val paddingEnd = view.getPaddingEnd()
        val paddingBottom = view.getPaddingBottom()
        scaleFrameLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        // Clearing the inner padding keeps it from being applied twice, once on the wrapper and
        // once on the content.
        view.setPadding(0, 0, 0, 0)

        // The wrapper is sized from the item's width, height and kind.
        scaleFrameLayout.setContent(
            view,
            item.width,
            item.height,
            item.kind
        )
        return scaleFrameLayout
    }

    /**
     * The blocked-type check runs before the kind check. Each branch falls back to a default
     * binder when the request field is null. For example, with an unblocked type, kind 4 and no
     * modelRender, the result is DefaultNativeModelRender.
     */
    private fun pickRender(request: AdRequest, item: ViewItem): AdViewBinder {
        return if (ViewHelper.isBlocked(type)) {
            request.drawRender ?: DefaultNativeDrawRender()
        } else if (item.kind == 4) {
            request.modelRender ?: DefaultNativeModelRender()
        } else {
            request.render ?: DefaultNativeRender()
        }
    }

    fun load(request: AdRequest, host: ViewHost, logger: TaggedLogger?): Boolean {
        var ret = true
        try {
            val context = host.context ?: throw Exception(decodeString(byteArrayOf(), 20))
            val item = request.viewItem ?: createViewItem(
                context, request.adUnitId,
                request.lifecycleOwner, logger
            ).also { request.viewItem = it }

            // Once a binder is chosen, pickRender is skipped on later calls with the same request.
            val render = request.binder ?: pickRender(request, item).also { request.binder = it }

            // The built view is cached on the binder, so later loads reuse the same wrapper.
            val view = render.view ?: buildView(context, render, item).also { render.view = it }
            host.handleView(view, type)
            // Only ViewGroup results are registered with the binder.
            if (view is ViewGroup) {
                render.registerView(context, view, item)
            }
        } catch (e: Exception) {
            // Any exception, including a missing host context, is swallowed. Its message is
            // written to the logger's name, and the call returns false.
            e.printStackTrace()
            logger?.setName(StringDecoder.decode(byteArrayOf(), 94) + e.message)
            ret = false
        }
        return ret
    }

    fun showAdOrView(request: AdRequest, host: ViewHost, logger: TaggedLogger?): Boolean {
        var ret = true
        try {
            val context = host.context ?: throw Exception(decodeString(byteArrayOf(), 85))
            val item = request.viewItem ?: createViewItem(
                context, request.adUnitId,
                request.lifecycleOwner, logger
            ).also { request.viewItem = it }

            val render = request.binder ?: pickRender(request, item).also { request.binder = it }

            // A presenter may supply its own view; otherwise fall back to the binder's view
            val nativeRender = request.render
            // The presenter path applies only when request.render itself is an AdPresenter, not
            // the binder picked above.
            val viewPresenter = if (nativeRender is AdPresenter) {
                nativeRender.createView(context, stateMachine)
            } else {
                null
            }
            // The presenter's view takes precedence, then the binder's cached view, then a newly
            // built wrapper.
            val real_view = viewPresenter ?: render.view ?: buildView(context, render, item).also { render.view = it }

            if (viewPresenter != null && nativeRender is AdPresenter) {
                AppLogger.error(
                    decodeString(byteArrayOf(), 215),
                    decodeString(byteArrayOf(), 6)
                )
                nativeRender.showAd(host)
            } else {
                AppLogger.error(
                    StringDecoder.decode(byteArrayOf(), 162),
                    decodeString(byteArrayOf(), 239)
                )
                host.handleView(real_view, type)
            }
            // When a presenter supplied the view, that view is the one registered with the binder.
            if (real_view is ViewGroup) {
                render.registerView(context, real_view, item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger?.setName(StringDecoder.decode(byteArrayOf(), 60) + e.message)
            ret = false
        }
        return ret
    }

    /**
     * Closing releases nothing here.
     */
    override fun close() {}

    abstract override fun renderAd(request: AdRequest, host: ViewHost, logger: TaggedLogger?): Boolean

    abstract val type: String

    abstract val stateMachine: StateMachine

    /**
     * Invoked from the close-button consumer set up in buildView.
     */
    abstract fun onCloseClicked(): Boolean

    abstract val adFormat: Int

    abstract val adPlatform: Int

}
