// Stand-in for the ad SDK's manager (not in the tree): it hands out the texts of the SDK's server
// configuration by key. That server is not reachable here, so no key has a configured text.
package app.core.sdk

class SdkManager private constructor() {

    /** The configured text of [key]; empty when the configuration does not name it. */
    fun convertText(key: String): String = ""

    companion object {
        @JvmStatic
        val instanceLazy: SdkManager by lazy { SdkManager() }
    }
}
