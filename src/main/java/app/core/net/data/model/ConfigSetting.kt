package app.core.net.data.model

/** One setting of the app config: a key and its value. */
class ConfigSetting(val key: String, val value: String)
