/*
 * Joins the view-binding and closing contracts with two steps: build a view for a loaded native ad
 * in a context, then show it in an activity host.
 */
package app.lifecycle.bridge.renderer

import android.content.Context
import android.view.View
import ad.view.BaseNativeAd
import ads.bridge.ActivityHost
import app.ad.sdk.manager.core.render.AdClosable
import app.sdk.core.ads.nativead.render.AdViewBinder

/** A renderer that builds the ad layer's own view for a loaded ad and shows it in a host. */
interface AdRenderer : AdViewBinder, AdClosable {
    fun buildView(context: Context, event: BaseNativeAd): View

    fun showAd(host: ActivityHost)
}
