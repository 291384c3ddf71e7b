/*
 * Contract for one push integration. initPush starts it with a context and a debug flag, and
 * getPlatformConfig tells callers which platform it serves.
 */
package app.feature.push.core.provider

import android.content.Context
import app.feature.push.core.PlatformConfig

/** One push platform: starts its SDK, names its platform and asks for the notification permission. */
interface PushProvider {
    fun initPush(context: Context, isDebug: Boolean)

    fun getPlatformConfig(): PlatformConfig

    fun requestNotificationPermission()
}
