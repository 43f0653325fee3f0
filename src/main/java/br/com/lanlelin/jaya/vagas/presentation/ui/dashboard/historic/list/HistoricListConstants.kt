package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

/**
 * Row kinds of the application list: a month header, an application, the loading footer.
 */
object HistoricListConstants {
    const val SECTION_TYPE = 0
    const val ROW_TYPE = 1
    const val FOOTER_TYPE = 2
}
