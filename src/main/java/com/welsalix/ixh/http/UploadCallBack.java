/*
 * Extends the normal result callback for uploads. Each override runs the parent behaviour first
 * and then forwards the same event to the upload listener.
 */
package com.welsalix.ixh.http;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public class UploadCallBack extends NetResulyCallBack {
    OnUploadListener onUploadListener;

    public UploadCallBack(int requestCode, OnUploadListener onNetResultListener) {
        super(requestCode, onNetResultListener);
        // Keeps a second, typed reference so the upload-only methods can be called without a cast.
        this.onUploadListener = onNetResultListener;
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        onUploadListener.onUpload(progress);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        onUploadListener.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onUploadListener.onFinish();
    }
}
