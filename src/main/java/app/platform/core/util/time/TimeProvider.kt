/*
 * Singleton over System.currentTimeMillis, so its reading jumps whenever the device clock is
 * changed.
 */
package app.platform.core.util.time

/** The time the config refresh reads: the device clock. */
class TimeProvider private constructor() {
    fun currentMillis(): Long = System.currentTimeMillis()

    companion object {
        private val instance = TimeProvider()

        @JvmStatic
        fun getInstance(): TimeProvider = instance
    }
}
