/*
 * Checks that hexDigest writes two hex digits per byte, so an MD5 whose first byte is below 16
 * keeps its leading zero.
 */
package app.databinding.secondary.model

import org.junit.Assert.assertEquals
import org.junit.Test

class SignatureUtilsTest {

    @Test
    fun aDigestStartingWithZeroKeepsItsLeadingZero() {
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", SignatureUtils.hexDigest("27".toByteArray(), "MD5"))
    }
}
