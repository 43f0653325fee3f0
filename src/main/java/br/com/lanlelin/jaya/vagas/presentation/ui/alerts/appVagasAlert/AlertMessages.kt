/*
 * Each constant bundles the resource IDs that BaseAlert.build reads to fill one alert: title,
 * optional message, header image, header background color, and up to two button labels. Which
 * label IDs are null decides which buttons appear, because build turns a null label into an empty
 * string and buildButtons hides any button whose text is empty. The first button always dismisses
 * the dialog after notifying the listener. The second dismisses only when build was given
 * revokeDismiss = false.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert

import br.com.lanlelin.jaya.vagas.R

/**
 * The title, image and background color are required. When messageId is null, build starts from an
 * empty description, so only the extra message passed to build is shown. Button labels default to
 * null, so an entry that omits one gets no button in that slot.
 */
enum class AlertMessages(
    val titleId: Int,
    val messageId: Int?,
    val imageId: Int,
    val backgroundColorId: Int,
    val button1LabelId: Int? = null,
    val button2LabelId: Int? = null
) {
    /**
     * Both labels are set, so both buttons show; what each does beyond dismissing depends on the
     * listener passed to build.
     */
    APPLYING_JOB_UNLOGGED_ALERT(
        titleId = R.string.alert_register_title,
        messageId = R.string.alert_register_message,
        imageId = R.drawable.ic_register,
        backgroundColorId = R.color.toolbarColor,
        button1LabelId = R.string.alert_register_profile_button,
        button2LabelId = R.string.alert_register_login_button
    ),
    /**
     * Only button1 is set, so the single visible button always dismisses the dialog, whatever
     * revokeDismiss says.
     */
    APP_MIN_VERSION_ALERT(
        titleId = R.string.alert_min_version_title,
        messageId = R.string.alert_min_version_description_text,
        imageId = R.drawable.ic_update_now,
        backgroundColorId = R.color.yellow_header_alert,
        button1LabelId = R.string.alert_min_version_button_text
    ),
    USB_DEBUGGING_DETECTED(
        titleId = R.string.usb_debbuging_detected_alert_title,
        messageId = R.string.usb_debbuging_detected_alert_message,
        imageId = R.drawable.ic_usb_debugging_detected,
        backgroundColorId = R.color.yellow_header_alert,
        button1LabelId = R.string.usb_debbuging_detected_button1_alert_label,
        button2LabelId = R.string.usb_debbuging_detected_button2_alert_label
    ),
    EMULATOR_DETECTED(
        titleId = R.string.emulator_detected_alert_title,
        messageId = R.string.emulator_detected_alert_message,
        imageId = R.drawable.ic_emulator_detected,
        backgroundColorId = R.color.yellow_header_alert,
        button1LabelId = R.string.emulator_detected_button1_alert_label
    ),
    TAP_JACKING_DETECTED(
        titleId = R.string.tap_jacking_detected_alert_title,
        messageId = R.string.tap_jacking_detected_alert_message,
        imageId = R.drawable.ic_alert_bell,
        backgroundColorId = R.color.mainColorBackground,
        button1LabelId = R.string.tap_jacking_detected_button1_alert_label,
        button2LabelId = R.string.tap_jacking_detected_button2_alert_label
    ),
    SESSION_EXPIRED(
        titleId = R.string.end_session_alert_title,
        messageId = R.string.end_session_alert_message,
        imageId = R.drawable.ic_request_error,
        backgroundColorId = R.color.yellow_header_alert,
        button1LabelId = R.string.end_session_button1_alert_label
    ),
    /**
     * Only button2 is set, so the lone button honours revokeDismiss: with revokeDismiss = true the
     * tap is reported but the dialog stays open.
     */
    ACCOUNT_DELETED(
        titleId = R.string.account_deleted_alert_title,
        messageId = R.string.account_deleted_alert_message,
        imageId = R.drawable.ic_account_deletion_alert_success,
        backgroundColorId = R.color.mainColorBackground,
        button2LabelId = R.string.fechar
    ),
    ERROR_REQUEST(
        titleId = R.string.error_request_alert_title,
        messageId = R.string.error_request_alert_message,
        imageId = R.drawable.ic_error_request_alert,
        backgroundColorId = R.color.redError,
        button1LabelId = R.string.error_request_button1_alert_label
    ),
    LOADING_JOB_DETAILS_FAILED(
        titleId = R.string.error_job_details_alert_title,
        messageId = R.string.error_job_details_alert_message,
        imageId = R.drawable.ic_error_request_alert,
        backgroundColorId = R.color.yellow_header_alert,
        button1LabelId = R.string.error_job_details_button1_alert_label
    ),
    ROOT_DETECTED(
        titleId = R.string.root_detected_alert_title,
        messageId = R.string.root_detected_alert_message,
        imageId = R.drawable.ic_root_detected,
        backgroundColorId = R.color.redError,
        button1LabelId = null,
        button2LabelId = R.string.root_detected_button2_alert_label
    ),
    ACCEPT_TERMS(
        titleId = R.string.accept_terms_alert_title,
        messageId = R.string.accept_terms_alert_message,
        imageId = R.drawable.ic_terms_acceptance,
        backgroundColorId = R.color.mainColorBackground,
        button1LabelId = R.string.accept_terms_alert_button1_label,
        button2LabelId = R.string.accept_terms_alert_button2_label
    ),
    ACCOUNT_DELETION_SUCCESS(
        titleId = R.string.account_deletion_success_alert_title,
        messageId = R.string.account_deletion_success_alert_message,
        imageId = R.drawable.ic_account_deletion_alert_success,
        backgroundColorId = R.color.mainColorBackground,
        button1LabelId = null,
        button2LabelId = R.string.account_deletion_alert_close
    ),
    ACCOUNT_DELETION_IN_PROGRESS(
        titleId = R.string.account_deletion_in_progress_alert_title,
        messageId = R.string.account_deletion_in_progress_alert_message,
        imageId = R.drawable.ic_account_deletion_alert_success,
        backgroundColorId = R.color.mainColorBackground,
        button1LabelId = null,
        button2LabelId = R.string.account_deletion_alert_close
    ),
    /**
     * This reuses ERROR_REQUEST's title, message and image but puts the close label in button1.
     * Unlike ACCOUNT_DELETION_SUCCESS, its close button therefore always dismisses, regardless of
     * revokeDismiss.
     */
    ACCOUNT_DELETION_ERROR(
        titleId = R.string.error_request_alert_title,
        messageId = R.string.error_request_alert_message,
        imageId = R.drawable.ic_error_request_alert,
        backgroundColorId = R.color.redError,
        button1LabelId = R.string.account_deletion_alert_close
    ),
    /**
     * There are no button labels, so buildButtons removes the whole button area and gives the
     * content layout a 100-pixel bottom margin instead. Because the dialog is not cancelable, only
     * the header close button (if build enabled it) or a dismiss() call from code can close it.
     */
    LOLLIPOP_HELP_PAGE_FAIL(
        titleId = R.string.help_page_error_title,
        messageId = R.string.help_page_error_message,
        imageId = R.drawable.ic_error_request_alert,
        backgroundColorId = R.color.yellow_header_alert
    )
}
