/*
 * Builds the login-screen analytics events and hands them to Analytics: a screen view, clicks on
 * the profile, help, login and forgot-password buttons, the language choice, login success or
 * error, and the user property. Every event uses the screen name "login". For clicks, Analytics
 * turns the action into its click form and leaves the label as trimmed. The language choice works
 * the other way round: its label is formatted and its action kept.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType

class LoginAnalyticsEvents(private val analytics: Analytics) {

    fun onScreenView() {
        analytics.onScreenView("login")
    }

    /**
     * The button label becomes the action, which is turned into its click form. The fixed label
     * "login" is sent unchanged.
     */
    fun onClickProfileButton(buttonLabel: String): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_PROFILE_BUTTON_ACTION.value,
                action = buttonLabel,
                label = "login",
                screenName = "login"
            ),
            AnalyticsInteractionType.CLICK
        )
    }

    /**
     * The same constant is used for category and action. Only the action goes through the click
     * rewrite, so the category stays plain "ajuda".
     */
    fun onClickHelpButton(): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_HELP_ACTION.value,
                action = LoginEvents.EVENT_HELP_ACTION.value,
                label = "login",
                screenName = "login"
            ),
            AnalyticsInteractionType.CLICK
        )
    }

    /**
     * The label records the login method as "email" or "usuario". CLICK does not format it.
     */
    fun onClickLoginButton(labelButton: String, isAnEmail: Boolean): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_LOGIN_ACTION.value,
                action = labelButton,
                label = getUserEventLabel(isAnEmail),
                screenName = "login"
            ),
            AnalyticsInteractionType.CLICK
        )
    }

    /**
     * This event shares the login category with the login button. Only the action passed in tells
     * the two apart.
     */
    fun onClickForgetPassword(forgetLabel: String): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_LOGIN_ACTION.value,
                action = forgetLabel,
                label = "login",
                screenName = "login"
            ),
            AnalyticsInteractionType.CLICK
        )
    }

    /**
     * With IDIOM, Analytics leaves the action constant as it is and formats idiomLabel.
     */
    fun sendIdiomChoose(idiomLabel: String): AnalyticsEvent {
        return analytics.onInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_LOGIN_ACTION.value,
                action = LoginEvents.EVENT_IDIOM_ACTION.value,
                label = idiomLabel,
                screenName = "login"
            ),
            AnalyticsInteractionType.IDIOM
        )
    }

    /**
     * SUCCESS makes Analytics format the "email" or "usuario" label.
     */
    fun onLoginSucceeded(isAnEmail: Boolean): AnalyticsEvent {
        return analytics.onNonInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_LOGIN_ACTION.value,
                action = LoginEvents.EVENT_SUCCESS_LOGIN.value,
                label = getUserEventLabel(isAnEmail),
                screenName = "login"
            ),
            AnalyticsNonInteractionType.SUCCESS
        )
    }

    /**
     * This reads the user from SessionManager at call time. Called before a user is stored, it
     * sends the string "null".
     */
    fun onSendUserProperty() {
        analytics.setUserProperty()
    }

    /**
     * The error description is trimmed and formatted by Analytics because the type is ERROR.
     */
    fun onLoginError(errorDescription: String): AnalyticsEvent {
        return analytics.onNonInteractionEvent(
            AnalyticsEvent(
                category = LoginEvents.EVENT_LOGIN_ACTION.value,
                action = LoginEvents.EVENT_ERROR_LOGIN_ACTION.value,
                label = errorDescription,
                screenName = "login"
            ),
            AnalyticsNonInteractionType.ERROR
        )
    }

    private fun getUserEventLabel(isAnEmail: Boolean): String {
        return if (isAnEmail) {
            LoginUserType.EMAIL.value
        } else {
            LoginUserType.USER.value
        }
    }
}
