/*
 * Requests a payment order from the server, turns its appPayJson into a WeChat PayReq and sends it
 * through the shared WxApiWrapper. The builder receives the payment response as a BaseResp event
 * on the main thread. It registers on the default EventBus when constructed. Every ending path
 * lets go of the context and callback, and each path except a caught IllegalAccessException also
 * unregisters. setPayCallback and setPayParameter are meant to run before pay, since the callback
 * is read only when a result or failure arrives.
 */
package com.quaratra.planet.pay.wechat;

import android.content.Context;
import android.util.Log;

import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.PayInfoEntity;
import com.quaratra.planet.pay.PayCallback;
import com.quaratra.praise.common_util.ObjectUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.http.okhttp.utils.L;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付
 */
public class WxPayBuilder {

    private static final String TAG = WxPayBuilder.class.getSimpleName();
    private Context mContext;
    private String starCoinPackageId;
    private String orderPayType;
    private PayInfoEntity payInfoBean;
    private PayCallback mPayCallback;
    private String vipKey;

    public WxPayBuilder(Context context, String appId) {
        this.mContext = context;
        // The app id goes into the shared wrapper before any request is built, and sendReq later
        // uses it.
        WxApiWrapper.getInstance().setAppID(appId);
        // The builder is registered right away and is unregistered when a pay response arrives
        // or when no payment starts.
        EventBus.getDefault().register(this);
    }

    public WxPayBuilder setPayCallback(PayCallback payCallback) {
        mPayCallback = new WeakReference<>(payCallback).get();
        return this;
    }

    public WxPayBuilder setPayParameter(String packageId, String payType, String vip_key) {
        this.starCoinPackageId = packageId;
        this.orderPayType = payType;
        this.vipKey = vip_key;
        return this;
    }

    public void pay() {
        HttpUtils.orderPay(starCoinPackageId, orderPayType, vipKey, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                payInfoBean = new Gson().fromJson(data, PayInfoEntity.class);
                Log.i(TAG, "onSuccess:===============  " + data);
                // This checks the code field inside the parsed body, which must equal the string
                // "200". The HTTP callback's own code is not checked.
                if (payInfoBean != null && payInfoBean.getCode().equals("200")) {
                    try {
                        if (payInfoBean.getAppPayJson() != null) {
                            // ObjectUtils.isNotNullObject declares IllegalAccessException. That
                            // exception is caught below and printed, and no failure is reported.
                            if (ObjectUtils.isNotNullObject(payInfoBean.getAppPayJson())) {
                                payWithWechat(payInfoBean);
                            } else {
                                ToastUtils.instant();
                                ToastUtils.init(mContext);
                                ToastUtils.custom("缺少参数，支付失败", 400);
                                payFailed("缺少参数，支付失败");
                            }
                        } else {
                            ToastUtils.instant();
                            ToastUtils.init(mContext);
                            ToastUtils.custom("支付参数异常，支付失败", 400);
                            payFailed("支付参数异常，支付失败");
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(mContext);
                    ToastUtils.custom("支付参数异常，支付失败", 400);
                    payFailed("支付参数异常，支付失败");
                }
            }

            @Override
            public void onError() {
                super.onError();
                // A network-level failure reports the generic pay-failure string and leaves the
                // bus.
                payFailed(mContext.getString(R.string.string_pay_failure));
            }
        });
    }

    /**
     * 微信支付调用接口
     */
    private void payWithWechat(PayInfoEntity payInfoBean) {
        PayReq request = new PayReq();
        // Each field is copied from the server's appPayJson. packageValue is fixed to
        // "Sign=WXPay", as WeChat app payment expects.
        request.appId = payInfoBean.getAppPayJson().getAppid();
        request.partnerId = payInfoBean.getAppPayJson().getPartnerid();
        request.prepayId = payInfoBean.getAppPayJson().getPrepayid();
        request.nonceStr = payInfoBean.getAppPayJson().getNoncestr();
        request.timeStamp = payInfoBean.getAppPayJson().getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = payInfoBean.getAppPayJson().getSign();
        request.extData = "app data";
        // WeChat refuses the request when its app is missing: the user is told why nothing opens.
        if (!WxApiWrapper.getInstance().getWxApi().sendReq(request)) {
            ToastUtils.instant();
            ToastUtils.init(mContext);
            ToastUtils.custom("未安装微信，无法使用微信支付", 400);
            leaveBus();
        }
    }

    /** No payment starts: the caller hears why, and the builder leaves the bus. */
    private void payFailed(String msg) {
        if (mPayCallback != null) {
            mPayCallback.onFailed(msg);
        }
        leaveBus();
    }

    /** No pay response will come: the context and callback are let go. */
    private void leaveBus() {
        mContext = null;
        mPayCallback = null;
        EventBus.getDefault().unregister(this);
    }

    // 接收微信支付回调信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResponse(BaseResp resp) {
        // The method receives every BaseResp posted to the default bus while this builder is
        // registered.
        L.e("resp---微信支付回调---->" + resp.errCode);
        if (mPayCallback != null) {
            // Only ERR_OK counts as success. Every other error code, including a user cancel,
            // reports failure.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mPayCallback.onSuccess(mContext.getString(R.string.string_pay_success));
            } else {
                mPayCallback.onFailed(mContext.getString(R.string.string_pay_failure));
            }
        }
        // This clears the same state as leaveBus, so one response finishes the builder and later
        // events reach nothing.
        mContext = null;
        mPayCallback = null;
        EventBus.getDefault().unregister(this);
    }
}
