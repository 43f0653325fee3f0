/*
 * Null-tolerant string helpers: two strip substrings, and one tests lengths against a multiple of
 * four.
 */
package br.com.lanlelin.jaya.network.extensions

fun String?.isNotBase64Encoded(): Boolean {
    // Null gives length 0, hence false. "abc d" becomes "abcd", length 4, also false.
    return (this?.removeChar(" ")?.length ?: 0) % 4 != 0
}

fun String?.removeCharList(chars: List<String>): String? {
    var flag: String? = this
    chars.forEach { char ->
        flag = flag?.replace(char, "")
    }
    return flag
}

fun String?.removeChar(char: String): String? {
    this?.let {
        return this.replace(char, "")
    }
    return null
}
