/*
 * Follows the same response flow as HttpBeanCallback, but on top of Utils.MyResultCallback: the
 * trimmed body is parsed as a BaseEntity, and its code, message and raw text go to onSuccess.
 */
package com.quaratra.planet.base.http;

import android.util.Log;

import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract  class HttpListBeanCallback<T> extends Utils.MyResultCallback<String> {
    private String TAG="HttpListBeanCallback";
    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Call call, Exception e) {
        // The base class handles the error first, then the exception is logged.
        super.onError(call, e);

        Log.i(TAG, "onError: "+e.toString());
    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
    }

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // Trimming strips surrounding whitespace so Gson sees only the JSON text.
        String s = response.body().string().trim();
        Log.i(TAG, "parseNetworkResponse: "+s);
        return s;
    }

    @Override
    public void onResponse(String response) {
        // Nothing is caught here, so invalid JSON or a non-numeric code makes onResponse throw
        // instead of skipping onSuccess.
        BaseEntity  entity=new Gson().fromJson(response, new TypeToken<BaseEntity<T>>(){}.getType());
        onSuccess(Integer.valueOf(entity.getCode()),entity.getMsg(),response);
    }

    public abstract void  onSuccess(int status, String msg, String body);
}
