/*
 * One shared instance, reached through getInstance, holds an optional Session that wraps a
 * position string; getSession can return null, so callers must check for it.
 */
package sdk.core.host.page

/** The session of the page the host screen serves: the ad position it opens with, if any. */
class SdkSession private constructor() {

    class Session(private val position: String) {
        fun getPosition(): String = position
    }

    private var session: Session? = null

    fun getSession(): Session? = session

    companion object {
        private val instance = SdkSession()

        @JvmStatic
        fun getInstance(): SdkSession = instance
    }
}
