package com.example.cfYun.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.HttpClient;

/**
 * Runs HttpClient posts off the main thread and hands each reply to its listener on the main
 * thread, so that listeners may start carrier SDKs and touch views.
 */
public class Request {

    private static final Request instance = new Request();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Request getInstance() {
        return instance;
    }

    /**
     * Posts params as a form, or as JSON when a header value contains "json".
     */
    public void mobileVerify(Context context, String url, HashMap<String, String> params,
                             HashMap<String, String> headers, RequestListener listener) {
        executor.execute(() -> deliver(new HttpClient().postForm(url, params, headers), listener));
    }

    public void postLog(String url, String body, HashMap<String, String> headers, RequestListener listener) {
        executor.execute(() -> deliver(new HttpClient().postBody(url, body, headers), listener));
    }

    private void deliver(String result, RequestListener listener) {
        mainHandler.post(() -> listener.onComplete(result));
    }
}
