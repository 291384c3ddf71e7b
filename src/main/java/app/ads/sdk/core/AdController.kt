/*
 * A lazily created singleton. session is private and this class never assigns it, so getSession
 * returns null, and saveConfig does nothing in any case.
 */
package app.ads.sdk.core

/**
 * The ad layer's session holder (in no file; written from its callers, `policy/PeriodicFlushTask` and
 * `core/sdk/session/routing/ResponseResolver`): the session in force, and the saving of its config.
 * The ad layer that starts a session (and knows where its config goes) is not in the tree, so there is none.
 */
class AdController private constructor() {
    private var session: Session? = null

    fun getSession(): Session? = session

    /** Saves the session's config; without a session (always, here) there is none to save. */
    fun saveConfig() {}

    /**
     * An immutable holder of the middle ad position string it was built with.
     */
    class Session(private val midAdPos: String) {
        fun getMidAdPos(): String = midAdPos
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so exactly one instance is created, on the first
         * getInstance call.
         */
        private val shared by lazy { AdController() }

        @JvmStatic
        fun getInstance(): AdController = shared
    }
}
