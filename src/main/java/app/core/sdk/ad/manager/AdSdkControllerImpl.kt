/*
 * Implements AdSdkController without loading any ads. The lifecycle and position methods only
 * write a log entry through ValueHolder.AD. loadAd and buildTracker answer synchronously by
 * handing the request back to the callback with ResultCode.DEFAULT. No state is kept, so the
 * methods may be called in any order, and posId arguments are ignored.
 */
package app.core.sdk.ad.manager

import android.content.Context
import app.sdk.ads.Logger2.display.holder.ValueHolder
import app.core.sdk.ad.log.i
import ads.bridge.ActivityHost
import app.core.base.Logger2.ui.host.Connection
import app.core.sdk.ad.manager.model.AdSlot
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.sdk.core.base.Consumer as Callback
import app.sdk.core.base.Resource
import app.util.codec.text.runtime.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class AdSdkControllerImpl : AdSdkController {
    
    /**
     * Preference names built once, when the class is first loaded.
     */
    companion object {
        @JvmField val PREFS_NAME: String = NativeStringDecoder.decodeString(byteArrayOf(), 169)
        @JvmField val PREF_KEY: String = NativeStringDecoder.decodeString(byteArrayOf(), 69)
    }
    
    
    override fun init() {
        ValueHolder.AD.i(decodeString(byteArrayOf(), 50), decodeString(byteArrayOf(), 246))
    }
    /**
     * The callback fires before this method returns, carrying the same request object,
     * ResultCode.DEFAULT and a message; the method then returns false.
     */
    override fun loadAd(holder: AdRequest, callback: Callback<TaggedValue<AdRequest>>): Boolean {
        callback.accept(
            TaggedValue(
                holder,
                ResultCode.DEFAULT,
                decodeString(byteArrayOf(), 138)
            )
        )
        return false
    }
    
    override fun resume() {
        ValueHolder.AD.i(decodeString(byteArrayOf(), 47), decodeString(byteArrayOf(), 129))
    }

    override fun destroy() {
        ValueHolder.AD.i(NativeStringDecoder.decodeString(byteArrayOf(), 7), decodeString(byteArrayOf(), 236))
    }

    /**
     * No loader is built: callers get an error Resource here, not null, even though the return
     * type allows null.
     */
    override fun createLoader(context: Context, posId: String): Resource<AdSlot>? {
        return Resource.error(message = NativeStringDecoder.decodeString(byteArrayOf(), 17))
    }



    /**
     * Behaves like loadAd: the callback gets the request back at once with ResultCode.DEFAULT, and
     * no Connection is created, so callers must handle null.
     */
    override fun buildTracker(
        holder: AdRequest,
        host: ActivityHost,
        callback: Callback<TaggedValue<AdRequest>>
    ): Connection? {
        callback.accept(TaggedValue(holder, ResultCode.DEFAULT, decodeString(byteArrayOf(), 61)))
        return null
    }






    override fun clear() {
        ValueHolder.AD.i(NativeStringDecoder.decodeString(byteArrayOf(), 137), NativeStringDecoder.decodeString(byteArrayOf(), 199))
    }

    override fun setPosId(posId: String) {
        ValueHolder.AD.i(NativeStringDecoder.decodeString(byteArrayOf(), 173), decodeString(byteArrayOf(), 240))
    }

    /**
     * Every posId is reported as cached, after a log entry.
     */
    override fun isCached(posId: String): Boolean {
        ValueHolder.AD.i(decodeString(byteArrayOf(), 201), decodeString(byteArrayOf(), 205))
        return true
    }

    override fun refresh() {
        ValueHolder.AD.i(NativeStringDecoder.decodeString(byteArrayOf(), 239), decodeString(byteArrayOf(), 173))
    }

    /**
     * Every posId yields ad type 0.
     */
    override fun getAdType(posId: String): Int {
        return 0
    }

}
