/*
 * Gives the app one shared AdFragmentListener backed by a DefaultScreenRouter. Callers reach it
 * only through getInstance, because the constructor is private. Each override passes its arguments
 * unchanged to getOrCreate() and returns that object's result. createFragment and fetchAds also
 * write a debug log line before they forward the call.
 */
package app.config.autosize.Logger2.ads

import androidx.fragment.app.Fragment
import com.O.O.OOO.Oooo
import app.lib.common.lazy.LazySingleton
import app.sdk.core.base.Consumer as Callback
import app.sdk.core.base.Resource
import app.core.platform.Logger2.ads.AdFragmentListener
import app.core.platform.Logger2.ads.DefaultScreenRouter
import app.log2.Logger2 as AdLog
import app.sdk.core.api.fragment.model.AdItem

/**
 * Singleton that forwards every [AdFragmentListener] call to the delegate
 * created by [create].
 */
class AdManager private constructor() : LazySingleton<AdFragmentListener>(), AdFragmentListener {

    // Creates the delegate that the calls below are forwarded to.
    override fun create(): AdFragmentListener = DefaultScreenRouter()

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
        // build a single AdManager.
        private val lazyInstance by lazy { AdManager() }

        // Java sees this as a plain static field; its value is computed once, when the companion
        // is initialised.
        @JvmField
        val TAG: String = Oooo.ii1ILL1ILI(byteArrayOf(), 143)

        // JvmStatic lets Java call AdManager.getInstance() without going through Companion.
        @JvmStatic
        @JvmName("getInstance")
        fun getInstance(): AdManager = lazyInstance
    }

    override fun createFragment(bucketKey: String, slotId: String): Fragment {
        // 记录日志
        AdLog.d(
            Oooo.ii1ILL1ILI(byteArrayOf(), 135),
            Oooo.ii1ILL1ILI(byteArrayOf(), 217)
        )
        // The log line is written before the delegate is touched, so it appears even if building
        // the delegate fails.
        return getOrCreate().createFragment(bucketKey, slotId)
    }

    override fun fetchAds(callback: Callback<Resource<List<Any>>>) {
        // 记录日志
        AdLog.d(
            Oooo.ii1ILL1ILI(byteArrayOf(), 253),
            Oooo.ii1ILL1ILI(byteArrayOf(), 229)
        )
        getOrCreate().fetchAds(callback)
    }

    override fun createFragmentByType(resourceKind: Int, bucketKey: String): Fragment =
        getOrCreate().createFragmentByType(resourceKind, bucketKey)

    override fun queryAds(slotCount: Int, callback: Callback<Resource<List<Any>>>) =
        getOrCreate().queryAds(slotCount, callback)

    override fun isCustomWidget(): Boolean = getOrCreate().isCustomWidget()

    override fun isCustomWidgetReady(): Boolean = getOrCreate().isCustomWidgetReady()

    override fun loadAdsFor(entry: AdItem, slotCount: Int, callback: Callback<Resource<List<Any>>>) =
        getOrCreate().loadAdsFor(entry, slotCount, callback)

    override fun loadAds(slotCount: Int, callback: Callback<Resource<List<AdItem>>>) =
        getOrCreate().loadAds(slotCount, callback)

    override fun requestPermission(callback: Callback<Boolean>) =
        getOrCreate().requestPermission(callback)

    override fun isAdEnabled(): Boolean = getOrCreate().isAdEnabled()
}
