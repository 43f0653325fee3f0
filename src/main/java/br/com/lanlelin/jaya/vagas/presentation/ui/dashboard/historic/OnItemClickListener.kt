package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic

/**
 * Told which application the user tapped in a history list.
 */
interface OnItemClickListener {
    fun openHistoricStatus(jobApplicationId: Int)
}
