// Stand-in for the SDK's settings, which come from its config service (not in the tree): off.
package app.sdk.core

object SdkSettings {
    class Settings {
        fun isEnabled(): Boolean = false
    }

    private val settings = Settings()

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun config(): Settings = settings
}
