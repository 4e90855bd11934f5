/* Part of the okhttputils stand-in (see OkHttpUtils): what a request reports to its caller. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** On the caller's thread, before the request is sent. */
    public void onBefore(Request request) {
    }

    /** On the main thread, after onResponse or onError. */
    public void onAfter() {
    }

    /** Upload progress, 0 to 1, on the main thread. */
    public void inProgress(float progress) {
    }

    /** On the network thread: turns a successful response into the result. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
