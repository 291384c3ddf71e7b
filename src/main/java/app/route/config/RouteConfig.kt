/*
 * Holds immutable route settings: enabled, cacheable and lazy flags, a mode, and Callable
 * providers that yield a class, a logger value and a name only when called.
 */
package app.route.config

import app.common.log.api.core.internal.Logger
import app.core.text.codec.internal.StringCipher
import com.mt.t.StringDecoder
import java.util.concurrent.Callable

/**
 * mode and classProvider have no defaults, so callers must always pass them.
 */
data class RouteConfig(
    val enabled: Boolean = false,
    val mode: RouteMode,
    val classProvider: Callable<Class<*>>,
    val valueProvider: Callable<Logger.Value> = Callable { Logger.defaultValue() },
    val cacheable: Boolean = false,
    val lazy: Boolean = false,
    val nameProvider: Callable<String> = Callable { StringDecoder.decode(byteArrayOf(), 80) },
) {
    fun reset() {

    }

    // Prints each property in declaration order after a decoded label, closing with a parenthesis.
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), 215) + enabled +
            StringCipher.decode(byteArrayOf(), 115) + mode +
            StringCipher.decode(byteArrayOf(), 60) + classProvider +
            StringCipher.decode(byteArrayOf(), 93) + valueProvider +
            StringDecoder.decode(byteArrayOf(), 245) + cacheable +
            StringDecoder.decode(byteArrayOf(), 199) + lazy +
            StringDecoder.decode(byteArrayOf(), 71) + nameProvider + ")"
    }
}
