/*
 * Drives one ad unit for a lifecycle owner. The nested Builder collects callbacks per event into
 * two enum maps, then one terminal call stores the unit id and those maps on the controller and
 * starts a flow. setAdUnitId loads through AdManager unless AdCache already holds ads for the
 * unit, buildWithRefresh shows through AdManager, and build closes the current view and reloads
 * through AdCache. Each flow gets dispatchCallback, wrapped in a LogConfig, as its event sink. The
 * owner is held weakly, so events are dropped once it has been collected.
 */
package app.ui.feature.ad.controller

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.DefaultNativeRender
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.common.util.log.impl.logger.Logger
import app.text.codec.strings.decoder.TextResources
import app.ui.popup.ads.core.AdCache
import app.ui.popup.ads.core.AdStore
import app.ui.popup.ads.core.callback.AdCallback
import app.ui.popup.ads.core.model.request.AdRequest
import app.ui.popup.ads.core.render.AdView
import app.ui.popup.ads.core.render.CloseableAdView
import com.mt.t.StringDecoder
import java.lang.ref.WeakReference
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so only Builder creates instances, and each terminal builder call
 * sets the fields a flow reads before that flow starts.
 */
class AdController private constructor() {
    /**
     * Each terminal builder call assigns this first; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adUnitId: String
    private lateinit var ownerRef: WeakReference<LifecycleOwner>
    /**
     * Only build assigns this, and only destroyAd reads it, so the other two terminal calls never
     * touch it.
     */
    private lateinit var listener: AdCallback
    /**
     * This is optional on the builder; destroyAd puts a DefaultNativeRender in its place when it
     * is still null.
     */
    private var adView: AdView? = null
    private var enabled = false
    private var autoLoad = false
    /**
     * Stays null until a terminal call assigns the builder's map. The getters below create an
     * empty map in its place, so a dispatch never reads null.
     */
    private var loadCallbacks: EnumMap<AdReporter, suspend (AdRequest) -> Unit>? = null
    private var showCallbacks: EnumMap<AdReporter, suspend (AdRequest) -> Unit>? = null

    private fun loadAd() {
        if (isAdEnabled()) {
            dispatchCallback(adUnitId, AdReporter.LOADED, AdRequest(adUnitId))
            dispatchCallback(adUnitId, AdReporter.CLICKED, AdRequest(adUnitId))
            return
        }

        // For example, a cached count of 2 reports LOADED and then CLICKED locally and returns
        // without calling AdManager.
        if (AdCache.getInstance().countAds(adUnitId) > 0) {
            Logger.log(
                TextResources.decode(byteArrayOf(), 255),
                TextResources.decode(byteArrayOf(), 250)
            )
            dispatchCallback(adUnitId, AdReporter.LOADED, AdRequest(adUnitId))
            dispatchCallback(adUnitId, AdReporter.CLICKED, AdRequest(adUnitId))
            return
        }

        AdManager.instance.loadAd(adUnitId, LogConfig(adUnitId, ::dispatchCallback))
    }

    /**
     * The view is closed before loadWithAttempts receives it. The owner is passed as
     * ownerRef.get(), which is null once the owner has been collected.
     */
    private fun destroyAd() {
        if (this.adView == null) {
            Logger.warn(
                StringDecoder.decode(byteArrayOf(), 82),
                StringDecoder.decode(byteArrayOf(), 200)
            )
            this.adView = DefaultNativeRender()
        }

        // The field is a mutable var, so copying it into a val is what allows the smart cast to
        // CloseableAdView below.
        val closeAd = this.adView

        if (closeAd is CloseableAdView) {
            closeAd.closeAd()
        }

        Logger.log(StringDecoder.decode(byteArrayOf(), 227), TextResources.decode(byteArrayOf(), 211) + adUnitId + "]")

        AdCache.getInstance().loadWithAttempts(
            adUnitId,
            listener,
            ownerRef.get(),
            adView,
            callback = LogConfig(adUnitId, ::dispatchCallback)
        )
    }


    /**
     * The Context comes from getContext, so the owner decides whether an Activity, a Fragment's
     * context or the application context is used.
     */
    private fun refreshAd() {
        if (isAdEnabled()) {
            dispatchCallback(adUnitId, AdReporter.REFRESHED, AdRequest(adUnitId))
            dispatchCallback(adUnitId, AdReporter.EXPIRED, AdRequest(adUnitId))
            dispatchCallback(adUnitId, AdReporter.FAILED, AdRequest(adUnitId))
            return
        }

        AdManager.instance.showAd(
            getContext(),
            adUnitId,
            true,
            LogConfig(adUnitId, ::dispatchCallback)
        )
    }

    /**
     * The parameters match the function type LogConfig receives, which is why the unit id is
     * passed in even though the field holds it too.
     */
    private fun dispatchCallback(adUnitId: String, event: AdReporter, ad: AdRequest) {
        Logger.log(
            StringDecoder.decode(byteArrayOf(), 198),
            StringDecoder.decode(byteArrayOf(), 4) + adUnitId + StringDecoder.decode(byteArrayOf(), 107) + event + "]"
        )

        // A collected owner ends dispatch here, so neither map's callback runs for this event.
        val owner = ownerRef.get() ?: return

        // Show callbacks run at once; load callbacks wait until the owner is resumed.
        owner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Main.immediate runs this at once when the caller is already on the main thread, so
            // the show callback starts before launch returns. An EnumMap holds one callback per
            // event, so at most one runs per map.
            getShowCallbacks()[event]?.invoke(ad)
            // This suspends until the owner reaches RESUMED. The launch runs in the owner's
            // lifecycleScope, so it is cancelled if the owner is destroyed first.
            owner.whenResumed {
                getLoadCallbacks()[event]?.invoke(ad)
            }
        }
    }

    // Only the ad type is read; this check always reports false.
    private fun isAdEnabled(): Boolean {

        val ad = AdStore.getInstance()
            .getAd(adUnitId)

        ad?.type

        Logger.log(TextResources.decode(byteArrayOf(), 31), TextResources.decode(byteArrayOf(), 115) + "false]")
        return false
    }

    /**
     * An Activity is itself a Context. requireContext throws for a Fragment that is not attached.
     * Any other owner, or a collected one, falls back to the application context.
     */
    private fun getContext(): Context {
        val owner = ownerRef.get()

        if (owner != null) {
            if (owner is Activity) {
                return owner
            }

            if (owner is Fragment) {
                return owner.requireContext()
            }
        }

        return AppContextHolder.instance.getContext()
    }

    /**
     * Creates an empty map on first use and caches it in the field, so later calls return the same
     * instance.
     */
    private fun getLoadCallbacks(): EnumMap<AdReporter, suspend (AdRequest) -> Unit> {
        return loadCallbacks ?: EnumMap<AdReporter, suspend (AdRequest) -> Unit>(AdReporter::class.java).also { loadCallbacks = it }
    }


    private fun getShowCallbacks(): EnumMap<AdReporter, suspend (AdRequest) -> Unit> {
        return showCallbacks ?: EnumMap<AdReporter, suspend (AdRequest) -> Unit>(AdReporter::class.java).also { showCallbacks = it }
    }

    /**
     * The owner is wrapped weakly as soon as the builder is created, so the builder itself keeps
     * no strong reference to it.
     */
    class Builder(owner: LifecycleOwner) {
        private val controller = AdController()
        private val loadMap by lazy { EnumMap<AdReporter, suspend (AdRequest) -> Unit>(AdReporter::class.java) }
        private val showMap by lazy { EnumMap<AdReporter, suspend (AdRequest) -> Unit>(AdReporter::class.java) }

        init {
            controller.ownerRef = WeakReference(owner)
        }

        /**
         * A later registration for the same event and map replaces the earlier one. When onLoad is
         * true the callback is deferred until the owner is resumed; otherwise it runs as soon as
         * the event is dispatched.
         */
        private fun register(event: AdReporter, onLoad: Boolean, callback: suspend (AdRequest) -> Unit): Builder {
            if (onLoad) {
                getLoadMap()[event] = callback
            } else {
                getShowMap()[event] = callback
            }
            return this
        }

        private fun getLoadMap(): EnumMap<AdReporter, suspend (AdRequest) -> Unit> {
            return loadMap
        }

        private fun getShowMap(): EnumMap<AdReporter, suspend (AdRequest) -> Unit> {
            return showMap
        }

        fun setAutoLoad(autoLoad: Boolean): Builder {
            controller.autoLoad = autoLoad
            return this
        }

        fun onDisplayed(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.DISPLAYED, false, callback)

        fun onDisplayedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.DISPLAYED, true, callback)

        fun onLoaded(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.LOADED, false, callback)

        fun onLoadedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.LOADED, true, callback)

        fun onExpiredLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.EXPIRED, true, callback)

        fun onExpired(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.EXPIRED, false, callback)

        /**
         * The same callback is stored under both FAILED and CLOSED. A later onFailed or onClosed
         * replaces it for that one event only.
         */
        fun onError(callback: suspend (AdRequest) -> Unit): Builder {
            register(AdReporter.FAILED, false, callback)
            register(AdReporter.CLOSED, false, callback)
            return this
        }

        fun onErrorLoad(callback: suspend (AdRequest) -> Unit): Builder {
            register(AdReporter.FAILED, true, callback)
            register(AdReporter.CLOSED, true, callback)
            return this
        }

        fun onFailed(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.FAILED, false, callback)

        fun onFailedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.FAILED, true, callback)

        fun onClosed(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.CLOSED, false, callback)

        fun onClosedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.CLOSED, true, callback)

        fun onRefreshedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.REFRESHED, true, callback)

        fun onRefreshed(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.REFRESHED, false, callback)

        fun onClicked(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.CLICKED, false, callback)

        fun onClickedLoad(callback: suspend (AdRequest) -> Unit): Builder = register(AdReporter.CLICKED, true, callback)

        fun setAdView(adView: AdView): Builder {
            controller.adView = adView
            return this
        }

        /**
         * The controller receives the builder's map instances, not copies, so callbacks registered
         * after this call still reach the controller. The call returns Unit, which ends the chain.
         */
        fun setAdUnitId(adUnitId: String) {
            controller.run {
                this.adUnitId = adUnitId
                loadCallbacks = getLoadMap()
                showCallbacks = getShowMap()
                loadAd()
            }
        }

        /**
         * This follows the same setup as setAdUnitId but starts the show flow instead of the load
         * flow.
         */
        fun buildWithRefresh(adUnitId: String) {
            controller.run {
                this.adUnitId = adUnitId
                loadCallbacks = getLoadMap()
                showCallbacks = getShowMap()
                refreshAd()
            }
        }

        /**
         * This is the only terminal call that sets listener, which destroyAd needs before it hands
         * loading to AdCache.
         */
        fun build(adUnitId: String, listener: AdCallback) {
            controller.run {
                this.adUnitId = adUnitId
                this.listener = listener
                loadCallbacks = getLoadMap()
                showCallbacks = getShowMap()
                destroyAd()
            }
        }
    }

    companion object {
        private val TAG: String = StringDecoder.decode(byteArrayOf(), 98)
    }
}
