/*
 * getIdentifier returns 0 for an unknown name, and the && then skips getBoolean, which would throw
 * for id 0.
 */
package app.core.base.system

import android.content.Context

/** Reads the app's resources by name. */
object ResourceHelper {
    /** The bool resource of that name, false when there is none. */
    fun getBoolean(context: Context, name: String): Boolean {
        val id = context.resources.getIdentifier(name, "bool", context.packageName)
        return id != 0 && context.resources.getBoolean(id)
    }
}
