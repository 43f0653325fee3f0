/*
 * Shows the result of a job application as a Compose screen and acts on its buttons. getData fills
 * a JobApplicationResultsViewModel from one of two sources: the saved instance state, or on first
 * launch the launching intent's extras. Both sources use the same keys from the companion object,
 * and onSaveInstanceState writes those fields back so a recreated activity can restore them.
 * onCreate must call getData before setContent, because the status bar color and the view both
 * read viewModel.messageType. The activity passes itself as both the button callback and the top
 * bar callback, and onButtonClick picks an action from the pressed button type and the current
 * message type.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.JobApplicationAnalyticsEvents
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarAreaCallback
import br.com.lanlelin.jaya.vagas.presentation.extensions.getParcelableExtraCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent

class JobApplicationResultsActivity: BaseActivity(),
    VagasButtonCallback, VagasTopBarAreaCallback {

    /**
     * Built directly with the activity rather than retained, so every recreation starts from the
     * view model's defaults and depends on getData to restore the fields.
     */
    private var viewModel = JobApplicationResultsViewModel()

    /**
     * Resolved from Koin on first use; in this class only the GO_TO branch for
     * INCOMPATIBLE_PROFILE_N4 reads it.
     */
    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)

    /**
     * Fetched from Koin on first access, with the lazy block guarded by a lock so concurrent first
     * reads resolve it once.
     */
    private val jobApplicationAnalyticsEvents: JobApplicationAnalyticsEvents
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    /**
     * These keys serve both the launching intent's extras and the saved instance state bundle, so
     * both paths in getData read the same names.
     */
    companion object{
        const val JOB_APPLICATION_TYPE_BUNDLE = "jobApplicationType"
        const val JOB_APPLICATION_IMAGE_URL = "jobApplicationImageUrl"
        const val JOB_APPLICATION_INCOMPATIBLE_LIST = "jobApplicationIncompatibleList"
        const val JOB_APPLICATION_ERROR_MESSAGE = "jobApplicationErrorMessage"
        const val JOB_APPLICATION_USER_NAME = "jobApplicationUserName"
        const val JOB_APPLICATION_JOB_DATA = "jobApplcationData"
        const val JOB_APPLICATION_APPLIED_IN_A_RECOMMENDATION =
            "isARecommendationOnAnAppliedJob"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent so the composition below sees restored or intent-supplied values
        // rather than the view model's defaults.
        getData(savedInstanceState)

        setContent {
            // Because it is set inside the composition, the status bar color follows the header
            // color of whichever message type getData left in the view model.
            window.statusBarColor = viewModel.messageType.headerColor.toArgb()
            JobApplicationResultsView(
                viewModel,
                this.baseContext,
                this,
                this
            )
        }
    }

    /**
     * Stores each view model field under its key; the back button flag is written separately, read
     * from jobData and falling back to false when jobData is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putSerializable(JOB_APPLICATION_TYPE_BUNDLE, viewModel.messageType)
            putString(JOB_APPLICATION_IMAGE_URL, viewModel.imageUrl)
            putStringArrayList(JOB_APPLICATION_INCOMPATIBLE_LIST, viewModel.incompatibleList)
            putString(JOB_APPLICATION_ERROR_MESSAGE, viewModel.messageContent)
            putString(JOB_APPLICATION_USER_NAME, viewModel.userName)
            putParcelable(JOB_APPLICATION_JOB_DATA, viewModel.jobData)
            putBoolean(
                JOB_APPLICATION_APPLIED_IN_A_RECOMMENDATION,
                viewModel.jobData?.needASimpleBackButton ?: false
            )
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Saved state takes priority: when a bundle exists, the intent is not read at all. In the
     * bundle path every field is assigned: missing strings become empty, a missing list becomes an
     * empty ArrayList, and missing job data becomes a fresh JopApplicationShareDetails. In the
     * intent path only keys present as extras overwrite the view model's defaults.
     */
    private fun getData(savedInstanceState: Bundle?) {
        if(savedInstanceState != null) {
            // Android 13 and later use the typed getter; older versions use the deprecated untyped
            // one with a safe cast. On either path a missing or differently typed entry ends in a
            // NullPointerException from the !! operator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.messageType = savedInstanceState.getSerializable(
                    JOB_APPLICATION_TYPE_BUNDLE,
                    JobApplicationMessages::class.java
                )!!
            } else {
                @Suppress("DEPRECATION")
                viewModel.messageType = (savedInstanceState.getSerializable(
                    JOB_APPLICATION_TYPE_BUNDLE
                ) as? JobApplicationMessages)!!
            }

            viewModel.imageUrl = savedInstanceState.getString(JOB_APPLICATION_IMAGE_URL) ?: ""

            viewModel.incompatibleList = savedInstanceState
                .getStringArrayList(JOB_APPLICATION_INCOMPATIBLE_LIST)
                ?: ArrayList()

            viewModel.messageContent = savedInstanceState
                .getString(JOB_APPLICATION_ERROR_MESSAGE) ?: ""

            viewModel.userName = savedInstanceState
                .getString(JOB_APPLICATION_USER_NAME) ?: ""

            viewModel.jobData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState
                    .getParcelable(JOB_APPLICATION_JOB_DATA,
                        JopApplicationShareDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState
                    .getParcelable<Parcelable>(JOB_APPLICATION_JOB_DATA) as? JopApplicationShareDetails
            } ?: JopApplicationShareDetails()

            // Applied after jobData is assigned, so the flag lands on the restored object rather
            // than on one about to be replaced.
            viewModel.jobData?.needASimpleBackButton = savedInstanceState.getBoolean(
                JOB_APPLICATION_APPLIED_IN_A_RECOMMENDATION, false)

        } else {

            // Without this extra the view model's default message type stays; an extra that is
            // present but not a JobApplicationMessages throws through !!.
            if (intent.hasExtra(JOB_APPLICATION_TYPE_BUNDLE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel.messageType = intent.getSerializableExtra(
                        JOB_APPLICATION_TYPE_BUNDLE,
                        JobApplicationMessages::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    viewModel.messageType = (intent.getSerializableExtra(
                        JOB_APPLICATION_TYPE_BUNDLE)
                            as? JobApplicationMessages)!!
                }
            }

            if (intent.hasExtra(JOB_APPLICATION_IMAGE_URL)) {
                viewModel.imageUrl = intent
                    .getStringExtra(JOB_APPLICATION_IMAGE_URL) ?: ""
            }

            if (intent.hasExtra(JOB_APPLICATION_INCOMPATIBLE_LIST)) {
                viewModel.incompatibleList = intent
                    .getStringArrayListExtra(JOB_APPLICATION_INCOMPATIBLE_LIST)
                        ?: ArrayList()
            }

            if (intent.hasExtra(JOB_APPLICATION_ERROR_MESSAGE)) {
                viewModel.messageContent = intent
                    .getStringExtra(JOB_APPLICATION_ERROR_MESSAGE) ?: ""
            }

            if (intent.hasExtra(JOB_APPLICATION_USER_NAME)) {
                viewModel.userName = intent
                    .getStringExtra(JOB_APPLICATION_USER_NAME) ?: ""
            }

            // A null value or an extra of another type still replaces jobData, in that case with
            // an empty JopApplicationShareDetails.
            if (intent.hasExtra(JOB_APPLICATION_JOB_DATA)) {
                viewModel.jobData = intent
                    .getParcelableExtraCompat(
                        JOB_APPLICATION_JOB_DATA,
                        JopApplicationShareDetails::class.java
                    ) ?: JopApplicationShareDetails()

            }

            // Read after jobData so the flag targets the final object; if jobData is null at this
            // point, the safe call drops the flag.
            if (intent.hasExtra(JOB_APPLICATION_APPLIED_IN_A_RECOMMENDATION)) {
                viewModel.jobData?.needASimpleBackButton =
                    intent.getBooleanExtra(JOB_APPLICATION_APPLIED_IN_A_RECOMMENDATION,
                        false)
            }
        }


    }

    override fun onPause() {
        super.onPause()
        // Clears the transition animation for the activity change that follows pausing, such as
        // this screen finishing.
        overridePendingTransition(0, 0)
    }

    /**
     * The top bar button only closes the screen, without setting a result.
     */
    override fun onTopBarButtonClick() {
        this.finish()
    }

    /**
     * Only CONFIRM and GO_TO do anything; other button types and the label are ignored.
     */
    override fun onButtonClick(buttonType: VagasButtonType, buttonLabel: String) {
        when(buttonType) {
            VagasButtonType.CONFIRM -> {
                when(viewModel.messageType) {
                    JobApplicationMessages.IMPOSSIBLE_JOB_N5 -> {
                        // Builds the address from the job id, leaving the id segment empty when
                        // jobData or its id is null, and keeps this screen open.
                        AppUtils.openInExternalBrowser("""https://www.jobboard.example/jobs/v${viewModel.jobData?.id ?: ""}""", this)
                    }
                    else -> {
                        // When source equals 40, the open-search-view action is also broadcast
                        // before closing; any other source just closes.
                        if(viewModel.jobData?.source == 40) {
                            val intent = Intent(NotificationsType.OPEN_SEARCH_VIEW.getTypeId())
                            applicationContext.sendBroadcast(intent)
                        }
                        this.finish()
                    }

                }
            }
            VagasButtonType.GO_TO -> {
                when(viewModel.messageType) {
                    JobApplicationMessages.IMPOSSIBLE_JOB_N5 -> {
                        // Logs the email touch before the share, so the event is recorded even
                        // when sharing hands off to another app.
                        firebaseAnalyticsManager.sendTouchSendEmail()
                        AppUtils.sharedWithEmail(viewModel.jobData, this)
                    }
                    JobApplicationMessages.INCOMPATIBLE_PROFILE_N4 -> {
                        // Opens the curriculum web view on top and leaves this screen in place.
                        webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
                    }
                    else -> {
                        // Unlike CONFIRM, this path reports RESULT_OK to the caller, then follows
                        // the same optional broadcast and finish.
                        setResult(RESULT_OK)
                        if(viewModel.jobData?.source == 40) {
                            val intent = Intent(NotificationsType.OPEN_SEARCH_VIEW.getTypeId())
                            applicationContext.sendBroadcast(intent)
                        }
                        this.finish()
                    }
                }
            }
            else -> {}
        }
    }
}
