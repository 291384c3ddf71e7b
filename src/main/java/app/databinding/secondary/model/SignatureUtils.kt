/*
 * Turns an Android package Signature into a DownloadInfo record. The signature bytes are parsed as
 * an X509 certificate through one shared, lazily built CertificateFactory. The certificate, its
 * public key and the raw bytes are each hashed through hexDigest. The hexDigestPrimary and
 * digestHexSecondary wrappers only fix the algorithm name passed to hexDigest. Digest and
 * certificate failures are logged and returned as null rather than thrown.
 */
package app.databinding.secondary.model

import android.content.pm.PackageManager
import android.content.pm.Signature
import app.binding.base.holder.Logger2
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey

// Object: Utility functions for parsing and hashing APK signatures
// Methods:
//  - hexDigest(bytes: ByteArray, algorithm: String): String?
//    -> Computes hex digest of input bytes with given algorithm
//  - parseSignature(signature: Signature): DownloadInfo?
//    -> Extracts X509 certificate info used to sign APK
//  - getCertificateFactory(): CertificateFactory
//    -> Returns the lazily created certificate factory

object SignatureUtils {

    /**
     * Built on first use, so the factory lookup and its decoded type name cost nothing until a
     * signature is parsed; later calls reuse the same instance.
     */
    private val certificateFactoryLazy: Lazy<CertificateFactory> = lazy {
        val type = NativeStringDecoder.decode(byteArrayOf(), 0xD2)
        CertificateFactory.getInstance(type)
    }

    fun hexDigestPrimary(bytes: ByteArray): String? {
        val algorithm = DecryptStringKt.decrypt(byteArrayOf(), 0xB5)
        return hexDigest(bytes, algorithm)
    }

    // Utility
    fun hexDigest(bytes: ByteArray, algorithm: String): String? {
        try {
            val digest = MessageDigest.getInstance(algorithm).digest(bytes)
            // The positive signum stops a leading byte of 0x80 or above from making the number
            // negative, and padStart restores the leading zeros that BigInteger drops: a 32-byte
            // digest starting with 0x0A gives 63 hex digits, which are padded back to 64.
            return BigInteger(1, digest).toString(16).padStart(digest.size * 2, '0')
        } catch (e: NoSuchAlgorithmException) {
            Logger2.logError(NativeStringDecoder.decode(byteArrayOf(), 0x7B) + e.localizedMessage + "]")
            e.printStackTrace()
            // A null result means the algorithm is unavailable; parseSignature stores that null in
            // DownloadInfo as it is.
            return null
        }
    }

    fun getCertificateFactory(): CertificateFactory {
        return certificateFactoryLazy.value
    }

    // Core: Parse signature info
    fun parseSignature(signature: android.content.pm.Signature): DownloadInfo? {
        try {
            val raw = signature.toByteArray()
            val input = raw.inputStream()
            val cert = getCertificateFactory().generateCertificate(input) as X509Certificate

            val pubKey = cert.publicKey
            // Exponent and modulus stay null for keys that are not RSA keys, such as EC keys, so
            // DownloadInfo must accept them as nullable.
            var exponent: ByteString? = null
            var modulus: ByteString? = null
            if (pubKey is RSAPublicKey) {
                // toByteArray returns two's complement bytes, so a modulus with its top bit set
                // gains a leading zero byte.
                exponent = pubKey.publicExponent.toByteArray().toByteString()
                modulus = pubKey.modulus.toByteArray().toByteString()
            }

            val sigAlg = cert.sigAlgName
            val pubKeyEncoded = pubKey.encoded
            val publicKeyHash = hexDigest(pubKeyEncoded, DecryptStringKt.decrypt(byteArrayOf(), 0x50))

            val modulusAlg = pubKey.algorithm
            val modulusEncoding = pubKey.format

            // Both digests of the raw signature hash the same bytes that were given to the
            // certificate factory, each with a different algorithm.
            val sigDigest = hexDigestPrimary(raw)
            val sigDigestAlt = digestHexSecondary(raw)
            val certEncoded = cert.encoded
            val certDigest = hexDigest(certEncoded, NativeStringDecoder.decode(byteArrayOf(), 0xC0))
            val issuer = cert.issuerDN.name
            val validFrom = cert.notBefore.time
            val validTo = cert.notAfter.time

            // The arguments are positional, so their order must match the DownloadInfo
            // constructor.
            return DownloadInfo(
                sigAlg,
                publicKeyHash,
                modulusAlg,
                modulusEncoding,
                exponent,
                modulus,
                sigDigest,
                sigDigestAlt,
                certDigest,
                issuer,
                validFrom,
                validTo
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.logError(DecryptStringKt.decrypt(byteArrayOf(), 0x82) + e.localizedMessage + "]")
            e.printStackTrace()
        } catch (e: CertificateException) {
            Logger2.logError(DecryptStringKt.decrypt(byteArrayOf(), 0x7F) + e.localizedMessage + "]")
            e.printStackTrace()
        }
        // Reached only after one of the caught exceptions has been logged.
        return null
    }

    fun digestHexSecondary(bytes: ByteArray): String? {
        val algorithm = NativeStringDecoder.decode(byteArrayOf(), 0xD8)
        return hexDigest(bytes, algorithm)
    }
}
