/*
 * Small String helpers for text cleanup, analytics slugs, CPF formatting and validation, e-mail
 * checks, salary labels, Base64 encoding and coloured tag replacement. Several build on each
 * other: formatToAnalyticsTextMode runs through toAlphanumeric, formatToSalary through
 * removeNonCurrencyCharacters, and WebView loading reuses encodeHtml.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Patterns
import java.text.Normalizer
import java.util.Locale

fun String?.isNotNullOrEmpty(): Boolean = !(isNullOrEmpty())

/**
 * NFD splits accented letters into a base letter plus a combining mark, so the regex keeps the
 * letter: "São Paulo!" becomes "Sao Paulo".
 */
fun String?.toAlphanumeric(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)!!
        .replace("[^A-Za-z0-9 ]".toRegex(), "")
}

/**
 * Returns "" for null or empty input, otherwise UTF-8 bytes in Base64 with the trailing '='
 * padding left off.
 */
fun String?.encodeHtml(): String {
    if (isNullOrEmpty()) return ""
    val encoded = this.toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(encoded, Base64.NO_PADDING)
}

/**
 * Requires a non-null receiver. "Gestão Front-End" loses its inner hyphen, then the accent, then
 * case, giving "gestao-front-end".
 */
fun String?.formatToAnalyticsTextMode(): String {
    if (this!!.isEmpty()) return "valor-indisponivel"
    var result = this
    result = result.replace("(?<=\\w)-(?=\\w)".toRegex(), " ")
    result = result.toAlphanumeric()
    result = result.lowercase(Locale.getDefault())
    result = result.replace(" ", "-")

    return result
}

fun String?.removeAllSpaces(): String? {
    return this?.replace(" ", "")
}

/**
 * The lookbehind skips the first character, so "UserName" gives "user_name" rather than
 * "_user_name".
 */
fun String.camelToSnakeCase(): String {
    val pattern = "(?<=.)[A-Z]".toRegex()
    return this.replace(pattern, "_$0").lowercase()
}

fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }

/**
 * Expects eleven bare digits: "12345678901" becomes "123.456.789-01", with a dot after indices 2
 * and 5 and a dash after index 8.
 */
fun String.formatToCPF(): String =
    this.foldIndexed(StringBuilder()) { index, builder, ch ->
        when (index) {
            2, 5 -> builder.append(ch).append('.')
            8 -> builder.append(ch).append('-')
            else -> builder.append(ch)
        }
    }.toString()

fun String.isAValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this.trim { it <= ' ' }).matches()

fun String.isAValidCPF(): Boolean {
    // The length is checked before filtering, so any punctuation, as in a formatted CPF, makes the
    // filtered length drop below 11 and the check fail.
    if (this.length != 11) return false

    val cpf = this.filter { it.isDigit() }

    if (cpf.length != 11) return false

    // Rejects CPFs made of a single repeated digit such as "11111111111", which would otherwise
    // pass the check-digit math.
    for (i in cpf.indices) if (cpf[i] != cpf[0]) break else if (i == cpf.lastIndex) return false

    val list = ArrayList<Int>(cpf.length)

    for (i in 0 until cpf.length) {
        list.add(Integer.parseInt(cpf[i].toString()))
    }

    // Weights 10 down to 2 over the first nine digits; the result (10 counts as 0) must equal the tenth digit.
    val digit1 = (0..8).sumOf { i ->
        (10 - i) * list[i]
    }
        .times(10)
        .rem(11)

    // Second check digit: weights 11 down to 2 over the first ten digits, compared with the
    // eleventh.
    val digit2 = (0..9).sumOf { i ->
        (11 - i) * list[i]
    }
        .times(10)
        .rem(11)

    return digit1 % 10 == list[9] && digit2 % 10 == list[10]
}

fun String.hasLetters(): Boolean = this.any { it.isLetter() }

fun String.hasNumbers(): Boolean = this.any { it.isDigit() }

fun String.formatToSalary(currency: Int): String {
    if (isEmpty()) return ""

    // Currency code 1 gets "R$" and every other code gets "$": "1.500,00/mês" with code 1 gives
    // "R$ 1.500,00".
    val symbol = when (currency) {
        1 -> "R$"
        else -> "$"
    }

    return symbol + " " + this.removeNonCurrencyCharacters()
}

fun String.removeNonCurrencyCharacters(): String {
    return this.replace("[^\\d.,]".toRegex(), "")
}

/**
 * Replaces the first occurrence of tag, which must be present, with replaceTag drawn in color:
 * "Falta {x}." with tag "{x}" and replaceTag "CPF" gives "Falta CPF." with "CPF" coloured.
 */
fun CharSequence.replaceTagToTextWithColor(tag: String, replaceTag: String, color: Int): CharSequence {
    val start = indexOf(tag)
    return SpannableStringBuilder(this).apply {
        replace(start, start + tag.length, replaceTag)
        setSpan(ForegroundColorSpan(color), start, start + replaceTag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
