/*
 * Each of the four jumps passes jumpTo a target id and a flag for whether to subtract the fixed
 * menu's height. jumpTo then scrolls to the target and marks the tab.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import br.com.lanlelin.jaya.vagas.R

/**
 * The details menu's jumps: scroll to the job or the company description and mark its tab; below
 * the fixed menu the target stops under the menu.
 */
internal suspend fun SearchDetailsFragment.jumpToJobDescription() = jumpTo(R.id.detailsDescriptionLayout, false) { activeDetailsButton() }

internal suspend fun SearchDetailsFragment.jumpToCompanyDescription() = jumpTo(R.id.detailsCompanyDescriptionLayout, false) { activeCompanyButton() }

internal suspend fun SearchDetailsFragment.jumpToJobDescriptionFixed() = jumpTo(R.id.detailsDescriptionLayout, true) { activeDetailsButton() }

internal suspend fun SearchDetailsFragment.jumpToCompanyDescriptionFixed() = jumpTo(R.id.detailsCompanyDescriptionLayout, true) { activeCompanyButton() }

/**
 * Returns without scrolling or marking when the fragment has no view. The target's drawing rect is
 * converted into the scroll view's coordinates. For example, a target top of 800 with a 120-pixel
 * menu scrolls to 680. markTab runs as soon as the smooth scroll starts, not when it ends.
 */
private fun SearchDetailsFragment.jumpTo(targetId: Int, belowFixedMenu: Boolean, markTab: () -> Unit) {
    val root = view ?: return
    val scrollView = root.findViewById<NestedScrollView>(R.id.detailsScrollView)
    val target = root.findViewById<View>(targetId)
    val offset = if (belowFixedMenu) root.findViewById<View>(R.id.detailsMenuFixed).height else 0
    val bounds = Rect()
    target.getDrawingRect(bounds)
    scrollView.offsetDescendantRectToMyCoords(target, bounds)
    scrollView.smoothScrollTo(0, bounds.top - offset)
    markTab()
}
