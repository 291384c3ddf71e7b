package app.config.autosize.Logger2.ads

import androidx.fragment.app.Fragment
import com.O.O.OOO.Oooo
import app.lib.common.lazy.LazySingleton
import app.mobile.core.callback.Callback
import app.sdk.core.base.Resource
import app.config.autosize.Logger2.ads.log.Sessions
import app.config.autosize.Logger2.ads.model.AdItem
import app.config.autosize.Logger2.log.logWithToken

/**
 * Singleton that forwards every [AdFragmentListener] call to the delegate
 * created by [create].
 */
class AdManager private constructor() : LazySingleton<AdFragmentListener>(), AdFragmentListener {

    // Creates the delegate that the calls below are forwarded to.
    override fun create(): AdFragmentListener = DefaultScreenRouter()

    companion object {
        private val lazyInstance by lazy { AdManager() }

        @JvmField
        val TAG: String = Oooo.ii1ILL1ILI(byteArrayOf(), 143)

        @JvmStatic
        @JvmName("getInstance")
        fun getInstance(): AdManager = lazyInstance
    }

    override fun createFragment(bucketKey: String, slotId: String): Fragment {
        // 记录日志
        Sessions.TokenSession.logWithToken(
            Oooo.ii1ILL1ILI(byteArrayOf(), 135),
            Oooo.ii1ILL1ILI(byteArrayOf(), 217)
        )
        return obtainDelegate().createFragment(bucketKey, slotId)
    }

    override fun fetchAds(callback: Callback<Resource<List<Any>>>) {
        // 记录日志
        Sessions.TokenSession.logWithToken(
            Oooo.ii1ILL1ILI(byteArrayOf(), 253),
            Oooo.ii1ILL1ILI(byteArrayOf(), 229)
        )
        obtainDelegate().fetchAds(callback)
    }

    override fun createFragmentByType(resourceKind: Int, bucketKey: String): Fragment =
        obtainDelegate().createFragmentByType(resourceKind, bucketKey)

    override fun queryAds(slotCount: Int, callback: Callback<Resource<List<Any>>>) =
        obtainDelegate().queryAds(slotCount, callback)

    override fun isCustomWidget(): Boolean = obtainDelegate().isCustomWidget()

    override fun isCustomWidgetReady(): Boolean = obtainDelegate().isCustomWidgetReady()

    override fun loadAdsFor(entry: AdItem, slotCount: Int, callback: Callback<Resource<List<Any>>>) =
        obtainDelegate().loadAdsFor(entry, slotCount, callback)

    override fun loadAds(slotCount: Int, callback: Callback<Resource<List<AdItem>>>) =
        obtainDelegate().loadAds(slotCount, callback)

    override fun requestPermission(callback: Callback<Boolean>) =
        obtainDelegate().requestPermission(callback)

    override fun isAdEnabled(): Boolean = obtainDelegate().isAdEnabled()
}
