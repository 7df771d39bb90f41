package com.welsalix.ixh.http;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Routes a reply {"status", "msg", "data"} to the listener: status 200 to onSuccessful with the
 * whole body, STATUS_TOKEN_INVALID (a newer login took the token) to onFailure, any other status
 * to onError with msg. A network failure or a body that is not JSON goes to onError with a
 * readable text. requestCode is handed back unchanged.
 */
public class NetResulyCallBack extends StringCallback {
    public static final int STATUS_OK = 200;
    public static final int STATUS_TOKEN_INVALID = 401;

    private final int requestCode;
    private final OnNetResultListener onNetResultListener;

    public NetResulyCallBack(int requestCode, OnNetResultListener onNetResultListener) {
        this.requestCode = requestCode;
        this.onNetResultListener = onNetResultListener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        JSONObject json;
        try {
            json = new JSONObject(body == null ? "" : body);
        } catch (JSONException e) {
            onNetResultListener.onError("服务器数据异常", requestCode);
            return;
        }
        // optInt also reads a numeric string such as "200".
        int status = json.optInt("status", -1);
        if (status == STATUS_OK) {
            onNetResultListener.onSuccessful(body, requestCode);
        } else if (status == STATUS_TOKEN_INVALID) {
            onNetResultListener.onFailure(body, requestCode, status);
        } else {
            String msg = json.optString("msg");
            onNetResultListener.onError(msg.isEmpty() ? "请求失败" : msg, requestCode);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Throwable e = response.getException();
        String text;
        if (e instanceof SocketTimeoutException) {
            text = "网络连接超时";
        } else if (response.code() >= 400) {
            text = "服务器异常(" + response.code() + ")";
        } else if (e instanceof IOException) {
            text = "网络连接失败,请检查网络";
        } else {
            text = "请求失败";
        }
        onNetResultListener.onError(text, requestCode);
    }
}
