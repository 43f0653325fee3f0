/*
 * Defines the alert configurations for job application results. Each entry bundles a title, an
 * optional message and image, a header color, and optional labels for two buttons. The companion
 * decides which results send the user back to the search view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import br.com.lanlelin.jaya.vagas.R

/**
 * Nullable ids stand for parts an entry does not supply; for example, UNAVAILABLE_JOB_N2 has no
 * message and INCOMPATIBLE_PROFILE_N4 has no image.
 */
enum class JobApplicationMessages(
    @StringRes val titleId: Int,
    @StringRes val messageId: Int?,
    @DrawableRes val imageId: Int?,
    val headerColor: Color,
    @StringRes val button1LabelId: Int?,
    @StringRes val button2LabelId: Int?,
) {
    /**
     * Only IMPOSSIBLE_JOB_N5 sets a first button label; every other entry supplies only the second
     * one.
     */
    APPLIED_JOB(R.string.applied_job_alert_title, R.string.applied_job_alert_message, R.drawable.ic_job_applied_enterprise_placeholder, jobApplicationHeaders.primary, null, R.string.applied_job_button_alert_label),
    /**
     * UNAVAILABLE_JOB_N1 through N3 share the title, image, header color and button label, and
     * differ only in their message.
     */
    UNAVAILABLE_JOB_N1(R.string.unavailable_job_alert_title, R.string.unavailable_job_alert_message, R.drawable.ic_impossible_job_application,
        jobApplicationHeaders.onError, null, R.string.unavailable_button_alert_label),
    UNAVAILABLE_JOB_N2(R.string.unavailable_job_alert_title, null, R.drawable.ic_impossible_job_application, jobApplicationHeaders.onError,
        null, R.string.unavailable_button_alert_label),
    UNAVAILABLE_JOB_N3(R.string.unavailable_job_alert_title, R.string.jobApplication_cod22_message, R.drawable.ic_impossible_job_application,
        jobApplicationHeaders.onError, null, R.string.unavailable_button_alert_label),
    INCOMPATIBLE_PROFILE_N4(R.string.uncompleted_profile_alert_title, R.string.uncompleted_profile_alert_message, null,
        jobApplicationHeaders.secondary, null, R.string.uncompleted_profile_button_alert_label),
    /**
     * This entry and INCOMPATIBLE_PROFILE_N4 use the secondary header color, while the unavailable
     * entries use onError.
     */
    IMPOSSIBLE_JOB_N5(R.string.required_tests_alert_title, R.string.required_tests_alert_message, R.drawable.ic_required_tests, jobApplicationHeaders.secondary,
        R.string.required_tests_button1_alert_label, R.string.required_tests_button2_alert_label);

    companion object {
        /**
         * Returns true for APPLIED_JOB and the three UNAVAILABLE_JOB entries, and false for
         * INCOMPATIBLE_PROFILE_N4 and IMPOSSIBLE_JOB_N5.
         */
        fun applicationMessageResultDemandsBackButtonToSearchView(applicationMessage: JobApplicationMessages): Boolean =
            applicationMessage in listOf(APPLIED_JOB, UNAVAILABLE_JOB_N1, UNAVAILABLE_JOB_N2, UNAVAILABLE_JOB_N3)
    }
}
