/*
 * Checks two helpers under Robolectric: VagasSecurity.decrypt on input that is not cipher text,
 * and isNotBase64Encoded on short, spaced and null strings.
 */
package br.com.lanlelin.jaya.network.security

import br.com.lanlelin.jaya.network.extensions.isNotBase64Encoded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VagasSecurityTest {

    @Test
    fun decryptPassesThroughWhatIsNotCipherText() {
        // As asserted, null gives an empty string, plain text comes back unchanged, and a newline
        // inside it is dropped.
        assertEquals("", VagasSecurity.decrypt(null))
        assertEquals("abc", VagasSecurity.decrypt("abc"))
        assertEquals("abcde", VagasSecurity.decrypt("abc\nde"))
    }

    @Test
    fun base64CheckCountsLengthWithoutSpaces() {
        // "abc" is reported as not encoded, while "ab cd" and null are not; going by the test
        // name, the spaces are left out of the length count.
        assertTrue("abc".isNotBase64Encoded())
        assertFalse("ab cd".isNotBase64Encoded())
        assertFalse((null as String?).isNotBase64Encoded())
    }
}
