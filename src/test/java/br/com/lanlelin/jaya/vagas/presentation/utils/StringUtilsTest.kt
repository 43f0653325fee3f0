package br.com.lanlelin.jaya.vagas.presentation.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringUtilsTest {

    @Test
    fun accentsAreDroppedSoSearchMatchesWithoutThem() {
        assertEquals("Sao Paulo", "São Paulo".removeAccents())
        assertEquals("Acai e pao", "Açaí e pão".removeAccents())
        // LocalViewModel compares both sides stripped and lowercased.
        val place = "Ribeirão Preto - SP"
        assertTrue(place.removeAccents().lowercase().contains("RIBEIRÃO".removeAccents().lowercase()))
        assertTrue(place.removeAccents().lowercase().contains("ribeirao"))
    }

    @Test
    fun tokenIsInvalidWhenEmptyOrStillThePlaceholder() {
        assertTrue("".isNotAValidToken())
        assertTrue("Token token=XXXXX".isNotAValidToken())
        assertFalse("Token token=a1b2c3".isNotAValidToken())
    }

}
