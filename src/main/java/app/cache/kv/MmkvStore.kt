/*
 * Implements ServiceContract over one multi-process MMKV instance, which is opened lazily under a
 * decoded ID.
 */
package app.cache.kv

import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV

internal class MmkvStore : ServiceContract {
    /**
     * The store opens on first access, so MMKV must be initialized before then.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID(
            NativeStringDecoder.decode(byteArrayOf(), 202),
            MMKV.MULTI_PROCESS_MODE
        )
    }

    private class Marker

    companion object {
        init {
            NativeStringDecoder.decode(byteArrayOf(), 240)
        }
    }
}
