/*
 * Lets code that holds this interface reach the Application without keeping a context of its own.
 */
package app.core.lib.common.kit.provider

import android.app.Application

/** Hands out the application (written from its caller, app.core.callback.AppResources). */
interface ApplicationProvider {
    val application: Application
}
