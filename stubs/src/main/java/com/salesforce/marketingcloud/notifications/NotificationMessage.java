// Stand-in for the Salesforce Marketing Cloud SDK's push message (see MarketingCloudSdk): read from
// the push data; "title", "alert" and "url" are its own fields, every other key is a custom key.
package com.salesforce.marketingcloud.notifications;

import java.util.HashMap;
import java.util.Map;

public final class NotificationMessage {
    private final String title;
    private final String alert;
    private final String url;
    private final Map<String, String> customKeys = new HashMap<>();

    public NotificationMessage(Map<String, String> data) {
        customKeys.putAll(data);
        title = customKeys.remove("title");
        alert = customKeys.remove("alert");
        url = customKeys.remove("url");
        customKeys.remove("_sid");
    }

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }
}
