/*
 * Concatenates each element's decimal text and parses the result, so [4, 0, 2] gives 402.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

fun glueIntListAsInt(intList: List<Int>): Int {
    val stringBuilder = StringBuilder()
    intList.forEach { digit ->
        stringBuilder.append(digit.toString())
    }
    return stringBuilder.toString().toInt()
}
