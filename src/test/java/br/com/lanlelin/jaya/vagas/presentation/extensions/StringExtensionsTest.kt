/*
 * Checks the string extensions the register form relies on: CPF validation and formatting, e-mail
 * validation, and the letter and digit checks for passwords. It also checks the visual
 * transformation that shows a CPF with dots and a dash while the field itself keeps only digits.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import androidx.compose.ui.text.AnnotatedString
import br.com.lanlelin.jaya.vagas.presentation.utils.CpfVisualTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The field rules the register form checks before it sends anything.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringExtensionsTest {

    @Test
    fun cpfIsValidOnlyAsElevenDigitsWithMatchingCheckDigits() {
        // Under the standard CPF rule, 529982247 weighted 10 down to 2 sums to 295; 295 mod 11 is
        // 9, and 11 − 9 gives the tenth digit, 2.
        assertTrue("52998224725".isAValidCPF())
        assertTrue("11144477735".isAValidCPF())
        // A remainder of 10 makes the check digit 0.
        assertTrue("39053344705".isAValidCPF())
        assertTrue("12345678909".isAValidCPF())
        assertFalse("52998224724".isAValidCPF())
        assertFalse("52998224715".isAValidCPF())
        // The check digits of 11111111111 do work out (weights 10..2 sum to 54, giving 1), so its
        // refusal shows that a number made of one repeated digit is turned away apart from the
        // sums.
        assertFalse("11111111111".isAValidCPF())
        // Punctuation, ten digits and a letter all fail, so only eleven bare digits pass.
        assertFalse("529.982.247-25".isAValidCPF())
        assertFalse("5299822472".isAValidCPF())
        assertFalse("5299822472a".isAValidCPF())
    }

    @Test
    fun cpfIsShownWithDotsAndDashWhileTyped() {
        assertEquals("529.982.247-25", "52998224725".formatToCPF())
        // A dot is added as soon as a group of three digits is full, before the next digit is
        // typed.
        assertEquals("529.9", "5299".formatToCPF())
        assertEquals("529.", "529".formatToCPF())

        val shown = CpfVisualTransformation().filter(AnnotatedString("5299822"))
        assertEquals("529.982.2", shown.text.text)
        // The expected mapping puts the cursor at the end: original offset 3 maps to 9, the length
        // of "529.982.2", and transformed offset 4 maps back to 7, the length of the input.
        assertEquals(9, shown.offsetMapping.originalToTransformed(3))
        assertEquals(7, shown.offsetMapping.transformedToOriginal(4))
    }

    @Test
    fun emailIsValidWithUserAndDomainAroundSpaces() {
        assertTrue("nome@empresa.com.br".isAValidEmail())
        // Spaces around the address are allowed, but a space inside it is not.
        assertTrue("  nome.sobrenome@empresa.com  ".isAValidEmail())
        assertFalse("nome@".isAValidEmail())
        assertFalse("nome.empresa.com".isAValidEmail())
        assertFalse("nome sobrenome@empresa.com".isAValidEmail())
        assertFalse("".isAValidEmail())
    }

    @Test
    fun passwordNeedsLettersAndDigits() {
        assertTrue("abc1234".hasLetters() && "abc1234".hasNumbers())
        assertFalse("abcdefgh".hasNumbers())
        assertFalse("1234567".hasLetters())
        // Accented letters count as letters.
        assertTrue("Çé123".hasLetters())
    }
}
