/*
 * Tests the star-coin recharge and VIP purchase screens, where the payment SDKs answer unpaid, so
 * the checks fall on the orders the server records and on balances that do not move. Server state
 * is seeded first (a paid order, recorded visits), because the screens read it when they open.
 * open launches the app, starts a screen, settles and returns it. pay picks a plan by its text,
 * taps tv_chat, then the pay type, and polls until the newest toast matches the expected answer.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.Backend.Answer;
import com.quaratra.planet.base.http.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** Buying star coins and VIP: the served payment SDKs answer unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class StarCoinAndVipTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /**
     * Text of the first view found with that id.
     */
    private String text(String id) {
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    /**
     * The cast throws ClassCastException if some other activity ends up on top.
     */
    private <T extends Activity> T open(Class<T> screen) {
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), screen));
        phone.settle();
        return screen.cast(phone.top());
    }

    /** Picks the plan, then the pay type; waits for the answer the user is shown. */
    private void pay(String plan, String payType, String answer) {
        phone.tap(plan, true, 1);
        phone.tap("tv_chat");
        phone.tap(payType);
        // The payment answer comes back asynchronously, so the toast is polled instead of read at
        // once; settle lets the screen finish reacting.
        Backend.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        phone.settle();
    }

    @Test
    public void starCoinsShowTheBalanceAndPackagesAndStayUnpaid() {
        String userId = backend.signIn("13912340011");
        // an earlier recharge whose order was paid
        Answer order = new Answer();
        // An order placed directly and then marked paid gives the balance of 300 that three views
        // show; it becomes the first of the three orders the server holds.
        HttpUtils.orderPay("2", "0", null, order);
        backend.server.state().markPaid(order.await().body.getAsJsonObject("data").get("orderId").getAsString());

        open(StarCoinViewActivity.class);
        assertEquals("300", text("tv_coin_num"));
        assertEquals("300", text("iv_cz_title_pic"));
        phone.tap("tv_focus_on");
        assertEquals("300", text("tv_title_3"));
        // The Alipay attempt fails, and tv_focus_on must be tapped again to bring back the
        // packages before the WeChat attempt.
        pay("980星币", "tv_alipay", "支付失败");
        phone.tap("tv_focus_on");
        pay("60星币", "tv_chat", "未安装微信，无法使用微信支付");

        List<State.Order> orders = backend.server.state().orders();
        // One seeded order plus one per attempt gives 3: index 1 is the Alipay order with pay type
        // "0", index 2 the WeChat order with pay type "1", both unpaid, so the balance stays 300.
        assertEquals(3, orders.size());
        assertEquals("3", orders.get(1).itemKey);
        assertEquals("0", orders.get(1).orderPayType);
        assertEquals("1", orders.get(2).itemKey);
        assertEquals("1", orders.get(2).orderPayType);
        assertFalse(orders.get(1).paid || orders.get(2).paid);
        assertEquals("300", text("tv_coin_num"));

        // The coin bill opens the balance screen; the check after it confirms the Alipay order was
        // filed under the signed-in user.
        phone.tap("tv_coin_bill");
        assertTrue(phone.top() instanceof MyBalanceActivity);
        assertEquals(userId, orders.get(1).userId);
    }

    @Test
    public void aWechatOrderThatCannotBeSentIsReportedFailed() {
        backend.signIn("13912340014");
        open(StarCoinViewActivity.class);
        phone.tap("tv_focus_on");
        backend.server.stop();
        pay("60星币", "tv_chat", "支付失败");
    }

    @Test
    public void visitorsAreCountedAndVipStaysUnpaid() {
        String userId = backend.signIn("13912340012");
        String visitor = backend.register("13912340013").get("userId").getAsString();
        // The same visitor recorded twice counts as 2, and two rows are shown.
        backend.server.state().recordVisit(visitor, userId);
        backend.server.state().recordVisit(visitor, userId);

        open(OpenVipViewActivity.class);
        assertEquals("2", text("tv_num"));
        assertEquals(2, phone.find("item_dynamic_one_sex", false).size());
        phone.tap("exit_app");
        // After exit_app is tapped, three plan titles are present.
        assertEquals(3, phone.find("tv_title_M", false).size());
        pay("连续包年", "tv_alipay", "支付失败");

        // The only order is the VIP one for the yearly item, unpaid, and the screen stays open.
        State.Order order = backend.server.state().orders().get(0);
        assertEquals("vip", order.kind);
        assertEquals("vipPriceY", order.itemKey);
        assertFalse(order.paid);
        assertTrue(phone.top() instanceof OpenVipViewActivity);
    }
}
