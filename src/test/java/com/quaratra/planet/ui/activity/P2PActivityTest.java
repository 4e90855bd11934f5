/*
 * Tests the one-to-one chat on Robolectric against the Backend rule's server. openChat gives two
 * users overlapping labels and the viewer 300 coins, then starts the chat through SessionHelper.
 * Tests read the header, menu, messages and gift panel from the screen and check follows, blocks,
 * reports and gifts in server State. chatAs instead logs a user in through the login screen on a
 * cleared phone, so one test can play both sides of a conversation.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.quaratra.planet.Backend;
import com.quaratra.planet.Backend.Answer;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** The one-to-one chat, opened as the other user's page opens it. */
@RunWith(RobolectricTestRunner.class)
public class P2PActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);
    /**
     * Set by openChat; stays null in tests that don't call it.
     */
    private String me;
    private String friend;

    private State state() {
        return backend.server.state();
    }

    private String lastToast() {
        // Throws if no toast has been shown.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    private List<String> texts(String id) {
        List<String> shown = new ArrayList<>();
        // Every view with that id, in the order found; fails if one is not a TextView.
        for (View v : phone.find(id, false)) shown.add(((TextView) v).getText().toString());
        return shown;
    }

    private void saveLabels(String choice) {
        Answer saved = new Answer();
        HttpUtils.saveLabel(choice, saved);
        assertEquals(200, (int) saved.await().code);
    }

    /**
     * The friend chose 温柔, 开朗 and 旅行; I chose 开朗, 旅行, 摄影 and 音乐, and bought 300 star
     * coins. Then I open the chat with the friend.
     */
    private void openChat() {
        friend = backend.signIn("13912340091");
        // Saved while the friend is signed in, so these are the friend's labels; the same holds
        // for the viewer's labels and coin order below.
        saveLabels("1:101,102;2:201;");
        me = backend.signIn("13912340092");
        saveLabels("1:102;2:201,202,203;");
        Answer order = new Answer();
        HttpUtils.orderPay("2", "0", null, order);
        state().markPaid(order.await().body.getAsJsonObject("data").get("orderId").getAsString());
        assertTrue(phone.launch());
        // Opens the chat with the friend's IM account and the friend's userId.
        SessionHelper.startMyP2P(phone.top(), state().user(friend).accid, friend);
        phone.settle();
        assertTrue(phone.top() instanceof P2PActivity);
    }

    /** Opens the "more" menu and taps an entry (the menu lies over the screen: the last match). */
    private void menu(String entry) {
        phone.tap("moreRightBut");
        phone.tap(entry, true, phone.find(entry, true).size());
    }

    @Test
    public void headerShowsOurMatchAndFollowWorksFromBadgeAndMenu() {
        openChat();
        // The two users share 开朗 and 旅行 out of 5 distinct labels between them: 2 of 5 is the 40%
        // shown.
        assertEquals(List.of("匹配度40%"), texts("matchText"));
        assertEquals(List.of("开朗", "旅行", "你们有2个相同的标签，打个招呼吧~"), texts("labelText"));
        assertEquals(List.of("关注"), texts("gzText"));

        // The badge follows directly.
        phone.tap("gzText");
        assertTrue(state().follows(me, friend));
        assertEquals(List.of("已关注"), texts("gzText"));

        // While the viewer is following, the menu entry reads 已关注, and tapping it unfollows.
        menu("已关注");
        assertFalse(state().follows(me, friend));
        assertEquals(List.of("关注"), texts("gzText"));

        // The friend follows the viewer on the server, so following back shows 互粉.
        state().toggleFollow(friend, me);
        menu("关注");
        assertTrue(state().follows(me, friend));
        assertEquals(List.of("互粉"), texts("gzText"));
    }

    @Test
    public void menuBlocksReportsAndOpensTheirPage() {
        openChat();
        menu("拉黑");
        assertTrue(state().blocks(me, friend));
        menu("举报");
        State.Report report = state().reports().get(0);
        assertEquals(me, report.userId);
        assertEquals("0", report.toType);
        assertEquals(friend, report.toId);

        menu("看Ta主页");
        // 看Ta主页 opens the friend's page, passing the friend's userId as friendUserId.
        assertEquals(friend, phone.last(OtherInfoActivity.class).getIntent().getStringExtra("friendUserId"));
    }

    /** The chat's messages as shown: "< " on their side, "> " on mine. */
    private List<String> messages() {
        List<String> shown = new ArrayList<>();
        for (View v : phone.find("messageText", false)) {
            // Only a relative START gravity counts as their side; any other horizontal value,
            // plain LEFT included, reads as mine.
            int side = ((LinearLayout) v.getParent()).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            shown.add((side == Gravity.START ? "< " : "> ") + ((TextView) v).getText());
        }
        return shown;
    }

    private void send(String text) {
        phone.type("editTextMessage", text);
        phone.tap("buttonSendMessage");
    }

    /** The user logs in on a phone of their own (no session, no IM login) and opens the chat with the other. */
    private void chatAs(String number, String otherId) {
        // Finishes every open activity so the app starts over.
        while (phone.top() != null) {
            phone.top().finish();
            phone.settle();
        }
        // Both the app session and the IM login are cleared, so the launch below leads to account
        // entry.
        UserUtils.getInstance().logOut();
        NimUIKit.logout();
        assertTrue(phone.launch());
        phone.type("et_account", number);
        // Requesting the code makes the server record the SMS that lastSms reads next.
        phone.tap("tv_send_code");
        phone.type("et_pwd", backend.server.lastSms(number));
        phone.tap("btn_register");
        // Opened straight after login, from whatever activity that left on top.
        SessionHelper.startMyP2P(phone.top(), state().user(otherId).accid, otherId);
        phone.settle();
    }

    @Test
    public void messagesReachTheOtherUserInOrderAndEachChatIsTitledWithTheirNickname() {
        String a = backend.signIn("13912340093");
        String b = backend.signIn("13912340094");
        // Nicknames are set on the server, and each chat's title shows the other side's nickname.
        state().user(a).userNickname = "山野";
        state().user(b).userNickname = "攀登者";

        chatAs("13912340094", a);
        assertEquals(List.of("山野"), texts("titleP2P"));
        send("你好，我也喜欢爬山");
        send("周末一起去吗");
        assertEquals(List.of("> 你好，我也喜欢爬山", "> 周末一起去吗"), messages());
        // The input is cleared after a send.
        assertEquals("", texts("editTextMessage").get(0));

        chatAs("13912340093", b);
        assertEquals(List.of("攀登者"), texts("titleP2P"));
        // The same messages, in the same order, now seen from the other side.
        assertEquals(List.of("< 你好，我也喜欢爬山", "< 周末一起去吗"), messages());
        send("好啊");
        assertEquals(List.of("< 你好，我也喜欢爬山", "< 周末一起去吗", "> 好啊"), messages());

        chatAs("13912340094", a);
        assertEquals(List.of("山野"), texts("titleP2P"));
        assertEquals(List.of("> 你好，我也喜欢爬山", "> 周末一起去吗", "< 好啊"), messages());
    }

    @Test
    public void aGiftIsSentFromTheChat() {
        openChat();
        phone.tap("giftBut");
        assertEquals(List.of("星币余额：300"), texts("giftCoinText"));
        phone.tap("giftSendBut");
        // Sending with no gift chosen is refused.
        assertEquals("请先选择礼物", lastToast());
        phone.tap("爱心", true, 1);
        phone.tap("giftSendBut");
        assertEquals("赠送成功", lastToast());
        State.GiftSent sent = state().giftsSent().get(0);
        assertEquals(me, sent.giverId);
        assertEquals(friend, sent.receiverId);
        assertEquals("爱心", sent.gift.giftName);
        // 300 less the heart leaves 290, so the heart cost 10.
        assertEquals(List.of("星币余额：290"), texts("giftCoinText"));
    }
}
