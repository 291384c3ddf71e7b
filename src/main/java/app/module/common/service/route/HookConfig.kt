package app.module.common.service.route

import app.log2.Logger2
import app.util.codec.StringDecoder
import java.util.concurrent.Callable

data class HookConfig(
    val enabled: Boolean = false,
    val policy: Size2,
    val targetClass: Callable<Class<*>>,
    val factory: Callable<Logger2.TaggedLogger> = Callable { Logger2.getDefaultLogger() },
    val primary: Boolean = false,
    val secondary: Boolean = false,
    val nameSupplier: Callable<String> = Callable { StringDecoder.decode(byteArrayOf(), 42) }
) {
    fun noOp() {
        // This is intentionally empty
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.decode(byteArrayOf(), 123))
            append("$enabled")
            append(StringDecoder.decode(byteArrayOf(), 4))
            append("$policy")
            append(StringDecoder.decode(byteArrayOf(), 16))
            append("$targetClass")
            append(StringDecoder.decode(byteArrayOf(), 5))
            append("$factory")
            append(StringDecoder.decode(byteArrayOf(), 93))
            append("$primary")
            append(StringDecoder.decode(byteArrayOf(), 194))
            append("$secondary")
            append(StringDecoder.decode(byteArrayOf(), 192))
            append("$nameSupplier")
            append(")")
        }
    }
}
