/*
 * Builds a tag list whose stored keys come from a JSON array in remote config, lowercased, and
 * prints each key with a sign. Construction calls load() right away, after BaseTagList's own
 * initialization, so the list is filled before the object is returned.
 */
package app.core.sync.remote.model.config

import app.common.base.config.keys.ConstantsSource
import app.feature.ads.remote.config.store.RemoteConfig
import app.util.codec.text.impl.ByteStringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import json.core.util.JsonParser
import java.util.Locale

class AdTagList : BaseTagList() {
    
    init {
        setup()
    }
    
    private fun setup() {
        load()
    }

    override fun getExistingKeys(): List<String> {
        val existing = RemoteConfig.getString(ConstantsSource.adTagListKey())
        // A missing or empty config value gives an empty list, as does a parse that returns null.
        if (existing.isNullOrEmpty()) return emptyList()
        
        // Parses the stored list and lowercases each key
        return JsonParser.parseList(existing, String::class.java)?.
            map { it.lowercase(Locale.getDefault()) } ?: emptyList()
    }

    override fun toString(): String {
        // Pairs are joined with joinToString's default comma-and-space separator, and a key with
        // no entry in the default map is shown as the key itself.
        return getKeys().joinToString { key ->
            val displayName = getDefaultMap()[key] ?: key
            // The sign depends only on whether the key's value equals this one decoded value;
            // every other value gets the second sign.
            val valueSign = if (getValueFor(key) == ByteStringDecoder.decode(byteArrayOf(), 116))
                NativeStringDecoder.decode(byteArrayOf(), 201)
            else
                ByteStringDecoder.decode(byteArrayOf(), 164)
            "$displayName:$valueSign"
        }
    }
}
