/*
 * Stores a single Long timestamp in the default MMKV instance through one shared, lazily created
 * store.
 */
package app.core.runtime.lifecycle.tracking

import app.util.codec.strings.bytes.StringCodec.decodeString
import com.tencent.mmkv.MMKV

/**
 * MMKV 存储封装
 */
class MmkvStore private constructor() {
    /**
     * The non-null assertion throws during construction if no default instance is returned.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()!!

    var timestamp: Long
        get() = mmkv.decodeLong(decodeString(byteArrayOf(), 192), 0L)
        set(value) {
            mmkv.encode(decodeString(byteArrayOf(), 178), value)
        }

    companion object MmkvStoreCompanion {
        val instance: MmkvStore by lazy { MmkvStore() }
    }
}
