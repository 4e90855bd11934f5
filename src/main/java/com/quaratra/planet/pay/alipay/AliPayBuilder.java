/*
 * Requests a payment order from the server and runs the Alipay SDK with the returned order string
 * on a worker thread. The outcome goes back through a Handler to a PayCallback as a success or
 * failure message string. setPayCallback and setPayParameter must be called before pay. Without a
 * handler, every result is dropped. Worker threads send only two message kinds: a result map or an
 * error string. Once the handler delivers either, it drops its callback, so a later pay on the
 * same builder reports nothing until setPayCallback is called again.
 */
package com.quaratra.planet.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.PayInfoEntity;
import com.quaratra.planet.pay.PayCallback;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayBuilder {

    private static final String TAG = AliPayBuilder.class.getSimpleName();
    private static final int ALI_PAY_RESULT = 1001;
    private static final int ALI_PAY_ERROR = 1002;
    private static final int ALI_PAY_FLAG_3 = 1003;
    private Activity mActivity;
    private PayHandler mPayHandler;
    private String starCoinPackageId;
    private String orderPayType;
    private PayInfoEntity payInfoBean;
    private String vipKey;

    /**
     * The activity is used both for string resources and to create the PayTask.
     */
    public AliPayBuilder(Activity activity) {
        mActivity = new WeakReference<>(activity).get();
    }

    public AliPayBuilder setPayCallback(PayCallback callback) {
        // A Handler built with no looper argument binds to the looper of the calling thread, so
        // callbacks run on that thread. Each call replaces the handler.
        mPayHandler = new PayHandler(callback);
        return this;
    }

    public AliPayBuilder setPayParameter(String packageId, String payType, String vip_key) {
        this.starCoinPackageId = packageId;
        this.orderPayType = payType;
        this.vipKey = vip_key;
        return this;
    }

    public void pay() {
        HttpUtils.orderPay(starCoinPackageId, orderPayType, vipKey, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // The body is parsed before the code is checked, and payInfoBean keeps the parsed
                // result until a result message clears it.
                payInfoBean = new Gson().fromJson(data, PayInfoEntity.class);
                Log.i(TAG, "onSuccess:===============  " + data);
                // Any code other than 200 is sent on as a failure carrying the server message; a
                // 200 response with no body or no order string reports nothing.
                if (code != 200) {
                    alipay(null, message);
                } else {
                    if (payInfoBean != null && payInfoBean.getOrderString() != null) {
                        alipay(payInfoBean, null);
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                // A network-level failure is reported with the pay-parameter error string.
                alipay(null, mActivity.getString(R.string.string_pay_parameter_error));
            }
        });
    }

    /**
     * 调用支付宝
     *
     * @param payInfoBean 没有返回支付参数是后进行内部处理
     */
    private void alipay(PayInfoEntity payInfoBean, String errorMsg) {
        // payV2 waits for the payment flow to finish, so the SDK call runs on its own thread and
        // hands its result to the handler.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With no order string and no error message, nothing is sent and the callback
                // never hears back.
                if (payInfoBean == null || payInfoBean.getOrderString() == null) {
                    if (errorMsg != null) {
                        if (mPayHandler != null) {
                            Message message = Message.obtain();
                            message.what = ALI_PAY_ERROR;
                            message.obj = errorMsg;
                            mPayHandler.sendMessage(message);
                        }
                    }
                    return;
                }
                PayTask pay = new PayTask(mActivity);
                Map<String, String> result = pay.payV2(payInfoBean.getOrderString(), true);
                Log.i(TAG, "支付宝返回结果----->" + result);
                if (mPayHandler != null) {
                    Message message = Message.obtain();
                    message.what = ALI_PAY_RESULT;
                    message.obj = result;
                    mPayHandler.sendMessage(message);
                }
            }
        });

        payThread.start();
    }

    private class PayHandler extends Handler {

        private PayCallback mPayCallback;

        public PayHandler(PayCallback payCallback) {
            mPayCallback = new WeakReference<>(payCallback).get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_RESULT:
                    if (mPayCallback != null) {
                        // Only a resultStatus of "9000" counts as success. Any other status, or a
                        // missing key, reports failure.
                        Map<String, String> payDataResult = (Map<String, String>) msg.obj;
                        if ("9000".equals(payDataResult.get("resultStatus"))) {
                            mPayCallback.onSuccess(mActivity.getString(R.string.string_pay_success));
                        } else {
                            mPayCallback.onFailed(mActivity.getString(R.string.string_pay_failure));
                        }
                    }
                    // Clearing the callback after the first result means any further message for
                    // this handler calls nothing.
                    payInfoBean = null;
                    mPayCallback = null;
                    break;
                case ALI_PAY_ERROR:
                    if (mPayCallback != null) {
                        String errorMsg = (String) msg.obj;
                        Log.i(TAG, "handleMessage: " + errorMsg);
                        mPayCallback.onFailed(errorMsg);
                    }
                    mPayCallback = null;
                    break;
                case ALI_PAY_FLAG_3:

                    break;
                default:
                    break;
            }
        }
    }

}
