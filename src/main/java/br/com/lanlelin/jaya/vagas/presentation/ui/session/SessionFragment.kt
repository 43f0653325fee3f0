/*
 * Base fragment for session screens that hands the navigation and alert calls it overrides to its
 * host activity when that host is a SessionActivity, and does nothing otherwise. On each resume, a
 * logged-in user with a stored password-changed notice triggers the session alert. Subclasses can
 * register a photo picker callback and later open the picker. They must register first, or opening
 * does nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import br.com.lanlelin.jaya.vagas.data.services.analytics.events.RecommendationsAnalyticsEvents
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.domain.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment

import com.google.android.gms.common.GoogleApiAvailability

import org.koin.android.ext.android.inject

open class SessionFragment : BaseFragment(), ISession.View {

    /**
     * Null until registerMediaPermission runs, so openGallery stays a no-op before that.
     */
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Injected lazily through Koin and read only to decide whether the password-changed check
     * applies.
     */
    protected val sessionManager: SessionManager by inject()

    val recommendationsAnalyticsEvents: RecommendationsAnalyticsEvents by inject()

    override fun onResume() {
        checkIfPasswordChangedNotificationWasReceived()

        super.onResume()
    }

    override fun registerApplicationWithGCMIfNeeded() {
        (activity as? SessionActivity)?.registerApplicationWithGCMIfNeeded()
    }

    override fun showPlayServicesError(apiAvailability: GoogleApiAvailability, resultCode: Int, resolution: Int) {
        (activity as? SessionActivity)?.showPlayServicesError(apiAvailability, resultCode, resolution)
    }

    override fun backToTutorial() {
        (activity as? SessionActivity)?.backToTutorial()
    }

    override fun openSplashView() {
        (activity as? SessionActivity)?.openSplashView()
    }

    override fun openCurriculumView() {
        (activity as? SessionActivity)?.openCurriculumView()
    }

    override fun gotoSearchView() {
        (activity as? SessionActivity)?.gotoSearchView()
    }

    override fun showSessionAlert() {
        (activity as? SessionActivity)?.showSessionAlert()
    }

    override fun showDeletedAccountConfirmationAlert() {
        (activity as? SessionActivity)?.showDeletedAccountConfirmationAlert()
    }

    override fun logout() {
        (activity as? SessionActivity)?.logout()
    }

    private fun checkIfPasswordChangedNotificationWasReceived() {
        // Only logged-in users are checked, and the notice flag is read from storage kept by the
        // helper rather than from the intent.
        if (sessionManager.isLogged()) run {
            val hasNotification = context?.let {
                PasswordChangedNotificationHelper.Persistence.hasNotification(it)
            }

            if (hasNotification!!) {
                (activity as SessionActivity).showSessionAlert()
            }
        }
    }

    /**
     * AndroidX requires registerForActivityResult to run before the fragment is started, so
     * subclasses should call this during creation. Calling it again replaces the stored launcher.
     */
    protected fun registerMediaPermission(callback: (Uri) -> Unit) {
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The picker returns null when the user backs out, so the callback runs only for a
                // real selection.
                callback(uri)
            }
        }
    }

    protected fun openGallery() {
        // ImageOnly limits the system picker to images and excludes videos.
        pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
