// Stand-in for OkGo 3: a small working replacement of the members this app calls (request base: tag, params, execute).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    private Callback<T> callback;
    private Handler delivery;
    private volatile Call call;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return (R) this;
    }

    /** Builds the OkHttp request from url, params and body. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request asynchronously. On the main thread the callback gets onStart, uploadProgress (multipart),
     * onSuccess or onError, then onFinish; a call cancelled by OkGo.cancelAll gets nothing more.
     */
    public void execute(final Callback<T> callback) {
        this.callback = callback;
        delivery = new Handler(Looper.getMainLooper());
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (final RuntimeException e) {
            delivery.post(() -> {
                callback.onStart(this);
                deliver(Response.<T>error(null, e));
            });
            return;
        }
        final Call c = OkGo.getInstance().getOkHttpClient().newCall(request);
        call = c;
        OkGo.getInstance().addCall(c);
        delivery.post(() -> {
            if (c.isCanceled()) return;
            callback.onStart(this);
            c.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call is reported at once with no retry, unlike OkGo, which by
                    // default re-sends a call that timed out up to three times before it calls
                    // onError.
                    deliver(Response.<T>error(null, e));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        deliver(Response.<T>error(response, new IOException("HTTP " + code + " " + response.message())));
                        return;
                    }
                    try {
                        deliver(Response.success(callback.convertResponse(response), response));
                    } catch (Throwable e) {
                        deliver(Response.<T>error(response, e));
                    }
                }
            });
        });
    }

    private void deliver(final Response<T> response) {
        delivery.post(() -> {
            Call c = call;
            if (c != null) {
                if (c.isCanceled()) return;
                OkGo.getInstance().removeCall(c);
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    /** Called from the network thread while a body is written. */
    protected void postUploadProgress(final Progress progress) {
        delivery.post(() -> {
            Call c = call;
            if (c == null || !c.isCanceled()) callback.uploadProgress(progress);
        });
    }
}
