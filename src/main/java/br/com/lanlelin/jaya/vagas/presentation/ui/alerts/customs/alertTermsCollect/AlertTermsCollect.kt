/*
 * Shows a blocking dialog that makes the user either accept the terms of use or leave the
 * signed-in session. callAlertTerms shows it once the host activity is started, and every onResume
 * rebuilds the window, header, linked message text and the two buttons. The checkbox row flips
 * termWasChecked, which decides which button is usable. Accepting saves a TermAccept with the
 * current date and notifies alertTermsObserver. Refusing logs the user out and restarts the app at
 * SplashActivity in a fresh task.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.AlertTermAcceptanceLayoutBinding
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.extensions.screenSize
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.Constants

import java.util.Locale

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class AlertTermsCollect : DialogFragment() {

    // The host activity, read when needed, so that the system can recreate this dialog by itself.
    private val viewContext: Context get() = requireContext()

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if read outside that
     * window, for example from a click arriving after the view is gone.
     */
    private var _binding: AlertTermAcceptanceLayoutBinding ? = null
    private val binding: AlertTermAcceptanceLayoutBinding get() = _binding!!
    private val alertTermMessage = AlertMessages.ACCEPT_TERMS
    /**
     * Used both to show the dialog and to look it up, so both uses must keep the same string.
     */
    internal val alertTermsTag = "TermsAlert"

    /**
     * Kept on the fragment rather than the view, so each rebuild in onResume restores the checkbox
     * and button state the user left.
     */
    private var termWasChecked = false

    private val alertTermsObserver = AlertTermsObserver()

    private val webViewPresenter: WebViewPresenter by inject()
    private val mainPresenter: SessionPresenter by inject()
    private val persistence: Persistence by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog, not the container, takes this root.
        _binding = AlertTermAcceptanceLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun callAlertTerms(activity: FragmentActivity, supportFragmentManager: FragmentManager){
        activity.lifecycleScope.launch {
            // Shown once, as soon as the activity is started (the dialog's own lifecycle only starts once shown),
            // unless the alert that a recreated screen brings back is already there
            activity.withStarted {
                // The tag lookup stops a second instance from stacking on top of one already in
                // the fragment manager.
                if (supportFragmentManager.findFragmentByTag(alertTermsTag) == null) show(supportFragmentManager, alertTermsTag)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, as do the two rebuild calls below.
        alertTermsObserver.build()

        buildContext()
        buildButtons()
    }

    private fun buildContext(){
        //Define Background Context
        dialog?.apply {
            setContentView(binding.root)
            // Back and outside touches cannot close the dialog, so only the two buttons can end
            // it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        dialog?.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val screenSize = activity?.screenSize()
            // Full screen width and 98% of the height, e.g. 1080x2400 gives 1080x2352; with no
            // activity both sizes fall back to 0.
            this.setLayout(screenSize?.x ?: 0, ((screenSize?.y ?: 0) * 0.98).toInt())
        }

        //Fixing Padding for devices that uses Android version <= 5.1
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            val padding = context?.resources?.getDimension(R.dimen.alert_layout_padding)?.toInt() ?: 0
            // The top padding is forced to 0 while the other sides take the dimension.
            binding.baseAlertContentLayout.setPadding(padding,0, padding, padding)
        }

        //Setting Header color and image, then title and description
        binding.alertHeaderAreaContent.alertHeaderLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), alertTermMessage.backgroundColorId))
        binding.alertHeaderAreaContent.alertImageHeader.setImageResource(alertTermMessage.imageId)
        binding.alertContentArea.alertTitle.text = requireContext().getString(alertTermMessage.titleId)
        alertTermMessage.messageId?.also {
            // getText keeps the string's styling spans, including the Annotation spans that
            // buildContextText looks for, which a plain getString would drop.
            requireContext().getText(it)?.also { messageText ->
                buildContextText(messageText)
            }
        }

        //Hide close button
        binding.alertHeaderAreaContent.alertCloseButton.visibility = View.GONE
    }

    private fun buildContextText(alertMessage: CharSequence) {
        //Define Contents Text (Custom Link)
        val text = SpannedString.valueOf(alertMessage)
        val style = SpannableString(alertMessage)
        val annotations = text.getSpans(0, text.length, Annotation::class.java)

        val termsUrlLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                webViewPresenter.openWebView(WebTypeViews.TERMS, viewContext)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = false
            }
        }

        // Only the first annotation whose value is "term_link" becomes a link; without one, the
        // message shows with no link.
        annotations?.find { it.value == "term_link" }?.also {
            style.setSpan(termsUrlLink, text.getSpanStart(it), text.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(viewContext,
                R.color.colorAccentBlue)), text.getSpanStart(it), text.getSpanEnd(it), 0)
        }
        binding.alertContentArea.alertDescription.text = style
        // A movement method is needed for the ClickableSpan to receive taps at all.
        binding.alertContentArea.alertDescription.movementMethod = SecureLinkMovementMethod
    }

    private fun buildButtons() {
        //Define Signature Area Data
        termsCheckboxClickHandle(termWasChecked)

        binding.termsLayout.setOnClickListener(onTermsLayoutClickListener)

        binding.alertOption1Button.text =  alertTermMessage.button1LabelId?.let { requireContext().getString(it).uppercase(Locale.getDefault()) }
        binding.alertOption1Button.setOnClickListener(option1OnClickListener)

        binding.alertOption2Button.text =  alertTermMessage.button2LabelId?.let { requireContext().getString(it).uppercase(Locale.getDefault()) }
        binding.alertOption2Button.setOnClickListener(option2OnClickListener)
        // Applied again because setOnClickListener makes a view clickable, which would undo the
        // non-clickable state set by the first call.
        termsCheckboxClickHandle(termWasChecked)
    }

    private val onTermsLayoutClickListener: View.OnClickListener get() = View.OnClickListener {
        // The new state is the inverse of what the checkbox shows, and it is stored so a later
        // resume keeps it.
        termWasChecked = !binding.termsCheckbox.isSelected
        termsCheckboxClickHandle(termWasChecked)
        // Called after the toggle, so the label turns red as soon as the box is unchecked and
        // returns to its normal color once checked.
        setTermsLayout(binding.termsCheckbox.isSelected)
    }

    private fun termsCheckboxClickHandle(hasClicked: Boolean){
        binding.termsCheckbox.isSelected = hasClicked

        // When checked, accept (option 1) is fully usable and refuse (option 2) is dimmed and
        // disabled; when unchecked, the roles swap, with option 1 dimmed and made non-clickable.
        if(hasClicked) {
            binding.alertOption1Button.alpha = 1f
            binding.alertOption1Button.isClickable = true
            binding.alertOption1Button.isEnabled = true

            binding.alertOption2Button.alpha = 0.3f
            binding.alertOption2Button.isClickable = false
            binding.alertOption2Button.isEnabled = false
        }else if(!hasClicked){
            binding.alertOption1Button.alpha = 0.3f
            binding.alertOption1Button.isClickable = false
            binding.alertOption1Button.isEnabled = true

            binding.alertOption2Button.alpha = 1f
            binding.alertOption2Button.isClickable = true
            binding.alertOption2Button.isEnabled = true
        }
    }

    private val option1OnClickListener: View.OnClickListener get() = View.OnClickListener {
        // The acceptance is stored under "termAccept" together with the current time, formatted
        // with Constants.AMERICAN_DATETIME_FORMAT.
        persistence.save("termAccept", TermAccept(true, VagasUtils.getDateStrNow(Constants.AMERICAN_DATETIME_FORMAT)))
        // The observer is notified only after the acceptance is saved, and the dialog is dismissed
        // last.
        alertTermsObserver.sendTermsAcceptance()
        dialog?.dismiss()

    }

    private val option2OnClickListener: View.OnClickListener get() = View.OnClickListener {
        mainPresenter.logoutUserForTerms()

        dialog?.dismiss()

        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so the user
        // cannot go back to the signed-in screens; the extra is read by SplashActivity.
        val intent = Intent(viewContext, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("go_to_off_dashboard", true)
        }
        startActivity(intent)
    }

    /**
     * Checked means the label gets its normal color and the checkbox is not activated; unchecked
     * activates it and turns the label red.
     */
    private fun setTermsLayout(wasChecked: Boolean){
        if(wasChecked){
            binding.termsCheckbox.isActivated = false
            binding.termsCheckboxLabel.setTextColor(ContextCompat.getColor(viewContext, R.color.register_terms_label))
        }else if(!wasChecked){
            binding.termsCheckbox.isActivated = true
            binding.termsCheckboxLabel.setTextColor(ContextCompat.getColor(viewContext, R.color.redError))
        }
    }

    /**
     * As an object, one stateless instance is shared by every text view that uses it; any
     * exception thrown while handling a touch, such as a failing span click, is caught here
     * instead of crashing the app.
     */
    object SecureLinkMovementMethod : LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent?): Boolean {
            return try {
                super.onTouchEvent(widget, buffer, event)
            } catch (error: java.lang.Exception) {
                // Swallow touch failures and report the event as handled
                true
            }
        }

    }
}
