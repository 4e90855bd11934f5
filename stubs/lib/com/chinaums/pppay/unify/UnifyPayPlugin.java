/*
 * Stand-in for the UnionPay "unify pay" plug-in (not served by any registry): no merchant is
 * configured, so it has no WeChat app id, and its WeChat listener only logs what reaches it.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;

    public interface WXListener {
        void onResponse(Context context, BaseResp resp);
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin();
        return instance;
    }

    public String getAppId() {
        return null;
    }

    public WXListener getWXListener() {
        return (context, resp) -> Log.i("UnifyPayPlugin", "WeChat answered " + resp.errCode);
    }
}
