package app.main.core.common.config.model

/** The limits the debug page falls back on when the synced config gives none. */
data class ConfigDefaults(val totalLimit: Int = 50, val itemLimit: Int = 50)
