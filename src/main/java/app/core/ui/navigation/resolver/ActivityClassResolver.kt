/*
 * Uses the first activity in the stack only for its package manager and package name, then loads
 * the class named by the launch intent. An empty stack throws NoSuchElementException, and a
 * missing launch intent throws NullPointerException.
 */
package app.core.ui.navigation.resolver

import android.app.Activity
import java.util.Stack

/** Finds the screen to open when no target is configured: the program's launcher screen. */
object ActivityClassResolver {

    fun resolveClass(activities: Stack<Activity>): Class<*> {
        val activity = activities.first()
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        return Class.forName(launch!!.component!!.className)
    }
}
