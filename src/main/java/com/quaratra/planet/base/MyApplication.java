package com.quaratra.planet.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.services.core.ServiceSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.netease.nim.rtskit.RTSKit;
import com.netease.nim.rtskit.api.config.RTSOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.quaratra.planet.im.NimSDKOptionConfig;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.im.rtc.DemoCache;
import com.quaratra.planet.im.rtc.NIMInitManager;
import com.quaratra.planet.im.rtc.RTSHelper;
import com.quaratra.planet.utils.UserUtils;

import com.quaratra.praise.common_util.ToastUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: its context for code that takes none, the stack of live activities that
 * BaseActivity keeps, and the WeChat API.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs.
     */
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
        // ToastUtils needs init() before instant() is asked for.
        instant = ToastUtils.instant();
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
        mWxApi.registerApp(Constant.APP_ID);
        // the banner slides are SimpleDraweeViews: Fresco on Java buffers and the platform's
        // decoders, without its native code
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        // On the first launch, before the privacy terms have been shown, these SDKs do not start
        // here.
        if (!UserUtils.getInstance().getIsFirstShowProtocol()) {
            initAfterConsent();
        }
    }

    /** What SplashActivity starts on the first accept of the privacy terms, on later launches. */
    private void initAfterConsent() {
        ShareSDK.initSDK(this);
        // AMap's search services refuse to work until the app declares that the privacy terms were
        // shown and agreed to.
        ServiceSettings.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        // The IM helpers read this context, so it is set before the client starts.
        DemoCache.setContext(this);
        // Started in every process of the app. With no stored account the login info is null, and
        // the client does not log in by itself.
        NIMClient.init(this, imLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // UIKit, sessions, real-time sessions and push start only in the app's own main process.
        if (NIMUtil.isMainProcess(this)) {
            UIKitOptions options = new UIKitOptions();
            // This sits in the same cache folder as the IM SDK's "/nim" folder, in its own "/app"
            // folder.
            options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
            options.initAsync = true;
            NimUIKit.init(this, options);
            SessionHelper.init();
            NIMClient.toggleNotification(true);
            NIMInitManager.getInstance().init(true);
            RTSKit.init(new RTSOptions());
            RTSHelper.init();
            XGPushManager.registerPush(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // The push token is only logged.
                    Log.d("TPush", "registerPush onSuccess, token:" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.w("TPush", "registerPush onFail, code:" + errCode + ", msg:" + msg);
                }
            });
        }
    }

    /** The stored IM account, as SplashActivity.loginInfo builds it; null when none is stored. */
    private static LoginInfo imLoginInfo() {
        String account = UserUtils.getInstance().getAccid();
        String token = UserUtils.getInstance().getToken();
        // If either the account or the token is missing, there is no login.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return null;
        // DemoCache gets the account in lower case; the login keeps it as it was stored.
        DemoCache.setAccount(account.toLowerCase());
        return new LoginInfo(account, token);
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
        // The loop runs over a copy, because pop() changes atyStack while activities close.
        for (Activity activity : new ArrayList<>(atyStack)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
