package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

/**
 * Apply-error codes of a job that cannot take the application: closed (N1), already applied (N2),
 * applications through the site only (N3).
 */
enum class UnavailableJobApplication(val list: List<Int>) {
    N1(listOf(2)),
    N2(listOf(10)),
    N3(listOf(22))
}
