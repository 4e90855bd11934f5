/* Part of the TPNS plain stand-in (see XGPushManager): how a push operation ends. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
