/*
 * Singleton holding two mutable values, extraData and defaultStyle, which keep their defaults
 * until assigned.
 */
package app.remote.config

/** Values the configuration server sends for the splash. */
class RemoteConfig private constructor() {

    var extraData: String = ""

    var defaultStyle: Int = 0

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun sharedInstance(): RemoteConfig = instance
    }
}
