// Stand-in for OkGo 3: a small working replacement of the members this app calls (request callbacks, run on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    /** Runs on the network thread and turns the raw reply into the body. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
