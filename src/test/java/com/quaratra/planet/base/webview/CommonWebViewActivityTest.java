package com.quaratra.planet.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.R;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.device.WebEngine;
import stubs.server.State;

/** Web pages as the app's screens open them, on the device's web engine and the backend's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public class CommonWebViewActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private CommonWebViewActivity open(boolean showCancel, boolean jsInteraction, String path) {
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.IntentToCommonWebView(app, true, showCancel, R.color.white, jsInteraction, URLBuilder.getUrl(path));
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.settle();
        return page;
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        Backend.settle();
    }

    @Test
    public void pageShowsItsTitleGoesBackThroughHistoryAndCloses() {
        CommonWebViewActivity page = open(false, false, "/page/about.jsp");
        assertEquals("关于我们", title(page));
        // the user follows the page's link
        webView(page.getWindow().getDecorView()).loadUrl(URLBuilder.getUrl("/page/Aagreement.html"));
        Backend.settle();
        assertEquals("用户协议", title(page));

        tap(page, R.id.iv_back);
        assertEquals("关于我们", title(page));
        assertFalse(page.isFinishing());
        tap(page, R.id.iv_back);
        assertTrue(page.isFinishing());

        CommonWebViewActivity closable = open(true, false, "/page/Aagreement.html");
        tap(closable, R.id.iv_finish);
        assertTrue(closable.isFinishing());
    }

    @Test
    public void payingPageOrdersThroughTheBridgeAndTellsWhyItIsUnpaid() {
        backend.signIn("13800000010");
        CommonWebViewActivity page = open(false, true, "/page/vip.html");
        AndroidInterface bridge = (AndroidInterface) shadowOf(webView(page.getWindow().getDecorView()))
                .getJavascriptInterface("android");

        bridge.moreOneOrder("vipPriceM");
        Backend.settle();
        tap(page, R.id.tv_alipay);
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        bridge.moreOneOrder("vipPriceY");
        Backend.settle();
        tap(page, R.id.tv_chat);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());

        List<State.Order> orders = backend.server.state().orders();
        assertEquals(2, orders.size());
        assertEquals("vipPriceM", orders.get(0).itemKey);
        assertEquals("0", orders.get(0).orderPayType);
        assertEquals("vipPriceY", orders.get(1).itemKey);
        assertEquals("1", orders.get(1).orderPayType);
        assertFalse(orders.get(0).paid || orders.get(1).paid);
    }
}
