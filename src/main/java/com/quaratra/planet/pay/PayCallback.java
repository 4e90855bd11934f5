package com.quaratra.planet.pay;

/**
 * 支付回调接口
 */
public interface PayCallback {

    /**
     * 支付成功
     */
    void onSuccess(String msg);

    /**
     * 支付失败
     */
    void onFailed(String msg);
}
