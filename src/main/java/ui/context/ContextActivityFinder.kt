/*
 * Walks a Context's wrapper chain to find the Activity it belongs to, and offers that Activity as
 * a LifecycleOwner only when it is a FragmentActivity.
 */
package ui.context

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

object ContextActivityFinder {

    fun findActivity(context: Context): Activity? {
        var currentContext: Context? = context
        // The search returns null once it reaches an Application or Service context, or the end of
        // the chain.
        while (currentContext != null && currentContext !is Application && currentContext !is Service) {
            if (currentContext is Activity) {
                return currentContext
            }
            if (currentContext is ContextWrapper) {
                currentContext = currentContext.baseContext
            } else {
                // A context that is neither an Activity nor a wrapper has no base context to
                // unwrap.
                return null
            }
        }
        return null
    }

    fun findLifecycleOwner(context: Context): LifecycleOwner? {
        val activity = findActivity(context)
        return if (activity is FragmentActivity) activity else null
    }
}
