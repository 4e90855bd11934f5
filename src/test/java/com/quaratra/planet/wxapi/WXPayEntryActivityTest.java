/*
 * Robolectric test of the WeChat pay entry activity. A payment response is built with the WeChat
 * SDK's own sender, the activity is started with it, and the test checks which result reaches the
 * callback of the builder made just before. Each call to payAndAnswer has to create the builder
 * before building the activity.
 */
package com.quaratra.planet.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quaratra.planet.pay.PayCallback;
import com.quaratra.planet.pay.wechat.WxPayBuilder;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * The Robolectric application. It starts the WeChat intent and records it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Results the callbacks report, in arrival order. The list is shared by both calls in a test.
     */
    private final List<String> reported = new ArrayList<>();

    /** The intent WeChat sends back after a payment, made with the WeChat SDK's own sender. */
    private Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into a bundle, which is how the SDK sends it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts the target activity on the Robolectric application, which records the
        // intent. The test takes it back with getNextStartedActivity.
        assertTrue(MMessageActV2.send(app, args));
        // WeChat marks what it sends with the open API's token
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private void payAndAnswer(int errCode) {
        // The builder is not kept. Its callback only appends a labelled message to reported.
        new WxPayBuilder(app, "YOUR_WECHAT_APP_ID").setPayCallback(new PayCallback() {
            @Override
            public void onSuccess(String msg) {
                reported.add("success " + msg);
            }

            @Override
            public void onFailed(String msg) {
                reported.add("failed " + msg);
            }
        });
        // setup() takes the activity through create, start and resume. It must then be finishing,
        // having handed the response over.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(errCode)).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResponseReachesTheWaitingBuilder() {
        payAndAnswer(BaseResp.ErrCode.ERR_OK);
        payAndAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
        // ERR_OK must reach onSuccess and a user cancel must reach onFailed, each with the message
        // shown.
        assertEquals(List.of("success 支付成功", "failed 支付失败"), reported);
    }
}
