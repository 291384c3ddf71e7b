/*
 * Holds one synced config as plain nullable properties that stay null until set. The tab config is
 * private, but both getTabConfig and tabs read it.
 */
package app.core.sdk.common.config

import app.client.module.core.config.remote.RemoteConfig
import app.core.net.data.model.ConfigSetting
import app.core.sync.remote.model.config.NewsConfig
import app.core.sync.remote.model.config.TabConfig
import app.main.core.common.config.model.AppInfo
import app.main.core.common.config.model.CacheConfig
import app.main.core.common.config.model.ClockInfo
import app.main.core.common.config.model.LatencyInfo

/** The synced app config: its settings (read by key), the tab, news and remote config. */
class AppConfig {
    var settings: List<ConfigSetting>? = null

    private var tabConfig: TabConfig? = null

    var newsConfig: NewsConfig? = null

    var remoteConfig: RemoteConfig? = null

    fun getTabConfig(): TabConfig? = tabConfig

    // the parts the debug page shows
    var enabled: Boolean = false
    var cacheConfig: CacheConfig? = null
    var appInfo: AppInfo? = null
    var latencyInfo: LatencyInfo? = null
    var list: List<String>? = null
    var clockInfo: ClockInfo? = null
    val tabs: TabConfig? get() = tabConfig

    /**
     * When a key appears more than once in settings, the last value wins, because associate
     * overwrites earlier pairs; for example, a=1 then a=2 gives {a=2}. A null settings list yields
     * an empty map.
     */
    fun configMap(): Map<String, String> = settings.orEmpty().associate { it.key to it.value }
}
