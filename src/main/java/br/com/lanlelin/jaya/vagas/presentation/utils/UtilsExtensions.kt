/*
 * Runs callback on input only when input is non-null; otherwise returns null.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

fun <T, R> whenNotNull(input: T?, callback: (T) -> R): R? {
    return if (input != null) {
        callback(input)
    } else {
        null
    }
}
