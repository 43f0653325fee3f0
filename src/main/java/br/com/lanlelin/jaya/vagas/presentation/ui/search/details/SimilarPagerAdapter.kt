/*
 * Inflates one card per similar job on demand and keeps a holder for each page while that page
 * exists. Tapping a card remembers its position and stacks a SearchDetailsFragment over the host
 * fragment's container. updateAlreadyAppliedLayout later uses that remembered position to find the
 * card to mark.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import br.com.lanlelin.jaya.vagas.databinding.ItemSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews

/**
 * The similar-jobs cards under a job's details or an application's status; a card opens that
 * job's details over the hosting screen, and the card last opened is marked once applied to.
 */
class SimilarPagerAdapter(
    private val activity: Context,
    private val menu: MenuFragment,
    private val similarJobs: List<Job>,
    private val detailsTypeView: MenuViewItems,
    private val cardTypeView: CardViews,
    private val showBottomBarOnClickSimilarCard: Fragment,
    private val firebaseAnalytics: FirebaseAnalyticsManager
) : PagerAdapter() {

    /**
     * Holds only the pages that are between instantiateItem and destroyItem, keyed by position.
     */
    private val holders = HashMap<Int, SimilarPageViewHolder>()
    /**
     * Stays -1 until a card is tapped; with no matching holder, an update does nothing.
     */
    private var openedPosition = -1
    /**
     * Kept so that a second call to addOnBackStackChangeListener swaps the listener instead of
     * adding a duplicate.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun getCount() = similarJobs.size

    /**
     * instantiateItem returns the card's root view as the page object, so identity is checked
     * against that view.
     */
    override fun isViewFromObject(view: View, item: Any) = view == item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemSimilarJobsBinding.inflate(LayoutInflater.from(activity), container, false)
        val holder = SimilarPageViewHolder(binding, activity, firebaseAnalytics)
        holder.bindView(similarJobs[position]) { firebaseAnalytics.sendShareJobInDetails() }
        binding.root.tag = position
        binding.root.setOnClickListener { openDetails(position) }
        holders[position] = holder
        container.addView(binding.root)
        return binding.root
    }

    /**
     * Dropping the holder keeps updates away from a card that is no longer shown.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        holders.remove(position)
        container.removeView(item as View)
    }

    private fun openDetails(position: Int) {
        openedPosition = position
        menu.showBottomBar()
        val host = showBottomBarOnClickSimilarCard
        // Uses add, not replace, so the current screen stays under the details; the back stack
        // entry lets Back remove the details.
        host.parentFragmentManager.beginTransaction()
            .add(host.id, SearchDetailsFragment.newInstance(similarJobs[position], detailsTypeView, cardTypeView, false))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Shows the bottom bar again whenever the hosting screen's details stack changes.
     */
    fun addOnBackStackChangeListener() {
        val fragmentManager = showBottomBarOnClickSimilarCard.parentFragmentManager
        backStackListener?.let { fragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = FragmentManager.OnBackStackChangedListener { menu.showBottomBar() }.also {
            fragmentManager.addOnBackStackChangedListener(it)
        }
    }

    /**
     * Marks the card opened last. If that page was destroyed in the meantime, nothing changes.
     */
    fun updateAlreadyAppliedLayout(isApplied: Boolean) {
        holders[openedPosition]?.buildAlreadyAppliedView(isApplied)
    }
}
