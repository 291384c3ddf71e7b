package app.ads.sdk.core

import app.common.core.util.prefs.KeyValueStore

/**
 * The ad layer's session holder (in no file; written from its callers, `policy/PeriodicFlushTask` and
 * `core/sdk/session/routing/ResponseResolver`): the session in force, and the saving of its config.
 * The ad layer that starts a session is not in the tree, so there is none.
 */
class AdController private constructor() {
    private var session: Session? = null

    fun getSession(): Session? = session

    /** Saves the session's config in the program's key-value store; without a session there is none to save. */
    fun saveConfig() {
        val current = session ?: return
        KeyValueStore.instance().putString(MID_AD_POS_KEY, current.getMidAdPos())
    }

    class Session(private val midAdPos: String) {
        fun getMidAdPos(): String = midAdPos
    }

    companion object {
        private const val MID_AD_POS_KEY = "ad_session.mid_ad_pos"
        private val shared by lazy { AdController() }

        @JvmStatic
        fun getInstance(): AdController = shared
    }
}
