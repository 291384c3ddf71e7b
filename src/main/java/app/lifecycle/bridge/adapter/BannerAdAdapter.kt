/*
 * Adapts the AdRenderer contract to a single card view: buildView creates and stores it, and
 * showAd and closeAd forward to it, while the remaining methods return null, a blank View, or do
 * nothing.
 */
package app.lifecycle.bridge.adapter

import ads.banner.view.AdBannerView
import ad.view.NativeAdData
import ad.view.BaseNativeAd
import ads.bridge.ActivityHost
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ad.banner.NativeAdCardView
import app.sdk.core.base.Consumer as ResultCallback
import app.lifecycle.bridge.renderer.AdRenderer
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem

class BannerAdAdapter  : AdRenderer {
    override fun getView(): View? {
        return null
    }

    override fun setView(view: View) {
    }

    /**
     * Set only by buildView, so showAd and closeAd do nothing until it has run; each new buildView
     * call replaces it.
     */
    private var adView: AdBannerView? = null
    override fun closeAd() {
        adView?.closeAd()
    }

    override fun createView(context: Context, group: ViewGroup, item: ViewItem): View {
       return View(context)
    }

    // Wraps the event in a card view and keeps it for later show/close calls.
    override fun buildView(context: Context, event: BaseNativeAd): View {
        // The cast throws ClassCastException for any event that is not a NativeAdData.
        val itemView=NativeAdCardView( context,event as NativeAdData)
        adView=itemView
        return itemView
    }

    override fun showAd(host: ActivityHost) {
        adView?.showAd(host)
    }

    override fun registerView(context: Context, group: ViewGroup, item: ViewItem) {

    }

    override fun showConsumer(group: ViewGroup, consumer: ResultCallback<Boolean>) {

    }
}
