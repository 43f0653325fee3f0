/*
 * Keeps the page dots and page animations in step with a ViewPager2 that is given
 * pageChangeCallback. Selecting a page marks its dot and plays its start animation, and starting a
 * drag plays the current page's finish animation. setupPager creates one dot per page and hands
 * each one to the view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * Keeps the page dots and the page animations in step with the tutorial pager.
 */
class TutorialPresenter : BasePresenter(), ITutorial.Presenter {

    private var tutorialView: ITutorial.View? = null
    private val dots = ArrayList<ImageView>()
    /**
     * Remembered from onPageSelected, because a drag reports only its state, not the page it
     * leaves.
     */
    private var currentPage = 0

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            selectDot(position)
            // Page 1 gives START_PAGE_2.
            tutorialView?.buildTutorial(TutorialPages.start(position))
            tutorialView?.onPageSelectHandle(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Dragging away from page 1 plays finish(1), which is FINISH_PAGE_2.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) tutorialView?.buildTutorial(TutorialPages.finish(currentPage))
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        tutorialView = view as ITutorial.View
    }

    override fun detachView() {
        tutorialView = null
        super.detachView()
    }

    override fun setupPager(dotsCount: Int) {
        // Cleared first, so dots holds only the dots made by this call.
        dots.clear()
        repeat(dotsCount) {
            val dot = ImageView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Margins are in raw pixels, not dp.
            params.setMargins(8, 0, 8, 0)
            dots.add(dot)
            tutorialView?.addDots(dot, params)
        }
        // Marks the page already current before setup, which is 0 the first time.
        selectDot(currentPage)
    }

    private fun selectDot(position: Int) {
        dots.forEachIndexed { index, dot ->
            dot.setImageResource(if (index == position) R.drawable.ui_tutorial_dot_selected else R.drawable.ui_tutorial_dot)
        }
    }
}
