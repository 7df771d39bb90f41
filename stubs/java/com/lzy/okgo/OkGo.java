// Stand-in for OkGo 3: a small working replacement of the members this app calls (real HTTP through OkHttp).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    // calls created and not yet delivered; cancelAll cancels them
    private final Set<Call> activeCalls = new LinkedHashSet<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Registers a call so that cancelAll reaches it until its result was delivered. */
    public void addCall(Call call) {
        synchronized (activeCalls) {
            activeCalls.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (activeCalls) {
            activeCalls.remove(call);
        }
    }

    /** Cancels every call in flight; cancelled calls report nothing. */
    public void cancelAll() {
        ArrayList<Call> calls;
        synchronized (activeCalls) {
            calls = new ArrayList<>(activeCalls);
            activeCalls.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }
}
