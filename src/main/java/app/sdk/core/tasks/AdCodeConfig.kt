package app.sdk.core.tasks

import app.support.config.ConfigRepository

/** Reads the SDK's remote configuration (values by key) as typed settings. */
object AdCodeConfig {
    /** Nothing to prepare: the values are read from the repository on each call (as its twin `app.core.sdk.common.config.RemoteConfig`). */
    @JvmStatic
    fun init() {
    }

    /** The value of [key] as a number other than 0, or [defaultValue] when it is missing or no number. */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        ConfigRepository.getInstance().config().values[key]?.toIntOrNull()?.let { it != 0 } ?: defaultValue
}
