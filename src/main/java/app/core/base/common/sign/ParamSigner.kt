/*
 * Builds signed request strings from key-value pairs. The pairs are sorted by key, and pairs with
 * an empty key or value are dropped before joining. A decoded string and the device info secret
 * are appended, and the MD5 hex digest of the result becomes the signature. The two encode methods
 * append that signature, plus a flag pair in the second one, and return the whole query
 * base64url-encoded. md5Sign returns only the digest, and the two param getters build unsorted
 * input lists from the provider.
 */
package app.core.base.common.sign

import app.util.codec.StringDecoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import app.feature.common.provider.AppInfoProvider
import app.feature.cache.common.AppHelper
import okio.ByteString.Companion.encodeUtf8

object ParamSigner {

    // Orders pairs by key; null pairs go last.
    private val pairKeyComparator = Comparator<Pair<String, String>?> { a, b ->
        when {
            a == null && b == null -> 0
            a == null -> 1
            b == null -> -1
            else -> a.first.compareTo(b.first)
        }
    }

    // Joins the pairs as key=value, leaving out pairs whose key or value is empty.
    private fun joinQuery(params: List<Pair<String, String>>): String = params.asSequence()
        .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
        .joinToString(NativeStringDecoder.decodeString(byteArrayOf(), 47)) { "${it.first}=${it.second}" }

    fun encodeSignedParams(params: MutableList<Pair<String, String>>): String {
        // This sorts the caller's list in place, and the signature depends on this sorted order.
        params.sortWith(pairKeyComparator)
        val deviceInfo = AppHelper.instance.getDeviceInfoRef()
        val queryStr = joinQuery(params) + NativeStringDecoder.decodeString(byteArrayOf(), 133) + deviceInfo.getSecret()
        // okio yields 32 lowercase hex characters.
        val sig = queryStr.encodeUtf8().md5().hex()
        // The signature pair is added after hashing and sorting, so it comes last and is not part
        // of its own digest.
        params.add(NativeStringDecoder.decodeString(byteArrayOf(), 223) to sig)
        return joinQuery(params).encodeUtf8().base64Url()
    }

    fun getDeviceParams(): List<Pair<String, String>> {
        val provider: AppInfoProvider = AppHelper.instance.getDeviceInfoRef()
        // The timestamp is read on each call, so two calls return different lists.
        return arrayListOf(
            decodeString(byteArrayOf(), 103)               to provider.getUserAgent(),
            decodeString(byteArrayOf(), 146)                to provider.getSessionId(),
            NativeStringDecoder.decodeString(byteArrayOf(), 138)  to provider.getAppId(),
            decodeString(byteArrayOf(), 93)              to provider.getUserId(),
            NativeStringDecoder.decodeString(byteArrayOf(), 243)   to NativeStringDecoder.decodeString(byteArrayOf(), 139),
            decodeString(byteArrayOf(), 8)         to System.currentTimeMillis().toString(),
            NativeStringDecoder.decodeString(byteArrayOf(), 202) to provider.getChannel(),
            NativeStringDecoder.decodeString(byteArrayOf(), 156)  to provider.getDeviceId(),
            NativeStringDecoder.decodeString(byteArrayOf(), 137)       to provider.getOaid(),
            NativeStringDecoder.decodeString(byteArrayOf(), 149) to provider.getOsVersion(),
            decodeString(byteArrayOf(), 234) to provider.getRegion()
        )
    }

    fun getAppParams(): List<Pair<String, String>> {
        val provider: AppInfoProvider = AppHelper.instance.getDeviceInfoRef()
        return arrayListOf(
            NativeStringDecoder.decodeString(byteArrayOf(), 241)  to provider.getAppId(),
            decodeString(byteArrayOf(), 221)               to provider.getUserId(),
            decodeString(byteArrayOf(), 97)        to NativeStringDecoder.decodeString(byteArrayOf(), 85),
            NativeStringDecoder.decodeString(byteArrayOf(), 99)     to provider.getChannel()
        )
    }

    fun md5Sign(params: MutableList<Pair<String, String>>): String {
        // The digest input matches the other methods, but the list gains no extra pairs beyond
        // being sorted.
        params.sortWith(pairKeyComparator)
        val deviceInfo = AppHelper.instance.getDeviceInfoRef()
        val raw = joinQuery(params) + decodeString(byteArrayOf(), 166) + deviceInfo.getSecret()
        return raw.encodeUtf8().md5().hex()
    }

    fun encodeSignedParamsWithFlag(
        isFirst: Boolean,
        params: MutableList<Pair<String, String>>
    ): String {
        params.sortWith(pairKeyComparator)
        val deviceInfo = AppHelper.instance.getDeviceInfoRef()
        val raw = joinQuery(params) + decodeString(byteArrayOf(), 11) + deviceInfo.getSecret()
        val sig = raw.encodeUtf8().md5().hex()
        params.add(decodeString(byteArrayOf(), 141) to sig)
        // The flag pair is added after the digest, so the signature does not cover it.
        params.add(decodeString(byteArrayOf(), 154) to if (isFirst) NativeStringDecoder.decodeString(byteArrayOf(), 67) else decodeString(byteArrayOf(), 221))
        return joinQuery(params).encodeUtf8().base64Url()
    }

}
