/*
 * Sends GET requests through one static AsyncHttpClient whose User-Agent header is set once in the
 * static initializer, so every request carries it; cancel drops the requests tied to a Context.
 */
package com.nornezo.common.https;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nornezo.common.utils.Constants;

/**
 * 网络请求: one shared client that sends the app's User-Agent
 */
public class HttpDataClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.addHeader(Constants.USER_AGENT_KEY, Constants.USER_AGENT_NAME);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    /**
     * 取消该 Context 发起的请求
     */
    public static void cancel(Context context) {
        // Passing true lets requests already running be interrupted.
        client.cancelRequests(context, true);
    }
}
