/*
 * Exposes the Marketing Cloud setup as static-style calls through a companion object that extends
 * MarketingCloudManager, which gives it the protected helpers. build configures and initializes
 * the SDK that the other calls reach through requestSdk. Because registration is delayed until a
 * contact key is set, setData is what supplies that key along with the profile attributes.
 * setPushToken and onMessageReceived pass Firebase token updates and incoming messages to the
 * SDK's push manager.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import android.content.Context
import android.util.Log
import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.utils.VagasLog
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk

class MarketingCloudService {
    companion object : MarketingCloudManager() {
        fun build(context: Context) {
            val configBuilder = MarketingCloudConfig.builder()

            // decrypt may return null. In that case the application id, and below it the access
            // token, are simply not set on the builder.
            VagasSecurity.decrypt("CNEZH3SSjl2kXUBEj9M/shWdxxys03CF9MarlvVL8nK/zvBqaDersaHbyxBZi3ML")
                ?.let {
                    configBuilder.setApplicationId(
                        it
                    )
                }

            VagasSecurity.decrypt("TFGUM84HUKyFfhBENV4HG6yplHczWzPsjPMNbFnJLF0=")
                ?.let {
                    configBuilder.setAccessToken(
                        it
                    )
                }

            configBuilder.setMarketingCloudServerUrl("https://marketing-cloud-tenant.example/")

            configBuilder.setMid("YOUR_MARKETING_CLOUD_MID")

            configBuilder.setNotificationCustomizationOptions(setNotificationOptions())

            configBuilder.setAnalyticsEnabled(true)

            // With this enabled, the SDK does not register the device until setContactKey in
            // setData has stored a key.
            configBuilder.setDelayRegistrationUntilContactKeyIsSet(true)

            // The callback only logs the init result. The log level and the notification channel
            // are set right after init is called, without waiting for the callback.
            MarketingCloudSdk.init(
                context,
                configBuilder.build(context)
            ) { status ->
                handleMarketingCloudInitialization(status)
            }

            MarketingCloudSdk.setLogLevel(Log.VERBOSE)

            createCustomNotificationChannel(context)
        }

        fun setData(user: UserData?) {

            // The contact key is set first, then the attributes. The !! relies on this check
            // having passed for a non-null user.
            if (user?.id?.toString().isNotNullOrEmpty()) {
                setContactKey(user!!.id.toString())
                setMarketingCloudAttributes(user)
            }
        }

        fun setPushToken(token: String) {
            // Empty tokens are ignored, and the SDK is updated only when the token differs from
            // the one it already holds.
            if (token.isNotEmpty()) {
                MarketingCloudSdk.requestSdk { sdk ->
                    if (token != sdk.getPushMessageManager().pushToken) {
                        sdk.getPushMessageManager().setPushToken(token)
                        VagasLog.d("registeredPushToken updated")
                    }
                }
            }
        }

        fun onMessageReceived(message: RemoteMessage) {
            // Let the SDK process the push notification.
            MarketingCloudSdk.requestSdk { sdk ->
                sdk.getPushMessageManager()
                    .handleMessage(message)
            }
        }
    }
}
