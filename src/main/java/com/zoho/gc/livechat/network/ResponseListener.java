/*
 * Receives a Retrofit response whose body is typed by T.
 */
package com.zoho.gc.livechat.network;

import retrofit2.Response;

/**
 * Handle callback responses.
 */
public interface ResponseListener<T> {
    void onResponse(Response<T> response);
}
