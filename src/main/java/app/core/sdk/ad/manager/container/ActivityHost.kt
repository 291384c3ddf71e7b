/*
 * Adapts an Activity to the ad bridge's host interface. Every attached view is added over the
 * content at full size, and the location argument is ignored.
 */
package app.core.sdk.ad.manager.container

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Shows an ad in an activity: its view goes over the activity's content. */
class ActivityHost(private val host: Activity) : ads.bridge.ActivityHost {
    override fun attachView(view: View, location: String) {
        host.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getActivity(): Activity = host
}
