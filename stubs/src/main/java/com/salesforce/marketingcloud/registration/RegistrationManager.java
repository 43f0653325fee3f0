// Stand-in for the Salesforce Marketing Cloud SDK's registration (see MarketingCloudSdk): an editor
// stages the contact key and attributes, commit() stores them in memory.
package com.salesforce.marketingcloud.registration;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationManager {
    private String contactKey;
    private final Map<String, String> attributes = new HashMap<>();

    public synchronized String getContactKey() {
        return contactKey;
    }

    public synchronized Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    public Editor edit() {
        return new Editor();
    }

    public final class Editor {
        private String contactKey;
        private final Map<String, String> attributes = new HashMap<>();

        public Editor setContactKey(String contactKey) {
            this.contactKey = contactKey;
            return this;
        }

        public Editor setAttribute(String key, String value) {
            attributes.put(key, value);
            return this;
        }

        /**
         * Keeps the staged values in memory only; the Marketing Cloud SDK also saves them and
         * syncs them to its servers.
         */
        public boolean commit() {
            synchronized (RegistrationManager.this) {
                if (contactKey != null) RegistrationManager.this.contactKey = contactKey;
                RegistrationManager.this.attributes.putAll(attributes);
            }
            MarketingCloudSdk.log("registration committed");
            return true;
        }
    }
}
