/*
 * Builds the Retrofit implementation of NetWorkApi on the first getApi call and returns that same
 * instance afterwards. Relative endpoint paths resolve against the backend origin, bodies are read
 * with Gson, and calls come back as RxJava observables.
 */
package com.quaratra.planet.base.http;

import com.quaratra.planet.base.URLBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for NetWorkApi, on the app's one OkHttpClient. */
public class NetWork {
    private static NetWorkApi api;

    /**
     * Because the method is synchronized, threads racing on the first call still build only one
     * instance.
     */
    public static synchronized NetWorkApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(URLBuilder.HOST + "/")
                    .client(OkHttpUtils.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(NetWorkApi.class);
        }
        return api;
    }
}
