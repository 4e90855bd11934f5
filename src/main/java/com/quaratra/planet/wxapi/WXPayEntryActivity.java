/*
 * This activity receives WeChat payment results and turns them into app events and toasts.
 * onCreate and onNewIntent send the intent into the SDK, which calls back onResp. A payment
 * response is first posted unchanged on EventBus. On ERR_OK, the activity then sets the order-list
 * refresh flag, posts a SwitchViewPageEvent and shows a success toast; any other error code shows
 * a failure toast. The activity finishes after every response, whatever its type.
 */
package com.quaratra.planet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.event.SwitchViewPageEvent;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	Intent intent=null;
	private IWXAPI api;
	private UserUtils mUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The API is created with a fixed app id string, unlike the callback activity that gets
		// its id from UnifyPayPlugin.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The new intent is passed in directly; the setIntent call above keeps getIntent()
		// consistent with it for later reads.
		api.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq req) {

	}


	@Override
	public void onResp(BaseResp resp) {

		LogUtils.i("type的值"+resp.getType());
		LogUtils.i("PAYBYWX的值5");
		LogUtils.i("resp的errCode的值"+resp.errCode);

		// 微信支付响应
		if(resp.getType() ==  ConstantsAPI.COMMAND_PAY_BY_WX){
			// The waiting WxPayBuilder reports the result to its caller.
			EventBus.getDefault().post(resp);
			mUtils = UserUtils.getInstance();
			// Only ERR_OK counts as success; user cancellation and every other code fall into the
			// failure toast.
			if(resp.errCode ==BaseResp.ErrCode.ERR_OK){//支付成功

				LogUtils.i("我进入errCode == 0 了"+resp.errCode);
				MyApplication.orderListRefresh = true;
				EventBus.getDefault().post(new SwitchViewPageEvent(1));

				ToastUtils.showToast(this,"微信支付成功");

			}else{
				ToastUtils.showToast(this,"微信支付失败");
			}
		}
		LogUtils.i("我finish了");

		// finish() sits outside the type check, so even responses other than payments close the
		// activity.
		finish();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i("w onDestory了");
	}

	private void finishAty(){

	}
}
