package com.quaratra.planet.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.quaratra.praise.common_util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: its context for code that takes none, the stack of live activities that
 * BaseActivity keeps, and the WeChat API.
 */
public class MyApplication extends Application {
    private static Context context;
    /** Every BaseActivity between its onCreate and onDestroy, oldest first. */
    public static List<Activity> atyStack = new ArrayList<>();
    public static IWXAPI mWxApi;
    /** Set when a payment finished, so an order list knows to reload. */
    public static boolean orderListRefresh;
    public static ToastUtils instant;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ToastUtils.init(this);
        instant = ToastUtils.instant();
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
        mWxApi.registerApp(Constant.APP_ID);
    }

    public static Context getContext() {
        return context;
    }

    public static void push(Activity activity) {
        atyStack.add(activity);
    }

    public static void pop(Activity activity) {
        atyStack.remove(activity);
    }

    /** Finishes every open activity; the process itself is left to the system. */
    public static void exit() {
        for (Activity activity : new ArrayList<>(atyStack)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
