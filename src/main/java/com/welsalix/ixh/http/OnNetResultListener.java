/*
 * Callbacks that a request's result is routed to, each keyed by request code.
 */
package com.welsalix.ixh.http;

public interface OnNetResultListener {
    void onSuccessful(String content, int requestCode);

    void onFailure(String content, int requestCode, int errorCode);

    void onError(String content, int requestCode);
}
