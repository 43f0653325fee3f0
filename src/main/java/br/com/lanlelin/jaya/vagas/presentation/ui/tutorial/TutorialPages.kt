package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

/**
 * The animation of each tutorial page: START plays when the page is selected, FINISH when the
 * user starts swiping away from it.
 */
enum class TutorialPages {
    START_PAGE_1, FINISH_PAGE_1, START_PAGE_2, FINISH_PAGE_2, START_PAGE_3, FINISH_PAGE_3;

    companion object {
        fun start(position: Int) = entries[position * 2]

        fun finish(position: Int) = entries[position * 2 + 1]
    }
}
