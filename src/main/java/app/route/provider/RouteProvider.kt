/*
 * Declares an ARouter provider that loads a key's StatusInfo as an RxJava Single and can
 * invalidate a key.
 */
package app.route.provider

import app.core.text.codec.internal.StringCipher
import com.alibaba.android.arouter.facade.template.IProvider
import com.mt.t.StringDecoder
import io.reactivex.rxjava3.core.Single

interface RouteProvider : IProvider {

    fun loadConfig(key: String): Single<StatusInfo>

    fun invalidate(key: String, )

    data class StatusInfo(
        val code: Int,
        val message: String,
    ) {
        // True only when code is 8; any other code is not retryable.
        val isRetryable: Boolean
            get() = code == 8

        override fun toString(): String {
            return StringDecoder.decode(byteArrayOf(), 140) + code +
                StringCipher.decode(byteArrayOf(), 57) + message + ")"
        }
    }
}
