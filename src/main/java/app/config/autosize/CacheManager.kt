/*
 * Holds one shared PageSource whose flag starts false and changes only through setEnabled.
 */
package app.config.autosize

/** Switches that the start turns on in debug runs. */
object CacheManager {

    @JvmStatic
    val pageSource = PageSource()

    class PageSource {
        private var enabled = false

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun isEnabled(): Boolean = enabled
    }
}
