/*
 * Decides when to invite the user to rate the app and shows that invitation as a custom dialog,
 * keeping its counters and flags in a private SharedPreferences file. The checks read only the
 * fields that buildRateDialog (via onStart) loads, so it has to run before them in the process.
 * buildRateDialog stores the install date once and bumps the launch count. One check fires on
 * launch count. The other fires on the first-job-application flag or on days elapsed since install
 * and since the last "later", and both checks switch their criteria off in storage as they pass.
 * The dialog buttons then either opt out for good or reset counters and record an ask-later date.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.DialogRateBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.getPackageInfoCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

object RateDialog {
    private const val TAG = "RateDialog"

    /**
     * Called from the three dialog buttons before the dialog stores the choice and dismisses.
     * Confirm and recuse also opt out permanently, while cancel only postpones.
     */
    interface Callback {
        fun onConfirmClicked()
        fun onCancelClicked()
        fun onRecuseClicked()
    }

    /**
     * By default the launch criterion needs 5 launches and the day criterion 5 days. String ids
     * and cancelability are read when a dialog is built, so changes made after showing apply to
     * the next dialog.
     */
    class Config @JvmOverloads constructor(
        val criteriaLaunchTimes: Int = 5,
        val criteriaCountInstallDays: Int = 5,
    ) {
        var titleId: Int = R.string.rate_app_title
        var messageId: Int = R.string.rate_app_message
        var confirmButtonId: Int = R.string.rate_app_yes
        var recuseButtonId: Int = R.string.rate_app_no
        var cancelButtonId: Int = R.string.rate_app_cancel
        var isCancelable: Boolean = true

        fun setTitle(stringId: Int) {
            titleId = stringId
        }

        fun setMessage(stringId: Int) {
            messageId = stringId
        }

        fun setConfirmButtonText(stringId: Int) {
            confirmButtonId = stringId
        }

        fun setRecuseButtonText(stringId: Int) {
            recuseButtonId = stringId
        }

        fun setCancelButtonText(stringId: Int) {
            cancelButtonId = stringId

        }

        fun setIsCancelable(cancelable: Boolean) {
            isCancelable = cancelable
        }

        /**
         * Drops the outer object's binding so the singleton no longer holds the inflated views.
         */
        fun onDestroy() {
            _binding = null
        }
    }

    /**
     * These are keys into the private preferences file, whose values survive process restarts,
     * while the fields below mirror them in memory.
     */
    private const val PREF_NAME = "dialog_rate"
    private const val KEY_INSTALL_DATE = "date_install"
    private const val KEY_LAUNCH_TIMES = "launch_times"
    private const val KEY_STOP_DIALOG = "rta_opt_out"
    private const val KEY_ASK_LATER_DATE = "rta_ask_later_date"
    private const val KEY_CRITERIA_FIRST_JOB_APPLICATION = "criteria_first_job_application"
    private const val KEY_CRITERIA_LAUNCH_TIMES = "criteria_launch_times"

    private var callback: Callback? = null
    /**
     * This is weak so a shown dialog does not keep its activity alive, and a live referent means a
     * dialog is already up.
     */
    private var dialogReference: WeakReference<Dialog>? = null
    private var config = Config()
    private var installDate = Date()
    private var launchTimes = 0
    private var stopDialog = false
    private var criteriaFirstJobApp = true
    private var criteriaLaunchTimes = true
    private var askLaterDate = Date()
    private var _binding: DialogRateBinding? = null
    /**
     * Throws if used while no dialog views are inflated, so it is valid only between the inflate
     * in showRateDialog and dismissal.
     */
    private val binding get() = _binding!!

    fun onStart(context: Context) {
        buildRateDialog(context)
    }

    fun init(config: Config) {
        this.config = config
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun buildRateDialog(context: Context) {
        val editor: SharedPreferences.Editor
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        editor = prefs.edit()
        val dateInstall = prefs.getLong(KEY_INSTALL_DATE, 0)
        // Zero means no install date yet, either on first run or after cancel cleared it, and the
        // value is then rewritten from the package's first install time.
        if (dateInstall == 0L) {
            saveInstallDate(context, editor)
        }
        // apply updates the in-memory preferences at once, so the reads below already see the new
        // count and install date. For example, a stored count of 4 becomes 5 here.
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1)
        editor.apply()
        installDate = Date(prefs.getLong(KEY_INSTALL_DATE, 0))
        launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0)
        criteriaFirstJobApp = prefs.getBoolean(KEY_CRITERIA_FIRST_JOB_APPLICATION, true)
        criteriaLaunchTimes = prefs.getBoolean(KEY_CRITERIA_LAUNCH_TIMES, true)
        stopDialog = prefs.getBoolean(KEY_STOP_DIALOG, false)
        // With no ask-later stored this is the epoch, so the ask-later part of the day check
        // passes on its own.
        askLaterDate = Date(prefs.getLong(KEY_ASK_LATER_DATE, 0))
    }

    /**
     * True means the dialog path ran, though the dialog may still be skipped if one is already up
     * or the app is not visible.
     */
    fun showRateDialogIfNeeded(
        context: Context,
        themeId: Int,
        container: ViewGroup
    ): Boolean {
        return if (shouldShowRateDialog(context)) {
            runBlocking {
                showRateDialog(context, themeId, container)
            }
            true
        } else {
            false
        }
    }

    fun showRateDialogCandidateIfNeeded(
        context: Context,
        themeId: Int,
        container: ViewGroup
    ): Boolean {
        return if (shouldShowRateDialogCandidate(context)) {
            showRateDialog(context, themeId, container)
            true
        } else {
            false
        }
    }

    private fun shouldShowRateDialogCandidate(context: Context): Boolean {
        if (stopDialog) {
            return false
        }

        // When the first-job flag is still set, both it and the launch criterion are switched off
        // in storage, so later calls fall through to the day check.
        if (criteriaFirstJobApp) {
            stopCriteriaFirstJobApplicationSuccess(context)
            stopCriteriaLaunchTimes(context)
            return true
        } else {
            // With 5 days this is 432,000,000 ms, and both the install date and the last "later"
            // must be at least that old.
            val daysBeforeRemember = TimeUnit.DAYS.toMillis(
                config.criteriaCountInstallDays.toLong()
            )
            return (Date().time - installDate.time >= daysBeforeRemember &&
                    Date().time - askLaterDate.time >= daysBeforeRemember)
        }
    }

    private fun shouldShowRateDialog(context: Context): Boolean {

        if (!stopDialog) {
            if (criteriaLaunchTimes) {
                // For example, with the default of 5 the fifth counted launch passes, and
                // switching the criterion off keeps later launches from passing again.
                if (launchTimes >= config.criteriaLaunchTimes) {
                    stopCriteriaLaunchTimes(context)
                    return true
                }
            }
        }
        return false
    }

    private fun stopCriteriaLaunchTimes(context: Context) {
        setCriteriaLaunchTimes(context, false)
    }

    private fun showRateDialog(
        context: Context,
        themeId: Int,
        container: ViewGroup
    ) {
        // A fresh Dialog with the given theme is made for each attempt, and it is discarded if a
        // dialog is already showing.
        showRateDialog(context, Dialog(context, themeId), container)
    }

    fun stopRateDialog(context: Context) {
        setOptOut(context, true)
    }

    private fun stopCriteriaFirstJobApplicationSuccess(context: Context) {
        setFirstJobAppSuccess(context, false)
    }

    private fun setCriteriaLaunchTimes(context: Context, isCriteriaActive: Boolean) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_CRITERIA_LAUNCH_TIMES, isCriteriaActive)
        editor.apply()
        criteriaLaunchTimes = isCriteriaActive
    }

    private fun showRateDialog(
        context: Context,
        alertDialog: Dialog,
        container: ViewGroup
    ) {
        if (dialogReference?.get() != null) {
            //caso a activity seja recriada, não exibir mais de um dialog
            return
        }
        _binding = DialogRateBinding.inflate(LayoutInflater.from(context), container, false)
        alertDialog.setContentView(binding.root)
        val title = binding.rateTitle
        val message = binding.rateMessage
        val confirmButton = binding.rateConfirm
        val cancelButton = binding.rateCancel
        val imagePopup = binding.rateImage
        val buttonRecuse = binding.rateRecuse
        buttonRecuse.typeface = Typeface.createFromAsset(context.assets, "fonts/OpenSans-SemiBold.ttf")
        val titleId = config.titleId
        val messageId = config.messageId
        val cancelButtonId = config.cancelButtonId
        val confirmButtonId = config.confirmButtonId
        val recuseButtonId = config.recuseButtonId
        title.setText(titleId)
        message.setText(messageId)
        imagePopup.bringToFront()
        confirmButton.setText(confirmButtonId)
        confirmButton.contentDescription = context.getString(confirmButtonId)
        // Confirm opts out permanently, so neither check will pass again.
        confirmButton.setOnClickListener(View.OnClickListener {
            if (callback != null) {
                callback!!.onConfirmClicked()
            }
            setOptOut(context, true)
            alertDialog.dismiss()
        })
        cancelButton.setText(cancelButtonId)
        cancelButton.contentDescription = context.getString(cancelButtonId)
        cancelButton.setOnClickListener(View.OnClickListener {
            if (callback != null) {
                callback!!.onCancelClicked()
            }
            // Cancel clears the launch count and install date and stamps now as the ask-later
            // date, which restarts the day wait. The install date is re-derived from the package
            // on the next build, and the launch criterion stays off if it has already fired.
            clearSharedPreferences(context)
            storeAskLaterDate(context)
            alertDialog.dismiss()
        })
        buttonRecuse.setText(recuseButtonId)
        buttonRecuse.contentDescription = context.getString(recuseButtonId)
        buttonRecuse.setOnClickListener(View.OnClickListener {
            if (callback != null) {
                callback!!.onRecuseClicked()
            }
            setOptOut(context, true)
            alertDialog.dismiss()
        })
        alertDialog.setCancelable(config.isCancelable)
        // Clearing the weak reference and the binding lets a later show proceed and releases the
        // views.
        alertDialog.setOnDismissListener {
            alertDialog.dismiss()
            dialogReference?.clear()
            _binding = null
        }

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The reference is stored only when the dialog is shown.
        if (LifecycleHandler.isApplicationVisible()) {
            alertDialog.show()
            dialogReference = WeakReference<Dialog>(alertDialog)
        } else {
            _binding = null
        }
    }


    /**
     * Leaves the opt-out, the criteria flags and the ask-later date untouched.
     */
    private fun clearSharedPreferences(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove(KEY_INSTALL_DATE)
        editor.remove(KEY_LAUNCH_TIMES)
        editor.apply()
    }

    /**
     * Like the other setters, this writes storage and the field together so checks in the same
     * process see the change.
     */
    private fun setOptOut(context: Context, stopDialog: Boolean) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_STOP_DIALOG, stopDialog)
        editor.apply()
        this.stopDialog = stopDialog
    }

    private fun setFirstJobAppSuccess(context: Context, isActiveCriteria: Boolean) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(KEY_CRITERIA_FIRST_JOB_APPLICATION, isActiveCriteria)
        editor.apply()
        criteriaFirstJobApp = isActiveCriteria
    }

    /**
     * Writes into the caller's editor without applying it, and buildRateDialog's apply persists
     * the value. If the package lookup fails, the current time is used instead.
     */
    private fun saveInstallDate(context: Context, editor: SharedPreferences.Editor) {
        var installDate = Date()
        val packageManager = context.packageManager
        try {
            val packageInfo =
                packageManager.getPackageInfoCompat(context.packageName, 0)
            installDate = Date(packageInfo.firstInstallTime)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        editor.putLong(KEY_INSTALL_DATE, installDate.time)
    }

    /**
     * Keeps the field in step with storage so the day check sees the new date without another
     * buildRateDialog.
     */
    private fun storeAskLaterDate(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val now = System.currentTimeMillis()
        editor.putLong(KEY_ASK_LATER_DATE, now)
        editor.apply()
        askLaterDate = Date(now)
    }

}
