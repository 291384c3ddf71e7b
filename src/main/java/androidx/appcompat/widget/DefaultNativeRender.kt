/*
 * Holds one ad view per renderer. createView or setView stores it, registerView makes an empty
 * frame only when none is stored, and showConsumer moves the stored view into the target container
 * and reports whether there was a view to show.
 */
package androidx.appcompat.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.sdk.core.base.Consumer

/** The program's renderer for an ad whose caller gives none: keeps the ad's view and puts it into its container. */
open class DefaultNativeRender : AdViewBinder {

    private var adView: View? = null

    /**
     * Every call makes a fresh empty frame and replaces any view stored before.
     */
    override fun createView(context: Context, parent: ViewGroup, item: ViewItem): View =
        FrameLayout(context).also { adView = it }

    override fun getView(): View? = adView

    override fun registerView(context: Context, parent: ViewGroup, item: ViewItem) {
        if (adView == null) createView(context, parent, item)
    }

    override fun setView(view: View) {
        adView = view
    }

    override fun showConsumer(parent: ViewGroup, onCall: Consumer<Boolean>) {
        val view = adView
        if (view == null) {
            onCall.accept(false)
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        parent.removeAllViews()
        parent.addView(view)
        onCall.accept(true)
    }
}
