// Stand-in for the Salesforce Marketing Cloud SDK's init result (see MarketingCloudSdk).
package com.salesforce.marketingcloud;

public final class InitializationStatus {
    /**
     * Marketing Cloud also reports COMPLETED_WITH_DEGRADED_FUNCTIONALITY, which this stub lacks.
     */
    public enum Status { SUCCESS, FAILED }

    private final Status status;
    private final Throwable unrecoverableException;

    InitializationStatus(Status status, Throwable unrecoverableException) {
        this.status = status;
        this.unrecoverableException = unrecoverableException;
    }

    public Status getStatus() {
        return status;
    }

    public Throwable getUnrecoverableException() {
        return unrecoverableException;
    }
}
