/*
 * Counts listener registrations in one process-wide instance, created lazily on the first
 * memoryCache call.
 */
package app.ui.main.cache.extras

/**
 * The content page's click-listener record, kept in memory: [memoryCache] hands the one instance,
 * [clickListener] records that a page has set its listener.
 */
class ClickListenerRecord private constructor() {
    /**
     * Only clickListener changes it, by one per call, starting at 0.
     */
    var listenerCount = 0
        private set

    fun clickListener() {
        listenerCount++
    }

    companion object {
        private val cache by lazy { ClickListenerRecord() }

        @JvmStatic
        fun memoryCache(): ClickListenerRecord = cache
    }
}
