/*
 * Declares the tutorial screen's contracts: a View that builds pages, adds pager dots and handles
 * page selection, and a Presenter that sets up the pager from a dot count.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.widget.ImageView
import android.widget.LinearLayout

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

class ITutorial {
    interface View : IBaseView {
        fun buildTutorial(page: TutorialPages)
        fun addDots(dot: ImageView, params: LinearLayout.LayoutParams)
        fun onPageSelectHandle(position: Int)
    }

    interface Presenter : IBasePresenter {
        fun setupPager(dotsCount:Int)
    }

}
