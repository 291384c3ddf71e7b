/*
 * Reads through to RemoteConfig on each call and keeps no copy, so callers must handle null.
 */
package app.main.core.common.config

import app.core.sdk.common.config.AppConfig
import app.core.sdk.common.config.RemoteConfig

/** The synced app config as the debug page reads it: the session's [AppConfig], none before a sync. */
object ConfigStore {
    @JvmStatic
    fun getConfigHolder(): AppConfig? = RemoteConfig.getConfig()
}
