/*
 * Stand-in for hongyang's okhttputils (pre-2.6 callback API), which no registry serves: the members
 * the app calls, over the served okhttp3. Requests run off the main thread; callbacks come on it,
 * in the order onBefore, parseNetworkResponse (on the network thread), onResponse or onError,
 * onAfter. When the system property "planet.server" holds an origin such as
 * http://127.0.0.1:18080, every request goes there, keeping its path and query.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    public static final String SERVER_PROPERTY = "planet.server";
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                HttpUrl origin = HttpUrl.get(server);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build()).build();
            }
            return chain.proceed(request);
        }).build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** The app's one client, for the app's other HTTP users. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public <T> void execute(Call call, final Callback<T> callback) {
        callback.onBefore(call.request());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) throw new IOException("Canceled!");
                    if (!r.isSuccessful()) throw new IOException("request failed, response's code is : " + r.code());
                    T result = callback.parseNetworkResponse(r);
                    mainHandler.post(() -> {
                        callback.onResponse(result);
                        callback.onAfter();
                    });
                } catch (Exception e) {
                    sendFailure(call, e, callback);
                }
            }
        });
    }

    /** Runs a callback step on the main thread. */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void sendFailure(Call call, Exception e, Callback<?> callback) {
        mainHandler.post(() -> {
            callback.onError(call, e);
            callback.onAfter();
        });
    }
}
