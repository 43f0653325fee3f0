// Stand-in for the Salesforce Marketing Cloud SDK's push handling (see MarketingCloudSdk): keeps the
// push token and shows a Marketing Cloud push (data "_sid" = "SFMC") as a notification, asking the
// app's NotificationCustomizationOptions for its channel and tap intent. Its notifications carry the
// tag "sfmc", so none replaces one of the app's own (untagged, same ids).
package com.salesforce.marketingcloud.messages.push;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushMessageManager {
    private static final String NOTIFICATION_TAG = "sfmc";
    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    private final Context context;
    private final NotificationCustomizationOptions options;
    private String pushToken;

    public PushMessageManager(Context context, NotificationCustomizationOptions options) {
        this.context = context;
        this.options = options;
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return "SFMC".equals(message.getData().get("_sid"));
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) return false;
        NotificationMessage notificationMessage = new NotificationMessage(message.getData());
        String channelId = options.channelIdProvider.getNotificationChannelId(context, notificationMessage);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(options.smallIconResId)
                .setContentTitle(notificationMessage.getTitle())
                .setContentText(notificationMessage.getAlert())
                .setContentIntent(options.launchIntentProvider.getNotificationPendingIntent(context, notificationMessage))
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_TAG, lastNotificationId.incrementAndGet(), notification.build());
        MarketingCloudSdk.log("push shown on channel " + channelId);
        return true;
    }
}
