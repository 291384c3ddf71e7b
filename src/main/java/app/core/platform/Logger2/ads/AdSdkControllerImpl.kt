package app.config.autosize.Logger2.ads

import android.content.Context
import app.config.autosize.Logger2.ads.holder.ValueHolder
import app.config.autosize.Logger2.ads.host.ActivityHost
import app.config.autosize.Logger2.ads.host.Connection
import app.config.autosize.Logger2.ads.model.AdLoader
import app.config.autosize.Logger2.ads.model.TaggedValue
import app.config.autosize.Logger2.ads.model.entity.AdHolder
import app.config.autosize.Logger2.ads.model.entity.ResultCode
import app.core.platform.result.Callback
import app.sdk.core.base.Resource
import app.util.codec.text.runtime.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class AdSdkControllerImpl : AdSdkController {
    
    companion object {
        @JvmField val PREFS_NAME: String = NativeStringDecoder.decodeString(byteArrayOf(), 169)
        @JvmField val PREF_KEY: String = NativeStringDecoder.decodeString(byteArrayOf(), 69)
    }
    
    
    override fun init() {
        ValueHolder.tag.log(decodeString(byteArrayOf(), 50), decodeString(byteArrayOf(), 246))
    }
    override fun loadAd(holder: AdHolder, callback: Callback<TaggedValue<AdHolder>>): Boolean {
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
        ValueHolder.tag.log(decodeString(byteArrayOf(), 47), decodeString(byteArrayOf(), 129))
    }

    override fun destroy() {
        ValueHolder.tag.log(NativeStringDecoder.decodeString(byteArrayOf(), 7), decodeString(byteArrayOf(), 236))
    }

    override fun createLoader(context: Context, posId: String): Resource<AdLoader>? {
        return Resource.error(message = NativeStringDecoder.decodeString(byteArrayOf(), 17))
    }



    override fun buildTracker(
        holder: AdHolder,
        host: ActivityHost,
        callback: Callback<TaggedValue<AdHolder>>
    ): Connection? {
        callback.accept(TaggedValue(holder, ResultCode.DEFAULT, decodeString(byteArrayOf(), 61)))
        return null
    }






    override fun clear() {
        ValueHolder.tag.log(NativeStringDecoder.decodeString(byteArrayOf(), 137), NativeStringDecoder.decodeString(byteArrayOf(), 199))
    }

    override fun setPosId(posId: String) {
        ValueHolder.tag.log(NativeStringDecoder.decodeString(byteArrayOf(), 173), decodeString(byteArrayOf(), 240))
    }

    override fun isCached(posId: String): Boolean {
        ValueHolder.tag.log(decodeString(byteArrayOf(), 201), decodeString(byteArrayOf(), 205))
        return true
    }

    override fun refresh() {
        ValueHolder.tag.log(NativeStringDecoder.decodeString(byteArrayOf(), 239), decodeString(byteArrayOf(), 173))
    }

    override fun cachedCount(posId: String): Int {
        return 0
    }

}
