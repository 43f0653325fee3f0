/*
 * Checks that isNotAValidToken is true for an empty string and the XXXXX placeholder header, false
 * otherwise.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringUtilsTest {

    @Test
    fun tokenIsInvalidWhenEmptyOrStillThePlaceholder() {
        assertTrue("".isNotAValidToken())
        assertTrue("Token token=XXXXX".isNotAValidToken())
        assertFalse("Token token=a1b2c3".isNotAValidToken())
    }
}
