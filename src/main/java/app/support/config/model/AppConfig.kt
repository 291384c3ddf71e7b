package app.support.config.model

/** The SDK's remote configuration: its values by key. */
class AppConfig(val values: Map<String, String> = emptyMap())
