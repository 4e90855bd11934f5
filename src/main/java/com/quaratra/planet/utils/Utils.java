package com.quaratra.planet.utils;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

public class Utils {
    /** A request callback whose failure is logged unless the caller handles it. */
    public abstract static class MyResultCallback<T> extends Callback<T> {
        @Override
        public void onError(Call call, Exception e) {
            // Logs the URL and the exception. A subclass that overrides onError replaces this log
            // unless it calls super.
            Log.e("MyResultCallback", "request failed: " + call.request().url(), e);
        }
    }
}
