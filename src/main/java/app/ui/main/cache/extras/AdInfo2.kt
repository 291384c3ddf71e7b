package app.ui.main.cache.extras

/**
 * The content page's click-listener record, kept in memory: [memoryCache] hands the one instance,
 * [clickListener] records that a page has set its listener.
 */
class AdInfo2 private constructor() {
    var listenerCount = 0
        private set

    fun clickListener() {
        listenerCount++
    }

    companion object {
        private val cache by lazy { AdInfo2() }

        @JvmStatic
        fun memoryCache(): AdInfo2 = cache
    }
}
