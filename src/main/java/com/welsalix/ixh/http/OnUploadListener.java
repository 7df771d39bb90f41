/*
 * Adds progress, raw-error and finish hooks for uploads to the result callbacks.
 */
package com.welsalix.ixh.http;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface OnUploadListener extends OnNetResultListener {

    void onUpload(Progress progress);

    void onError(Response response);

    void onFinish();
}
