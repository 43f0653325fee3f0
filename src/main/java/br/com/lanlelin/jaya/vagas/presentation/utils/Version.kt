package br.com.lanlelin.jaya.vagas.presentation.utils

/**
 * A dotted version name compared part by part as numbers, missing parts counting as 0: "13.1.0" is
 * below "13.10", and "13.1" equals "13.1.0". A part that is not a number counts as 0.
 */
class Version(version: String) : Comparable<Version> {

    private val parts: List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val compared = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }
}
