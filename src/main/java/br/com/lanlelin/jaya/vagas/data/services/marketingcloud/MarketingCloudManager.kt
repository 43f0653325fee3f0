/*
 * Wraps the Marketing Cloud SDK calls the app uses: logging the init result, creating the custom
 * notification channel, registering the contact key and profile attributes, and deciding how a
 * push notification is shown and opened. The registration calls run inside
 * MarketingCloudSdk.requestSdk callbacks, so their edits apply to the SDK instance it hands back.
 * When a notification is tapped, the category read from the message's custom keys decides both the
 * stored job link and the extras on the intent that opens SessionActivity. The channel id literal
 * "sfmcChannel" is shared by channel creation and the channel-choice callback, so it must stay
 * identical in both.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.preference.PreferenceManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.domain.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage

abstract class MarketingCloudManager {
    /**
     * Only logs the outcome. A FAILED status includes the unrecoverable exception, and any other
     * status is logged as an error.
     */
    protected fun handleMarketingCloudInitialization(status: InitializationStatus) {
        when (status.status) {
            InitializationStatus.Status.SUCCESS -> VagasLog.v("Marketing Cloud init was successful")
            InitializationStatus.Status.FAILED ->
                VagasLog.e("Marketing Cloud failed to initialize.  Status: %s", status.unrecoverableException)
            else -> VagasLog.e("Marketing Cloud init status is unreachable")
        }
    }

    protected fun createCustomNotificationChannel(context: Context) {
        // Notification channels exist only from API 26, so nothing is created on older versions.
        // Creating a channel whose id already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel(
                    "sfmcChannel",
                    "Marketing Cloud Messages",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManager.createNotificationChannel(channel)
        }
    }

    protected fun setContactKey(id: String) {
        MarketingCloudSdk.requestSdk { sdk ->
            val regMgr = sdk.registrationManager

            // This value should only be changed if it hasn't already been set.
            val value = regMgr.contactKey
            // Once a key is stored, later calls with a different id leave it unchanged and only
            // log the current value.
            if (value.isNullOrEmpty()) {
                regMgr.edit().run {
                    setContactKey(id)
                    commit()
                }
            } else {
                VagasLog.d("MarketingCloudManager contactKey value: $value")
            }
        }
    }

    protected fun setMarketingCloudAttributes(user: UserData) {
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.registrationManager.edit().run {
                // All four attributes go through one editor and are committed together by the
                // commit() below.
                setAttribute(
                    SfmcAttributes.CUSTOMER_ID.key,
                    user.id.toString()
                )
                VagasLog.d("%s: %s", SfmcAttributes.CUSTOMER_ID.key, user.id.toString())
                // The first and last name attributes come from a UserName built from user.name.
                val name = UserName(user.name)
                setAttribute(SfmcAttributes.FIRST_NAME.key, name.firstName)
                VagasLog.d("%s: %s", SfmcAttributes.FIRST_NAME.key, name.firstName)
                setAttribute(SfmcAttributes.LAST_NAME.key, name.lastName)
                VagasLog.d("%s: %s", SfmcAttributes.LAST_NAME.key, name.lastName)
                setAttribute(SfmcAttributes.EMAIL_ADDRESS.key, user.email)
                VagasLog.d("%s: %s", SfmcAttributes.EMAIL_ADDRESS.key, user.email)
                commit()
                VagasLog.d("SDKState on Register: %s", sdk.getSdkState().toString())
            }
        }
    }

    /**
     * Returns options with three parts: the small icon, a callback that builds the PendingIntent
     * for a tap, and a callback that returns the channel id for each message.
     */
    protected fun setNotificationOptions(): NotificationCustomizationOptions {
        val notificationOptions = NotificationCustomizationOptions.create(
            R.drawable.ic_notifications,
            { context, notificationMessage ->
                val category = getNotificationCategory(
                    notificationMessage
                )
                // Runs before the PendingIntent is built. The link write itself is queued by
                // apply() inside checkIfCategoryHasLink.
                checkIfCategoryHasLink(category, context)
                // Every notification uses request code 0, and the flags come from
                // VagasUtils.intentFlag.
                PendingIntent.getActivity(
                    context,
                    0,
                    getRedirectIntent(category.id, context),
                    VagasUtils.intentFlag
                )
            },
            { context, notificationMessage ->
                if (TextUtils.isEmpty(notificationMessage.url)) {
                    // Messages without a URL go through the SDK's default channel.

                    com.salesforce.marketingcloud.notifications.NotificationManager.createDefaultNotificationChannel(context)
                } else {
                    // Messages with a URL go through the custom channel.

                    "sfmcChannel"
                }
            }
        )
        return notificationOptions
    }

    /**
     * Open so subclasses can read the category differently. Without a "category" custom key, the
     * returned SfmcCategory keeps its default values. The link is filled only when the category is
     * present and the message has a URL.
     */
    protected open fun getNotificationCategory(notificationMessage: NotificationMessage): SfmcCategory{
        val sfmcCategory = SfmcCategory()

        if (notificationMessage.customKeys.isNotEmpty() && notificationMessage.customKeys.containsKey(
                "category"
            )
        ) {
            // toString() is applied to the map value, so the id is the string form of whatever the
            // key held.
            sfmcCategory.id = notificationMessage.customKeys["category"].toString()
            if (notificationMessage.url.isNotNullOrEmpty()) sfmcCategory.link =
                notificationMessage.url.toString()
        }

        return sfmcCategory
    }

    private fun checkIfCategoryHasLink(sfmcCategory: SfmcCategory, context: Context) {
        // Writes the link to the default shared preferences under "urlJobOpportunityLink" only
        // when linkIsExpectedAndReceived() holds. apply() saves asynchronously and overwrites any
        // earlier link.
        if (sfmcCategory.linkIsExpectedAndReceived()) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit()
                .putString("urlJobOpportunityLink", sfmcCategory.link)
                .apply()
        }
    }

    /**
     * Always targets SessionActivity. For the three known category ids it adds a
     * "notificationType" extra and sets CLEAR_TOP with SINGLE_TOP, so an existing SessionActivity
     * instance is brought to the top and receives the intent instead of a new one starting. Any
     * other id gets a bare intent with neither the extra nor the flags.
     */
    private fun getRedirectIntent(category: String, context: Context): Intent {
        VagasLog.d("sfmc_category %s", category)

        val intent = Intent(context.applicationContext, SessionActivity::class.java)

        when (category) {
            NotificationsType.SFMC_CURRICULUM.typeId -> {
                intent.putExtra(
                    "notificationType",
                    NotificationsType.SFMC_CURRICULUM.typeId
                )

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            NotificationsType.SFMC_DAILY_TIP.typeId -> {
                intent.putExtra(
                    "notificationType",
                    NotificationsType.SFMC_DAILY_TIP.typeId
                )

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            NotificationsType.SFMC_JOB_OPPORTUNITY.typeId -> {
                intent.putExtra(
                    "notificationType",
                    NotificationsType.SFMC_JOB_OPPORTUNITY.typeId
                )

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        return intent
    }
}
