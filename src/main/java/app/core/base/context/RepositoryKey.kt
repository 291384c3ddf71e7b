/*
 * context() reads ActivityTracker.requireApplication on every call and keeps nothing itself.
 */
package app.core.base.context

import android.content.Context
import app.databinding.mapper.activity.ActivityTracker

/** The application context for code that has no page at hand. */
object RepositoryKey {
    fun context(): Context = ActivityTracker.requireApplication()
}
