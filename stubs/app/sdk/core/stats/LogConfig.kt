// Stand-in for the SDK's log settings, which come from its config service (not in the tree): none to load.
package app.sdk.core.stats

object LogConfig {
    @JvmStatic
    fun loadConfig() {
    }
}
