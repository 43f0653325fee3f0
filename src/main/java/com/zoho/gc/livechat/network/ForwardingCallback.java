/*
 * Adapts an InfoCallback of untyped responses by sending errors to an ErrorListener and responses
 * to a ResponseListener, both given at construction.
 */
package com.zoho.gc.livechat.network;

import retrofit2.Response;

public final class ForwardingCallback implements InfoCallback<Object> {

    public final ResponseListener<Object> responseListener;
    public final ErrorListener errorListener;

    public ForwardingCallback(ErrorListener errorListener, ResponseListener<Object> responseListener) {
        this.errorListener = errorListener;
        this.responseListener = responseListener;
    }

    @Override
    public final void onError(Exception error) {
        errorListener.onError(error);
    }

    @Override
    public final void onResponse(Response<Object> response) {
        // A null response is dropped here, so the response listener only ever receives non-null
        // responses.
        if (response == null) {
            return;
        }
        responseListener.onResponse(response);
    }
}
