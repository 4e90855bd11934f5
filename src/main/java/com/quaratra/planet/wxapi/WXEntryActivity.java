/*
 * This activity receives WeChat SDK callbacks for an app id taken from UnifyPayPlugin and sends
 * each incoming intent into onReq or onResp. Only mini-program launch responses are acted on: they
 * go to the plugin's WeChat listener and the activity closes. Any other response only logs, and
 * the activity stays open.
 */
package com.quaratra.planet.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 微信应答界面
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private static final String TAG = "debug";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d(TAG, "WXEntryActivity --- onCreate");
        // The SDK instance is keyed to the app id that UnifyPayPlugin reports, so intents are
        // handled under the same id the plugin uses.
        api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "WXEntryActivity --- onNewIntent");
        // Replacing the stored intent means the getIntent() call on the next line reads the new
        // delivery, not the one the activity started with.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }



    /**
     *
     * @param req 请求信息
     */
    @Override
    public void onReq(BaseReq req) {

        Log.d(TAG, "WXEntryActivity --- onReq");


    }

    /**
     *
     * @param resp 响应信息 小程序信息
     */
    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG, "WXEntryActivity --- onResp");

        //打开小程序响应
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast cannot fail here, because the type check above ensures this is a
            // mini-program launch response.
            final WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            Log.d(TAG, "onResp   ---   " + launchMiniProResp.extMsg);

            ///获取 微信小程序响应结果
            UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, resp);

            // The activity finishes only on this branch, so other response types leave it running.
            finish();
        }

    }
}
