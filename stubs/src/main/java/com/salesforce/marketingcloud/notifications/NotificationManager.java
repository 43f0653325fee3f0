// Stand-in for the Salesforce Marketing Cloud SDK's notification helper (see MarketingCloudSdk):
// creates the default channel for pushes and returns its id.
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

public final class NotificationManager {
    public static final String DEFAULT_CHANNEL_ID = "sfmcDefaultChannel";

    private NotificationManager() {
    }

    public static String createDefaultNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(android.app.NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(DEFAULT_CHANNEL_ID, "Marketing Cloud", android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }
}
