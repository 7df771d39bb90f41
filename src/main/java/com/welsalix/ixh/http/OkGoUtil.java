/*
 * Sends HTTP requests through OkGo and passes each reply to a NetResulyCallBack or UploadCallBack,
 * along with the caller's request code and listener. Each request is tagged with the calling
 * Context. The POST and upload paths first stamp the payload with a timestamp, an MD5 sign built
 * from a fixed prefix plus that timestamp, and the saved token if there is one. They then send it
 * to a base address taken from the "ixh.server" system property, or a default host.
 */
package com.welsalix.ixh.http;

import android.content.Context;
import android.text.TextUtils;

import com.welsalix.ixh.util.CommonUtil;
import com.welsalix.ixh.util.MD5Util;
import com.welsalix.ixh.util.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

public class OkGoUtil {

    private OkGoUtil() {
    }

    /**
     * Builds a new instance on every call; instances hold no state, so they are interchangeable.
     */
    public static OkGoUtil getInstance() {
        return new OkGoUtil();
    }

    /**
     * The url is used as given, with no base prefix, and GET requests get no sign, timestamp or
     * token.
     */
    public void get(String url, int code, HttpParams params, Context context, OnNetResultListener onNetResultListener) {
        NetResulyCallBack netResultCallBack = new NetResulyCallBack(code, onNetResultListener);
        ((GetRequest) OkGo.get(url).tag(context).params(params)).execute(netResultCallBack);
    }

    public void post(String url, int code, Context context, OnNetResultListener onNetResultListener) {
        // An empty JSONObject is passed so that even a request with no body still carries sign,
        // timestamp and token.
        post(url, code, new JSONObject(), context, onNetResultListener);
    }

    public void post(String url, int code, JSONObject jsonObject, Context context, OnNetResultListener onNetResultListener) {
        try {
            String times = CommonUtil.getTime();
            String sign = MD5Util.Md5("ixuehui" + times);
            // The token is written by LoginActivity after a successful login; before that it is
            // null and is left out.
            String token = SpUtil.getString("ixuehui", "token", null);
            if (!TextUtils.isEmpty(token)) {
                // The caller's JSONObject is changed in place, so these keys stay on it after the
                // call.
                jsonObject.put("token", token);

            }
            jsonObject.put("sign", sign);
            jsonObject.put("timestamp", times);

            NetResulyCallBack netResultCallBack = new NetResulyCallBack(code, onNetResultListener);
            ((PostRequest) OkGo.post(System.getProperty("ixh.server", "https://www.service-host.example/") + url).tag(context)).upJson(jsonObject).execute(netResultCallBack);

        } catch (Exception e) {
            // Any failure while building or sending is only printed, and the listener gets no
            // callback for it.
            e.printStackTrace();
        }


    }

    private void cancelAllRequests() {
        // Cancels every pending OkGo request, not only those tagged with one Context.
        OkGo.getInstance().cancelAll();
    }

    public void callOffNet() {
        cancelAllRequests();
    }

    public void upload(Context context, String url, int code, HttpParams httpParams, OnUploadListener uploadListener) {
        try {
            String times = CommonUtil.getTime();
            String sign = MD5Util.Md5("ixuehui" + times);
            // The default here is "" rather than null, so the token check below never sees null.
            String token = SpUtil.getString("ixuehui", "token", "");
            if (!("").equals(token) && !token.isEmpty()) {
                httpParams.put("token", token);
            }
            httpParams.put("sign", sign);
            httpParams.put("timestamp", times);
            // The signing fields go in as form params, so they travel alongside any files in
            // httpParams.
            UploadCallBack uploadCallBack = new UploadCallBack(code, uploadListener);
            ((PostRequest) OkGo.post(System.getProperty("ixh.server", "https://www.service-host.example/") + url).tag(context)).params(httpParams).execute(uploadCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
