// Stand-in for the SDK's ad-manager loader: the ad layer it loads is an ad service not in the tree.
// It keeps only whether it was asked to load or read.
package app.sdk.core.ads.loader

class AdManagerLoader private constructor() {
    var loaded = false
        private set

    fun load() {
        loaded = true
    }

    fun read(force: Boolean) {
        loaded = loaded || force
    }

    companion object {
        private val instance = AdManagerLoader()

        @JvmStatic
        fun getInstance(): AdManagerLoader = instance
    }
}
