/*
 * Shows the full details of one job: it reads the selected Job card and two view-type indices from
 * the fragment arguments, or from saved state, has the injected SearchDetailsPresenter load or
 * restore a JobDetails, and renders it into the bound layout sections. The presenter drives the
 * screen through the ISearchDetails.View callbacks: loading state, updateJobDetails, the choice of
 * bottom button, opening the application result screen and goBack. presenter.jobDetails is the
 * shared state read by rendering, sharing, saving and the result intents. Recovery in onCreate
 * must run before buildView in onViewCreated, and bannerHolder is created there before onResume,
 * onPause and onDestroyView use it. A single scroll listener drives the toolbar text swap, the
 * fixed section menu and the section indicators.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Layout
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.JobCustomElementConverter
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.UserName
import br.com.lanlelin.jaya.vagas.databinding.FragmentSearchDetailsBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Beneficit
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertRegisterUser
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JopApplicationShareDetails
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.EmptyAnimatorListener
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.ViewBanner

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.java.KoinJavaComponent

import java.io.Serializable

import kotlinx.coroutines.runBlocking

/**
 * Fragment that serves as the presenter's view and as the receiver of alert callbacks; it keeps
 * the card-derived flags itself and leaves the loaded details to the presenter.
 */
class SearchDetailsFragment : SessionFragment(), ISearchDetails.View,
    BaseAlertInterface {
    /**
     * Backing field for the view binding. It is cleared in onDestroy rather than onDestroyView, so
     * onCreateView reuses an existing binding when the view is recreated while the fragment
     * instance lives on.
     */
    private var _binding: FragmentSearchDetailsBinding? = null
    /**
     * Throws if read while the backing field is null, that is before the first onCreateView or
     * after onDestroy.
     */
    internal val binding: FragmentSearchDetailsBinding
        get() = _binding!!
    /**
     * Registered only when the fragment is restored from saved state; it is removed and nulled in
     * onDestroy.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * Resolved lazily through Koin. Its jobDetails decides share visibility and the bottom button,
     * is written into saved state and fills the result intents.
     */
    val presenter: SearchDetailsPresenter by KoinJavaComponent.inject(SearchDetailsPresenter::class.java)
    /**
     * Bottom bar item this screen belongs to. It is assigned in recoverySavedInstance and must be
     * set before isVisibleInMenu, onSaveInstanceState or buildSimilarJobs read it.
     */
    private lateinit var detailsTypeView: MenuViewItems
    /**
     * Card style the screen was opened from. It is stored by ordinal and restored by indexing
     * CardViews.entries; HISTORIC_CARD hides the similar jobs pager.
     */
    private lateinit var cardDetailsTypeView: CardViews
    /**
     * Card the user tapped. It supplies the toolbar texts, the header, the company picture URL and
     * the id sent to analytics; it is null when neither the arguments nor the saved state hold
     * one.
     */
    private var jobCardSelected: Job? = null
    /**
     * Comes from the "isStatusViewBundle" flag. It hides the search toolbar button and is passed
     * to the presenter when details are fetched.
     */
    private var isJobClosed = false
    /**
     * Created in buildView. Its resume, pause and destroy calls follow the fragment lifecycle.
     */
    private lateinit var bannerHolder: ViewBanner
    /**
     * Set when goBack is requested while the fragment is not resumed; onResume consumes it, and it
     * survives in saved state so a back navigation is not lost across recreation.
     */
    private var needGoBack = false
    /**
     * Tracks which toolbar group is showing, the job code (true) or the role and company texts
     * (false), so each swap animation starts only on an actual change.
     */
    private var isCodeToolbarShowing = true
    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)

    /**
     * Kept so updateItemSimilarJob can reach the pager's adapter after buildSimilarJobs creates
     * it.
     */
    private var similarPagerAdapter: SimilarPagerAdapter? = null

    /**
     * Result of the latest buildMenuFixed decision; the show and hide helpers read it as the
     * previous state before it is overwritten.
     */
    internal var isFixedMenuShowing = false

    // Obtendo o resultado da activity de inscrição para a vaga
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful result from the application screen removes this details screen from
                // the parent back stack.
                parentFragmentManager.popBackStack()
            }
        }
    /**
     * True only between onResume and onPause; goBack checks it to choose between popping now and
     * deferring.
     */
    var isRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the card, the view types and the details before any view is built, because
        // buildView and updateMenu read them.
        recoverySavedInstance(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated only once per fragment instance, because the binding is released in onDestroy
        // and not in onDestroyView.
        if (_binding == null) {
            _binding = FragmentSearchDetailsBinding.inflate(inflater, container, false)
        }

        // Both presenters are re-attached to this view every time the view is created;
        // onDestroyView detaches the main presenter's view.
        presenter.onTakeView(this)
        webViewPresenter.onTakeView(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the toolbar, the content and the listeners, restoring from the presenter or
        // starting a fetch.
        buildView(savedInstanceState)

        // The action bar is taken over only when the bottom bar's current item is this screen's
        // item.
        if (isVisibleInMenu()) {
            updateActionBar()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sends an empty id when no card was supplied.
        firebaseAnalyticsManager.sendSearchDetailsView(jobCardSelected?.id ?: "")
    }

    override fun onResume() {
        // Set before the deferred goBack below runs, so goBack pops the back stack instead of
        // deferring again.
        isRunning = true

        // hideLoading also re-enables the apply button, which undoes any loading state left from
        // before the pause.
        hideLoading()
        updateMenu()

        // Runs a back navigation that goBack could not perform while the fragment was paused.
        if (needGoBack) {
            needGoBack = false
            goBack()
        }

        super.onResume()

        // Resumes the banner only after super.onResume has run.
        bannerHolder.resume()
    }

    override fun onPause() {
        isRunning = false
        bannerHolder.pause()
        super.onPause()
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Replaces the condensed title with its plain String form, dropping any text styling,
        // before the item is handled.
        if (item.titleCondensed != null) {
            item.titleCondensed = item.titleCondensed.toString()
        }

        when (item.itemId) {
            android.R.id.home -> {
                // A logged-in session routes the up arrow through the activity's back dispatcher;
                // otherwise the fragment's own onBackPressed handles it.
                if (sessionManager.isLogged()) {
                    (activity as? SessionActivity)?.onBackPressedDispatcher?.onBackPressed()
                } else {
                    onBackPressed()
                }
                return true
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Saves positions rather than objects: the menu item's index and the CardViews
            // ordinal, which recoverySavedInstance maps back to entries.
            outState.putInt("searchDetailsTypeView", detailsTypeView.index)
            outState.putInt("searchDetailsCardTypeView", cardDetailsTypeView.ordinal)
            outState.putParcelable("jobCard", jobCardSelected)
            outState.putBoolean("isStatusViewBundle", isJobClosed)
            // The details parcel also acts as the marker for restoration: recoverySavedInstance
            // restores nothing when it is absent.
            outState.putParcelable("JOBDETAILS", presenter.jobDetails)
            outState.putBoolean("needGoBack", needGoBack)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Removes the back stack listener so it cannot call updateActionBar after this fragment is
        // destroyed.
        backStackChangedListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackChangedListener = null
        presenter.detach()
        super.onDestroy()
        // Released after super.onDestroy; from here on any read of binding throws.
        _binding = null
        // Publishes an empty "recomendados" result on the parent fragment manager, so any listener
        // registered for that key learns this screen was destroyed.
        val bundle = Bundle()
        bundle.putString("recomendados", "")
        parentFragmentManager.setFragmentResult("recomendados", bundle)
    }

    override fun onDestroyView() {
        // Clears the listeners of both toolbar animators so an end callback that touches the
        // binding is not delivered for a view that is being torn down.
        presenter.detachView()
        binding.detailsToolbar.detailsToolbarTextsLayout.animate().setListener(null)
        binding.detailsToolbar.detailsToolbarCode.animate().setListener(null)
        super.onDestroyView()
        // Destroyed after super.onDestroyView, mirroring the pause and resume calls.
        bannerHolder.destroy()
    }

    /**
     * Order matters: the toolbar is filled from the card first, then the content, then the
     * listeners; the banner is bound last and creates bannerHolder.
     */
    private fun buildView(savedInstanceState: Bundle?) {
        // Toolbar
        buildToolbar()

        // After recreation the content is re-rendered from the presenter's restored details
        // without a new request; on a first start a fetch is attempted instead.
        savedInstanceState?.let {
            updateJobDetails(presenter.jobDetails)
        }
            ?: run { getJobDetailsIfNeeded() }

        // Botões
        binding.detailsToolbar.run {
            // Confidential jobs get no share button and no share listener.
            if (presenter.jobDetails.confidential) {
                detailsToolbarShare.visibility = View.GONE
            } else {
                detailsToolbarShare.visibility = View.VISIBLE
                detailsToolbarShare.setOnClickListener(shareJobListener)
            }
            // Closed or status views hide the search shortcut; the click listener is attached in
            // both cases.
            detailsToolbarSearch.visibility = if (!isJobClosed) View.VISIBLE else View.GONE
            detailsToolbarSearch.setOnClickListener(backToSearchListener)
        }

        // Botão para retornar ao currículo completo
        binding.detailsCurriculumButton.setOnClickListener(completeCurriculumListener)

        // Menu
        binding.searchDetailsLayout.run {
            // The single scroll listener drives the toolbar swap, the fixed menu and the section
            // indicators.
            detailsScrollView.setOnScrollChangeListener(listenerScrollView)

            // Botões Info Gerais
            buildApplyJobButton()

            // Two pairs of section buttons, inline and fixed, each scroll to the job description
            // or the company section.
            detailsDescriptionButton.setOnClickListener(jumpToJobDescriptionListener)
            detailsCompanyButton.setOnClickListener(jumpToCompanyDescriptionListener)
            detailsDescriptionButtonFixed.setOnClickListener(jumpToJobDescriptionFixedListener)
            detailsCompanyButtonFixed.setOnClickListener(jumpToCompanyDescriptionFixedListener)

            // Inicia o banner
            bannerHolder = ViewBanner(bannerView, adLoadView, bannerTopLineSeparator)
            bannerHolder.bindBanner()
        }
    }

    private fun buildApplyJobButton() {
        // Only the click listener is attached here; the button's visibility and enabled state are
        // set elsewhere by the presenter callbacks.
        binding.detailsJobApplicationButton.setOnClickListener(jobApplicationApplyListener)
    }

    /**
     * Requests details only when a card exists and the presenter holds none; a null card or
     * already loaded details means no request.
     */
    override fun getJobDetailsIfNeeded() {
        jobCardSelected?.let { card ->
            if (presenter.isJobDetailsEmpty()) {
                // The card id is sent as an Int together with the closed flag.
                presenter.getJobDetails(card.idInt(), isJobClosed)
            }
        }
    }

    override fun showFailedMessage() {
        // Uses closeAlert as the retry handler; the final false is passed through to
        // showErrorAlert.
        showErrorAlert(closeAlert, AlertMessages.LOADING_JOB_DETAILS_FAILED, false)
    }

    /**
     * Makes the details toolbar the activity's action bar, shows the up arrow and hides the bottom
     * bar; it does nothing when the activity is not an AppCompatActivity.
     */
    fun updateActionBar() {
        (activity as? AppCompatActivity)?.apply {
            this.setSupportActionBar(binding.detailsToolbar.root)
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (this as SessionActivity).menuFragment?.hideBottomBar()
        }
    }

    private fun updateMenu() {
        // Recommendation details leave the bottom bar alone; other details hide it only while this
        // screen's menu item is current.
        if (!presenter.jobDetails.isARecommendation) {
            if (isVisibleInMenu()) {
                (activity as SessionActivity).menuFragment?.hideBottomBar()
            }
        }
    }

    /**
     * Restores from saved state only when a "JOBDETAILS" parcel is present; otherwise everything
     * comes from the arguments written by newInstance.
     */
    private fun recoverySavedInstance(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savedInstanceState.parcelable<JobDetails>("JOBDETAILS")?.let { jobDetails ->
                jobCardSelected = savedInstanceState.parcelable<Job>("jobCard")
                // The PCD flag is taken from the card and defaults to false without one,
                // overriding whatever the saved details held.
                jobDetails.pcd = jobCardSelected?.isPcd ?: false
                presenter.updateJobDetails(jobDetails)
                // Maps the saved index back to a bottom bar item, so the bar must already exist
                // and hold that index.
                detailsTypeView =
                    (activity as SessionActivity).menuFragment!!.bottomBar.items[savedInstanceState.getInt(
                        "searchDetailsTypeView",
                    )]

                cardDetailsTypeView = CardViews.entries[savedInstanceState.getInt("searchDetailsCardTypeView")]
                isJobClosed = savedInstanceState.getBoolean("isStatusViewBundle")
                needGoBack = savedInstanceState.getBoolean("needGoBack")
                // The back stack listener is installed only on this restore path, to reclaim the
                // action bar once the parent back stack is empty again.
                addOnBackStackChangeListener()
            }
        } else {
            // Fresh start: the indices are mapped to menu and card entries the same way the
            // restore path does it.
            detailsTypeView =
                (activity as SessionActivity).menuFragment!!.bottomBar.items[arguments!!.getInt(
                    "searchDetailsTypeView",
                )]

            cardDetailsTypeView = CardViews.entries.toTypedArray()[arguments!!.getInt(
                "searchDetailsCardTypeView",
            )]
            // The card is handed to the presenter as the source of these details before any fetch
            // happens.
            jobCardSelected = arguments!!.parcelable<Job>("jobCard")
            jobCardSelected?.let {
                presenter.setJobSourceDetails(it)
            }
            // Missing flag means an open job.
            isJobClosed = arguments!!.getBoolean("isStatusViewBundle", false)
        }
    }

    /**
     * True only when the activity's menu reports a current item equal to this screen's item index;
     * with no activity, no menu or no current item it returns false.
     */
    private fun isVisibleInMenu(): Boolean {
        if (activity != null) {
            val menuFragment = (activity as SessionActivity).menuFragment
            menuFragment?.getCurrentItem()?.let {
                return it == detailsTypeView.index
            }
        }
        return false
    }

    /**
     * Order: toolbar texts, then the header picture, then the header texts, all taken from the
     * card alone.
     */
    private fun buildToolbar() {
        fillInfoToolbar()
        loadHeaderCompanyPicture()
        fillHeaderInfo()
    }

    private fun fillInfoToolbar() {
        jobCardSelected?.let {
            binding.detailsToolbar.run {
                // An empty role hides the title and an empty company hides the subtitle; the texts
                // are set in either case.
                detailsToolbarTitle.visibility = if (it.role.isEmpty()) View.GONE else View.VISIBLE
                detailsToolbarSubtitle.visibility =
                    if (it.company.isNotEmpty()) View.VISIBLE else View.GONE
                detailsToolbarTitle.text = it.role
                detailsToolbarSubtitle.text = it.company
                // The code view shows the card id; the scroll animations swap it with the role and
                // company texts.
                detailsToolbarCode.text = it.id
            }
        }
    }

    private fun loadHeaderCompanyPicture() {
        // Nothing happens when the card or its URL is null; an empty URL shows the placeholder
        // directly.
        jobCardSelected?.pictureCompanyUrl?.let { companyPictureUrl ->
            if (companyPictureUrl.isNotEmpty()) {
                getCompanyPlaceholderImg()?.also { placeholder ->
                    context?.let {
                        // Glide downsamples to at most 300 by 300 and centers the image inside the
                        // view, showing the placeholder while the image loads.
                        Glide.with(it)
                            .load(companyPictureUrl)
                            .override(300, 300)
                            .centerInside()
                            .placeholder(placeholder)
                            .into(binding.searchDetailsLayout.detailsHeaderCompanyPicture)
                    }
                    // Passes the presenter whatever drawable the header image view holds right
                    // after the load request is issued, since Glide loads asynchronously.
                    presenter.setCompanyLogo(binding.searchDetailsLayout.detailsHeaderCompanyPicture.drawable)
                }
            } else {
                binding.searchDetailsLayout.detailsHeaderCompanyPicture.setImageDrawable(getCompanyPlaceholderImg())
            }
        }
    }

    /**
     * Vector placeholder; it can be null, for example without a context.
     */
    private fun getCompanyPlaceholderImg(): Drawable? =
        AppUtils.getDrawableVector(context, R.drawable.ic_details_company_placeholder)

    private fun fillHeaderInfo() {
        jobCardSelected?.let { job ->
            binding.searchDetailsLayout.detailsRoleName.text = job.role
            binding.searchDetailsLayout.detailsCompanyName.text = job.company

            // Inter-word justification exists only from Android O onward; older versions keep the
            // default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.searchDetailsLayout.detailsHierarchyName.justificationMode =
                    Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            binding.searchDetailsLayout.detailsHierarchyName.text = job.hierarchy
        }
    }

    /**
     * Without extra location info the location is shown as HTML; with extra info the plain text is
     * shown and an info icon is placed after its end.
     */
    private fun buildLocalView(local: String, localInfo: String) {
        val detailsLocal = binding.searchDetailsLayout.detailsLocal
        val infoIcon = binding.searchDetailsLayout.infoIcon
        if (localInfo.isEmpty()) {
            detailsLocal.text = Html.fromHtml(local, Html.FROM_HTML_MODE_LEGACY)
        } else {
            setupLocalJobInfoIcon(local, localInfo, detailsLocal, infoIcon)
            detailsLocal.movementMethod = LinkMovementMethod.getInstance()
        }
        // The location row is always made visible, even when the text is empty.
        binding.searchDetailsLayout.detailsLocalHeaderLayout.visibility = View.VISIBLE
    }

    /**
     * Opens a bottom sheet showing the extra location info rendered from HTML in black text.
     */
    private fun showBottomSheet(context: Context, infoMsg: String) {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null)
        val textView = view.findViewById<TextView>(R.id.bottomSheetText)

        // Defina o conteúdo no TextView
        textView.text = Html.fromHtml(infoMsg, Html.FROM_HTML_MODE_LEGACY)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack))

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * The icon is placed after the layout pass, because textView.layout and lineCount exist only
     * once the text is measured; without a layout nothing is moved and the icon stays hidden.
     */
    private fun setupLocalJobInfoIcon(local: String, infoMsg: String, textView: TextView, iconView: ImageView) {
        textView.text = local
        textView.post {
            val layout = textView.layout ?: return@post

            // Sempre pega a última linha
            val lineIndex = textView.lineCount - 1
            val lineEnd = layout.getLineEnd(lineIndex) - 1
            val primaryHorizontal = layout.getPrimaryHorizontal(lineEnd)

            // Padding e posição inicial do TextView
            val paddingStart = textView.totalPaddingLeft
            // The TextView's x in its parent, so the icon, assumed to share that parent, is placed
            // in the same coordinates.
            val viewX = textView.x

            // X final calculado com base no começo do texto + fim da linha
            val xReference = viewX + paddingStart + primaryHorizontal

            // Y da linha desejada (altura correta)
            val lineTop = layout.getLineTop(lineIndex).toFloat()
            // O ícone só é afastado horizontalmente quando o texto ocupa uma única linha
            val xStart = if (lineIndex < 1) {
                // On a single line the icon is pushed 20 px further right, for example from 136 to
                // 156; on later lines it stays at the reference.
                xReference + 20
            } else {
                xReference
            }
            // O Y inicial depende do tamanho do texto. Se ocupou mais de uma linha, o ícone sobe um pouco
            val yStart = if (lineIndex >= 1) {
                // With two lines, lineIndex is 1 and lineTop is the second line's top, for example
                // 40, so the icon goes to y 30.
                lineTop - 10
            } else {
                lineTop
            }

            iconView.x = xStart
            iconView.y = yStart
            iconView.visibility = View.VISIBLE
        }

        // The click handler is attached immediately and does not wait for the layout pass.
        iconView.setOnClickListener {
            context?.let { showBottomSheet(it, infoMsg) }
        }
    }

    private fun buildSalaryView(salary: String?) {
        // A null salary leaves the row as it is; an empty one hides it.
        salary?.let {
            if (it.isNotEmpty()) {
                binding.searchDetailsLayout.detailsSalaryHeaderLayout.visibility = View.VISIBLE
                binding.searchDetailsLayout.detailsSalary.text = it
            } else {
                binding.searchDetailsLayout.detailsSalaryHeaderLayout.visibility = View.GONE
            }
        }
    }

    private fun buildHiringType(hiringType: String?) {
        // Same rule as the salary: a null value changes nothing and an empty one hides the row.
        hiringType?.let {
            if (it.isNotEmpty()) {
                binding.searchDetailsLayout.detailsHiringTypeHeaderLayout.visibility = View.VISIBLE
                binding.searchDetailsLayout.detailsHiringType.text = it
            } else {
                binding.searchDetailsLayout.detailsHiringTypeHeaderLayout.visibility = View.GONE
            }
        }
    }

    private fun buildTimeRemaining(timeRemaining: String?) {
        // The remaining time text is rendered as HTML.
        timeRemaining?.let {
            if (it.isNotEmpty()) {
                binding.searchDetailsLayout.detailsInfoExpireHeaderLayout.visibility = View.VISIBLE
                binding.searchDetailsLayout.detailsTimeRemaining.text = transformTextInHtml(it)
            } else {
                // remove a parte do Content do APP se não houver
                // campo obrigatório ou text para exibição.
                binding.searchDetailsLayout.detailsInfoExpireHeaderLayout.visibility = View.GONE
            }
        }
    }

    private fun buildPCDView(isPCD: Boolean) {
        // The PCD row is shown or hidden from the flag alone.
        if (isPCD) {
            binding.searchDetailsLayout.detailsPcdHeaderLayout.visibility = View.VISIBLE
        } else {
            binding.searchDetailsLayout.detailsPcdHeaderLayout.visibility = View.GONE
        }
    }

    private fun buildJobDescription(jobDescription: String) {
        // An empty description hides the section; any other text is cleaned and rendered as HTML.
        if (jobDescription.isEmpty()) {
            binding.searchDetailsLayout.detailsJob.visibility = View.GONE
        } else {
            binding.searchDetailsLayout.detailsJob.text = transformDescriptionsInHTML(jobDescription)
            binding.searchDetailsLayout.detailsJob.visibility = View.VISIBLE
        }
    }

    private fun buildCompanyDescription(companyDescription: String?) {
        // A non-empty URL shows the company picture, loaded like the header picture but with the
        // placeholder as fallback on error; an empty URL hides it and a null URL leaves it as it
        // is.
        jobCardSelected?.pictureCompanyUrl?.let { pictureCompanyUrl ->
            if (pictureCompanyUrl.isNotEmpty()) {
                binding.searchDetailsLayout.detailsCompanyPicture.visibility = View.VISIBLE

                getCompanyPlaceholderImg()?.also { placeholder ->
                    context?.let { context ->
                        Glide.with(context)
                            .load(pictureCompanyUrl)
                            .override(300, 300)
                            .centerInside()
                            .placeholder(placeholder)
                            .error(getCompanyPlaceholderImg())
                            .into(binding.searchDetailsLayout.detailsCompanyPicture)
                    }
                }
            } else {
                binding.searchDetailsLayout.detailsCompanyPicture.visibility = View.GONE
            }
        }
        // Runs in every case, whatever the picture's state.
        binding.searchDetailsLayout.detailsCompanyDescription.text = transformDescriptionsInHTML(companyDescription)
    }

    private fun buildBenefits(benefits: List<Beneficit>?) {
        // Without a context or a list the section is hidden; an empty list hides it as well.
        if (context == null || benefits == null) {
            binding.searchDetailsLayout.detailsBenefitsLayout.visibility = View.GONE
            return
        }

        if (benefits.isNotEmpty()) {
            // Benefits are shown in a two-column grid.
            val gridAdapter = BenefitsAdapter(requireContext(), benefits)

            with(binding.searchDetailsLayout.detailsBenefitsRecyclerView) {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = gridAdapter
            }

            binding.searchDetailsLayout.detailsBenefitsLayout.visibility = View.VISIBLE
        } else {
            binding.searchDetailsLayout.detailsBenefitsLayout.visibility = View.GONE
        }
    }

    /**
     * Turns CRLF line breaks into "<br /> " and strips img tags before parsing. For example
     * "a\r\nb<img src=x>" becomes "a<br /> b".
     */
    private fun transformDescriptionsInHTML(text: String?): Spanned {
        val auxText = text?.replace("\r\n", "<br /> ")
        // The lazy "+?" stops at the first ">", so each tag is removed on its own without
        // swallowing the text between two tags.
        val resultText = auxText?.replace("<img.+?>".toRegex(), "")
        @Suppress("DEPRECATION")
        return Html.fromHtml(resultText)
    }

    private fun transformTextInHtml(text: String): Spanned {
        // Compact mode is used from Android N onward; older versions use the legacy
        // single-argument parser.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    private fun buildSimilarJobs(similarJobs: List<Job>?) {
        // A null list changes nothing and an empty list hides the section. For HISTORIC_CARD the
        // title is hidden and no pager is built.
        if (similarJobs != null) {
            if (similarJobs.isEmpty()) {
                binding.searchDetailsLayout.detailsSimilarLayout.visibility = View.GONE
            } else {
                binding.searchDetailsLayout.detailsSimilarTitle.visibility = if (cardDetailsTypeView == CardViews.HISTORIC_CARD) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (binding.searchDetailsLayout.detailsSimilarTitle.visibility == View.VISIBLE) {
                    // Stops without building the pager when the fragment has no activity.
                    val currentActivity = activity ?: return
                    // The pager gets this fragment as its showBottomBarOnClickSimilarCard
                    // callback, along with the menu and analytics.
                    similarPagerAdapter = SimilarPagerAdapter(
                        activity = currentActivity,
                        menu = (activity as SessionActivity).menuFragment!!,
                        similarJobs = similarJobs,
                        detailsTypeView = detailsTypeView,
                        cardTypeView = cardDetailsTypeView,
                        showBottomBarOnClickSimilarCard = this,
                        firebaseAnalytics = firebaseAnalyticsManager,
                    )
                    binding.searchDetailsLayout.detailsSimilarPager.adapter = similarPagerAdapter
                    binding.searchDetailsLayout.detailsSimilarLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showCurriculumButton() {
        // Each of the three show helpers makes exactly one bottom button visible: complete
        // curriculum, apply, or already applied.
        binding.detailsCurriculumButton.visibility = View.VISIBLE
        binding.detailsJobApplicationButton.visibility = View.GONE
        binding.detailsCandidateAlreadyButton.visibility = View.GONE
    }

    private fun showCandidateAlreadyButton() {
        binding.detailsCurriculumButton.visibility = View.GONE
        binding.detailsJobApplicationButton.visibility = View.GONE
        binding.detailsCandidateAlreadyButton.visibility = View.VISIBLE
    }

    private fun showJobApplicationButton() {
        binding.detailsCurriculumButton.visibility = View.GONE
        binding.detailsJobApplicationButton.visibility = View.VISIBLE
        binding.detailsCandidateAlreadyButton.visibility = View.GONE
    }

    /**
     * The scroll direction comes from the two offsets. With the inline button row hidden or
     * clipped, scrolling up (old 500, new 450) shows the fixed menu and scrolling down hides it; a
     * fully visible row snaps the fixed menu away without animation.
     */
    private fun buildMenuFixed(scrollBounds: Rect, oldScrollY: Int, scrollY: Int) {
        isFixedMenuShowing = when {
            // The show and hide helpers read the previous isFixedMenuShowing, because the when
            // result is stored only after the branch runs.
            isViewTotallyInvisible(scrollBounds, binding.searchDetailsLayout.detailsButtonLayout) &&
                oldScrollY > scrollY -> {
                showFixedMenu()
                true
            }

            isViewTotallyInvisible(scrollBounds, binding.searchDetailsLayout.detailsButtonLayout) &&
                oldScrollY < scrollY -> {
                hideFixedMenu()
                false
            }

            isViewTotallyVisible(scrollBounds, binding.searchDetailsLayout.detailsButtonLayout) -> {
                hideFixedMenuWithouAnimation()
                false
            }

            else -> false
        }
        // The search icon is selected only when the content is scrolled and the fixed menu is not
        // showing.
        binding.detailsToolbar.detailsToolbarSearch.isSelected = !(scrollY == 0 || isFixedMenuShowing)
    }

    /**
     * Cancels any running slide and places the fixed menu just above its top edge, at minus its
     * own height, at once.
     */
    private fun hideFixedMenuWithouAnimation() {
        if (isFixedMenuShowing) {
            binding.searchDetailsLayout.detailsMenuFixed.animate().cancel()
            binding.searchDetailsLayout.detailsMenuFixed
                .translationY = -binding.searchDetailsLayout.detailsMenuFixed.height.toFloat()
        }
    }

    internal fun activeCompanyButton() {
        // Each indicator pair is updated for both the inline and the fixed menu so the two always
        // match.
        binding.searchDetailsLayout.detailsCompanyButtonIndicator.setBackgroundResource(R.color.mainColorBackground)
        binding.searchDetailsLayout.detailsDescriptionButtonIndicator.setBackgroundResource(R.color.background_inactive_line)
        binding.searchDetailsLayout.detailsCompanyButtonIndicatorFixed.setBackgroundResource(R.color.mainColorBackground)
        binding.searchDetailsLayout.detailsDescriptionButtonIndicatorFixed.setBackgroundResource(R.color.background_inactive_line)
    }

    internal fun activeDetailsButton() {
        binding.searchDetailsLayout.detailsDescriptionButtonIndicator.setBackgroundResource(R.color.mainColorBackground)
        binding.searchDetailsLayout.detailsCompanyButtonIndicator.setBackgroundResource(R.color.background_inactive_line)
        binding.searchDetailsLayout.detailsDescriptionButtonIndicatorFixed.setBackgroundResource(R.color.mainColorBackground)
        binding.searchDetailsLayout.detailsCompanyButtonIndicatorFixed.setBackgroundResource(R.color.background_inactive_line)
    }

    /**
     * Fills the rect with the view's visible area in window coordinates. For a 120 px row this is
     * true only when all 120 px are visible.
     */
    private fun isViewTotallyVisible(scrollBounds: Rect, menu: View): Boolean {
        return menu.getGlobalVisibleRect(scrollBounds) && menu.height == scrollBounds.height()
    }

    private fun isViewTotallyInvisible(scrollBounds: Rect, menu: View): Boolean {
        // True when nothing is visible or the view is clipped, so a 120 px row showing only 80 px
        // counts as invisible here.
        return !menu.getGlobalVisibleRect(scrollBounds) || menu.height > scrollBounds.height()
    }

    private fun showFixedMenu() {
        // Slides the fixed menu back to its resting position with deceleration, only if it is not
        // already showing.
        if (!isFixedMenuShowing) {
            binding.searchDetailsLayout.detailsMenuFixed.animate()
                .translationY(0f).interpolator = DecelerateInterpolator(1f)
        }
    }

    private fun hideFixedMenu() {
        // Slides the menu up by its own height with acceleration, only if it is showing.
        if (isFixedMenuShowing) {
            binding.searchDetailsLayout.detailsMenuFixed.animate()
                .translationY(-binding.searchDetailsLayout.detailsMenuFixed.height.toFloat())
                .interpolator = AccelerateInterpolator(1f)
        }
    }

    /**
     * Fades the job code out while moving it up 10 px over 350 ms; when that ends the code is
     * hidden and the role and company texts fade back in over another 350 ms.
     */
    private fun hideCodeToolbarTextWithAnimation() {
        if (isCodeToolbarShowing) {
            isCodeToolbarShowing = false
            binding.detailsToolbar.detailsToolbarTextsLayout.clearAnimation()
            binding.detailsToolbar.detailsToolbarCode.animate()
                .alpha(0.0f)
                .translationY(-10f)
                .setDuration(350)
                .setListener(object : Animator.AnimatorListener by EmptyAnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.detailsToolbar.detailsToolbarCode.visibility = View.GONE
                        binding.detailsToolbar.detailsToolbarTextsLayout.visibility = View.VISIBLE
                        binding.detailsToolbar.detailsToolbarTextsLayout.animate()
                            .alpha(1.0f)
                            .translationY(0f)
                            .setDuration(350)
                            .setListener(null)
                            .start()
                    }
                }).start()
        }
    }

    /**
     * The reverse swap: the texts fade out while moving down 10 px, then the job code fades back
     * in, each step taking 350 ms.
     */
    private fun showCodeToolbarTextWithAnimation() {
        if (!isCodeToolbarShowing) {
            isCodeToolbarShowing = true
            binding.detailsToolbar.detailsToolbarCode.clearAnimation()
            binding.detailsToolbar.detailsToolbarTextsLayout.animate()
                .alpha(0.0f)
                .translationY(10f)
                .setDuration(350)
                .setListener(object : Animator.AnimatorListener by EmptyAnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.detailsToolbar.detailsToolbarTextsLayout.visibility = View.GONE
                        binding.detailsToolbar.detailsToolbarCode.visibility = View.VISIBLE
                        binding.detailsToolbar.detailsToolbarCode.animate()
                            .alpha(1.0f)
                            .translationY(0f)
                            .setDuration(350)
                            .setListener(null)
                            .start()
                    }
                }).start()
        }
    }

    private fun handleToolbarTextsWhileScrolling(scrollBounds: Rect) {
        // The code stays in the toolbar while any part of the header is on screen; once the header
        // scrolls away, the role and company texts take its place.
        if (binding.searchDetailsLayout.detailsHeaderJob.getLocalVisibleRect(scrollBounds)) {
            showCodeToolbarTextWithAnimation()
        } else {
            hideCodeToolbarTextWithAnimation()
        }
    }

    private fun handleMenuIndicatorWhiteScrolling(scrollBounds: Rect) {
        // The company indicator is active whenever any part of the company description is visible;
        // otherwise the description indicator is.
        if (binding.searchDetailsLayout.detailsCompanyDescription.getLocalVisibleRect(scrollBounds)) {
            activeCompanyButton()
        } else {
            activeDetailsButton()
        }
    }

    private fun addOnBackStackChangeListener() {
        val supportFragment = parentFragmentManager
        // Any earlier listener is removed first, so restoring twice never registers two.
        backStackChangedListener?.let { supportFragment.removeOnBackStackChangedListener(it) }
        backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            // Retakes the action bar once the parent back stack is empty again.
            if (supportFragment.backStackEntryCount == 0) {
                updateActionBar()
            }
        }.also {
            supportFragment.addOnBackStackChangedListener(it)
        }
    }

    override fun showLoading() {
        // Posted to the UI thread so the presenter can call it from any thread. The spinner and
        // the disabled apply button always change together.
        activity!!.runOnUiThread {
            binding.searchDetailsProgressView.visibility = View.VISIBLE
            disableJobApplicationButton()
        }
    }

    override fun hideLoading() {
        activity!!.runOnUiThread {
            binding.searchDetailsProgressView.visibility = View.GONE
            enableJobApplicationButton()
        }
    }

    override fun buildSearchDetailsButton(isCandidated: Boolean) {
        // Order of the checks: an existing application wins. Then a logged-in user with a
        // completed CV, or a user who is not logged in at all, gets the apply button; only a
        // logged-in user without a completed CV gets the curriculum button.
        when {
            isCandidated -> {
                showCandidateAlreadyButton()
            }

            presenter.sessionManager.getUser()?.cvCompleted == true || !presenter.sessionManager.isLogged() -> {
                showJobApplicationButton()
            }

            else -> {
                showCurriculumButton()
            }
        }
    }

    override fun updateJobDetails(jobDetails: JobDetails) {
        // Skipped when the fragment is not attached, because several builders need requireContext.
        if (context != null) {
            with(jobDetails) {
                buildSalaryView(salaryFormatted)
                buildLocalView(
                    VagasUtils.getLocalJob(requireContext(), this),
                    localInfo.orEmpty(),
                )
                buildTimeRemaining(timeRemainingFormatted())
                buildHiringType(hiringType)
                buildPCDView(pcd)
                buildDetailsView(this)
                buildSimilarJobs(similar)
                buildSearchDetailsButton(isCandidated)
                buildCompanyDescription(companyDescription)
                buildBenefits(beneficits)
            }
        }
    }

    /**
     * Empty details show the model's placeholder text in the description section.
     */
    private fun buildDetailsView(jobDetails: JobDetails) {
        when {
            jobDetails.isEmptyDetails -> {
                buildJobDescription(jobDetails.getEmptyDetailsText())
            }

            else -> {
                buildJobDescription(jobDetails.jobDescription)
            }
        }
    }

    override fun openJobApplicationView(alertMessages: JobApplicationMessages, message: String, incompatibleList: ArrayList<String>?) {
        // Opens only while the app is visible; the screen is started through resultLauncher so an
        // OK result pops this fragment.
        if (LifecycleHandler.isApplicationVisible()) {
            Intent(context, JobApplicationResultsActivity::class.java).run {
                // Setting flags to 0 launches the result screen with no intent flags.
                flags = 0
                putExtra(
                    "jobApplicationType",
                    alertMessages as Serializable,
                )
                // The simple back button is requested only for recommendations whose result type
                // asks for it.
                putExtra(
                    "jobApplcationData",
                    JopApplicationShareDetails(
                        id = presenter.jobDetails.id,
                        role = presenter.jobDetails.role,
                        city = presenter.jobDetails.city.orEmpty(),
                        source = presenter.jobDetails.source,
                        needASimpleBackButton = presenter.jobDetails.isARecommendation && JobApplicationMessages.applicationMessageResultDemandsBackButtonToSearchView(
                            alertMessages,
                        ),
                    ),
                )
                putStringArrayListExtra("jobApplicationIncompatibleList", incompatibleList)
                putExtra("jobApplicationErrorMessage", message)
                resultLauncher.launch(this)
            }
            // Passing 0 for both animations suppresses the window transition.
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun openAppliedJobAlert() {
        if (LifecycleHandler.isApplicationVisible()) {
            Intent(context, JobApplicationResultsActivity::class.java).run {
                this.flags = 0
                putExtra(
                    "jobApplicationType",
                    JobApplicationMessages.APPLIED_JOB as Serializable,
                )
                putExtra("jobApplicationImageUrl", jobCardSelected?.pictureCompanyUrl)
                putExtra("isARecommendationOnAnAppliedJob", presenter.jobDetails.isARecommendation)
                // Requires a logged-in user; only the first name is sent.
                putExtra("jobApplicationUserName", UserName(sessionManager.getUser()!!.name).firstName)
                resultLauncher.launch(this)
            }
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun goBack() {
        // Pops at once when resumed; otherwise the request is stored and carried out in onResume.
        activity?.supportFragmentManager?.also {
            if (isRunning) {
                it.popBackStack()
            } else {
                needGoBack = true
            }
        }
    }

    override fun enableJobApplicationButton() {
        // Full opacity marks the button as usable; disabling sets the alpha to 0.30.
        activity!!.runOnUiThread {
            binding.detailsJobApplicationButton.isEnabled = true
            binding.detailsJobApplicationButton.alpha = 1.0f
        }
    }

    override fun disableJobApplicationButton() {
        activity!!.runOnUiThread {
            binding.detailsJobApplicationButton.isEnabled = false
            binding.detailsJobApplicationButton.alpha = 0.30f
        }
    }

    override fun updateItemSimilarJob(job: Job, position: Int) {
        // Looks up the pager view tagged with the position; when it is found, the adapter is told
        // to show the already applied layout.
        binding.searchDetailsLayout.detailsSimilarPager.findViewWithTag<ViewPager2?>(position)?.let {
            similarPagerAdapter!!.updateAlreadyAppliedLayout(true)
        }
    }

    override fun vagasAlertOption1Listener() {}

    override fun vagasAlertOption2Listener() {}

    /**
     * Closing the alert ends the loading state and re-enables the apply button.
     */
    override fun vagasAlertCloseListener() {
        hideLoading()
    }

    // Lê um Parcelable do Bundle usando a API adequada à versão do Android
    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(key) as? T
        }

    /**
     * On retry from the error alert: on the recommendation tab the app goes back to the initial
     * menu view; otherwise the fragment tagged "matchCardToJobDetails" is removed at once with
     * commitNow and the bottom bar is shown again.
     */
    private val closeAlert: BaseAlertInterface.Error = object : BaseAlertInterface.Error {
        override fun onRetry() {
            (activity as SessionActivity?)?.let {
                it.menuFragment?.let { menu ->
                    if (menu.isRecommendationTab()) {
                        it.backToInitialMenuView()
                    } else {
                        with(menu.getParentCurrentFragment().childFragmentManager) {
                            findFragmentByTag(
                                "matchCardToJobDetails",
                            )?.also {
                                beginTransaction().remove(it).commitNow()
                            }
                        }
                        menu.showBottomBar()
                    }
                }
            }
        }
    }

    /**
     * The rect works as a scratch buffer: each visibility check overwrites it, so only the
     * helpers' own results matter and not the hit rect filled first.
     */
    private val listenerScrollView = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        val scrollBounds = Rect()
        binding.searchDetailsLayout.detailsScrollView.getHitRect(scrollBounds)
        handleToolbarTextsWhileScrolling(scrollBounds)
        buildMenuFixed(scrollBounds, oldScrollY, scrollY)
        handleMenuIndicatorWhiteScrolling(scrollBounds)
    }

    // Listeners
    private val jumpToJobDescriptionListener = View.OnClickListener {
        // runBlocking waits on the click thread until the scroll helper finishes.
        runBlocking {
            this@SearchDetailsFragment.jumpToJobDescription()
        }
    }

    private val jumpToCompanyDescriptionListener = View.OnClickListener {
        runBlocking {
            this@SearchDetailsFragment.jumpToCompanyDescription()
        }
    }

    private val jumpToJobDescriptionFixedListener = View.OnClickListener {
        runBlocking {
            this@SearchDetailsFragment.jumpToJobDescriptionFixed()
        }
    }

    private val jumpToCompanyDescriptionFixedListener = View.OnClickListener {
        runBlocking {
            this@SearchDetailsFragment.jumpToCompanyDescriptionFixed()
        }
    }

    private val completeCurriculumListener = View.OnClickListener {
        // Opens the curriculum web view; nothing happens without a context.
        context?.let {
            webViewPresenter.openWebView(WebTypeViews.CURRICULUM, it)
        }
    }

    private val jobApplicationApplyListener = View.OnClickListener {
        // A logged-in user triggers the click analytics event and then the application; anyone
        // else gets the registration dialog for this card.
        if (presenter.sessionManager.isLogged()) {
            presenter.searchDetailsAnalyticsEvents.onButtonClick(
                binding.detailsJobApplicationButton.text.toString(),
                JobCustomElementConverter.jobToCustomElement(
                    userId = sessionManager.getUser()?.id,
                    job = presenter.jobDetails,
                ),
            )
            presenter.applyJobApplication()
        } else {
            AlertRegisterUser(jobCardSelected).show(
                activity!!.supportFragmentManager,
                "Dialog",
            )
        }
    }

    /**
     * Shares using the loaded details: the id, the location text as the city and the role; the
     * analytics event is sent first.
     */
    private val shareJobListener = View.OnClickListener {
        activity?.let { activity ->
            with(presenter.jobDetails) {
                firebaseAnalyticsManager.sendShareJobInDetails()
                AppUtils.shareOpportunity(
                    JobShare(
                        context = activity,
                        id = id,
                        city = local,
                        job = role,
                    ),
                )
            }
        }
    }

    private val backToSearchListener = View.OnClickListener {
        (activity as? SessionActivity)?.let {
            firebaseAnalyticsManager.sendTouchSearchInDetails()
            it.backToInitialMenuView()
        }
    }

    companion object {
        /**
         * Packs the arguments that recoverySavedInstance reads. hideSearchIcon is merged into the
         * status flag, so it also reaches the presenter as the closed flag.
         */
        fun newInstance(
            job: Job,
            typeView: MenuViewItems,
            cardView: CardViews,
            isStatusView: Boolean,
            hideSearchIcon: Boolean = false,
        ): SearchDetailsFragment {
            val fragment = SearchDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("jobCard", job)
            // True when either flag is true, for example isStatusView false with hideSearchIcon
            // true still hides the search button.
            bundle.putBoolean("isStatusViewBundle", isStatusView || hideSearchIcon)
            bundle.putInt("searchDetailsTypeView", typeView.index)
            bundle.putInt("searchDetailsCardTypeView", cardView.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }
}
