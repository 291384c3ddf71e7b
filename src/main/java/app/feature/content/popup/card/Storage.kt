/*
 * Lazily created singleton whose ContentStore delegates to AdManager: contains checks the ad
 * cache, add preloads, and load shows an ad in a popup's frame. During load, the caller's request
 * callback fills a DialogEventData with a renderer and texts, which are then applied to the ad.
 * Each tagged result from AdManager is mapped to a DialogEventType before it reaches the caller's
 * result callback.
 */
package app.feature.content.popup.card

import androidx.lifecycle.LifecycleOwner
import app.core.sdk.ad.manager.AdManager
import app.core.sdk.ad.manager.container.ViewHost
import app.feature.content.popup.card.event.data.DialogEventData
import app.feature.content.popup.card.event.data.DialogEventType
import app.feature.content.popup.card.view.ContentView
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.ui.card.DialogEvent

/** The popups' content store: each content is an ad unit, looked up, requested and shown through the ad facade. */
class Storage private constructor() {

    private val contentStore = ContentStore()

    fun store(): ContentStore = contentStore

    class ContentStore {
        /** Whether the content of [code] is loaded and ready to show. */
        fun contains(code: String): Boolean = AdManager.getInstance().hasCachedAd(code)

        /** Requests the content of [code], to be shown next time. */
        fun add(code: String) {
            // The preload's completion callback is empty, so callers learn the outcome only by
            // calling contains later.
            AdManager.getInstance().preloadAd(code) {}
        }

        /** Loads the content of [code] into [view]; [request] fits it first, [result] hears how it goes. */
        fun load(
            code: String,
            view: ContentView,
            owner: LifecycleOwner,
            request: (DialogEventData) -> Unit,
            result: (DialogEvent<DialogEventData>) -> Unit
        ) {
            val data = DialogEventData(code)
            AdManager.getInstance().loadAdWithListener(code, ViewHost(view.frame), owner, { ad ->
                request(data)
                // loader and texts are read right after request returns, so request must set them
                // synchronously. A null value skips that step.
                data.loader?.let { ad.setView(it) }
                data.texts?.let { ad.bindTexts(it.first, it.second) }
            }, { tagged -> result(DialogEvent(data, typeOf(tagged.tag), tagged.label)) })
        }

        /**
         * Only these four result codes have a popup meaning; every other code becomes OTHER.
         */
        private fun typeOf(code: ResultCode): DialogEventType = when (code) {
            ResultCode.adLoaded -> DialogEventType.LOADED
            ResultCode.certificationCallback -> DialogEventType.CANCEL
            ResultCode.currency -> DialogEventType.DISMISS
            ResultCode.exitGameCallback -> DialogEventType.CLOSE_REQUEST
            else -> DialogEventType.OTHER
        }
    }

    companion object {
        @JvmStatic
        val instance: Storage by lazy { Storage() }
    }
}
