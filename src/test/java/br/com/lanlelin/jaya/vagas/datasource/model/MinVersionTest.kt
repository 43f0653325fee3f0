/*
 * Checks MinVersion.isNotValid: versions below the minimum, and null, must update, while equal or
 * higher ones pass.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MinVersionTest {

    @Test
    fun appBelowTheMinimumVersionMustUpdate() {
        val minimum = MinVersion("13.1.0")
        assertTrue(minimum.isNotValid("13.0.9"))
        assertTrue(minimum.isNotValid("9.9.9"))
        assertTrue(minimum.isNotValid(null))
        assertFalse(minimum.isNotValid("13.1.0"))
        // "13.1" passes against "13.1.0", and "13.10.0" passes because 10 is compared as a number,
        // not as text against 1.
        assertFalse(minimum.isNotValid("13.1"))
        assertFalse(minimum.isNotValid("13.10.0"))
        assertFalse(minimum.isNotValid("14"))
    }
}
