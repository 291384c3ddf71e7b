/*
 * Exposes a NewsConfig under request-style getter names and renders it as a labelled string. Each
 * getter reads one NewsConfig field; getters that apply orEmpty turn a null field into an empty
 * string, so their callers never see null.
 */
package app.core.sync.remote.model.config

import app.util.codec.text.impl.ByteStringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder

class AdConfigWrapper(private val config: NewsConfig) {

    fun getSource(): NewsConfig = config
    
    fun getTaskId(): String = config.appKey
    
    /**
     * Getter names don't match the fields they read: this one returns appId, getUrl returns code,
     * and getExtra returns primaryTag.
     */
    fun getDpId(): String = config.appId.orEmpty()
    
    fun getUrl(): String = config.code.orEmpty()
    
    fun getModel(): String = config.videoBase
    
    fun getSecondaryTag(): String = config.secondaryTag.orEmpty()
    
    fun getPlacement(): String = config.listMsg.orEmpty()
    
    fun getExtra(): String = config.primaryTag.orEmpty()
    
    fun getPlatform(): String = config.videoBack.orEmpty()
    
    fun getRegion(): String = config.relatedMsg.orEmpty()

    override fun toString(): String {
        // Each decoded label comes just before one getter value, so labels and values must keep
        // this pairing when fields are added or reordered.
        return NativeStringDecoder.decode(byteArrayOf(), 124) +
                getDpId() +
                ByteStringDecoder.decode(byteArrayOf(), 117) + getUrl() +
                ByteStringDecoder.decode(byteArrayOf(), 238) + getTaskId() +
                NativeStringDecoder.decode(byteArrayOf(), 91) + getPlacement() +
                ByteStringDecoder.decode(byteArrayOf(), 54) + getExtra() +
                ByteStringDecoder.decode(byteArrayOf(), 240) + getSecondaryTag() +
                NativeStringDecoder.decode(byteArrayOf(), 94) + getPlatform() +
                NativeStringDecoder.decode(byteArrayOf(), 146) + getModel() +
                NativeStringDecoder.decode(byteArrayOf(), 13) + getRegion() + ")"
    }
}
