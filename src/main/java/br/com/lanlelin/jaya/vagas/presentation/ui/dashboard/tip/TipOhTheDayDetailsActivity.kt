/*
 * Shows the details screen for a tip of the day. It reads the tip and an optional bitmap from the
 * launching intent, fills the photo, reading time, title and two HTML description parts, and binds
 * a top and a bottom banner whose pause, resume and destroy follow the activity's lifecycle. The
 * shared-element enter transition is postponed until the decor view's first pre-draw, and an
 * app-bar offset listener keeps track of whether the toolbar is fully collapsed. Every back press,
 * including the toolbar home button, runs exit animations and then picks a return transition based
 * on that collapsed state before finishing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ShareCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityTipOfTheDayBinding
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.extensions.loadHtmlData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import br.com.lanlelin.jaya.vagas.presentation.utils.ViewUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.VagasBanner
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Implements View.OnClickListener so one onClick handles taps; only the share button is registered
 * with it.
 */
class TipOhTheDayDetailsActivity : BaseSessionActivity(), View.OnClickListener {

    companion object {
        private const val TIP_PICTURE_BUNDLE = "tipDetailsPicture"
        private const val TIP_DETAILS_BUNDLE = "tipDetailsData"
        private const val MIME_TYPE_SHARE = "text/plain"

        /**
         * These live in the companion object, so every instance of the activity shares them, and
         * each buildView overwrites them with the current intent's extras.
         */
        private var tipDetails: TipOfTheDayResponse? = null
        private var picture: Bitmap? = null
    }

    private lateinit var binding: ActivityTipOfTheDayBinding
    private lateinit var bottomBannerHolder: VagasBanner
    private lateinit var bannerHolder: VagasBanner

    /**
     * True only while the app bar is scrolled through its whole range; finishActivity reads it to
     * choose the return transition.
     */
    private var isCollapsed: Boolean = false

    /**
     * back press listener that runs the exit animations before closing
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            stopAnimations()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTipOfTheDayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // buildView initializes both lateinit banner holders that onResume, onPause and onDestroy
        // use, so it must run here before those callbacks.
        buildView()
        buildSharedElementsTransitions()
    }

    override fun onResume() {
        super.onResume()
        bannerHolder.resume()
        bottomBannerHolder.resume()
    }

    override fun onPause() {
        // Banners are paused before super.onPause, while onDestroy releases them after
        // super.onDestroy.
        bannerHolder.pause()
        bottomBannerHolder.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerHolder.destroy()
        bottomBannerHolder.destroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routing home through backToCard makes the toolbar arrow take the same animated exit
            // as the system back, and returns true to mark the item handled.
            android.R.id.home -> backToCard()
            else -> super.onOptionsItemSelected(item)
        }
    }

     override fun onClick(view: View?) {
        when (view) {
            // Matches by view identity; any other view is ignored.
            binding.tipDetailsSharedButton -> shareTipOfTheDay()
        }
    }


    //=================================================================================
    // start view config
    //=================================================================================


    private fun buildView() {
        //set transparent status bar
        ThemesColors.setTransparentStatusBar(this)

        setSupportActionBar(binding.toolbarTipOfTheDay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(intent) {
            // On API 33 and up the typed overload is used; older versions read the extra untyped
            // and use a safe cast, so an extra of the wrong type becomes null.
            tipDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(TIP_DETAILS_BUNDLE, TipOfTheDayResponse::class.java)
            } else {
                getParcelableExtra<Parcelable>(TIP_DETAILS_BUNDLE) as? TipOfTheDayResponse
            }

            picture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(TIP_PICTURE_BUNDLE, Bitmap::class.java)
            } else {
                getParcelableExtra<Parcelable>(TIP_PICTURE_BUNDLE) as? Bitmap
            }
        }

        // fillAllData reads the companion fields, so it has to run after both extras are read.
        fillAllData()

        // generate top banner
        bannerHolder = with(binding) {
            TipOfTheDayViewBanner(
                adZone = tipBannerView,
                adLoadView = adLoadView,
                topLineSeparator = bannerTopLineSeparator,
                bottomLineSeparator = bannerBottomLineSeparator,
            )
        }

        bannerHolder.bindBanner()

        // generate bottom banner
        bottomBannerHolder = VagasBanner(binding.tipBottomBannerView, binding.bottomLoadView)
        bottomBannerHolder.bindBanner()

        // Logs the view with the tip title, or an empty string when there is no tip.
        firebaseAnalyticsManager.sendTipOfTheDayView(tipDetails?.title.orEmpty())

        with(binding) {
            tipDetailsSharedButton.setOnClickListener(this@TipOhTheDayDetailsActivity)
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * input data on view
     */
    private fun fillAllData() {

        // A bitmap passed in the intent wins; otherwise an empty photoUrl shows the placeholder
        // and a non-empty one is loaded with Glide. With no bitmap, a null tip or null photoUrl
        // throws NullPointerException at the !!.
        if (picture != null) {
            fillPhoto(picture)
        } else {
            val photo = tipDetails?.photoUrl

            if (photo!!.isEmpty()) {
                fillPhoto(null)
            } else {
                loadPicture(photo)
            }
        }

        with(binding){
            tipDetailsReadingTime.text = tipDetails?.readingTimeFormatted
            tipDetailsTitle.text = tipDetails?.title
            // Both description parts are forced non-null, so a tip without part1 or part2 throws
            // here.
            tipDetailsDescriptionPart1.loadHtmlData(tipDetails?.part1!!)
            tipDetailsDescriptionPart2.loadHtmlData(tipDetails?.part2!!)
        }
    }

    private fun loadPicture(photo: String) {
        // The Glide target returned by into() is kept as the image view's tag, and the vector
        // placeholder shows until the image loads.
        binding.tipDetailsPhoto.tag = Glide.with(applicationContext)
            .load(photo)
            .placeholder(
                AppUtils.getDrawableVector(
                    this@TipOhTheDayDetailsActivity,
                    R.drawable.ic_picture_card_placeholder
                )
            )
            .into(binding.tipDetailsPhoto)
    }

    /**
     * shows the given picture, or the placeholder when there is none
     * @param bitmap - picture to show
     */
    private fun fillPhoto(bitmap: Bitmap?) {
        if (bitmap != null) {
            picture = bitmap
            binding.tipDetailsPhoto.setImageBitmap(picture)
        } else {
            // The placeholder is set as the view background, not as its image, so the image
            // content stays unchanged.
            binding.tipDetailsPhoto.background = AppUtils.getDrawableVector(
                this,
                R.drawable.ic_picture_card_placeholder
            )
        }

    }

    /**
     * generate input to share
     */
    private fun shareTipOfTheDay() {
        // Builds a plain-text share intent whose text is the tip id, which is null when there is
        // no tip.
        val intent = ShareCompat.IntentBuilder(this)
            .setType(MIME_TYPE_SHARE)
            .setText(tipDetails?.id).intent

        // The analytics event and the chooser titled with tip_shared_title are sent only when this
        // resolve check finds an activity.
        if (this.intent.resolveActivity(packageManager) != null) {
            // Start the chooser activity
            firebaseAnalyticsManager.sendTouchSharedTipOfTheDay(tipDetails?.title.orEmpty())
            startActivity(
                Intent.createChooser(
                    intent, getString(R.string.tip_shared_title)
                )
            )
        }
    }

    private fun backToCard(): Boolean {
        // Going through the dispatcher lets backPressedCallback run the exit animation instead of
        // closing at once.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    //=================================================================================
    // end view config
    //=================================================================================


    //=================================================================================
    // start shared elements config
    //=================================================================================

    private fun buildSharedElementsTransitions() {
        // hold the enter transition until the views are ready to be drawn
        postponeEnterTransition()

        // Registers the one-shot pre-draw listener that releases the transition postponed above.
        buildTransitionToStart()

        val intent = getIntent()
        // The enter shared-element callback is given the launching intent.
        setEnterSharedElementCallback(TipEnterSharedElementCallback(intent))

        // set shared element transition based on toolbar scroll offset
        changeTransitionBasedToolbar()
    }

    private fun changeTransitionBasedToolbar() {
        // Example: with totalScrollRange 300, an offset of -300 gives 300 - 300 = 0, so collapsed;
        // -120 gives -180, so expanded.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            isCollapsed = (abs(verticalOffset) - appBarLayout.totalScrollRange == 0)
        })
    }

    private fun buildTransitionToStart() {
        val rootView = window.decorView
        rootView.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removes itself first so the postponed transition is started only once;
                    // returning true lets that first frame draw.
                    rootView.viewTreeObserver.removeOnPreDrawListener(this)
                    startPostponedEnterTransition()
                    return true
                }
            })
    }

    /**
     * fades in the title and description texts
     */
    internal fun startAnimations() {
        with(binding) {
            // Alpha is set to zero first so the texts start hidden before the fade-in below.
            tipDetailsDescriptionPart1.alpha = 0f
            tipDetailsDescriptionPart2.alpha = 0f
            tipDetailsTitle.alpha = 0f
        }

        val textsViews: MutableList<View> = ArrayList()
        with(textsViews) {
            add(binding.tipDetailsDescriptionPart1)
            add(binding.tipDetailsDescriptionPart2)
            add(binding.tipDetailsTitle)
        }


        // Fades the three texts from 0 to 1 over 200 ms after a 350 ms delay.
        val textsAnim = ViewUtils.buildListChildAnimation(
            listView = textsViews,
            animationName = "alpha",
            start = 0f,
            end = 1f,
            animationDuration = 200,
            startDelay = 350
        )

        textsAnim.start()
    }

    private fun stopAnimations() {
        val textsViews: MutableList<View> = ArrayList()
        with(textsViews) {
            add(binding.tipDetailsDescriptionPart1)
            add(binding.tipDetailsDescriptionPart2)
            add(binding.tipDetailsTitle)
        }

        // Reverse fade from 1 to 0 over 400 ms with no delay.
        val textsAnim = ViewUtils.buildListChildAnimation(
            listView = textsViews,
            animationName = "alpha",
            start = 1f,
            end = 0f,
            animationDuration = 400,
            startDelay = 0
        )

        textsAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                // On a normal end, finishActivity picks and runs the return transition; on cancel,
                // finish() closes at once without it.
                finishActivity()
            }

            override fun onAnimationCancel(animator: Animator) {
                finish()
            }

            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

        })

        val listThirdViews: MutableList<View> = ArrayList()
        with(listThirdViews) {
            add(binding.tipDetailsSharedButton)
            add(binding.tipBottomBannerView)
        }

        // Moves the share button and bottom banner on translationY from 46 to 200 over the same
        // 400 ms, so they run alongside the fade.
        val thirdAnim = ViewUtils.buildListChildAnimation(
            listView = listThirdViews,
            animationName = "translationY",
            start = 46f,
            end = 200f,
            animationDuration = 400,
            startDelay = 0
        )

        // Both animations start together, but only textsAnim has the listener, so the close is
        // timed by the text fade.
        textsAnim.start()
        thirdAnim.start()
    }

    private fun finishActivity() {
        // When collapsed, the collapse exit transition is used and the photo's transitionName is
        // cleared, so the photo is not matched as a shared element on return.
        if (isCollapsed) {
            window.sharedElementReturnTransition = TransitionInflater
                .from(this).inflateTransition(R.transition.shared_tip_details_exit_collapse)
            binding.tipDetailsPhoto.transitionName = null
        } else {
            window.sharedElementReturnTransition = TransitionInflater
                .from(this).inflateTransition(R.transition.shared_tip_details_exit)
        }

        // finishAfterTransition runs the chosen return transition before the activity finishes.
        finishAfterTransition()
    }

}
