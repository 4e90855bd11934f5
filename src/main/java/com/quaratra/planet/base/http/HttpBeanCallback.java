/*
 * Turns an HTTP response into a trimmed string, reads its code and message as a BaseEntity, and
 * hands both plus the raw body to the subclass's onSuccess. Transport failures are logged and
 * routed to the no-arg onError hook, which subclasses may override.
 */
package com.quaratra.planet.base.http;

import android.util.Log;

import com.quaratra.planet.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract  class HttpBeanCallback<T> extends Callback<String> {
    private String TAG="HttpBeanCallback";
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
        Log.i(TAG, "onError: "+e.toString());
        onError();
    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
    }

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // The body can be read only once; the trimmed text returned here is what onResponse
        // receives.
        String s = response.body().string().trim();
        Log.i(TAG, "parseNetworkResponse: "+s);
        return s;
    }
    public void onError(){

    }

    @Override
    public void onResponse(String response) {
        try {
            BaseEntity  entity=new Gson().fromJson(response, new TypeToken<BaseEntity<T>>(){}.getType());
            // A code that is null or not an integer throws, the exception is caught below, and
            // onSuccess is not called.
            onSuccess(Integer.parseInt(entity.getCode()),entity.getMsg(),response);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public abstract void  onSuccess(int status, String msg, String body);
}
