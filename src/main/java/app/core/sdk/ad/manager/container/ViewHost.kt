/*
 * Adapts a container ViewGroup to the ad bridge's host interface, and finds the Activity behind
 * the container's context.
 */
package app.core.sdk.ad.manager.container

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/** Shows an ad in a container view: its view replaces the container's children. */
class ViewHost(private val container: ViewGroup) : ads.bridge.ActivityHost {
    override fun attachView(view: View, location: String) {
        container.removeAllViews()
        container.addView(view)
    }

    override fun getActivity(): Activity? {
        var context = container.context
        // Unwraps ContextWrapper layers until an Activity appears. A context that wraps nothing
        // further ends the walk with a null result.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
