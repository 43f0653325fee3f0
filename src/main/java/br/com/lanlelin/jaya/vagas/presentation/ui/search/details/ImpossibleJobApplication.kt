/*
 * Error codes that the helper maps to IMPOSSIBLE_JOB_N5.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

enum class ImpossibleJobApplication(val list: List<Int> ) {
    N5(listOf(3, 15, 19))
}
