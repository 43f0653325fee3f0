package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

/**
 * Apply-error codes of a profile that lacks what the job requires (N4); their messages list what
 * is missing.
 */
enum class IncompatibleJobApplication(val list: List<Int>) {
    N4(listOf(7, 13, 14))
}
