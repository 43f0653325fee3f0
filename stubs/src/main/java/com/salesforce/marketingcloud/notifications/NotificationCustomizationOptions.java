// Stand-in for the Salesforce Marketing Cloud SDK's notification options (see MarketingCloudSdk):
// the small icon and the app's providers of the tap intent and channel id for each push.
package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCustomizationOptions {
    public interface NotificationLaunchIntentProvider {
        PendingIntent getNotificationPendingIntent(Context context, NotificationMessage message);
    }

    public interface NotificationChannelIdProvider {
        String getNotificationChannelId(Context context, NotificationMessage message);
    }

    public final int smallIconResId;
    public final NotificationLaunchIntentProvider launchIntentProvider;
    public final NotificationChannelIdProvider channelIdProvider;

    private NotificationCustomizationOptions(int smallIconResId, NotificationLaunchIntentProvider launchIntentProvider,
                                             NotificationChannelIdProvider channelIdProvider) {
        this.smallIconResId = smallIconResId;
        this.launchIntentProvider = launchIntentProvider;
        this.channelIdProvider = channelIdProvider;
    }

    /**
     * Only the three-argument form exists here; Marketing Cloud also offers create with just the
     * small icon, which uses its own tap intent and channel.
     */
    public static NotificationCustomizationOptions create(int smallIconResId, NotificationLaunchIntentProvider launchIntentProvider,
                                                          NotificationChannelIdProvider channelIdProvider) {
        return new NotificationCustomizationOptions(smallIconResId, launchIntentProvider, channelIdProvider);
    }
}
