// Stand-in for the Salesforce Marketing Cloud SDK, which is not served: keeps the registration
// (contact key, attributes) and the push token in memory and shows Marketing Cloud pushes with the
// app's notification options. It talks to no server.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MarketingCloudSdk {
    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final String TAG = "MarketingCloudSdk";
    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();
    private static int logLevel = Log.WARN;

    private final RegistrationManager registrationManager = new RegistrationManager();
    private final PushMessageManager pushMessageManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        pushMessageManager = new PushMessageManager(context.getApplicationContext(), config.notificationCustomizationOptions);
    }

    /** Fails without an application id and access token; a second init keeps the first SDK. */
    public static synchronized void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        if (config.applicationId == null || config.accessToken == null) {
            listener.complete(new InitializationStatus(InitializationStatus.Status.FAILED,
                    new IllegalStateException("Marketing Cloud needs an application id and an access token")));
            return;
        }
        if (instance == null) instance = new MarketingCloudSdk(context, config);
        listener.complete(new InitializationStatus(InitializationStatus.Status.SUCCESS, null));
        List<WhenReadyListener> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (WhenReadyListener each : ready) each.ready(instance);
    }

    /** Tears the SDK down; the next init builds it again (with that init's context). */
    public static synchronized void unInit() {
        instance = null;
        waiting.clear();
    }

    /** Runs the listener now when the SDK is ready, else once init succeeds. */
    public static synchronized void requestSdk(WhenReadyListener listener) {
        if (instance != null) listener.ready(instance);
        else waiting.add(listener);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String message) {
        if (logLevel <= Log.DEBUG) Log.d(TAG, message);
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public JSONObject getSdkState() {
        try {
            return new JSONObject()
                    .put("contactKey", registrationManager.getContactKey())
                    .put("attributes", new JSONObject(registrationManager.getAttributes()))
                    .put("pushToken", pushMessageManager.getPushToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
