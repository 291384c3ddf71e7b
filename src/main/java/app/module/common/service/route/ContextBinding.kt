package app.module.common.service.route

import android.content.Context
import app.util.codec.StringDecoder

/**
 * Passes a [Context] and a fixed key to [ConfigValueLoader].
 */
class ContextBinding(
    activity: Context,
    tag: String = ""
) : ConfigValueLoader(
    context = activity,
    key = StringDecoder.decode(byteArrayOf(), 178),
    tag = tag
)
