/*
 * Shows the status history of one job application: a header with the company picture, company name
 * and role, then one row per status event, then a pager of similar jobs when there are any. The
 * injected presenter loads the data and calls back through updateView, showLoading, hideLoading
 * and the empty-view methods. When the fragment is recreated, the presenter's lists and current
 * job are restored from the saved Bundle and the screen is rebuilt without a new request. While
 * its view exists, the fragment hides the bottom bar and makes the status bar transparent, then
 * restores the earlier status bar color in onDestroyView. Tapping the header adds a details
 * fragment for the current job to the child back stack.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ContentSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.databinding.FragmentHistoricStatusBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricStatusBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatus
import br.com.lanlelin.jaya.vagas.domain.responseModels.EventStatusType
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricStatusResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SimilarPagerAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject

class HistoricStatusFragment : SessionFragment(), View.OnClickListener, IHistoricStatus.View {
    /**
     * Koin injects this lazily and it lives as long as the fragment. onTakeView attaches it in
     * onCreateView, detachView releases the view in onDestroyView, and detach releases it in
     * onDestroy, so the lists it holds survive a view rebuild.
     */
    val historicStatusPresenter: HistoricStatusPresenter by inject()
    private var similarPagerAdapter: SimilarPagerAdapter? = null
    /**
     * Replaced by buildSimilarJobs with the list it receives, not a copy. updateSimilarJobs writes
     * into it by position.
     */
    private var similarJobs: MutableList<Job> = ArrayList()
    private var needToUpdateAllView = true
    /**
     * Comes from the arguments on first creation or from the saved Bundle on recreation, and is
     * passed to the presenter's getHistoricStatus.
     */
    private var jobApplicationId: Int? = null
    /**
     * Holds the binding of the status row inflated most recently. The lambdas built in
     * buildStatusByType read it, and they run before the next row is inflated, so they fill the
     * row that was just created.
     */
    private var _publishedItemBinding: ItemHistoricStatusBinding? = null
    private var _binding: FragmentHistoricStatusBinding? = null
    private var _similarJobsBinding: ContentSimilarJobsBinding? = null
    /**
     * These getters use !!, so reading them while the backing field is null throws. For example,
     * binding is unusable after onDestroyView clears it.
     */
    private val binding: FragmentHistoricStatusBinding get() = _binding!!
    private val similarJobsBinding: ContentSimilarJobsBinding get() = _similarJobsBinding!!
    private val publishedItemBinding: ItemHistoricStatusBinding get() = _publishedItemBinding!!
    /**
     * True only between onResume and onPause. It lets openSearchDetailsView skip the fragment
     * transaction when the fragment is not resumed.
     */
    var isRunning = false
    /**
     * The flag and the position below record a similar-job change made by updateSimilarJobs. They
     * are cleared only when checkIfSimilarJobNeedsUpdate finds that page in the pager.
     */
    private var hasNeedSimilarUpdate = false
    private var similarUpdatePosition = -1
    /**
     * Captured once per view. The flag stops a later onResume from overwriting the saved color
     * with the transparent one this fragment sets.
     */
    private var previousStatusBarColor = 0
    private var hasPreviousStatusBarColor = false

    companion object {
        /**
         * This key is used only for the creation arguments. The saved state stores the id under
         * APPLICATION_ID.
         */
        private const val JOB_APPLICATION_ID_BUNDLE = "historic_statuc_fragment_item"
        private const val HISTORIC_STATUS_LIST = "historic_status_list"
        private const val SIMILAR_JOBS_LIST = "similar_list"
        private const val CURRENT_JOB = "current_job"
        private const val HAS_HISTORIC_STATUS = "historic_status_saved"
        private const val APPLICATION_ID = "application_id"

        /**
         * The id goes into the arguments so that it survives recreation. getNewArguments reads it
         * back when there is no saved state.
         */
        fun newInstance(jobApplicationId: Int): HistoricStatusFragment {
            val args = Bundle()
            args.putInt(JOB_APPLICATION_ID_BUNDLE, jobApplicationId)
            val fragment = HistoricStatusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // After onDestroyView sets _binding to null, this block runs again: it re-attaches the
        // presenter, sends the analytics event and re-reads the id. The restore must finish here,
        // before onViewCreated checks currentJob.
        if (_binding == null) {
            historicStatusPresenter.onTakeView(this)
            firebaseAnalyticsManager.sendHistoricStatusView()
            if (savedInstanceState == null) getNewArguments() else getSavedStateData(
                savedInstanceState
            )
            _binding = FragmentHistoricStatusBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        historicStatusPresenter.createUpdateSimilarJobObserver()

        // Requests the data again when there is no saved state or the restored job is null.
        // Otherwise it rebuilds from the restored presenter data; recoveryView needs a non-null
        // currentJob.
        if (savedInstanceState == null || historicStatusPresenter.currentJob == null) {
            historicStatusPresenter.getHistoricStatus(jobApplicationId)
        } else recoveryView()

        // Applies a similar-job change that updateSimilarJobs flagged while the view was gone.
        // Within this file this is the only caller.
        checkIfSimilarJobNeedsUpdate()
        binding.statusJobDetailsLayout.setOnClickListener(this)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbarHistoricStatus.root)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        // Runs on every resume, so returning from the details screen re-applies the transparent
        // status bar and hides the bottom bar again.
        updateActionBar()
    }

    fun updateActionBar() {
        activity?.let { activityNotNull ->
            if (!hasPreviousStatusBarColor) {
                previousStatusBarColor = ThemeColorHelper.getStatusBarColor(activityNotNull)
                hasPreviousStatusBarColor = true
            }
            (activityNotNull as SessionActivity).menuFragment?.hideBottomBar()
            ThemesColors.setTransparentStatusBar(activityNotNull)
        }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The casts need the presenter's lists to be ArrayList instances; any other List type
        // would throw ClassCastException here.
        outState.putParcelableArrayList(
            HISTORIC_STATUS_LIST, historicStatusPresenter.statusList as ArrayList<out Parcelable>
        )
        outState.putParcelableArrayList(
            SIMILAR_JOBS_LIST, historicStatusPresenter.similarJobs as ArrayList<out Parcelable>
        )
        outState.putParcelable(CURRENT_JOB, historicStatusPresenter.currentJob)
        outState.putBoolean(HAS_HISTORIC_STATUS, historicStatusPresenter.hasHistoricStatus)
        // Uses jobApplicationId when set, otherwise the id from the arguments.
        (jobApplicationId ?: arguments?.getInt(JOB_APPLICATION_ID_BUNDLE))?.let {
            // If both ids are null nothing is written, and getSavedStateData then reads the Bundle
            // default of 0.
            outState.putInt(APPLICATION_ID, it)
        }
    }

    override fun onDestroyView() {
        // The color is restored before the flag is cleared, so the next view captures the current
        // color afresh.
        ThemeColorHelper.setStatusBarColor(previousStatusBarColor, activity)
        hasPreviousStatusBarColor = false
        historicStatusPresenter.detachView()
        (activity as SessionActivity).menuFragment?.showBottomBar()
        // Clearing the binding makes the next onCreateView inflate a new layout and re-run the
        // setup block.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        historicStatusPresenter.detach()
        super.onDestroy()
    }

    override fun showLoading() {
        binding.statusProgressView.visibility = View.VISIBLE
        binding.historicStatusLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.historicStatusLayout.visibility = View.VISIBLE
        binding.statusProgressView.visibility = View.GONE
    }

    override fun showEmptyView() {
        binding.statusEmptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding.statusEmptyView.visibility = View.GONE
    }

    override fun updateView(historicStatusResponse: HistoricStatusResponse) {
        // Builds the header from the response job, then the status rows and similar jobs, in the
        // same order recoveryView uses.
        needToUpdateAllView = false
        buildHeader(historicStatusResponse.job)
        buildStatusListAndSimilarJobs(
            historicStatusResponse.eventsStatus, historicStatusResponse.similarJobs
        )
    }

    override fun updateSimilarJobs(job: Job, position: Int) {
        // position must be a valid index in similarJobs. The pager page itself is refreshed later,
        // by checkIfSimilarJobNeedsUpdate.
        similarJobs[position] = job
        hasNeedSimilarUpdate = true
        similarUpdatePosition = position
    }

    /**
     * Verifica se um dos itens da lista de vagas similares foi atualizado e, se a view dele
     * estiver no pager, atualiza o layout de vaga já aplicada.
     */
    private fun checkIfSimilarJobNeedsUpdate() {
        if (hasNeedSimilarUpdate) {
            if (similarUpdatePosition != -1) {
                // Looks for a pager child whose tag equals the Integer position. For example,
                // after updateSimilarJobs(job, 2), finding the page tagged 2 updates the applied
                // layout and clears the flag. If no page is found, the flag stays set for the next
                // onViewCreated.
                if (similarJobsBinding.statusSimilarJobsPager.findViewWithTag<View>(
                        similarUpdatePosition
                    ) != null
                ) {
                    if (similarPagerAdapter != null) {
                        similarPagerAdapter?.updateAlreadyAppliedLayout(true)
                    }
                    hasNeedSimilarUpdate = false
                }
            }
        }
    }

    private fun getNewArguments() {
        val arguments = arguments
        // Without arguments, jobApplicationId stays null.
        arguments?.let { bundle ->
            jobApplicationId = bundle.getInt(JOB_APPLICATION_ID_BUNDLE)
        }
    }

    private fun getSavedStateData(savedInstanceState: Bundle) {
        // API 33 and above use the type-safe Bundle getters; older versions use the deprecated
        // untyped ones. A missing list becomes an empty list.
        val historicStatusList =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelableArrayList(
                    HISTORIC_STATUS_LIST,
                    EventStatus::class.java
                )
            } else {
                savedInstanceState.getParcelableArrayList<EventStatus>(HISTORIC_STATUS_LIST)
            }
        historicStatusPresenter.statusList = historicStatusList ?: arrayListOf()
        val similarJobsList =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelableArrayList(
                    SIMILAR_JOBS_LIST,
                    Job::class.java
                )
            } else {
                savedInstanceState.getParcelableArrayList<Job>(SIMILAR_JOBS_LIST)
            }
        historicStatusPresenter.similarJobs = similarJobsList ?: arrayListOf()
        // A missing or non-Job value gives null here, which makes onViewCreated request the data
        // again instead of calling recoveryView.
        historicStatusPresenter.currentJob =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                savedInstanceState.getParcelable(CURRENT_JOB, Job::class.java)
            else
                savedInstanceState.getParcelable<Parcelable>(CURRENT_JOB) as? Job
        historicStatusPresenter.hasHistoricStatus =
            savedInstanceState.getBoolean(HAS_HISTORIC_STATUS)
        // If the key was not saved, this reads 0.
        jobApplicationId = savedInstanceState.getInt(APPLICATION_ID)
    }

    private fun recoveryView() {
        updateActionBar()
        // The !! is safe to rely on only because onViewCreated calls this after checking that
        // currentJob is not null.
        buildHeader(historicStatusPresenter.currentJob !!)
        buildStatusListAndSimilarJobs(
            historicStatusPresenter.statusList, historicStatusPresenter.similarJobs
        )
    }

    private fun buildHeader(job: Job) {
        fillPictureCompany(job.pictureCompanyUrl)
        binding.statusJobDetailsTitle.text = job.company
        binding.statusJobDetailsSubtitle.text = job.role
    }

    private fun fillPictureCompany(pictureCompany: String?) {
        val imageTarget = pictureCompany
        // A null or empty URL shows the vector placeholder directly, without going through Glide.
        if (imageTarget.isNullOrEmpty()) {
            binding.statusJobDetailsPicture.setImageDrawable(
                AppUtils.getDrawableVector(context, R.drawable.ic_placeholder_empresa)
            )
        } else {
            context?.let {
                // Glide loads the image at up to 300x300 with centerInside. It shows the company
                // placeholder while loading and a different details placeholder if loading fails.
                // When no context is attached, nothing is loaded.
                Glide
                    .with(it)
                    .load(pictureCompany)
                    .override(300, 300)
                    .error(
                        AppUtils.getDrawableVector(
                            context, R.drawable.ic_details_company_placeholder
                        )
                    )
                    .centerInside()
                    .placeholder(
                        AppUtils.getDrawableVector(context, R.drawable.ic_placeholder_empresa)
                    )
                    .into(binding.statusJobDetailsPicture)
            }
        }
    }

    private fun buildStatusListAndSimilarJobs(
        statusList: List<EventStatus>, similarJobsList: List<Job>
    ) {

        // Each row is inflated with attachToRoot false and then added explicitly, so rows appear
        // in list order. The similar-jobs section is added after the last row; with an empty
        // status list it is never added, even when similar jobs exist.
        statusList.forEachIndexed { index, status ->
            _publishedItemBinding = ItemHistoricStatusBinding.inflate(
                LayoutInflater.from(context), binding.statusItemLayout, false
            )

            // publishedItemBinding here is the row inflated just above, so the lambdas and the
            // publishedItem parameter refer to the same binding.
            buildStatusByType(status, publishedItemBinding)
            binding.statusItemLayout.addView(publishedItemBinding.root)

            if (index == statusList.size - 1) {
                buildSimilarJobs(similarJobsList)
            }
        }
    }

    private fun buildSimilarJobs(similarJobsList: List<Job>) {
        // The cast does not copy the list. When recoveryView passes the presenter's list,
        // updateSimilarJobs writes into that same object, which onSaveInstanceState later saves.
        similarJobs = similarJobsList as MutableList<Job>
        if (similarJobs.isNotEmpty()) {
            addSimilarJobsView()
            context?.let {
                // This requires the host to be a SessionActivity with a non-null menuFragment;
                // otherwise the !! throws.
                val menuFragment = (activity as SessionActivity).menuFragment!!
                similarPagerAdapter =
                    SimilarPagerAdapter(
                        it,
                        menuFragment,
                        similarJobs,
                        menuFragment.getDashboardItemTab(),
                        CardViews.HISTORIC_CARD,
                        this,
                        firebaseAnalyticsManager
                    )

                similarPagerAdapter
                    ?.addOnBackStackChangeListener()

                similarJobsBinding
                    .statusSimilarJobsPager.adapter = similarPagerAdapter
            }
        }
    }

    private fun addSimilarJobsView() {
        // Replaces the similar-jobs binding on each call and appends the section below the status
        // rows.
        _similarJobsBinding = ContentSimilarJobsBinding
            .inflate(LayoutInflater.from(context), binding.statusItemLayout, false)
        binding.statusItemLayout.addView(similarJobsBinding.root)
    }

    private fun openSearchDetailsView() {
        if (isRunning) {
            (activity as SessionActivity).addStackOnHistoricList(true)
            historicStatusPresenter.currentJob?.let {
                val menuFragment = (activity as SessionActivity).menuFragment!!
                val searchDetailsFragment =
                    SearchDetailsFragment.newInstance(
                        it,
                        menuFragment.getDashboardItemTab(),
                        CardViews.HISTORIC_CARD,
                        true
                     )
                // Uses add rather than replace, into historicStatusFrame, with a back-stack entry.
                // Back then pops the details fragment and shows this fragment's views again.
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(
                    R.id.historicStatusFrame, searchDetailsFragment, "HistoricStatusFragment"
                )
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }

    private fun buildStatusView(
        item: EventStatus,
        publishedItem: ItemHistoricStatusBinding,
        activeDefaults: (View) -> Unit
    ) {
        // buildStatusByType has already checked isActive, so active items get type-based colors
        // and the "on" icon, and inactive items get fixed colors and the "off" icon.
        if (item.isActive) {
            buildActivedStatusView(item, publishedItem, activeDefaults)
        } else {
            buildInactivedStatusView(publishedItem, activeDefaults)
        }
    }

    private fun buildStatusByType(
        statusItem: EventStatus, publishedItem: ItemHistoricStatusBinding
    ) {
        if (statusItem.isActive) {
            // The lambdas ignore their View argument and write through publishedItemBinding, so
            // they rely on it being the row currently being built.
            buildStatusView(statusItem, publishedItem) {
                publishedItemBinding.titleStatus.text = statusItem.eventId.statusName
                publishedItemBinding.subTitleStatus.text =
                    statusItem.eventId.statusDescription
                publishedItemBinding.iconStatus.setImageResource(statusItem.eventId.statusIconOnId)
                publishedItemBinding.dateStatus.text = statusItem.updateDate
            }
        } else {
            buildStatusView(statusItem, publishedItem) {
                publishedItemBinding.titleStatus.text = statusItem.eventId.statusName
                publishedItemBinding.subTitleStatus.text =
                    statusItem.eventId.statusDescription
                publishedItemBinding.iconStatus.setImageResource(statusItem.eventId.statusIconOffId)
                // Inactive rows show "..." instead of a date.
                publishedItemBinding.dateStatus.text = "..."
            }
        }
    }

    private fun buildActivedStatusView(
        item: EventStatus,
        publishedItem: ItemHistoricStatusBinding,
        setDefaults: (View) -> Unit
    ) {
        // CLOSED and FINISHED color the title and date red; every other event type colors them
        // green. The subtitle uses the same active color in both cases.
        when (item.eventId) {
            EventStatusType.CLOSED, EventStatusType.FINISHED -> {
                publishedItem.titleStatus.setTextColor(
                    ContextCompat.getColor(context !!, R.color.colorStatusActiveRed)
                )
                publishedItem.subTitleStatus.setTextColor(
                    ContextCompat.getColor(
                        context !!, R.color.colorStatusActiveSubtitle
                    )
                )
                publishedItem.dateStatus.setTextColor(
                    ContextCompat.getColor(context !!, R.color.colorStatusActiveRed)
                )
            }
            else -> {
                publishedItem.titleStatus.setTextColor(
                    ContextCompat.getColor(
                        context !!, R.color.colorStatusActiveGreen
                    )
                )
                publishedItem.subTitleStatus.setTextColor(
                    ContextCompat.getColor(
                        context !!, R.color.colorStatusActiveSubtitle
                    )
                )
                publishedItem.dateStatus.setTextColor(
                    ContextCompat.getColor(
                        context !!, R.color.colorStatusActiveGreen
                    )
                )
            }
        }

        // The texts and icon are set after the colors, through the lambda chosen in
        // buildStatusByType.
        setDefaults(publishedItem.root)
    }

    private fun buildInactivedStatusView(
        publishedItem: ItemHistoricStatusBinding,
        setDefaults: (View) -> Unit
    ) {
        // Inactive colors do not depend on the event type.
        publishedItem.titleStatus.setTextColor(
            ContextCompat.getColor(context !!, R.color.colorStatusInactiveTitle)
        )
        publishedItem.subTitleStatus.setTextColor(
            ContextCompat.getColor(context !!, R.color.colorStatusInactiveSubtitle)
        )
        publishedItem.dateStatus.setTextColor(
            ContextCompat.getColor(
                context !!, R.color.colorStatusInactiveTitle
            )
        )
        setDefaults(publishedItem.root)
    }

    override fun onClick(view: View?) {
        // Only the header layout registers this listener, and only taps on it open the details
        // screen.
        if (view == binding.statusJobDetailsLayout) openSearchDetailsView()
    }
}
