package app.core.sdk.common.config

import app.client.module.core.config.remote.RemoteConfig
import app.core.net.data.model.AppSettings
import app.core.sync.remote.model.config.NewsConfig
import app.core.sync.remote.model.config.TabConfig

/** The synced app config: its settings (read by key), the tab, news and remote config. */
class AppConfig {
    var settings: List<AppSettings>? = null

    private var tabConfig: TabConfig? = null

    var newsConfig: NewsConfig? = null

    var remoteConfig: RemoteConfig? = null

    fun getTabConfig(): TabConfig? = tabConfig

    fun configMap(): Map<String, String> = settings.orEmpty().associate { it.key to it.value }
}
