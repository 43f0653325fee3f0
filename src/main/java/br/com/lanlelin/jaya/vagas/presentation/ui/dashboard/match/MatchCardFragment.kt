/*
 * Shows a dashboard card for one matched job, filled from a MatchCard that MatchCardPresenter
 * loads or that comes back from saved state. The fragment attaches itself to the presenter when
 * its view is created, and the presenter calls back through IMatchCardView to fill the card, show
 * or hide it, and toggle its loading indicator. A click on the details button goes through the
 * session activity's menu fragment to open the job screen. A back-stack listener on the parent's
 * child fragment manager then restores the button, menu color and bottom bar once that stack is
 * empty again. The binding exists only between onCreateView and onDestroyView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElementConverter
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardMatchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.IMenu
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

class MatchCardFragment : SessionFragment(), IMatchCardView, View.OnClickListener {

    private val matchCardPresenter: MatchCardPresenter by inject()
    private var _binding: CardDashboardMatchBinding? = null
    /**
     * True only between onResume and onPause; openJobDetailsFragment requires it, so a click
     * delivered while paused opens nothing.
     */
    private var isRunning = false
    /**
     * Throws once onDestroyView has cleared _binding, which is why hideMatchCardLoading reads
     * _binding directly.
     */
    private val binding get() = _binding!!
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Click lock set by onClick and cleared by runnable, which the main-looper handler runs 500 ms
     * after each accepted click.
     */
    private var isJobDetailsOpen = false
    private val runnable = Runnable {
        isJobDetailsOpen = false
    }
    /**
     * Kept so the same listener instance can be removed before a new one is added, and again in
     * onDestroyView.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    private var pendingAction: (() -> Unit)? = null

    companion object {
        const val CARD_MATCH_DATA = "card_match_data"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attaches the presenter and inflates only when no binding is held; otherwise the existing
        // root view is returned.
        if (_binding == null) {
            (activity as SessionActivity).menuFragment?.let {
                matchCardPresenter.onTakeView(this, it)
            } ?: matchCardPresenter.onTakeView(this)
            savedInstanceState?.let {
                // API 33+ uses the typed getParcelable; older versions use the untyped call with a
                // safe cast, so a stored value of another type becomes null.
                matchCardPresenter.matchData = (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        it.getParcelable(CARD_MATCH_DATA, MatchCard::class.java)
                    else
                        it.getParcelable<Parcelable>(CARD_MATCH_DATA) as? MatchCard
                )
                // A recreated instance starts with no listener, so it is registered again here and
                // returning from the job screen still resets the card.
                addOnBackStackChangeListener()
            }
            _binding = CardDashboardMatchBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildListeners()
        // A fresh start asks the presenter for data; a restore rebuilds from the restored
        // matchData without a new request.
        if (savedInstanceState == null)
            requestUpdateMatchCard()
        else
            buildMatchCard(matchCardPresenter.matchData)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true

        // Refreshes only when the dashboard tab is the current menu page and the presenter reports
        // that an update is needed.
        if (activity != null && (activity as SessionActivity).menuFragment?.getCurrentItem() == MenuViewPagerItems.DASHBOARD_TAB.index &&
            matchCardPresenter.hasNeedUpdateMatch()
        )
            requestUpdateMatchCard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If matchData is null, null is stored, and buildMatchCard later does nothing with it.
        outState.putParcelable(CARD_MATCH_DATA, matchCardPresenter.matchData)
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    override fun onDestroyView() {
        // The listener was added to the parent's child fragment manager, so it must be removed
        // from that same manager.
        parentFragment?.let { parent ->
            val fragmentManager = parent.childFragmentManager
            backStackChangedListener?.let { listener ->
                fragmentManager.removeOnBackStackChangedListener(listener)
            }
        }

        matchCardPresenter.detachView()
        super.onDestroyView()
        // Cleared after super so that later view callbacks see no binding.
        _binding = null
    }

    override fun onDestroy() {
        matchCardPresenter.detachView()
        super.onDestroy()
    }

    private fun requestUpdateMatchCard() {
        if (activity != null)
            matchCardPresenter.getMatchCard()
    }

    private fun buildListeners() {
        binding.seeJobDetails.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ignore repeated clicks until the delayed reset runs
        if (!isJobDetailsOpen) {
            isJobDetailsOpen = true
            openJobDetailsFragment()
            // Example: clicks at 0 ms and 300 ms open one screen, and a click at 600 ms can open
            // another. The lock applies even when nothing was opened.
            handler.postDelayed(runnable, 500)
        }
    }

    private fun openJobDetailsFragment() {
        if (matchCardPresenter.netConnection.isThereInternetConnection()) {
            val menuFragment = (activity as SessionActivity).menuFragment
            // Needs a menu fragment, at least one child fragment under its current parent
            // fragment, and a resumed state; otherwise the click has no effect.
            if (
                menuFragment != null &&
                menuFragment.getParentCurrentFragment().childFragmentManager.fragments.size != 0 &&
                isRunning
            ) {
                // Sends the button text and, when a job exists, the job converted together with
                // the current user id.
                recommendationsAnalyticsEvents.onVacancyHightlightClick(
                    binding.seeJobDetails.text.toString(),
                    matchCardPresenter.matchData?.job?.let { job ->
                        JobCustomElementConverter.jobToCustomElement(
                            sessionManager.getUser()?.id,
                            job
                        )
                    }
                )

                matchCardPresenter.matchData?.let { data ->
                    matchCardPresenter.hasNeedSendEventMatchOpen(data.job.id)

                    (menuFragment as IMenu.View).callSearchResultsFragment(
                        data.job,
                        CardViews.MATCH_CARD,
                        "matchCardToJobDetails"
                    )
                    // Registered after navigating, so popping the job screen later triggers
                    // resetView.
                    addOnBackStackChangeListener()
                }
            }
        } else {
            // Offline, an error alert is shown and nothing is opened.
            showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    private fun addOnBackStackChangeListener() {
        parentFragment?.let { parent ->
            val fragmentManager = parent.childFragmentManager
            // Removing the previous listener first keeps repeated opens from stacking several
            // listeners that would each call resetView.
            backStackChangedListener?.let { listener ->
                fragmentManager.removeOnBackStackChangedListener(listener)
            }

            backStackChangedListener = FragmentManager.OnBackStackChangedListener {
                // Runs on every back-stack change, but resets only when the entry count reaches 0.
                if (fragmentManager.backStackEntryCount == 0) {
                    resetView()
                }
            }

            backStackChangedListener?.let { listener ->
                fragmentManager.addOnBackStackChangedListener(listener)
            }
        }
    }

    private fun resetView() {
        // Re-enables the details button, calls ThemesColors.changeMenuColor with false and shows
        // the menu's bottom bar again.
        binding.seeJobDetails.isEnabled = true
        ThemesColors.changeMenuColor(context, false)
        val menuFragment = (activity as SessionActivity).menuFragment
        menuFragment?.showBottomBar()
    }

    // region IMatchCardView
    private fun getCompanyPlaceholderImg(): Drawable? {
        return AppUtils.getDrawableVector(context, R.drawable.ic_details_company_placeholder)
    }

    override fun buildMatchCard(matchData: MatchCard?) {
        (activity as SessionActivity).runOnUiThread {
            matchData?.let { data ->
                if (data.job.pictureCompanyUrl.isNotEmpty())
                    getCompanyPlaceholderImg()?.let { placeholder ->
                        context?.let {
                            Glide.with(it)
                                .load(data.job.pictureCompanyUrl)
                                .placeholder(placeholder)
                                .into(binding.matchCompanyPicture)
                        }
                    }
                else
                    binding.matchCompanyPicture.setImageDrawable(getCompanyPlaceholderImg())

                // Company, role and level are trimmed; salary and location are used as they come.
                binding.vacancyOtdCompanyName.text = data.job.company.trim()
                binding.vacancyOtdRoleName.text = data.job.role.trim()
                binding.vacancyOtdJobLevel.text = data.job.hierarchy.trim()
                binding.vacancyOtdDetailsSalary.text = data.job.salaryFormatted
                binding.vacancyOtdDetailsLocal.text = VagasUtils.getLocalJob(requireContext(), data.job)
                buildHiringTypeInfo(data.job.getHiringType)
            }
        }
    }

    private fun buildHiringTypeInfo(hiringType: String) {
        // An empty hiring type hides the description label, while the details text is still set to
        // the empty string.
        binding.vacancyOtdHiringTypeDescription.visibility =
            if (hiringType.isEmpty()) View.GONE else View.VISIBLE
        binding.vacancyOtdHiringTypeDetails.text = hiringType
    }

    override fun hideMatchCard() {
        (activity as SessionActivity).runOnUiThread {
            // Checked again inside the posted block, because the activity may have changed by the
            // time it runs.
            if(activity is SessionActivity) {
                (activity as SessionActivity).menuFragment?.let {
                    (it.getParentCurrentFragment() as? DashboardFragment)?.let { dashboardFragment ->
                        (activity as SessionActivity).backToInitialMenuView()
                        // Acts only while a DashboardFragment is the current parent fragment: it
                        // first returns the menu to its initial view, then removes the card from
                        // the pager.
                        dashboardFragment.dashboardPagerAdapter.removeMatchCard()
                    }
                }
            }
        }
    }

    override fun showMatchCard() {
        ((activity as SessionActivity).menuFragment?.getParentCurrentFragment() as? DashboardFragment)?.dashboardPagerAdapter?.addMatchCard()
    }

    override fun showMatchCardLoading() {
        activity?.runOnUiThread {
            binding.cardMatchProgressView.visibility = View.VISIBLE
        }
    }

    override fun hideMatchCardLoading() {
        // Checked before posting and again inside the block, since the view may be destroyed
        // between the post and the run.
        if(_binding != null) {
            activity?.runOnUiThread {
                _binding?.let{
                    it.cardMatchProgressView.visibility = View.GONE
                }
            }
        }
    }

    fun checkIfFeatureVacancyNeedToBeRebuilded() {
        // Below the resumed state the request is skipped entirely.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            matchCardPresenter.getMatchCardIfNeeded()
    }
    // endregion IMatchCardView
}
