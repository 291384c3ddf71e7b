/*
 * Receives ad lifecycle callbacks, logs a readable line for each one through ValueHolder.DEFAULT,
 * and sends two analytics events when an ad closes. On a load event it also wraps the request in a
 * Slot and hands it to the RequestQueue singleton. describe, typeLabel and extras build the log
 * text, and reportEvents does the analytics. The only shared instance is the lazily created one in
 * the companion object; the class holds no other state.
 */
package app.sdk.ads.callback.view

import app.bridge.ads.model.AdDetails
import app.bridge.ads.model.AdParams
import ads.bridge.AdRequest
import app.bridge.ads.model.Mode
import app.sdk.core.base.Provider
import app.sdk.common.service.analytics.Analytics
import app.sdk.common.service.logging.log
import app.core.sdk.ad.manager.RequestQueue
import app.sdk.ads.Logger2.display.holder.ValueHolder
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.FileSpec
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.Slot
import app.util.codec.StringDecoder
import com.guard.text.codec.TextCodec
import java.util.Locale

class AdInfo2 : AdParams.ADParamCallback {

    /**
     * Every event is logged and passed to reportEvents before the load check, so the logging and
     * analytics run whether or not the request is queued.
     */
    override fun onAdEvent(request: AdRequest?, adType: Int) {
        val desc = "${describe(request)} ${typeLabel(adType)} ${extras(request, adType)}"
        ValueHolder.DEFAULT.log(StringDecoder.decode(byteArrayOf(), 225), TextCodec.decode(byteArrayOf(), 212) + desc)
        reportEvents(request, adType)

        // Reading these into local vals lets the null checks below smart-cast them to non-null for
        // FileSpec.
        val id = request?.adId()
        val key = request?.adKey()
        val type = request?.type
        if (adType == AdRequest.EVENT_LOADED && request != null && id != null && key != null && type != null) {
            val queue = RequestQueue
            // Only requests whose key the queue accepts are tracked there
            if (queue.instance().accepts(key)) {
                val slot = Slot(
                    request.index(),
                    FileSpec(id, type, key),
                )
                slot.setCursor(request.cursor())
                // The Provider calls isReady() each time apply() runs, so the slot sees the
                // request's readiness when it checks, not when it was enqueued.
                slot.setPending(object : Provider<Boolean> {
                    override fun apply(): Boolean = request.isReady()
                })
                queue.instance().enqueue(slot)
            }
        }
    }

    override fun onAdState(request: AdRequest?, stateType: Mode?, info: AdDetails?) {
        // This is an identity comparison. Any other state, including null, falls through to the
        // second log call.
        if (stateType === Mode.OK) {
            ValueHolder.DEFAULT.log(
                TextCodec.decode(byteArrayOf(), 223),
                StringDecoder.decode(byteArrayOf(), 47) + describe(
                    request,
                ),
            )
            return
        }
        // If info is null, the string concatenation appends the text "null" instead of failing.
        ValueHolder.DEFAULT.log(
            TextCodec.decode(byteArrayOf(), 28),
            StringDecoder.decode(byteArrayOf(), 31) + describe(request) + StringDecoder.decode(byteArrayOf(), 93) + info?.message(),
        )
    }

    override fun onAdError(request: AdRequest?) {
        ValueHolder.DEFAULT.log(TextCodec.decode(byteArrayOf(), 26), StringDecoder.decode(byteArrayOf(), 211) + describe(request))
    }

    override fun onAdDone(request: AdRequest?) {
    }

    /**
     * A null request gets one fixed string. A non-null request must return a non-null adFormat(),
     * otherwise the !! throws before anything is logged.
     */
    private fun describe(request: AdRequest?): String {
        if (request == null) {
            return TextCodec.decode(byteArrayOf(), 142)
        }
        return (StringDecoder.decode(byteArrayOf(), 159) + request.adId() +
            TextCodec.decode(byteArrayOf(), 80) + request.type +
            StringDecoder.decode(byteArrayOf(), 98) + request.adKey() +
            TextCodec.decode(byteArrayOf(), 109) + request.adFormat()!!.lowercase(Locale.getDefault()) +
            TextCodec.decode(byteArrayOf(), 48) + request.index() +
            StringDecoder.decode(byteArrayOf(), 82) + request.cursor())
    }

    /**
     * Returns an empty string unless the event is EVENT_DETAILED and the request has details. Each
     * of position, offer, price and cost is added only when it is non-empty, so a details object
     * with only price set yields the opening piece, the wrapped price and the closing piece.
     */
    private fun extras(request: AdRequest?, adType: Int): String {
        if (adType != AdRequest.EVENT_DETAILED) {
            return ""
        }
        val detail: AdDetails = request?.details() ?: return ""
        val builder = StringBuilder()
        builder.append(StringDecoder.decode(byteArrayOf(), 199))
        val bundleId = detail.position
        if (!bundleId.isNullOrEmpty()) {
            builder.append(StringDecoder.decode(byteArrayOf(), 173))
            builder.append(bundleId)
            builder.append(TextCodec.decode(byteArrayOf(), 174))
        }
        val offer = detail.offer
        if (!offer.isNullOrEmpty()) {
            builder.append(TextCodec.decode(byteArrayOf(), 63))
            builder.append(offer)
            builder.append(TextCodec.decode(byteArrayOf(), 37))
        }
        val price = detail.price
        if (!price.isNullOrEmpty()) {
            builder.append(TextCodec.decode(byteArrayOf(), 126))
            builder.append(price)
            builder.append(StringDecoder.decode(byteArrayOf(), 135))
        }
        val cost = detail.cost
        // Unlike the other fields, cost gets no closing piece of its own, and the final append
        // follows it directly.
        if (!cost.isNullOrEmpty()) {
            builder.append(StringDecoder.decode(byteArrayOf(), 248))
            builder.append(cost)
        }
        builder.append(StringDecoder.decode(byteArrayOf(), 89))
        return builder.toString()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to instance() still
         * create exactly one AdInfo2.
         */
        private val lazyInstance: Lazy<AdInfo2> = lazy { AdInfo2() }
        fun instance(): AdInfo2 = lazyInstance.value

        @JvmField
        val position: String =
            StringDecoder.decode(byteArrayOf(), 251)
    }

    /**
     * Unknown event codes map to an empty label, so adType 99 becomes "[99]". The numeric code is
     * always kept in brackets.
     */
    private fun typeLabel(adType: Int): String {
        val label = when (adType) {
            AdRequest.EVENT_REQUESTED -> StringDecoder.decode(byteArrayOf(), 128)
            AdRequest.EVENT_DETAILED -> TextCodec.decode(byteArrayOf(), 220)
            AdRequest.EVENT_LOADED -> TextCodec.decode(byteArrayOf(), 153)
            AdRequest.EVENT_CLICKED -> StringDecoder.decode(byteArrayOf(), 187)
            AdRequest.EVENT_CLOSED -> StringDecoder.decode(byteArrayOf(), 172)
            AdRequest.EVENT_SHOWN -> TextCodec.decode(byteArrayOf(), 242)
            AdRequest.EVENT_REWARDED -> TextCodec.decode(byteArrayOf(), 47)
            AdRequest.EVENT_PAID -> StringDecoder.decode(byteArrayOf(), 167)
            else -> ""
        }
        return "$label[$adType]"
    }

    private fun reportEvents(request: AdRequest?, adType: Int) {
        // Nothing is reported for a null request or for any event other than EVENT_CLOSED.
        if (request != null && AdRequest.EVENT_CLOSED == adType) {
            Analytics.instance().reportEvent(
                StringDecoder.decode(byteArrayOf(), 184) + request.placementName() + StringDecoder.decode(byteArrayOf(), 54),
                request.eventParams(AdRequest.ParamGroup.BASE),
            )
            // Same placement as the previous event, but this one uses the EXTRA parameter group
            // instead of BASE.
            Analytics.instance().reportEvent(
                StringDecoder.decode(byteArrayOf(), 10) + request.placementName() + TextCodec.decode(byteArrayOf(), 241),
                request.eventParams(AdRequest.ParamGroup.EXTRA),
            )
        }
    }
}
