// Stand-in for the SDK's config repository, whose config service and server are not in the tree:
// no configuration arrives, so the state holds none and the configuration is empty.
package app.support.config

import app.support.config.model.AppConfig
import app.support.config.model.state.AppConfigState

class ConfigRepository private constructor() {
    private val state = AppConfigState(null)

    fun configState(): AppConfigState = state

    fun config(): AppConfig = state.data ?: AppConfig()

    companion object {
        private val instance = ConfigRepository()

        @JvmStatic
        fun getInstance(): ConfigRepository = instance
    }
}
