/*
 * Bridge object that a web page calls as android. An order request shows a pay-type dialog on the
 * main thread, and the choice launches either AliPayBuilder or WxPayBuilder. Both builders report
 * through one shared callback, which toasts the result and, on success, closes the activity half a
 * second later.
 */
package com.quaratra.planet.base.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quaratra.planet.pay.PayCallback;
import com.quaratra.planet.pay.alipay.AliPayBuilder;
import com.quaratra.planet.pay.wechat.WxPayBuilder;
import com.quaratra.planet.view.ChoosePayTypeDialog;
import com.quaratra.praise.common_util.ToastUtils;
import com.just.agentweb.AgentWeb;

public class AndroidInterface {
    private static final String TAG = "AndroidInterface";

    private AgentWeb agent;
    private Activity context;
    private Handler deliver = new Handler(Looper.getMainLooper());
    private String url;
    private String title;
    private String titlColor;
    private String ImgUrl;
    private String initWebView;
    private String mShareContent;
    private String mShareTitle;
    private String mShareUrl;
    private String hospitalId;

    public AndroidInterface(AgentWeb agent, Activity context, String url) {
        this.agent = agent;
        this.context = context;
        this.url = url;
    }

    /**
     * Called from page JavaScript as android.moreOneOrder(id); the id is used as the order id for
     * payment. Only a page of the site that the screen opened (url) may start one.
     */
    @JavascriptInterface
    public void moreOneOrder(final String  orderId){

        Log.e(TAG, " jumpGoodDetail==== orderId : " +  orderId );
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // The page compared is the one loaded when this task runs on the main thread, not
                // at the moment of the JavaScript call.
                if (origin(agent.getWebCreator().getWebView().getUrl()).equals(origin(url))) {
                    choosePayType(orderId);
                }
            }
        });

    }

    /**
     * Keeps the scheme and authority (host plus any port and user info) and drops path, query and
     * fragment, so pages on one site match but the same host on another port does not.
     */
    private static String origin(String page) {
        Uri uri = Uri.parse(page);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    private void choosePayType(String orderId){
        // Positions 0 and 1 choose the pay route and are also passed on as the pay type string "0"
        // or "1"; any other position does nothing.
        ChoosePayTypeDialog.getInstance().setContext(context).initDialog().showDialog().setOnItemViewClickListener((view, position) -> {
            if (position == 0) {//支付宝
                AliPay(String.valueOf(position), orderId);
            }
            if (position == 1) {//微信
                WechatPay(String.valueOf(position), orderId);
            }
        });
    }

    private void WechatPay(String payType, String orderId) {
        WxPayBuilder mPay = new WxPayBuilder(context, "YOUR_WECHAT_APP_ID");
        mPay.setPayParameter(null, payType, orderId);
        mPay.setPayCallback(mPayCallback);
        mPay.pay();
    }

    private void AliPay(String payType, String orderId) {
        AliPayBuilder mAliPay = new AliPayBuilder(context);
        mAliPay.setPayParameter(null, payType, orderId);
        mAliPay.setPayCallback(mPayCallback);
        mAliPay.pay();
    }
    PayCallback mPayCallback=new PayCallback() {
        @Override
        public void onSuccess(String result) {
            Log.i(TAG, "onSuccess: "+result);
            // The activity finishes 500 ms after success, after the toast below is queued.
            new Handler().postDelayed(() -> context.finish(), 500);
            ToastUtils.instant();
            ToastUtils.init(context);
            ToastUtils.custom("支付成功", 400);
        }

        @Override
        public void onFailed(String error) {
            ToastUtils.instant();
            ToastUtils.init(context);
            ToastUtils.custom(error, 400);
        }
    };
}
