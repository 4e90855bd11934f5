/*
 * Drives another user's page end to end on Robolectric against the in-process server of the
 * Backend rule. Each test seeds labels, a voice note, posts or coins through the same HttpUtils
 * and OkHttp calls the app makes, then opens the page and checks both the screen and the server
 * State. signIn switches the current session, so every request that follows belongs to whoever
 * signed in last. Each test therefore signs the viewer in last.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.quaratra.planet.Backend;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cc.shinichi.library.ImagePreviewActivity;
import stubs.device.Microphone;
import stubs.device.Phone;
import stubs.device.Speaker;
import stubs.server.State;

/** Another user's page, as a tap on a user opens it: their profile and posts, and what one can do there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Microphone.class, Speaker.class})
public class OtherInfoActivityTest {
    // A fresh backend for each test; state() reads its server-side record, which tests use to
    // check what the page sent.
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    private State state() {
        return backend.server.state();
    }

    /** The signed-in user publishes a post, with a picture when one is given. */
    private void post(String userId, String text, File picture) throws Exception {
        // Sent as the publishing screen sends it: the JSON body is AES-encrypted under the fixed
        // key, and that key travels RSA-encrypted. userId and text go into the JSON unescaped, so
        // they must hold no double quote or backslash.
        PostFormBuilder form = OkHttpUtils.post().url("https://www.host.example/app/blog/saveBlog")
                .addParams("data", AESUtils.encryptData("AES_KEY_16_BYTES", "{\"userId\":\"" + userId + "\",\"blogText\":\"" + text + "\"}"))
                .addParams("key", RSAUtils.encryptByPublicKey("AES_KEY_16_BYTES"));
        // Only a non-null picture adds a files part; with null the post is text only.
        if (picture != null) form.addFile("files", picture.getName(), picture);
        Backend.Answer posted = new Backend.Answer();
        form.build().execute(posted);
        // Waits for the reply, so the post exists on the server before the caller goes on.
        assertEquals(200, (int) posted.await().code);
    }

    /** A user who bought 300 star coins; returns the userId. */
    private String member(String phoneNumber) {
        // The order below is placed as this user, because HttpUtils sends the current session.
        String userId = backend.signIn(phoneNumber);
        Backend.Answer order = new Backend.Answer();
        HttpUtils.orderPay("2", "0", null, order);
        // markPaid settles the order on the server, taking the orderId from the data object of the
        // order reply; later checks expect a balance of 300 coins.
        state().markPaid(order.await().body.getAsJsonObject("data").get("orderId").getAsString());
        return userId;
    }

    /** The signed-in user opens that user's page. */
    private void open(String userId) {
        // launch must succeed first, so that there is a top activity to open the page from.
        assertTrue(phone.launch());
        IntentUtils.IntentToOtherInfoView(phone.top(), userId);
        // settle lets the new activity come up and its first requests return before the type
        // check.
        phone.settle();
        assertTrue(phone.top() instanceof OtherInfoActivity);
    }

    private View view(String id) {
        // Takes the first match; here false goes with id names and true, in the taps, with shown
        // text.
        return phone.find(id, false).get(0);
    }

    private String text(String id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsTheirProfileLabelsVoiceAndPosts() throws Exception {
        // b is set up first: two labels, a voice note and eleven posts, all saved while b is
        // signed in.
        String b = backend.signIn("13912340002");
        Backend.Answer labels = new Backend.Answer();
        HttpUtils.saveLabel("1:101,102;", labels);
        labels.await();
        File voice = File.createTempFile("voice", ".amr");
        // 6 header bytes plus 150 blocks of 32 bytes, 4806 bytes in all.
        byte[] amr = new byte[6 + 150 * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
        // Sets the first byte of each 32-byte block to the same value, 7 << 3 | 4 = 60, and leaves
        // the rest zero.
        for (int at = 6; at < amr.length; at += 32) amr[at] = 7 << 3 | 4;
        Files.write(voice.toPath(), amr);
        Backend.Answer saved = new Backend.Answer();
        // The "3" sent with the voice is the value the progress bar is later expected to use as
        // its maximum.
        HttpUtils.saveUserVoice(voice, "3", saved);
        assertEquals(200, (int) saved.await().code);
        // Eleven posts, named 第1条 to 第11条.
        for (int i = 1; i <= 11; i++) post(b, "第" + i + "条", null);
        String me = backend.signIn("13912340001");
        Backend.Answer mine = new Backend.Answer();
        // The viewer shares one of b's two labels, and the page is expected to show 50%.
        HttpUtils.saveLabel("1:101;", mine);
        mine.await();

        open(b);
        assertEquals("星球用户0002", text("tv_my_info_nicknames"));
        assertEquals("匹配度50%", text("matchText"));
        assertEquals(2, ((ViewGroup) view("flow_layout")).getChildCount());
        // Opening the page records the viewer as the first entry in b's visits.
        assertEquals(me, state().visitsOf(b).get(0).visitorId);
        RecyclerView list = (RecyclerView) view("myRecyclerView");
        // 11 rows for 11 posts here, and 12 after loading one more page in the load-more test: the
        // counts fit a first page of 10 posts plus one other row.
        assertEquals(11, list.getAdapter().getItemCount());
        // The first post row is the newest post, so posts come newest first.
        assertEquals("第11条", text("item_dynamic_text_content"));

        // Playing b's voice sets the progress bar's maximum to 3, the length sent at upload.
        phone.tap("bfButLayout");
        assertEquals(3, ((QMUIProgressBar) view("lyProgress")).getMaxValue());

        // a post's like goes to the post, and a tap opens the post's page
        phone.tap("item_dynamic_content_praise");
        // The post's like count goes from 0 to 1.
        assertEquals("1", text("item_dynamic_content_praise_num"));
        phone.tap("cl_group");
        // blogs() keeps the order of saving, so index 10 is 第11条, the top post the tap lands on.
        assertEquals(state().blogs().get(10).blogId, phone.last(OtherStateViewActivity.class).getIntent().getStringExtra("blogId"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        String b = backend.signIn("13912340002");
        for (int i = 1; i <= 11; i++) post(b, "第" + i + "条", null);
        backend.signIn("13912340001");
        open(b);
        RecyclerView list = (RecyclerView) view("myRecyclerView");
        // Offline from here, so the load-more triggered below fails.
        backend.offline(true);
        // Drags until the list cannot scroll down, at most 30 times; the extra drag at the end
        // asks for the next page.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) phone.drag(list, list.getHeight() - 10, 10);
        phone.drag(list, list.getHeight() - 10, 10);
        // The failed request leaves the list as it was.
        assertEquals(11, list.getAdapter().getItemCount());
        backend.offline(false);
        phone.drag(list, list.getHeight() - 10, 10);
        // Back online, one more drag loads the 11th post, giving 12 rows, so the failed page was
        // asked for again rather than skipped.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void theGiftWallWaitsForTheirProfile() {
        String b = backend.signIn("13912340002");
        backend.signIn("13912340001");
        assertTrue(phone.launch());
        // Offline before the page opens, so b's profile never arrives.
        backend.offline(true);
        IntentUtils.IntentToOtherInfoView(phone.top(), b);
        phone.settle();
        // The gift-wall tap opens nothing while the profile is missing, so the page stays on top.
        phone.tap("tv_coupon_commission");
        assertTrue(phone.top() instanceof OtherInfoActivity);
    }

    @Test
    public void aPostsPictureOpensTheBigViewer() throws Exception {
        String b = backend.signIn("13912340002");
        File picture = File.createTempFile("picture", ".png");
        // Three arbitrary bytes are enough; the post only has to carry a picture.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        post(b, "一张图", picture);
        backend.signIn("13912340001");

        open(b);
        RecyclerView list = (RecyclerView) view("myRecyclerView");
        // The single post sits at position 1, and its picture grid is found inside that row by
        // resource id.
        ViewGroup grid = (ViewGroup) list.getLayoutManager().findViewByPosition(1).findViewById(com.quaratra.planet.R.id.item_dynamic_content_gridview);
        // Tapping the first picture should bring up the preview library's ImagePreviewActivity.
        grid.getChildAt(0).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof ImagePreviewActivity);
    }

    @Test
    public void followAndUnfollow() {
        String b = backend.signIn("13912340002");
        String me = backend.signIn("13912340001");
        open(b);
        // The button text goes 关注, 已关注, 关注 as the server's follow record is set and then cleared.
        assertEquals("关注", text("tv_attent"));
        phone.tap("tv_attent");
        assertEquals("已关注", text("tv_attent"));
        assertTrue(state().follows(me, b));
        phone.tap("tv_attent");
        assertEquals("关注", text("tv_attent"));
        assertFalse(state().follows(me, b));
    }

    @Test
    public void likeTheUser() {
        String b = backend.signIn("13912340002");
        String me = backend.signIn("13912340001");
        open(b);
        phone.tap("cl_zan");
        // last returns null when no toast was shown, so the assert fails instead of throwing.
        assertEquals("点赞成功", last(phone.toasts()));
        assertTrue(state().likes(me, b));
        // A second tap takes the like back.
        phone.tap("cl_zan");
        assertFalse(state().likes(me, b));
    }

    @Test
    public void blockAndReportFromTheMenuAndFromAPost() throws Exception {
        String b = backend.signIn("13912340002");
        post(b, "你好", null);
        String me = backend.signIn("13912340001");
        open(b);
        // goods_detial_rl_share_2 opens the page menu, and its 拉黑 entry blocks b.
        phone.tap("goods_detial_rl_share_2");
        phone.tap("拉黑", true, 1);
        assertTrue(state().blocks(me, b));
        // Once b is blocked, the chat button no longer takes taps.
        assertFalse(view("tv_chat").isClickable());

        phone.tap("goods_detial_rl_share_2");
        // The menu now shows the blocked state as 已拉黑, exactly once.
        assertEquals(1, phone.find("已拉黑", true).size());
        phone.tap("举报", true, 1);
        assertEquals(1, state().reports().size());

        // the post's share menu: its last choice reports the user
        phone.tap("item_dynamic_content_share_num");
        phone.tap("举报", true, 1);
        List<State.Report> reports = state().reports();
        assertEquals(2, reports.size());
        // The report from the post's menu is of type "0" against b's userId, not against the post.
        assertEquals("0", reports.get(1).toType);
        assertEquals(b, reports.get(1).toId);
        // Neither blocking nor reporting followed b.
        assertFalse(state().follows(me, b));
    }

    @Test
    public void theirFollowsFollowersAndGiftWall() {
        String b = backend.signIn("13912340002");
        backend.signIn("13912340001");
        open(b);
        phone.tap("tv_dividend_yset_pic_text");
        // tv_dividend_yset_pic_text opens ContactsActivity for b on tab 1; tv_withdraw_title opens
        // it on tab 0.
        assertTrue(phone.top() instanceof ContactsActivity);
        assertEquals(b, phone.top().getIntent().getStringExtra("userId"));
        assertEquals(1, ((ViewPager) view("viewPager")).getCurrentItem());
        phone.back();
        phone.tap("tv_withdraw_title");
        assertEquals(0, ((ViewPager) view("viewPager")).getCurrentItem());
        phone.back();
        phone.tap("tv_coupon_commission");
        assertTrue(phone.top() instanceof MyGiftListActivity);
        // The gift wall is titled for the other user, not for the viewer.
        assertEquals("Ta的礼物墙", text("title_tv"));
    }

    @Test
    public void sendAGiftWithEnoughCoins() {
        String b = backend.signIn("13912340002");
        // member gives the viewer 300 coins.
        String me = member("13912340001");
        open(b);
        phone.tap("tv_mine_top_liwu");
        // The gift dialog shows the 300-coin balance.
        assertEquals("300", text("tv_dialog_type_pic"));
        phone.tap("城堡", true, 1);
        assertEquals("99星币", text("tv_send_bin"));
        phone.tap("tv_send");
        assertEquals("赠送成功", last(phone.toasts()));
        assertEquals(me, state().giftsSent().get(0).giverId);
        // 300 less the 99-coin castle leaves 201 on the server.
        assertEquals(201, state().user(me).starCoinMoney.intValue());
        // The gift-wall count on the page updates to 1.
        assertEquals("1", text("tv_coupon_commission"));
    }

    @Test
    public void tooFewCoinsOffersARechargeThatStaysUnpaid() {
        String b = backend.signIn("13912340002");
        // A plain signIn, so the viewer has no coins.
        String me = backend.signIn("13912340001");
        open(b);
        phone.tap("tv_mine_top_liwu");
        phone.tap("玫瑰", true, 1);
        phone.tap("tv_send");
        assertEquals("星币不足", last(phone.toasts()));
        // A refused gift records nothing on the server.
        assertTrue(state().giftsSent().isEmpty());

        phone.tap("tv_go_pay");
        phone.tap("300星币", true, 1);
        phone.tap("立即支付", true, 1);
        phone.tap("tv_alipay");
        // The payment cannot complete here, so await polls until the latest toast reads 支付失败.
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state().orders().size());
        assertEquals(me, state().orders().get(0).userId);
        assertFalse(state().orders().get(0).paid);
    }

    @Test
    public void chatOpensTheChatWithThem() {
        String b = backend.signIn("13912340002");
        backend.signIn("13912340001");
        open(b);
        phone.tap("tv_chat");
        // The chat opens with b's IM account, taken from the server record.
        assertEquals(state().user(b).accid, phone.last(P2PActivity.class).getIntent().getStringExtra("account"));
    }

    private static String last(List<String> toasts) {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }
}
