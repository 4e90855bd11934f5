/*
 * Keeps one WeChat API object for the app id a payment names. setAppID builds and registers a new
 * one only when none exists yet or the id differs from the last one. getWxApi returns null until
 * setAppID has run.
 */
package com.quaratra.planet.pay.wechat;

import com.quaratra.planet.base.MyApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The WeChat API for the app id a payment uses. */
public class WxApiWrapper {
    private static final WxApiWrapper INSTANCE = new WxApiWrapper();
    private String appId;
    private IWXAPI wxApi;

    public static WxApiWrapper getInstance() {
        return INSTANCE;
    }

    public void setAppID(String appId) {
        if (wxApi == null || !appId.equals(this.appId)) {
            this.appId = appId;
            wxApi = WXAPIFactory.createWXAPI(MyApplication.getContext(), appId, true);
            wxApi.registerApp(appId);
        }
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
