/*
 * Shows the tutorial screen: a pager of pages with a row of dots, plus buttons for registering,
 * logging in or entering the session screen without an account. onCreate attaches this view to the
 * injected presenter, then builds the pager and wires the buttons. The pager uses the presenter's
 * page-change callback, and its item count goes to presenter.setupPager. buildTutorial, addDots
 * and onPageSelectHandle are the contract's view methods: they swap the icon animation, fill the
 * dot row and report page views to analytics. A tapped button disables itself, and onResume
 * re-enables all three and hides the progress overlay.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.databinding.ActivityTutorialBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.Screen

import org.koin.android.ext.android.inject

import pl.droidsonroids.gif.GifDrawable

class TutorialActivity: BaseActivity(), ITutorial.View {

    /**
     * Holds the GifDrawable taken from the icon image; it is reassigned on every buildTutorial
     * call.
     */
    private var iconGifDrawable: GifDrawable? = null

    private val presenter by inject<TutorialPresenter>()
    private lateinit var binding: ActivityTutorialBinding

    private val tutorialAnalyticsEvents : TutorialAnalyticsEvents by inject()

    /**
     * Disables the button before opening registration so repeated taps cannot start several
     * screens; offline, it only shows an alert and the button stays enabled.
     */
    private val registerClick = View.OnClickListener {
        if(presenter.netConnection.isThereInternetConnection()) {
            binding.registerUserButton.isEnabled = false
            tutorialAnalyticsEvents.onClickRegister(binding.registerUserButton.text.toString())

            startActivity(Intent(this, NewRegisterActivity::class.java))
        }else{
            showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    /**
     * Unlike registration, login opens without any connectivity check.
     */
    private val loginClick = View.OnClickListener {
        binding.loginUserButton.isEnabled = false
        tutorialAnalyticsEvents.onClickLogin(binding.loginUserButton.text.toString())

        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Shows the overlay, then callOffSession hides it again just before SessionActivity starts.
     */
    private val searchOffClick = View.OnClickListener {
        binding.searchOffButton.isEnabled = false
        tutorialAnalyticsEvents.onClickSearch(binding.searchOffButton.text.toString())
        showOverlayProgressView()
        callOffSession(this@TutorialActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view is attached before buildPagerView, so the presenter already holds it when its
        // callback is registered and setupPager runs.
        presenter.onTakeView(this)

        buildPagerView()
        customizeView()
        createListeners()
    }

    override fun onPostResume() {
        // Replacing the extras with an empty Bundle consumes the flag, so the jump to the session
        // screen happens once and not on every later resume.
        if (this.intent.hasExtra("go_to_off_dashboard")) {
            this.intent.replaceExtras(Bundle())
            callOffSession(this)
        }
        super.onPostResume()
    }

    private fun createListeners(){
        binding.registerUserButton.setOnClickListener(this.registerClick)
        binding.loginUserButton.setOnClickListener(this.loginClick)
        binding.searchOffButton.setOnClickListener(this.searchOffClick)
    }

    override fun onStart() {
        super.onStart()
        tutorialAnalyticsEvents.onScreenView()
    }

    /**
     * Undoes the click handlers' disabling when the user comes back, for example pressing back
     * from LoginActivity.
     */
    override fun onResume() {
        super.onResume()
        hideOverlayProgressView()
        binding.registerUserButton.isEnabled = true
        binding.loginUserButton.isEnabled = true
        binding.searchOffButton.isEnabled = true
    }

    /**
     * Maps a page index to its analytics label; any index other than 0, 1 or 2 falls back to the
     * first title, so 5 yields tutorial_title_1.
     */
    fun getTutorialLabel(position: Int): String {
        return when (position) {
            0 -> getString(R.string.tutorial_title_1)
            1 -> getString(R.string.tutorial_title_2)
            2 -> getString(R.string.tutorial_title_3)
            else -> getString(R.string.tutorial_title_1)
        }
    }

    private fun buildPagerView(){
        // The adapter wrapper supplies both the pager's FragmentStateAdapter and the page count
        // that is passed to presenter.setupPager.
        val tpai: TutorialPageAdapterInterface = TutorialViewPagerAdapter(supportFragmentManager, lifecycle)
        binding.tutorialViewPager.adapter = tpai.getFragmentStateAdapter()
        binding.tutorialViewPager.setCurrentItem(0)
        binding.tutorialViewPager.registerOnPageChangeCallback(presenter.pageChangeCallback)
        presenter.setupPager(tpai.getItemsCount())
    }

    private fun customizeView(){
        // Assigning flags overwrites every flag the launching intent carried, leaving only
        // FLAG_ACTIVITY_CLEAR_TOP.
        this.intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    private fun callOffSession(context: Context) {
        // Runs on a background thread that waits 500 ms; because the intent and start are in
        // finally, SessionActivity is started whether or not the sleep throws.
        object : Thread() {
            override fun run() {
                try {

                    super.run()
                    sleep(500)
                } catch (e: Exception) {

                    showAlert(null, Messages.ERROR_GENERIC)

                } finally {
                    val sessionActivityIntent = Intent(context, SessionActivity::class.java)
                    hideOverlayProgressView()
                    startActivity(sessionActivityIntent)
                }
            }
        }.start()
    }

    override fun addDots(dot: ImageView, params: LinearLayout.LayoutParams) {
        // Dots are appended in call order, so the row's order matches the order the presenter adds
        // them.
        binding.countDotsLinearLayout.addView(dot, params)
    }

    /**
     * The icon is sized from the screen: width / 8 and height / 13. For example, width 360 gives
     * 45 and height 650 gives 50, each converted by AppUtils.getPixels.
     */
    override fun buildTutorial(page: TutorialPages) {
        val screen = Screen(resources)
        val sizeMinIconImage = screen.width/8
        val dpHeightIcon = screen.height/13
        // On screens that are not small, the page layout gets a 50 px bottom margin; it is set
        // again on every page change.
        if(screen.isNotSmall) {
            val params = binding.pageLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 50)
            binding.pageLayout.layoutParams = params
        }

        // START pages resize the icon and load the "in" animation, while FINISH pages only swap to
        // the "out" animation and keep the size. The cast throws ClassCastException if a resource
        // does not decode to a GifDrawable.
        when(page){
            TutorialPages.START_PAGE_1 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial1_in)
                binding.iconImageView.layoutParams.height = AppUtils.getPixels(dpHeightIcon, this)
                binding.iconImageView.layoutParams.width = AppUtils.getPixels(sizeMinIconImage, this)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_1 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial1_out)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }

            TutorialPages.START_PAGE_2 -> {
                binding.iconImageView.layoutParams.height = AppUtils.getPixels(dpHeightIcon, this)
                binding.iconImageView.layoutParams.width = AppUtils.getPixels(sizeMinIconImage, this)
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial2_in)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_2 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial2_out)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }

            TutorialPages.START_PAGE_3 -> {
                binding.iconImageView.layoutParams.height = AppUtils.getPixels(dpHeightIcon, this)
                binding.iconImageView.layoutParams.width = AppUtils.getPixels(sizeMinIconImage, this)
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial3_in)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_3 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial3_out)
                this.iconGifDrawable = binding.iconImageView.drawable as GifDrawable
            }
        }
    }

    override fun onPageSelectHandle(position: Int) {
        // Reports the selected page under its label from getTutorialLabel.
        tutorialAnalyticsEvents.onPageSelect(getTutorialLabel(position))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches from the presenter, pairing with onTakeView in onCreate.
        presenter.detachView()
    }


}
