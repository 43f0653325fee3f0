/*
 * Shows the user's job recommendations in a RecyclerView and switches between the list, an empty
 * view and an error view as the injected MyRecommendationsPresenter reports back through the
 * MyRecommendationsInterface.Fragment callbacks. The adapter is built on the presenter's
 * recommendationsList, so a reload only refreshes the header count and notifies the adapter. Each
 * onResume asks the presenter for recommendations and passes needToRebaseList, which
 * openJobDetails sets after a job's details open. Opening a job hides the bottom bar with a
 * padding animation, and the bar comes back when the details screen calls back.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.recommendations

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationButtonEventType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElementConverter
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentRecommendationsBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.components.conventional.WrapContentLinearLayoutManager
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.listAdapter.RecomendationHeader
import br.com.lanlelin.jaya.vagas.presentation.ui.recommendations.listAdapter.RecommendationsAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import org.koin.android.ext.android.inject

class MyRecommendationsFragment : SessionFragment(), MyRecommendationsInterface.Fragment {

    private val presenter: MyRecommendationsPresenter by inject()

    private var _binding: RootFragmentRecommendationsBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it after
     * onDestroyView throws because _binding is cleared there.
     */
    private val binding get() = _binding!!

    private var recommendationsAdapter: RecommendationsAdapter? = null

    private var recommendationLayoutManager: WrapContentLinearLayoutManager? = null
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Set after a job's details are opened, read by the next onResume and then reset to false
     * there.
     */
    private var needToRebaseList: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RootFragmentRecommendationsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The presenter is attached here and detached in onDestroyView, so its callbacks reach
        // this fragment only while a view exists.
        presenter.onTakeView(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        buildRecyclerView()
        setListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregisters backStackChangedListener from the parent fragment's child fragment manager,
        // but only when both the parent and the listener are present.
        parentFragment?.childFragmentManager?.let { fragmentManager ->
            backStackChangedListener?.let { fragmentManager.removeOnBackStackChangedListener(it) }
        }
        presenter.detachView()
        // Cleared so the fragment does not keep a reference to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        (activity as SessionActivity).hideLoading()

        // force this screen's toolbar title
        binding.recommendationsToolbar.savedSearchToolbarTitle.text = context?.getString(
            R.string.bottom_bar_recommendations) ?: ""

        buildView()
        recommendationsAnalyticsEvents.onScreenView()
        // The flag is read before it is reset, so only the first resume after opening a job
        // requests a rebase. For example: open a job (flag becomes true), come back
        // (getRecommendations(true)), resume again (getRecommendations(false)).
        presenter.getRecommendations(needToRebaseList)
        needToRebaseList = false
        super.onResume()
    }

    override fun openJobDetails(job: Job) {
        // Without a connection the tap does nothing: no event is sent, nothing is navigated and
        // the flag is not changed.
        if (presenter.netConnection.isThereInternetConnection()) {

            // SendEvent
            recommendationsAnalyticsEvents.onItemClick(job.id,
                JobCustomElementConverter.jobToCustomElement(sessionManager.getUser()?.id, job))

            // manage tabs visibility
            bottomBarTransition(false)

            val menuFragment: MenuFragment? = (activity as SessionActivity).menuFragment
            menuFragment?.callSearchResultsFragment(job, CardViews.RECOMMENDATION_ITEM,
                "matchCardToJobDetails") {
                // Runs when the details flow invokes the callback, and animates the bottom bar
                // back in.
                bottomBarTransition(true)
            }

            needToRebaseList = true
        }
    }

    override fun showEmptyView() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.recommendationsEmptyViewArea.root.visibility = View.VISIBLE
        binding.recommendationJobsRecyclerView.visibility = View.GONE
        binding.recommendationsErrorViewArea.root.visibility = View.GONE
    }

    override fun showErrorView() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.recommendationsEmptyViewArea.root.visibility = View.GONE
        binding.recommendationJobsRecyclerView.visibility = View.GONE
        binding.recommendationsErrorViewArea.root.visibility = View.VISIBLE
    }

    override fun reloadRecycleData() {
        binding.swipeRefreshLayout.isRefreshing = true
        binding.recommendationsEmptyViewArea.root.visibility = View.GONE
        binding.recommendationJobsRecyclerView.visibility = View.VISIBLE
        binding.recommendationsErrorViewArea.root.visibility = View.GONE

        // An empty list switches to showEmptyView, which hides the RecyclerView again and
        // overrides the visibility set just above.
        if(presenter.recommendationsList.isEmpty())
            showEmptyView()
        else {
            context?.let { context ->
                recommendationsAdapter?.updateHeader(
                    RecomendationHeader(
                        presenter.recommendationsList.size,
                        context
                    )
                )
            }
            // The adapter gets the presenter's list, and notifyDataSetChanged redraws every row
            // instead of animating individual item changes.
            recommendationsAdapter?.updateList(presenter.recommendationsList)
            binding.recommendationJobsRecyclerView.adapter?.notifyDataSetChanged()
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun buildRecyclerView() {
        context?.let { context ->
            recommendationLayoutManager = WrapContentLinearLayoutManager(context)
            binding.recommendationJobsRecyclerView.itemAnimator = DefaultItemAnimator()
            binding.recommendationJobsRecyclerView.layoutManager = recommendationLayoutManager
            val header = RecomendationHeader(presenter.recommendationsList.size, context)

            recommendationsAdapter = RecommendationsAdapter(
                recommendationsList = presenter.recommendationsList,
                headerInfo = header,
                context = context,
                userId = sessionManager.getUser()?.id,
                listener = this,
                recommendationsAnalyticsEvents = recommendationsAnalyticsEvents,
                firebaseAnalyticsManager = firebaseAnalyticsManager
            )

            binding.recommendationJobsRecyclerView.apply {
                // This replaces the WrapContentLinearLayoutManager assigned above, so the
                // RecyclerView ends up using a plain LinearLayoutManager.
                layoutManager = LinearLayoutManager(context)
                adapter = recommendationsAdapter
            }
            recommendationsAdapter?.notifyDataSetChanged()

            binding.swipeRefreshLayout.setOnRefreshListener {
                // Pull-to-refresh waits 2000 ms on the main looper before asking the presenter,
                // and the spinner stays until a result callback clears it.
                Handler(Looper.getMainLooper()). postDelayed({
                    askForRecommendations()
                }, 2000)
            }
        }
        // This check runs even when context is null, so an empty presenter list still produces the
        // empty view.
        if(presenter.recommendationsList.isEmpty())
            showEmptyView()
    }

    override fun askForRecommendations() {
        presenter.getRecommendations()
    }

    private fun setListeners() {

        binding.recommendationsEmptyViewArea.recommendationsGoToCurriculumButton.setOnClickListener {
            recommendationsAnalyticsEvents.onButtonClick(RecommendationButtonEventType.NOT_FOUND)
            (activity as SessionActivity).showLoading()
            openCurriculumView()
        }
        binding.recommendationsErrorViewArea.recommendationsGoToSearchButton.setOnClickListener {
            recommendationsAnalyticsEvents.onButtonClick(RecommendationButtonEventType.ERROR)
            (activity as SessionActivity).showLoading()
            gotoSearchView()
        }
    }

    private fun bottomBarTransition(show: Boolean) {
        if (show) {
            // Showing animates the bottom padding from 0 up to menu_height so the content clears
            // the bar; hiding runs the same animation in reverse.
            bottomPaddingAnimation(
                0,
                (resources.getDimensionPixelSize(R.dimen.menu_height))
            )
            val menuFragment: MenuFragment? = (activity as SessionActivity).menuFragment
            menuFragment?.showBottomBar()

        } else if (!show) {
            bottomPaddingAnimation(
                (resources.getDimensionPixelSize(R.dimen.menu_height)),
                0
            )
            val menuFragment: MenuFragment? = (activity as SessionActivity).menuFragment
            menuFragment?.hideBottomBar()
        }
    }

    private fun bottomPaddingAnimation(initialPadding: Int, finalPadding: Int) {
        // ofInt interpolates between the two pixel values over 300 ms, and each frame changes only
        // the bottom padding of recommendationsContainer.
        val animator = ValueAnimator.ofInt(initialPadding, finalPadding)
        animator.duration = 300
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            binding.recommendationsContainer.setPadding(0, 0, 0, animatedValue)
        }
        animator.start()
    }

    private fun buildView(){
        val activity = activity as? SessionActivity
        activity?.menuFragment?.let { menuFragment ->
            if (menuFragment.isRecommendationTab()) {
                bottomBarTransition(true)
                buildViewWhenNotificationIsTouched()
            }
        }
    }

    private fun buildViewWhenNotificationIsTouched(){
        val activity = activity as? SessionActivity
        if(activity != null){
            if(activity.isRecommendationsNotificationIntent) {

                // Calls onBackPressed until no child fragments remain, so a notification lands on
                // the list rather than on a details screen left on top. The loop ends only if each
                // call removes a child fragment.
                while (childFragmentManager.fragments.size != 0) {
                    onBackPressed()
                }

                val menuFragment: MenuFragment? = activity.menuFragment
                menuFragment?.restoreBottomNavigation();

                // Cleared so that later resumes do not pop the child fragments again.
                activity.isRecommendationsNotificationIntent = false
            }
        }
    }
}
