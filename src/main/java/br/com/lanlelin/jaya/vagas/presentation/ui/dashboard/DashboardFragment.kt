/*
 * Runs the signed-in user's dashboard screen: the user's photo and first name, a ViewPager2 of
 * cards, a curriculum button, and a photo picker. DashboardPresenter and WebViewPresenter get this
 * fragment as their view in onCreate, and DashboardPresenter is detached in onDestroy; the
 * presenter calls back through the IDashboard.View overrides to toggle the picture spinner,
 * refresh the photo and redraw user data. onViewCreated builds the cards and listeners and loads
 * the user, while onResume rechecks pending work each time the screen returns: a tip-of-the-day
 * request, an application started while logged out, and recent searches. Child screens opened over
 * the dashboard restore the bottom bar once the child back stack empties.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentDashboardBinding
import br.com.lanlelin.jaya.vagas.domain.services.NotificationAuth
import br.com.lanlelin.jaya.vagas.presentation.extensions.transformDashboardCard
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.HistoricHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayCardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.koin.android.ext.android.inject

class DashboardFragment : SessionFragment(), IDashboard.View, View.OnClickListener{

    /**
     * Holds the view binding from onCreateView until onDestroy; reading binding outside that
     * window throws through the !! below.
     */
    private var _binding: RootFragmentDashboardBinding? = null
    private val binding: RootFragmentDashboardBinding
        get() = _binding!!

    val presenter: DashboardPresenter by inject()
    val webViewPresenter: WebViewPresenter by inject()
    /**
     * Assigned only in setupCards, called from onViewCreated; onResume, the page callback and
     * openTipOfTheDay all use it and so depend on the view having been created first.
     */
    lateinit var dashboardPagerAdapter: DashboardCardFragmentPageAdapterInterface

    /**
     * At most one back stack listener is kept registered, so repeated openings do not stack
     * duplicate callbacks.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * Set when a picture is picked and cleared by clearPictureStored; updateUserPicture falls back
     * to the placeholder while it is null.
     */
    private var userPictureUri: Uri? = null
    val sharedPreferences: SharedPreferences by inject()
    private var lastPage = 0

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            lastPage = position
            // Card order is match, historic, tip; without the match card the historic card comes first
            if (dashboardPagerAdapter.hasMatchCard()){
                // For example, position 1 reports the historic card here, but the tip card in the
                // branch below; positions with no match send no event.
                when(position){
                    0 -> firebaseAnalyticsManager.sendMatchCardView()
                    1 -> firebaseAnalyticsManager.sendHistoricCardView()
                    2 -> firebaseAnalyticsManager.sendTipOfTheDayCardView()
                }
            }else{
                when(position){
                    0 -> firebaseAnalyticsManager.sendHistoricCardView()
                    1 -> firebaseAnalyticsManager.sendTipOfTheDayCardView()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters are attached before any view exists, so their callbacks must not reach
        // binding until onCreateView has run.
        presenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        ThemesColors.setCurriculumTheme(ThemesColors.IncompleteCurriculumTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RootFragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the shown user data in step with later updates reported by the presenter, this
        // request's answer included.
        presenter.registerUpdateUserObservable()
        presenter.getUserInfo()
        activity?.let { NotificationAuth.askForAuth(it) }
        // setupCards runs before setupListeners because the page callback reads
        // dashboardPagerAdapter, and both must finish before onResume uses the adapter.
        checkIfHasPendingStatusNotification()
        fillUserData()
        setupCards()
        // An image picked is kept to show once uploaded, and passed to the presenter.
        registerMediaPermission { userPictureUri = it; presenter.onImageSelected(it) }
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the button that openCurriculum disables, so returning from the web view makes
        // it tappable again.
        binding.dashboardContent.dashCurriculumButton.isEnabled = true
        activity?.let { binding.dashboardContent.dashCurriculumButton.setActivity(it) }
        dashboardPagerAdapter.checkIfFeatureVacancyNeedToBeRebuilded()
        checkIfHasNotificationScreenToOpen()
        checkIfHasUnloggedApplyJobRequest()
        presenter.checkIfHasRecentSearchToSend()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
        // The binding is released here rather than in onDestroyView, so it stays set while the
        // fragment sits on a back stack without a view.
        _binding = null
    }

    private fun openHistoricStatusByNotification(historicId: Int){
        val fragment = HistoricStatusFragment.newInstance(historicId)
        // The listener is registered before the status screen is pushed, so popping it back to an
        // empty stack restores the bottom bar.
        addOnBackStackChangeListener()
        HistoricHelper.addHistoricStatus(childFragmentManager, fragment)
    }

    private fun updateActionBar(){
        (activity as SessionActivity).menuFragment?.showBottomBar()
        ThemesColors.changeMenuColor(activity, false)
    }

    private fun checkIfHasPendingStatusNotification(){
        activity?.let{
            if (HistoricStatusHelper.hasPendingNotification(it)){
                openHistoricStatusByNotification(HistoricStatusHelper.getHistoricStatus(it))
                // After the pending status is opened, its stored id is overwritten with 0.
                HistoricStatusHelper.saveHistoricStatusId(it, 0)
            }
        }
    }

    private fun checkIfHasUnloggedApplyJobRequest(){
        val unloggedJobCandidatureRequestJob = VagasApplication.instance.unloggedJobCandidatureRequestJob
        // When an application was started while logged out, search results are opened with no
        // cards under a fixed tag, and the back stack listener is armed to restore the bottom bar
        // afterwards.
        unloggedJobCandidatureRequestJob?.let { job ->
            (activity as SessionActivity).menuFragment?.let {  menuFragment ->
                menuFragment.callSearchResultsFragment(job, CardViews.NO_CARDS, "UnloggedJobRequestTag")
            }
            addOnBackStackChangeListener()
        }
    }

    private fun fillPhoto(path: String) {
            // A non-empty path is loaded by Glide with a circular crop and the vector placeholder
            // shown meanwhile; if the placeholder or the context is null nothing is loaded. An
            // empty path shows the placeholder directly.
            if (path.isNotEmpty()){
                AppUtils.getDrawableVector(context, R.drawable.ic_placeholder_user)?.let {
                    context?.let { ctx ->
                        Glide.with(ctx)
                            .load(path)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(it)
                            .into(binding.dashboardContent.photo)
                    }
                }
            }else{
                binding.dashboardContent.photo.setImageDrawable(
                    AppUtils.getDrawableVector(context,
                    R.drawable.ic_placeholder_user))
            }
    }

    override fun showPictureLoading() {
        binding.dashboardContent.userPictureProgressView.visibility = View.VISIBLE
    }

    override fun hidePictureLoading() {
        binding.dashboardContent.userPictureProgressView.visibility = View.GONE
    }

    override fun clearPictureStored() {
        userPictureUri = null
    }

    override fun updateUserPicture() {
        // With no picked picture the empty string routes fillPhoto to the placeholder.
        fillPhoto(userPictureUri?.toString() ?: "")
    }

    private fun fillName(){
        // Only the first word of the name is shown: "Ana Maria Souza" yields "Ana"; a null name is
        // passed to the format as null.
        binding.dashboardContent.title.text = getString(R.string.dashboard_title,
            presenter.getUserName()?.substringBefore(" "))
    }

    private fun setupCards(){
        dashboardPagerAdapter = DashboardCardFragmentPagerAdapter(childFragmentManager, lifecycle)

        with(binding.dashboardContent.cardsViewPager){
            this.transformDashboardCard(activity as Activity)
            // Keeps up to three card pages alive on each side, so all cards stay built as the user
            // swipes.
            offscreenPageLimit = 3
            adapter = dashboardPagerAdapter.getFragmentStateAdapter()
            currentItem = FIRST_MENU_ITEM
        }
    }

    private fun openCurriculum() {
        // Disabled to block repeated taps while the web view opens.
        binding.dashboardContent.dashCurriculumButton.isEnabled = false
        context?.let {
            webViewPresenter.openWebView(WebTypeViews.CURRICULUM, it)
        }
    }

    private fun setupListeners(){
        with(binding.dashboardContent){
            dashCurriculumButton.setOnClickListener(this@DashboardFragment)
            cardsViewPager.registerOnPageChangeCallback(pageChangeCallback)
            dashboardPhotoLayout.setOnClickListener(this@DashboardFragment)
        }
    }

    private fun checkIfHasNotificationScreenToOpen(){
        activity?.let{
            // The flag is reset before the tip opens, so one stored request opens the tip details
            // only once.
            if(sharedPreferences.getBoolean("openTipOfTheDayDetails",
                    false)){
                sharedPreferences
                    .edit()
                    .putBoolean("openTipOfTheDayDetails", false)
                    .apply()
                openTipOfTheDay()
            }
        }
    }

    private fun addOnBackStackChangeListener(){
        // Removes the earlier listener first; the new one shows the bottom bar and resets the menu
        // color only when the child back stack count drops to 0.
        backStackChangedListener?.let {
            childFragmentManager.removeOnBackStackChangedListener(it)
        }
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                updateActionBar()
            }
        }

        backStackChangedListener?.let {
            childFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    private fun openTipOfTheDay(){
        // Jumps to the tip card, refreshes the adapter, then casts the current page's fragment to
        // TipOfTheDayCardFragment; any other fragment at that position makes the cast throw.
        binding.dashboardContent.cardsViewPager.setCurrentItem(dashboardPagerAdapter.getTipPosition())
        with(dashboardPagerAdapter){
            getFragmentStateAdapter().notifyDataSetChanged()
            (getItem(binding.dashboardContent.cardsViewPager.currentItem) as TipOfTheDayCardFragment).openTipOfTheDay()
        }
    }

    private fun showChoicePictureDialog() {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            // The dialog lists a single item, so any selection opens the gallery and closes the
            // dialog.
            val adapter = ArrayAdapter<String>(it, android.R.layout.simple_list_item_1)
            adapter.add(getString(R.string.choiceNewPhotoItem))
            builder.setAdapter(adapter) { dialog, _ ->
                openGallery()
                dialog.dismiss()
            }
            builder.create().apply {
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the bound views; any other view is ignored.
        when(v){
            binding.dashboardContent.dashCurriculumButton -> {
                firebaseAnalyticsManager.sendTouchCurriculumInDashboard()
                openCurriculum()
            }
            binding.dashboardContent.dashboardPhotoLayout -> {
                firebaseAnalyticsManager.sendTouchPhotoInDashboard()
                showChoicePictureDialog()
            }
        }
    }

    override fun fillUserData() {
        // Photo and name come from the presenter's current user data, and the view interface lets
        // the presenter call this again after updates.
        fillPhoto(presenter.getUserPhotoUrl())
        fillName()
    }

    companion object {
        const val FIRST_MENU_ITEM = 0
        const val IMAGE_TYPE = "image/*"
    }
}
