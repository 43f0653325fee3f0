/*
 * Closes the activity passed as context once any response arrives, after logging; errors are
 * ignored and leave the activity open.
 */
package com.zoho.gc.livechat.util;

import android.app.Activity;
import android.content.Context;

import java.util.logging.Logger;

import com.zoho.gc.livechat.network.InfoCallback;
import retrofit2.Response;

public final class ActivityFinishCallback implements InfoCallback<Void> {

    public final Context context;

    public ActivityFinishCallback(Context context) {
        this.context = context;
    }


    @Override
    public final void onError(Exception e) {
        // Do nothing
    }

    @Override
    public final void onResponse(Response<Void> response) {
        // The context must be an Activity or the cast throws; successful and failed HTTP responses
        // both finish it.
        Logger.getLogger(ActivityFinishCallback.class.getName()).info("Session Variables Updated");
        ((Activity) context).finish();
    }
}
