/*
 * Shows the logged-out dashboard: login and register buttons, a search field that switches the
 * menu to its search tab, and a two-page pager whose tag clicks open search results. Tab button
 * taps set the pager page, and swipes reach the page callback, so both end in changeTabsIndicator.
 * Login and register disable themselves on click and are re-enabled in onResume.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.FragmentOffDashboardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewOffPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabTagListener
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs.TabsViewPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

class DashboardOffFragment : SessionFragment(), TabTagListener {

    private var _binding: FragmentOffDashboardBinding? = null
    private val binding get() = _binding!!

    private val loginClick = View.OnClickListener {
        // Disabled on tap so that a second tap cannot launch another LoginActivity before this
        // screen pauses.
        binding.loginUserButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchLogin()
        startActivity(Intent(context, LoginActivity::class.java))
    }

    private val registerClick = View.OnClickListener {
        binding.registerUserButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchRegister()
        startActivity(Intent(context, RegisterActivity::class.java))
    }

    private val commonSearchClick = View.OnClickListener {
        // The ordinal equals the pager page index, so COMMON_SEARCH selects page 0. The indicator
        // is updated here directly, and again by onPageSelected if the page changes.
        binding.tabsViewPager.currentItem = TABS.COMMON_SEARCH.ordinal
        changeTabsIndicator(TABS.COMMON_SEARCH)
    }

    private val jobSearchClick = View.OnClickListener {
        binding.tabsViewPager.currentItem = TABS.JOB_SEARCH.ordinal
        changeTabsIndicator(TABS.JOB_SEARCH)
    }

    private val searchTextViewClick = View.OnClickListener {
        // The as? cast yields null outside a SessionActivity, and in that case the tap does
        // nothing.
        val menuFragment = (activity as? SessionActivity)?.menuFragment
        menuFragment?.openOffTabMenuByDashBoardOffSearchTextView(MenuViewOffPagerItems.SEARCH_TAB)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOffDashboardBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager(binding.tabsViewPager)
        binding.loginUserButton.setOnClickListener(loginClick)
        binding.registerUserButton.setOnClickListener(registerClick)
        binding.searchTextView.setOnClickListener(searchTextViewClick)
        binding.commonSearchButton.setOnClickListener(commonSearchClick)
        binding.jobSearchButton.setOnClickListener(jobSearchClick)

        addOnPageChangeListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        // This fragment, which implements TabTagListener, is handed to the adapter. Its
        // tabTagClickResults method turns a tag click into a search.
        viewPager.adapter = TabsViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            this
        ).fragmentStateAdapter
    }

    override fun tabTagClickResults(tabEventId: Int) {
        // tabEventId is a string resource id. Its text becomes the filter input, so a tag is
        // searched as if its label had been typed.
        val filter = Filter().apply {
            input = getString(tabEventId)
        }

        val menuFragment = (activity as? SessionActivity)?.menuFragment

        // The link text is set before the search tab opens with the same filter. Both calls are
        // skipped when there is no SessionActivity or menuFragment.
        menuFragment?.setSearchResultsByLink(filter.input)
        menuFragment?.openOffSearchResultsByTabs(
            MenuViewOffPagerItems.SEARCH_TAB,
            filter
        )
    }

    override fun onBackPressed(): Boolean {
        (activity as SessionActivity).menuFragment!!.returnToPreviousFragment()
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Re-enables both buttons that their click handlers disabled, once the user returns from
        // login or registration.
        binding.loginUserButton.isEnabled = true
        binding.registerUserButton.isEnabled = true
    }

    /**
     * Moves the indicator under the selected tab and bolds its button.
     * */
    private fun changeTabsIndicator(page: TABS) {
        // Target x is 0 for the first tab, or the indicator's own width for the second. For
        // example, a 180 px indicator slides to x = 180, shifting by exactly one indicator width.
        val indicator = when (page) {
            TABS.COMMON_SEARCH -> 0F
            TABS.JOB_SEARCH -> {
                binding.commonSearchButtonIndicator.width.toFloat()
            }
        }

        // The selected tab's button gets the semibold font and the other button gets regular, so
        // only one button looks active.
        val commonSearchButtonNewFont = when (page) {
            TABS.COMMON_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensanssemibold)
            TABS.JOB_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensansregular)
        }
        val jobSearchButtonNewFont = when (page) {
            TABS.COMMON_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensansregular)
            TABS.JOB_SEARCH -> ResourcesCompat.getFont(context!!, R.font.opensanssemibold)
        }

        binding.commonSearchButton.typeface = commonSearchButtonNewFont
        binding.jobSearchButton.typeface = jobSearchButtonNewFont

        // Only the x position is animated, so the indicator slides instead of jumping.
        binding.commonSearchButtonIndicator
            .animate().x(indicator)
            .start()
    }

    /**
     * Keeps the tab indicator in sync when the pager is swiped.
     * */
    private fun addOnPageChangeListener() {
        binding.tabsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 0 maps to COMMON_SEARCH and page 1 to JOB_SEARCH; any other position falls
                // back to COMMON_SEARCH.
                val tabs = when (position) {
                    0 -> TABS.COMMON_SEARCH
                    1 -> TABS.JOB_SEARCH
                    else -> TABS.COMMON_SEARCH
                }
                changeTabsIndicator(tabs)
            }
        })
    }
}
