/*
 * Checks the star-coin bill screen against server state made through the app's HTTP calls and
 * direct edits: paid recharges, gift coins and one unpaid order. The helpers read texts by id,
 * find the bill list and its rows, and swipe it. bill() looks the list up afresh on each call,
 * which matters because a filter with no entries takes the list off the screen. The test walks the
 * totals, paging by ten, both filters and pull-to-refresh.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.Phone;
import stubs.server.State;

/** The star-coin bill, opened from the recharge screen: totals, filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    private String text(String id) {
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    private RecyclerView bill() {
        return (RecyclerView) phone.find("xrecyclerView", false).get(0);
    }

    /** A row of the bill as it reads: "title amount". */
    private String row(int position) {
        // findViewByPosition returns null for a row that is not laid out, so row works only for
        // positions on screen, like row(12) right after toEnd.
        View row = bill().getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_bill_title_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_bille_pic)).getText();
    }

    /** The user swipes up until the list shows its end. */
    private void toEnd() {
        // Up to 30 drags; reaching the end is enough here to load the next page, with no extra
        // pull.
        for (int i = 0; i < 30 && bill().canScrollVertically(1); i++) phone.drag(bill(), bill().getHeight() - 10, 10);
    }

    /** The user swipes down to the top of the list, then pulls it down once more. */
    private void pullDown() {
        for (int i = 0; i < 30 && bill().canScrollVertically(-1); i++) phone.drag(bill(), 10, bill().getHeight() - 10);
        // The extra drag at the top pulls to refresh, which reloads from the first page.
        phone.drag(bill(), 10, bill().getHeight() - 10);
    }

    /** A recharge of the 60-coin package, paid (a test's own call: no payment service here). */
    private void paidRecharge() {
        Backend.Answer order = new Backend.Answer();
        HttpUtils.orderPay("1", "0", null, order);
        assertEquals(200, (int) order.await().code);
        // The orderId comes from the reply's "data" object; markPaid on the server state stands
        // for the payment.
        backend.server.state().markPaid(order.body.getAsJsonObject("data").get("orderId").getAsString());
    }

    @Test
    public void billListsPaidRechargesTenAPageWithItsTotalsAndFilters() {
        String userId = backend.signIn("13912340001");
        backend.server.state().addGiftCoins(userId, 30);
        // Twelve paid 60-coin recharges give 720 coins.
        for (int i = 0; i < 12; i++) paidRecharge();
        Backend.Answer unpaid = new Backend.Answer();
        HttpUtils.orderPay("2", "0", null, unpaid);
        // Package "2" is ordered but never marked paid, so it adds nothing to the balance or the
        // bill.
        unpaid.await();

        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), MyBalanceActivity.class));
        phone.settle();
        assertTrue(phone.top() instanceof MyBalanceActivity);
        // 750 = 720 recharged + 30 gift coins.
        assertEquals("750", text("tv_dividend_pic"));
        assertEquals("30", text("tv_dividend_yset_pic"));
        assertEquals("750", text("tv_income"));
        assertEquals("0", text("tv_expenses"));
        assertEquals(10, bill().getAdapter().getItemCount());
        assertEquals("充值60星币 +60", row(0));

        toEnd();
        // 13 entries: 12 recharges and the 30-coin gift; the unpaid order is absent, and a second
        // toEnd finds no more.
        assertEquals(13, bill().getAdapter().getItemCount());
        toEnd();
        assertEquals(13, bill().getAdapter().getItemCount());

        phone.tap("rl_filter_title");
        phone.tap("tv_consume");
        assertEquals("支出", text("tv_filter"));
        assertEquals(1, phone.find("暂无账单", true).size());
        // The expense filter has no entries, so the placeholder shows and the list is gone.
        assertTrue(phone.find("xrecyclerView", false).isEmpty());
        phone.tap("rl_filter_title");
        phone.tap("tv_award");
        assertEquals(10, bill().getAdapter().getItemCount());
        toEnd();
        assertEquals(13, bill().getAdapter().getItemCount());
        // The oldest entry, the gift made before the recharges, is last.
        assertEquals("收到礼物 +30", row(12));
        backend.server.state().addGiftCoins(userId, 5);
        pullDown();
        assertEquals(10, bill().getAdapter().getItemCount());
        // The 5-coin gift added after loading shows at the top only once the pull reloads the
        // first page.
        assertEquals("收到礼物 +5", row(0));

        State.User user = backend.server.state().user(userId);
        assertEquals(720, user.starCoinMoney.intValue());
        // The server keeps the two balances apart: 720 recharged and 30 + 5 = 35 in gift coins.
        assertEquals(35, user.giftStarCoinMoney.intValue());
    }
}
