/*
 * Opens CommonWebViewActivity through IntentUtils, as app screens do, against pages served by the
 * per-test backend, with WebView handled by the WebEngine shadow. The first test follows a link
 * and checks that the toolbar takes each page's title. It then checks that the back button walks
 * web history before finishing the activity, while the close button finishes it at once. The
 * second test signs a user in and orders twice through the JavaScript bridge, with a different
 * payment choice each time. It checks that both orders are stored unpaid and that a page from
 * another origin offers no payment choice.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.device.Phone;
import stubs.device.WebEngine;
import stubs.server.State;

/** Web pages as the app's screens open them, on the device's web engine and the backend's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public class CommonWebViewActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private final Phone phone = new Phone(System.out);

    private CommonWebViewActivity open(boolean showCancel, boolean jsInteraction, String path) {
        Application app = RuntimeEnvironment.getApplication();
        IntentUtils.IntentToCommonWebView(app, true, showCancel, R.color.white, jsInteraction, URLBuilder.getUrl(path));
        phone.settle();
        // Once the phone has settled, the activity the intent started is the top of the phone's
        // stack.
        return (CommonWebViewActivity) phone.top();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Searches the view tree depth-first for the first WebView and returns null if there is none.
     */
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


    @Test
    public void pageShowsItsTitleGoesBackThroughHistoryAndCloses() {
        CommonWebViewActivity page = open(false, false, "/page/about.jsp");
        assertEquals("关于我们", title(page));
        // the user follows the page's link
        webView(page.getWindow().getDecorView()).loadUrl(URLBuilder.getUrl("/page/Aagreement.html"));
        phone.settle();
        assertEquals("用户协议", title(page));

        // The first back press returns to the previous page in history, so the activity stays
        // open. The second press finds no history left and finishes it.
        phone.tap("iv_back");
        assertEquals("关于我们", title(page));
        assertFalse(page.isFinishing());
        phone.tap("iv_back");
        assertTrue(page.isFinishing());

        // This page is opened with showCancel true, and the test taps its iv_finish button.
        CommonWebViewActivity closable = open(true, false, "/page/Aagreement.html");
        phone.tap("iv_finish");
        assertTrue(closable.isFinishing());
    }

    @Test
    public void payingPageOrdersThroughTheBridgeAndTellsWhyItIsUnpaid() {
        backend.signIn("13800000010");
        CommonWebViewActivity page = open(false, true, "/page/vip.html");
        AndroidInterface bridge = (AndroidInterface) shadowOf(webView(page.getWindow().getDecorView()))
                .getJavascriptInterface("android");

        bridge.moreOneOrder("vipPriceM");
        phone.settle();
        phone.tap("tv_alipay");
        // The payment result arrives asynchronously, so the test waits for the failure toast
        // instead of asserting right away.
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        phone.settle();

        bridge.moreOneOrder("vipPriceY");
        phone.settle();
        phone.tap("tv_chat");
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());

        List<State.Order> orders = backend.server.state().orders();
        assertEquals(2, orders.size());
        assertEquals("vipPriceM", orders.get(0).itemKey);
        // Pay type 0 goes with the first method tapped (tv_alipay) and pay type 1 with tv_chat, in
        // the order the orders were created.
        assertEquals("0", orders.get(0).orderPayType);
        assertEquals("vipPriceY", orders.get(1).itemKey);
        assertEquals("1", orders.get(1).orderPayType);
        assertFalse(orders.get(0).paid || orders.get(1).paid);

        // a link leads to another site: its page cannot start a payment
        webView(page.getWindow().getDecorView()).loadUrl("https://elsewhere.example/page/vip.html");
        phone.settle();
        bridge.moreOneOrder("vipPriceM");
        phone.settle();
        // After navigation to another origin, the same bridge call brings up no tv_alipay view, so
        // no payment choice is offered.
        assertTrue(phone.find("tv_alipay", false).isEmpty());
    }
}
