// Stand-in for the Salesforce Marketing Cloud SDK's configuration (see MarketingCloudSdk): keeps the
// values it is given.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public final class MarketingCloudConfig {
    String applicationId;
    String accessToken;
    String marketingCloudServerUrl;
    String mid;
    NotificationCustomizationOptions notificationCustomizationOptions;
    boolean analyticsEnabled;
    boolean delayRegistrationUntilContactKeyIsSet;

    private MarketingCloudConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final MarketingCloudConfig config = new MarketingCloudConfig();

        public Builder setApplicationId(String applicationId) {
            config.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            config.accessToken = accessToken;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String url) {
            config.marketingCloudServerUrl = url;
            return this;
        }

        public Builder setMid(String mid) {
            config.mid = mid;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            config.notificationCustomizationOptions = options;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            config.analyticsEnabled = enabled;
            return this;
        }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean delay) {
            config.delayRegistrationUntilContactKeyIsSet = delay;
            return this;
        }

        /**
         * The context is ignored, and the builder's own config object is returned, so a setter
         * called after build changes the built config as well.
         */
        public MarketingCloudConfig build(Context context) {
            return config;
        }
    }
}
