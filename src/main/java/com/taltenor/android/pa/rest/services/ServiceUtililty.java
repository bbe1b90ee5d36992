/*
 * Holds the production API host and the socket timeout the services share, and decides which host
 * they call: the stored test domain when endpoint testing is enabled in Preferences, and otherwise
 * the default.
 */
package com.taltenor.android.pa.rest.services;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;

public class ServiceUtililty {
    public static final String DOMAIN_NAME = "api.vehicle-market.example";
    public static final int MY_SOCKET_TIMEOUT_MS = 20000;

    public static void setDomainName(String domainName) {
        // domainName must be non-null. Storing null for the default host, compared without regard
        // to case, lets getDomainName fall back to DOMAIN_NAME. NetworkApiManager is then reset
        // and re-created so it picks up the change.
        if (domainName.equalsIgnoreCase(DOMAIN_NAME)) {
            Preferences.putEndpointDomainName(null);
        } else {
            Preferences.putEndpointDomainName(domainName);
        }
        NetworkApiManager.reset();
        NetworkApiManager.getInstance();
    }

    public static String getDomainName() {
        if (!Preferences.getIsEnableEndpointTest()) {
            return DOMAIN_NAME;
        } else {
            String domainName = Preferences.getEndpointDomainName();
            if (domainName == null) {
                domainName = DOMAIN_NAME;
            }
            return domainName;
        }
    }
}
