/*
 * Receives Firebase Cloud Messaging pushes and acts on them only while a user session is logged
 * in. A new token clears the stored registration flag. Marketing Cloud pushes are handed to
 * MarketingCloudService, and every other message is routed by its "type" value into a
 * NotificationModel. When that model is valid, some types first persist a flag or payload data
 * through a helper, then call sendNotification. If the app is not visible, sendNotification posts
 * a system notification that opens SessionActivity; otherwise it broadcasts "onMessageReceived"
 * with the type. Dependencies come from lazy Koin injections that are resolved on first use.
 */
package br.com.lanlelin.jaya.vagas.domain.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService;
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager;
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager;
import br.com.lanlelin.jaya.vagas.domain.services.accountDeleted.AccountDeletedNotificationHelper;
import br.com.lanlelin.jaya.vagas.domain.services.passwordChanged.PasswordChangedNotificationHelper;
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler;
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusHelper;
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchNotificationsHelper;
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;


import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@SuppressWarnings("deprecation")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Each Koin Lazy resolves its instance on the first getValue call and reuses it after that.
     */
    Lazy<FirebaseAnalyticsManager> firebaseAnalyticsManager = KoinJavaComponent.inject(FirebaseAnalyticsManager.class);
    Lazy<SharedPreferences> sharedPreferences = KoinJavaComponent.inject(SharedPreferences.class);
    Lazy<SessionManager> sessionManager = KoinJavaComponent.inject(SessionManager.class);
    Lazy<Context> context = KoinJavaComponent.inject(Context.class);

    public static final String TITLE_ID = "title";
    public static final String MESSAGE_ID = "message";
    public static final String NOTIFICATION_TYPE_ID = "type";
    public static final String SAVED_SEARCH_SOURCE_ID = "fonte";
    public static final String SAVED_SEARCH_ARRAY_ID = "array";
    /**
     * Uses the same payload key as SAVED_SEARCH_ARRAY_ID.
     */
    public static final String RECOMMENDATIONS_ARRAY_ID = "array";
    public static final String HISTORIC_ID = "candidatura_id";

    @Override
    public void onCreate() {
    }

    @Override
    public void onNewToken(String token) {
        // Marks the stored token as not yet registered, so any code that reads this flag treats
        // the new token as still needing registration.
        sharedPreferences.getValue().edit().putBoolean(RegistrationIntentService.TOKEN_ALREADY_REGISTERED, false).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Without a logged session every message is dropped, Marketing Cloud pushes included,
        // because this check runs first.
        if (!sessionManager.getValue().isLogged() ) {
            return;
        }

        if(PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            MarketingCloudService.Companion.onMessageReceived(remoteMessage);
            return;
        }

        // A payload with no "type" key yields null and the message is ignored.
        String notificationTypeId = remoteMessage.getData().get("type");
        if (null == notificationTypeId) {
            return;
        }

        // The analytics event fires for every message that has a type, including types that end up
        // in the default branch and show nothing.
        firebaseAnalyticsManager.getValue().sendNotificationsReceived(notificationTypeId);

        switch (NotificationsType.getNotificationType(notificationTypeId)) {
            case SAVED_SEARCH_NOTIFICATIONS:
                // The title is always the app name, and any title in the payload is ignored.
                NotificationModel savedSearchNotificationModel = new NotificationModel(getString(R.string.app_name), getRemoteValue(remoteMessage, MESSAGE_ID),
                        notificationTypeId, NotificationsType.SAVED_SEARCH_NOTIFICATIONS.getNotificationId());

                if (savedSearchNotificationModel.isValid()) {
                    // getRemoteValue returns an empty string for a missing key, so a missing
                    // source falls through to the default below instead of failing. A source that
                    // is present must be numeric text.
                    String saved_search_source = getRemoteValue(remoteMessage, SAVED_SEARCH_SOURCE_ID);

                    // Falls back to source 17 when the message carries no source
                    Integer sourceId = saved_search_source.isEmpty() ? 17 :
                            Integer.parseInt(saved_search_source);

                    // Saves the source, then the list parsed from the "array" JSON string, then
                    // raises the has-notifications flag for the saved-search screen to read.
                    storeSavedSearchData(sourceId, getRemoteValue(remoteMessage, SAVED_SEARCH_ARRAY_ID));
                    sendNotification(savedSearchNotificationModel);
                }
                break;
            case PASSWORD_CHANGED_NOTIFICATIONS:
                NotificationModel passwordNotificationModel = new NotificationModel(getRemoteValue(remoteMessage, TITLE_ID),
                        getRemoteValue(remoteMessage, MESSAGE_ID),
                        notificationTypeId,
                        NotificationsType.PASSWORD_CHANGED_NOTIFICATIONS.getNotificationId());

                if (passwordNotificationModel.isValid()) {
                    // The changed-password flag is persisted before the notification is built, so
                    // it is set even when the app is visible and only a broadcast goes out.
                    PasswordChangedNotificationHelper.Persistence.setNotification(context.getValue(), true);
                    sendNotification(passwordNotificationModel);
                }
                break;
            case ACCOUNT_DELETED_NOTIFICATIONS:
                NotificationModel accountDeleteNotificationModel = new NotificationModel(getRemoteValue(remoteMessage, TITLE_ID),
                        getRemoteValue(remoteMessage, MESSAGE_ID),
                        notificationTypeId,
                        NotificationsType.ACCOUNT_DELETED_NOTIFICATIONS.getNotificationId());

                if (accountDeleteNotificationModel.isValid()) {
                    AccountDeletedNotificationHelper.Persistence.setNotification(context.getValue(), true);
                    sendNotification(accountDeleteNotificationModel);
                }
                break;
            case CURRICULUM_VIEWED:
                NotificationModel curriculumViewedNotificationModel = new NotificationModel(getString(R.string.app_name), getRemoteValue(remoteMessage, MESSAGE_ID),
                        notificationTypeId, NotificationsType.CURRICULUM_VIEWED.getNotificationId());
                if (curriculumViewedNotificationModel.isValid()) {
                    // The candidatura_id value is parsed as an int before it is stored, so the
                    // payload must carry it as numeric text for the notification to be sent.
                    storeHistoricStatusData(Integer.parseInt(getRemoteValue(remoteMessage, HISTORIC_ID)));
                    sendNotification(curriculumViewedNotificationModel);
                }
                break;
            case GERAL_NOTIFICATIONS:
                NotificationModel geralNotificationModel = new NotificationModel(getRemoteValue(remoteMessage, TITLE_ID),
                        getRemoteValue(remoteMessage, MESSAGE_ID),
                        notificationTypeId,
                        NotificationsType.GERAL_NOTIFICATIONS.getNotificationId());
                if (geralNotificationModel.isValid()) {
                    sendNotification(geralNotificationModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the payload value for any key, or an empty string when the key is absent, so callers
     * never receive null.
     */
    private String getRemoteValue(RemoteMessage remoteMessage, String titleId) {
        if (remoteMessage.getData().containsKey(titleId)) {
            return remoteMessage.getData().get(titleId);
        } else {
            return "";
        }
    }

    private void storeSavedSearchData(Integer source, String array) {
        if (null != source) {
            SavedSearchNotificationsHelper.INSTANCE.saveSavedSearchSource(context.getValue(), source);
        }
        SavedSearchNotificationsHelper.INSTANCE.saveNotificationsList(context.getValue(), SavedSearchNotificationsHelper.INSTANCE.transformJsonStrInList(array));
        SavedSearchNotificationsHelper.INSTANCE.setHasNotifications(context.getValue(), true);
    }

    private void storeHistoricStatusData(int candidatura_id) {
        // Stores the id only while the session is still logged in.
        if (sessionManager.getValue().isLogged())
            HistoricStatusHelper.Companion.saveHistoricStatusId(context.getValue(), candidatura_id);
    }

    private void sendNotification(NotificationModel notification) {
        if (!sessionManager.getValue().isLogged()) {
            return;
        }

        // Shows a system notification only when the app is in the background; while it is visible
        // the type is broadcast instead.
        if (isToShowNotification()) {
            NotificationManager notificationManager = (NotificationManager) context.getValue().getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notifyIntent = new Intent(context.getValue().getApplicationContext(), SessionActivity.class);
            notifyIntent.putExtra("notificationType", notification.getType());
            // CLEAR_TOP together with SINGLE_TOP reuses an existing SessionActivity at the top of
            // the stack instead of stacking a new one.
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The notification id doubles as the request code, so pending intents for different
            // notification types do not overwrite one another.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context.getValue(), notification.getId(), notifyIntent,
                            VagasUtils.Companion.getIntentFlag());

            // The channel id "notification_vagas" must match the channel created below on Android
            // O and later, or the notification would have no channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getValue().getApplicationContext(), "notification_vagas");

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorGreenLightToolbar));
            notificationBuilder.setSmallIcon(R.drawable.ic_notifications);
            notificationBuilder.setContentTitle(notification.getTitle());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // PRIORITY_MAX affects only systems older than Android O; on O and later the channel's
            // importance applies instead.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setContentText(notification.getMessage());

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(notification.getMessage());
            bigText.setBigContentTitle(notification.getTitle());
            notificationBuilder.setStyle(bigText);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = notification.getMessage();
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // The channel takes the current message text as its name, so its user-visible name
                // depends on whichever notification registered it.
                NotificationChannel mChannel = new NotificationChannel("notification_vagas", name, importance);

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }

            // The id comes from the notification type, so a new message of the same type replaces
            // the one already shown rather than adding another.
            notificationManager.notify(notification.getId(), notificationBuilder.build());
        } else {
            callNotificationReceivedBroadcast(notification.getType());
        }
    }

    private void callNotificationReceivedBroadcast(String notificationType) {
        Intent intent = new Intent();
        // Sends a broadcast with the action "onMessageReceived" and the type as an extra, for a
        // visible screen to pick up and react to.
        intent.setAction("onMessageReceived");
        intent.putExtra("notificationType", notificationType);
        sendBroadcast(intent);
    }

    private boolean isToShowNotification() {
        // True only when the app is not visible and the session is logged in. sendNotification has
        // already checked the session, so here visibility is the deciding part.
        return !LifecycleHandler.isApplicationVisible() && sessionManager.getValue().isLogged();
    }

}
