/*
 * Tests withdrawing gift coins to Alipay from the withdraw screen, which opens from the coin bill.
 * Gift coins are added straight to the server state, and the Alipay account is bound through a
 * profile-edit request, since the authorisation itself fails without an Alipay app. The withdraw
 * helper goes through the confirm dialog and waits, and the checks then follow the coins into the
 * success screen, the bill and the cash records. The rate shown and checked is 10 coins to 1 yuan.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.base.http.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** Withdrawing gift coins to Alipay, entered from the star-coin bill as the app enters it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    private String text(String id) {
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** The bill, opened as the recharge screen opens it, then its way to withdrawing. */
    private void openWithdraw() {
        // After the success screen the bill is already on top, so it is reused instead of
        // launching again.
        if (!(phone.top() instanceof MyBalanceActivity)) {
            assertTrue(phone.launch());
            phone.top().startActivity(new Intent(phone.top(), MyBalanceActivity.class));
            phone.settle();
        }
        phone.tap("tv_my_info_friend");
        assertTrue(phone.top() instanceof myWithdraws2Activity);
    }

    /**
     * Types the amount, confirms the dialog and waits 600 ms for the request to finish.
     */
    private void withdraw(String coins) {
        phone.type("et_withdraw_pic", coins);
        phone.tap("btn_withdraw_pic");
        assertEquals("您确定要提现吗？", text("tv_dialog_content"));
        phone.tap("tv_dialog_confirm");
        phone.waitFor(600);
    }

    @Test
    public void withdrawingWhenTheCashDataFailedToLoadIsRefused() {
        backend.signIn("13912340003");
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), MyBalanceActivity.class));
        phone.settle();
        // The server stops after the bill opens, so the withdraw screen's cash data fails to load;
        // tapping the account and submitting are both refused as not authorised.
        backend.server.stop(); // the network is gone
        openWithdraw();
        phone.tap("tv_withdraw_pic_ss");
        assertEquals("未授权支付宝", lastToast());
        phone.type("et_withdraw_pic", "100");
        phone.tap("btn_withdraw_pic");
        assertEquals("未授权支付宝", lastToast());
        assertTrue(phone.top() instanceof myWithdraws2Activity);
    }

    @Test
    public void giftCoinsGoToTheBoundAlipayAccountAndShowInTheRecords() {
        String userId = backend.signIn("13912340002");
        State.User user = backend.server.state().user(userId);
        backend.server.state().addGiftCoins(userId, 150);
        openWithdraw();
        assertEquals("150", text("tv_current_gold_num"));
        // 150 coins at 10 per yuan gives 15.00.
        assertEquals("当前可提现150=15.00元", text("tv_withdraw_pic_all"));
        assertEquals("暂无支付宝账号", text("tv_aliPay_use_name"));
        assertEquals("1. 收到礼物得到的星币可以提现，充值的星币不能提现\n2. 10星币可提现1元，提现前请先授权绑定支付宝账号\n"
                + "3. 提现申请提交后1-3个工作日内审核到账\n", text("tv_regular_withdraw_content"));

        // An empty amount is checked before the authorisation is.
        phone.tap("btn_withdraw_pic");
        assertEquals("请输入提现金额", lastToast());
        phone.type("et_withdraw_pic", "100");
        phone.tap("btn_withdraw_pic");
        assertEquals("未授权支付宝", lastToast());
        phone.tap("rl_alipay_");
        // no Alipay app or service on this phone: the authorisation comes back refused
        Backend.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        phone.settle();
        // The refused authorisation leaves the account empty.
        assertEquals("", user.account);

        // the account is bound (through the profile edit the authorisation would end with)
        Backend.Answer bound = new Backend.Answer();
        // The account is sent as name,account; only the part before the comma is shown as the
        // account name.
        HttpUtils.doAsyncEditMyInfo(null, -1, null, "银河旅人,2088102000000001", bound);
        assertEquals(200, (int) bound.await().code);
        // Going back and reopening makes the screen load the new binding.
        phone.back();
        openWithdraw();
        assertEquals("银河旅人", text("tv_aliPay_use_name"));
        withdraw("100");
        assertTrue(phone.top() instanceof mWithdrawSuccessActivity);
        assertEquals("(支付宝)银河旅人", text("tv_myinfo_name"));
        // the amount as sent, in coins, though it reads 元 (notes §6 slip 9)
        assertEquals("100元", text("tv_myinfo_idnum"));
        // 150 minus the 100 withdrawn leaves 50; the cash record is 100 / 10 = 10.00 yuan, state
        // "0", with the full name,account string.
        assertEquals(50, user.giftStarCoinMoney.intValue());
        State.Cash cash = backend.server.state().cashes(userId).get(0);
        assertEquals("0", cash.cashState);
        assertEquals("10.00", cash.cashMoney);
        assertEquals("银河旅人,2088102000000001", cash.account);

        phone.tap("tv_ok");
        assertTrue(phone.top() instanceof MyBalanceActivity);
        // The bill shows 50 left, 100 spent, and an entry of -100.
        assertEquals("50", text("tv_dividend_yset_pic"));
        assertEquals("100", text("tv_expenses"));
        assertEquals("提现100星币", text("tv_bill_title_name"));
        assertEquals("-100", text("tv_bille_pic"));
        openWithdraw();
        // 50 coins gives 5.00; asking for 60 is refused, no second cash record is made, and the
        // screen stays.
        assertEquals("当前可提现50=5.00元", text("tv_withdraw_pic_all"));
        withdraw("60");
        assertEquals("可提现星币不足", lastToast());
        assertTrue(phone.top() instanceof myWithdraws2Activity);
        assertEquals(1, backend.server.state().cashes(userId).size());

        // The records list has one row of ¥10.00, pending, with the server's request time.
        phone.tap("title_rl_next");
        assertTrue(phone.top() instanceof LaunchCashListActivity);
        List<View> rows = phone.find("tv_item_pic", false);
        assertEquals(1, rows.size());
        assertEquals("¥10.00", ((TextView) rows.get(0)).getText().toString());
        assertEquals("支付宝提现", text("tv_item_info_title"));
        assertEquals("待审核", text("tv_item_status"));
        assertEquals("申请时间：" + cash.time, text("tv_item_info_headings"));
    }
}
