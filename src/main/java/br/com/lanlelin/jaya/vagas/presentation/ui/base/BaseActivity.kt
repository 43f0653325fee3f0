/*
 * Gives every screen that extends it a shared set of UI helpers: toasts, a blocking progress
 * overlay, info, error and simple dialogs, keyboard hiding, gallery picking, tutorial and login
 * navigation, and Play Store review and links. The activity hands itself to an injected presenter
 * in onCreate and onResume and detaches it in onDestroy. After every resume it runs a USB
 * debugging check unless a subclass has turned it off. Open dialogs are kept in fields so they can
 * be guarded and dismissed. Review state lives in the companion object and is shared by all
 * activities in the process.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.security.usbDebuggingDetector.UsbDebuggingDetection
import br.com.lanlelin.jaya.vagas.databinding.DialogInfoBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertErrorRequest
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertMinVersion
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsCollect
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity(), IBaseView {
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    private val basePresenter: BasePresenter by inject()

    /**
     * Holds the last toast so a new message can cancel it first.
     */
    private var toast: Toast? = null

    /**
     * Non-null while an info alert from showAlert is open, which blocks a second one from opening.
     */
    private var alertDialog: AlertDialog? = null
    private var dialogOverlayProgressView: AlertDialog? = null
    private var usbDebuggingDetection: UsbDebuggingDetection? = null

    /**
     * Set only through disableUSBDebuggingCheck and read in onPostResume, so calling it in a
     * subclass's onCreate skips every check.
     */
    private var skipUSBDebuggingCheck: Boolean = false

    /**
     * The flags clear the current task, so the tutorial becomes the only screen and back leaves
     * the app.
     */
    fun openTutorialView() {
        val intent = Intent(this@BaseActivity, TutorialActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Starts two activities in order: first the tutorial, with flags that clear the current task,
     * then the login screen, with no flags.
     */
    override fun openLoginView() {
        val intent = Intent(this@BaseActivity, TutorialActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        startActivity(Intent(this@BaseActivity, LoginActivity::class.java))
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context sends layout inflation through ViewPump's interceptors for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basePresenter.onTakeView(this)

        // Created after the presenter gets the view, so the null-safe call in onPostResume does
        // nothing only before this line runs.
        usbDebuggingDetection = UsbDebuggingDetection(this)
    }

    override fun onResume() {
        super.onResume()
        // Calling onTakeView on every resume, not only in onCreate, hands the presenter this
        // activity again whenever it comes back to the foreground.
        basePresenter.onTakeView(this)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs after the resume has finished, once per resume, for example again each time the
        // user returns from another app.
        if (!skipUSBDebuggingCheck) usbDebuggingDetection?.checkUSBDebuggingActivate()
    }

    override fun onDestroy() {
        // Dialogs are closed before super.onDestroy while the window still exists, and the
        // presenter is detached so it no longer holds this activity.
        alertDialog?.dismiss()
        hideOverlayProgressView()
        basePresenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes this screen instead of going to a declared parent.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showMessage(message: String) {
        // Cancelling first makes quick successive messages replace each other rather than queue
        // up.
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    override fun openAlertMinVersion(minVersionValue: String) {
        val dialog = AlertMinVersion(minVersionValue)

        lifecycleScope.launch {
            // The block runs again on every resume until the activity is destroyed. The isAdded
            // check avoids adding the fragment twice, so a dismissed dialog shows again the next
            // time the screen resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!dialog.isAdded) dialog.show(supportFragmentManager, "Dialog")
            }
        }
    }

    override fun showTermsAlert() {
        // Posting to the UI thread lets callers use this from a background thread.
        runOnUiThread {
            val alertTerms = AlertTermsCollect()
            alertTerms.callAlertTerms(this@BaseActivity, supportFragmentManager)
        }
    }

    override fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages, hasCloseButton: Boolean?) {
        // When the screen is not resumed the alert is dropped, not queued. A null hasCloseButton
        // becomes true.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AlertErrorRequest(listener, alertMessages, hasCloseButton ?: true).show(supportFragmentManager, "Dialog")
        }
    }

    override fun showErrorAlert(listener: BaseAlertInterface.Error?, alertMessages: AlertMessages) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AlertErrorRequest(listener, alertMessages).show(supportFragmentManager, "Dialog")
        }
    }

    override fun hideKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        currentFocus?.let {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun showOverlayProgressView() {
        // Skipped while finishing or while an overlay is already visible. Otherwise a new dialog
        // is built each time.
        if (!isFinishing && dialogOverlayProgressView?.isShowing != true) {
            val builder = AlertDialog.Builder(this)

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            builder.setView(inflater.inflate(R.layout.dialog_progress, null))
            // Not cancelable, so back cannot remove the overlay; only hideOverlayProgressView
            // does.
            builder.setCancelable(false)

            dialogOverlayProgressView = builder.create()
            dialogOverlayProgressView?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogOverlayProgressView?.show()
        }
    }

    override fun hideOverlayProgressView() {
        if (dialogOverlayProgressView != null) {
            // The field is not cleared, so the next show sees isShowing false and builds a fresh
            // dialog.
            dialogOverlayProgressView?.cancel()
            dialogOverlayProgressView?.dismiss()
        }
    }

    override fun showAlert(callback: IAlert.View?, type: Messages) {
        // Only one info alert at a time: a second call returns silently until the button, the
        // close button or a cancel resets alertDialog to null.
        if (!isFinishing && alertDialog == null) {
            try {
                val builder = AlertDialog.Builder(this)
                val viewDialog = DialogInfoBinding.inflate(layoutInflater)
                builder.setView(viewDialog.root)

                // With an action button, for example buttonTitle "OK", back and outside taps do
                // nothing, so the user must use a button. Without one the dialog can be cancelled.
                if (type.buttonTitle != null) builder.setCancelable(false) else builder.setCancelable(true)

                alertDialog = builder.create()
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                viewDialog.dialogBackground.setBackgroundResource(type.background)
                viewDialog.dialogImage.setImageResource(type.image)
                viewDialog.dialogTitle.text = type.title
                viewDialog.dialogMessage.text = type.message

                if (type.buttonTitle != null) {
                    viewDialog.dialogButton.visibility = View.VISIBLE
                    viewDialog.dialogButton.setOnClickListener {
                        alertDialog?.dismiss()
                        // The field is cleared before the callback, so the callback may open
                        // another alert.
                        alertDialog = null
                        callback?.onConfirm()
                    }
                    viewDialog.dialogButton.text = type.buttonTitle
                    viewDialog.dialogButton.contentDescription = type.buttonTitle
                } else {
                    viewDialog.dialogButton.visibility = View.GONE
                }

                viewDialog.closeButton.setOnClickListener {
                    alertDialog?.dismiss()
                    alertDialog = null
                    callback?.onCancel()
                }

                alertDialog?.setOnCancelListener {
                    // A cancel is only possible when there is no action button. Clearing the field
                    // here lets the next showAlert work. No callback is called in this case.
                    alertDialog = null
                }

                alertDialog?.show()
            } catch (e: Exception) {
                // If inflating or showing fails, the field is reset and the message falls back to
                // a long toast.
                alertDialog = null
                runOnUiThread { Toast.makeText(this, type.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    override fun showSimpleAlert(callback: IAlert.Generic?, title: String, message: String, positiveButtonText: String, negativeButtonText: String) {
        // Not stored in a field, so several simple alerts can stack, and onDestroy does not
        // dismiss them.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(title)
        dialog.setMessage(message)

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText) { dlgInterface, _ ->
            callback?.onConfirm(dlgInterface)
            dlgInterface.dismiss()
        }

        // An empty negativeButtonText means the dialog has only the positive button.
        if (negativeButtonText.isNotEmpty()) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText) { dlgInterface, _ ->
                callback?.onCancel(dlgInterface)
                dlgInterface.dismiss()
            }
        }

        dialog.setOnShowListener {
            // Button colours are set in the show listener because the buttons are only available
            // after the dialog is shown.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.toolbarColor))
            if (negativeButtonText.isNotEmpty()) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.toolbarColor))
        }

        // Touching outside dismisses the dialog without calling onConfirm or onCancel.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    protected fun disableUSBDebuggingCheck() {
        skipUSBDebuggingCheck = true
    }

    /** REGISTER GALLERY PICKER **/
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so call this
     * from onCreate or earlier. A null uri, for example when the user backs out of the picker, is
     * ignored.
     */
    protected fun registerMediaPermission(callback: (Uri) -> Unit) {
        pickMedia =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) callback(uri)
            }
    }

    protected fun callGallery() {
        // Does nothing if registerMediaPermission was never called. Only images are offered.
        pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    companion object {
        /**
         * Static, so these values outlive any single activity and are shared by all of them.
         */
        private var reviewInfo: ReviewInfo? = null
        private lateinit var reviewManager: ReviewManager

        /**
         * Shows a review only if an earlier call already fetched a ReviewInfo, then always fetches
         * a new one. Example: on the first call reviewInfo is null, so nothing shows and only the
         * fetch runs. The second call launches the flow with that result and fetches again.
         */
        fun startReviewFlow(activity: Activity) {
            reviewInfo?.let {
                if (::reviewManager.isInitialized) {
                    val flow = reviewManager.launchReviewFlow(activity, it)
                    flow.addOnCompleteListener {
                        VagasLog.d("InAppReview", "Rating complete")
                    }
                }
            }
            initReviewInfo(activity)
        }

        /**
         * Abre o Google Play na página da aplicação
         *
         * - Se o app do google play não estiver instalado, utilizará o navegador padrão do Android
         */
        fun sendToPlayStore(activity: Activity) {
            val packageName = activity.packageName
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // A null result means no installed app handles the market scheme, so the https page is
            // opened instead.
            if (marketIntent.resolveActivity(activity.packageManager) != null) {
                return activity.startActivity(marketIntent)
            }

            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }

        private fun initReviewInfo(activity: Activity) {
            // Uses the application context so the static manager does not hold the activity.
            val context = activity.applicationContext
            reviewManager = ReviewManagerFactory.create(context)
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                } else {
                    VagasLog.d("InAppReview", "ReviewFlow failed to start")
                    Toast.makeText(context, R.string.review_store_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
