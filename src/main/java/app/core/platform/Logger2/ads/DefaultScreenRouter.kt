/*
 * Answers each AdFragmentListener query with a disabled or empty result, so callers can run
 * without any ad source. Each method first writes a debug log through TagHolder. It then either
 * returns false or null, or invokes the given callback exactly once, synchronously, before
 * returning. No state is kept, so the methods can be called in any order and any number of times.
 */
package app.core.platform.Logger2.ads

import androidx.fragment.app.Fragment
import app.sdk.core.report.logging.tag.TagHolder
import app.sdk.core.api.fragment.model.AdItem
import app.sdk.core.base.Consumer as Callback
import app.sdk.core.base.Resource
import app.util.codec.strings.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Default screen router implementation (no-op).
 */
class DefaultScreenRouter : AdFragmentListener {
    
    /**
     * Reports ads as disabled on every call, whatever else the caller has done.
     */
    override fun isAdEnabled(): Boolean {
        TagHolder.debug(decodeString(byteArrayOf(), 176), decodeString(byteArrayOf(), 64))
        return false
    }
    
    override fun fetchAds(callback: Callback<Resource<List<Any>>>) {
        TagHolder.debug(decodeString(byteArrayOf(), 100), NativeStringDecoder.decode(byteArrayOf(), 175))
        // The Resource is created with only a message and no list, so the callback receives a
        // result that carries no items.
        callback.accept(Resource.create(message = decodeString(byteArrayOf(), 84)))
    }
    
    /**
     * index is ignored, and the callback gets a message-only Resource as in fetchAds.
     */
    override fun loadAds(index: Int, callback: Callback<Resource<List<AdItem>>>) {
        TagHolder.debug(decodeString(byteArrayOf(), 155), decodeString(byteArrayOf(), 220))
        callback.accept(Resource.create(message = NativeStringDecoder.decode(byteArrayOf(), 157)))
    }
    
    /**
     * Both adItem and index are ignored.
     */
    override fun loadAdsFor(adItem: AdItem, index: Int, callback: Callback<Resource<List<Any>>>) {
        TagHolder.debug(NativeStringDecoder.decode(byteArrayOf(), 80), NativeStringDecoder.decode(byteArrayOf(), 107))
        callback.accept(Resource.create(message = decodeString(byteArrayOf(), 108)))
    }
    
    override fun queryAds(index: Int, callback: Callback<Resource<List<Any>>>) {
        TagHolder.debug(decodeString(byteArrayOf(), 48), NativeStringDecoder.decode(byteArrayOf(), 165))
        callback.accept(Resource.create(message = decodeString(byteArrayOf(), 62)))
    }
    
    /**
     * Returning null means no fragment is produced for any adType or placement.
     */
    override fun createFragment(adType: String, placement: String): Fragment? {
        TagHolder.debug(NativeStringDecoder.decode(byteArrayOf(), 27), decodeString(byteArrayOf(), 58))
        return null
    }
    
    override fun createFragmentByType(index: Int, type: String): Fragment? {
        TagHolder.debug(decodeString(byteArrayOf(), 82), NativeStringDecoder.decode(byteArrayOf(), 99))
        return null
    }
    
    /**
     * The callback receives false, so a caller waiting on it proceeds as if the permission was
     * refused.
     */
    override fun requestPermission(callback: Callback<Boolean>) {
        TagHolder.debug(NativeStringDecoder.decode(byteArrayOf(), 103), decodeString(byteArrayOf(), 237))
        callback.accept(false)
    }
    
    override fun isCustomWidget(): Boolean {
        TagHolder.debug(NativeStringDecoder.decode(byteArrayOf(), 85), decodeString(byteArrayOf(), 40))
        return false
    }
    
    /**
     * Like isCustomWidget, this is false on every call, so a readiness check never passes.
     */
    override fun isCustomWidgetReady(): Boolean {
        TagHolder.debug(decodeString(byteArrayOf(), 101), decodeString(byteArrayOf(), 71))
        return false
    }
    
    companion object {
        @JvmField
        val TAG2: String = NativeStringDecoder.decode(byteArrayOf(), 91)
    }
}
