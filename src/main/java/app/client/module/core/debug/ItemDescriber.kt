/*
 * Formats one remote config item as a single line of text, with one layout when the item has no
 * tags and a longer one that appends the tags joined together; the nested identity transform
 * passes each tag through unchanged during the join.
 */
package app.client.module.core.debug

import app.client.module.core.config.remote.RemoteConfig
import app.shared.strings.codec.impl.StringCodec
import com.lib.text.decoder.TextDecoder

/** 把 [RemoteConfig.ConfigItem] 拼成一行描述文本。 */
object ItemDescriber : (RemoteConfig.ConfigItem) -> CharSequence {

    override fun invoke(item: RemoteConfig.ConfigItem): CharSequence {
        val tags = item.tags
        // A null tag list and an empty one both take this short branch, so joinToString only runs
        // when at least one tag exists.
        return if (tags.isNullOrEmpty()) {
            "${item.name}:${item.prefix}${StringCodec.decode(byteArrayOf(), 44)}${item.value}]"
        } else {
            "${item.name}:${item.prefix}${TextDecoder.decode(byteArrayOf(), 61)}${item.value}${StringCodec.decode(byteArrayOf(), 76)}${tags.joinToString(TextDecoder.decode(byteArrayOf(), 56), transform = NameIdentity)})"
        }
    }

    /** joinToString 的 transform：原样返回每个元素。 */
    private object NameIdentity : (String) -> CharSequence {
        override fun invoke(name: String): CharSequence = name
    }
}
