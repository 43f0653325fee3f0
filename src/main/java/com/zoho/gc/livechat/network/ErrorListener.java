package com.zoho.gc.livechat.network;

/**
 * Handle callback errors.
 */
public interface ErrorListener {
    /**
     * Called with the exception that a failed request ended with.
     */
    void onError(Exception error);
}
