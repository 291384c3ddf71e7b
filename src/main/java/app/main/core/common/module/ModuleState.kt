/*
 * Reads AppHelper.isSdkReady on each call and reports it as 1 or 0.
 */
package app.main.core.common.module

import app.feature.cache.common.AppHelper

/** Whether the start handed the SDK module over as loaded (1) or left it pending (0). */
object ModuleState {
    @JvmStatic
    fun getState(): Int = if (AppHelper.isSdkReady) 1 else 0
}
