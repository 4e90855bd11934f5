/*
 * Robolectric tests of the mine tab on a 360×900 dp screen. The signed-in user's data is set up
 * before the tab opens: posts sent straight to the blog endpoint, labels and VIP orders sent
 * through HttpUtils, and follows and payments written into the server state. The tests then check
 * the header, the paged and pull-to-refresh post list, likes, the share menu and every entry.
 * openMine has to run first; it launches the app and switches tabs. pullDown reloads the list and
 * header after server-side changes.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.planet.Backend;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.ui.activity.AddFriendActivity;
import com.quaratra.planet.ui.activity.AddLabelViewActivity;
import com.quaratra.planet.ui.activity.ContactsActivity;
import com.quaratra.planet.ui.activity.MyGiftListActivity;
import com.quaratra.planet.ui.activity.MyLabelViewActivity;
import com.quaratra.planet.ui.activity.MyVoiceCardActivity;
import com.quaratra.planet.ui.activity.OtherStateViewActivity;
import com.quaratra.planet.ui.activity.SettingActivity;
import com.quaratra.planet.ui.activity.StarCoinViewActivity;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** The mine tab, from the main screen: the own header, the own posts, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MineFragTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /**
     * Server-side state of the backend for this test, read for checks and written to set up data.
     */
    private State state() {
        return backend.server.state();
    }

    private void post(String userId, String text) throws Exception {
        Backend.Answer posted = new Backend.Answer();
        // Sends a post as the app would: the JSON is AES-encrypted and the AES key is
        // RSA-encrypted alongside it. The text is pasted into the JSON unescaped, so it must hold
        // no quote or backslash.
        OkHttpUtils.post().url("https://www.host.example/app/blog/saveBlog")
                .addParams("data", AESUtils.encryptData("AES_KEY_16_BYTES", "{\"userId\":\"" + userId + "\",\"blogText\":\"" + text + "\"}"))
                .addParams("key", RSAUtils.encryptByPublicKey("AES_KEY_16_BYTES")).build().execute(posted);
        // Blocks until the request answers and requires HTTP 200, so later steps see the post on
        // the server.
        assertEquals(200, (int) posted.await().code);
    }

    /** Launches the app signed in and opens the mine tab. */
    private void openMine() {
        assertTrue(phone.launch());
        assertTrue(phone.top() instanceof MainActivity);
        phone.tap("main_tv_mine");
        // The mine tab has to be checked and the home tab unchecked, which proves the tab switch
        // happened.
        assertTrue(((Checkable) view("main_tv_mine")).isChecked());
        assertFalse(((Checkable) view("main_tv_homepage")).isChecked());
    }

    private View view(String id) {
        // First view with that id name. It fails if none is on screen.
        return phone.find(id, false).get(0);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) view("myRecyclerView");
    }

    /** The user swipes down to the top of the list, pulls it down once more and waits it out. */
    private void pullDown() {
        // Drags downwards, at most 30 times, while the list can still scroll up. The cap stops the
        // loop if the list never reaches its top.
        for (int i = 0; i < 30 && list().canScrollVertically(-1); i++) phone.drag(list(), 10, list().getHeight() - 10);
        // One more pull from the top starts the refresh. The 1.5 s wait lets it load and redraw.
        phone.drag(list(), 10, list().getHeight() - 10);
        phone.waitFor(1500);
    }

    @Test
    public void headerShowsTheUserCountsVipLabelsAndTheBannerPages() {
        // Two accounts are signed in. The later one, me, is the user whose tab is checked.
        String friend = backend.signIn("13912342002");
        String me = backend.signIn("13912342001");
        Backend.Answer labels = new Backend.Answer();
        HttpUtils.saveLabel("1:101,102;", labels);
        labels.await();
        // The follow is toggled both ways, so each side counts one for the other. That gives the
        // two "1" counts in the header.
        state().toggleFollow(me, friend);
        state().toggleFollow(friend, me);
        Backend.Answer order = new Backend.Answer();
        HttpUtils.orderPay(null, "0", "vipPriceY", order);
        // Marks the VIP order paid on the server using the orderId from the order reply. This is
        // what makes the crown show.
        state().markPaid(order.await().body.getAsJsonObject("data").get("orderId").getAsString());

        openMine();
        // The expected default nickname ends in the phone number's last four digits.
        assertEquals("星球用户2001", text("tv_my_info_nicknames"));
        assertNotNull(((ImageView) view("iv_myinfo_head_img")).getDrawable());
        assertEquals("0", text("tv_mine_top_setting_gold"));
        assertEquals("1", text("tv_dividend_pic"));
        assertEquals("1", text("tv_dividend_yset_pic"));
        assertEquals("0", text("tv_coupon_commission"));
        assertNotNull(((ImageView) view("iv_crown")).getDrawable());
        // One chip for each saved label. With labels present, the add-label prompt is gone.
        assertEquals(2, ((ViewGroup) view("flow_layout")).getChildCount());
        assertTrue(phone.find("tv_add_label", false).isEmpty());

        // the two banner slides and the privilege picture open the VIP and invitation pages
        ViewPager banner = (ViewPager) ((ViewGroup) view("mine_banner")).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Switching pages without animation, then settling, puts the slide in place before it is
        // clicked.
        banner.setCurrentItem(0, false);
        phone.settle();
        banner.getChildAt(0).performClick();
        phone.settle();
        // Clicking slide 0 must open a page whose URL extra ends with the VIP path. Back returns
        // to the tab before the next slide.
        assertTrue(phone.top().getIntent().getStringExtra("URL").endsWith("/page/vip.html"));
        phone.back();
        banner.setCurrentItem(1, false);
        phone.settle();
        ((ViewGroup) banner).getChildAt(1).performClick();
        phone.settle();
        assertTrue(phone.top().getIntent().getStringExtra("URL").endsWith("/page/invite.html"));
        phone.back();
        phone.tap("iv_crown_other");
        assertTrue(phone.top().getIntent().getStringExtra("URL").endsWith("/page/vip.html"));
    }

    @Test
    public void withoutVipOrLabelsTheHeaderOffersToAddLabels() {
        backend.signIn("13912342011");
        openMine();
        // With no order paid the crown has no image. With no labels the prompt replaces the chip
        // layout.
        assertNull(((ImageView) view("iv_crown")).getDrawable());
        assertEquals(View.VISIBLE, view("tv_add_label").getVisibility());
        assertTrue(phone.find("flow_layout", false).isEmpty());
    }

    @Test
    public void ownPostsRefreshPageLikeAndOpen() throws Exception {
        String me = backend.signIn("13912342021");
        // Eleven posts are made, one more than a page holds, so paging can be tested.
        for (int i = 1; i <= 11; i++) post(me, "第" + i + "条");
        openMine();
        // the header is row 0, then the newest ten posts
        assertEquals(11, list().getAdapter().getItemCount());
        // The first text found belongs to the newest post, so the list is newest first.
        assertEquals("第11条", text("item_dynamic_text_content"));

        // Drags upwards until the end is reached, at most 30 times. The extra drag and the wait
        // load the next page, which adds one row.
        for (int i = 0; i < 30 && list().canScrollVertically(1); i++) phone.drag(list(), list().getHeight() - 10, 10);
        phone.drag(list(), list().getHeight() - 10, 10);
        phone.waitFor(1500);
        assertEquals(12, list().getAdapter().getItemCount());
        phone.drag(list(), list().getHeight() - 10, 10);
        View last = list().getChildAt(list().getChildCount() - 1);
        // The last visible row after one more drag must be the oldest post.
        assertEquals("第1条", ((TextView) last.findViewById(R.id.item_dynamic_text_content)).getText().toString());

        post(me, "新的一条");
        pullDown();
        assertEquals("新的一条", text("item_dynamic_text_content"));

        phone.tap("item_dynamic_content_praise");
        // blogs() is indexed in creation order here. Index 11 is the twelfth post, the newest,
        // which heads the list after the refresh.
        String newest = state().blogs().get(11).blogId;
        assertEquals(List.of(me), state().blogLikers(newest));
        assertEquals("1", text("item_dynamic_content_praise_num"));

        phone.tap("cl_group");
        // Tapping the post opens its detail screen with that blog id.
        assertEquals(newest, phone.last(OtherStateViewActivity.class).getIntent().getStringExtra("blogId"));
    }

    @Test
    public void shareMenuSharesCopiesAndDeletes() throws Exception {
        String me = backend.signIn("13912342031");
        post(me, "旧的");
        post(me, "新的");
        openMine();
        phone.tap("item_dynamic_content_share_num");
        phone.tap("复制链接", true, 1);
        phone.waitFor(1000);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the id of blogs() index 1, the newer post at the top of the
        // list. The one-second wait lets the copy happen first.
        assertTrue(clipboard.getText().toString().endsWith("/blog/" + state().blogs().get(1).blogId));

        phone.tap("item_dynamic_content_more");
        phone.tap("微信", true, 1);
        // Choosing this share target leaves MainActivity on top in this run.
        assertTrue(phone.top() instanceof MainActivity);

        phone.tap("item_dynamic_content_more");
        phone.tap("删除", true, 1);
        // After deleting, the top post is removed on the server. Only the older post is left, and
        // it is now first in the list.
        phone.waitFor(2500);
        assertEquals(1, state().blogs().size());
        assertEquals("旧的", text("item_dynamic_text_content"));
    }

    @Test
    public void offlineTheVipAndGiftEntriesStillAnswer() {
        String me = backend.signIn("13912342051");
        assertTrue(phone.launch());
        // The network is cut after launch, so the tab opens without backend answers.
        backend.offline(true);
        phone.tap("main_tv_mine");
        phone.tap("iv_crown_other");
        // With the backend unreachable, the VIP entry opens no screen.
        assertTrue(phone.top() instanceof MainActivity);
        phone.tap("tv_mine_top_liwu");
        // The gift entry still opens and passes the signed-in user's id.
        assertEquals(me, phone.last(MyGiftListActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void everyEntryOpensItsScreen() {
        String me = backend.signIn("13912342041");
        openMine();
        // Each row pairs an entry's id name with the activity class it must open.
        String[][] entries = {
                {"tv_mine_top_setting", SettingActivity.class.getName()},
                {"tv_mine_add_other_user", AddFriendActivity.class.getName()},
                {"tv_mine_top_liwu", MyGiftListActivity.class.getName()},
                {"tv_mine_top_setting_gold", StarCoinViewActivity.class.getName()},
                {"tv_add_label", AddLabelViewActivity.class.getName()},
                {"voiceCard", MyVoiceCardActivity.class.getName()},
                {"tv_withdraw_title", ContactsActivity.class.getName()},
                {"tv_dividend_yset_pic_text", ContactsActivity.class.getName()},
        };
        for (String[] entry : entries) {
            phone.tap(entry[0]);
            Activity top = phone.top();
            // The id name is the failure message, so a failing row is easy to find.
            assertEquals(entry[0], entry[1], top.getClass().getName());
            if (top instanceof ContactsActivity) {
                assertEquals(me, top.getIntent().getStringExtra("userId"));
                // The same contacts screen opens on page 0 from the withdraw entry and page 1 from
                // the other entry. A missing extra reads as -1.
                assertEquals(entry[0].equals("tv_withdraw_title") ? 0 : 1, top.getIntent().getIntExtra("currentPage", -1));
            }
            if (top instanceof MyGiftListActivity) assertEquals(me, top.getIntent().getStringExtra("userId"));
            // Going back has to return to the main screen before the next row is tapped.
            phone.back();
            assertTrue(phone.top() instanceof MainActivity);
        }
        Backend.Answer labels = new Backend.Answer();
        HttpUtils.saveLabel("1:101;", labels);
        labels.await();
        // A label is saved after the tab has loaded. Pulling down reloads the header, which makes
        // the label "more" and "add" icons appear.
        pullDown();
        phone.tap("iv_mine_lable_more");
        assertTrue(phone.top() instanceof MyLabelViewActivity);
        phone.back();
        phone.tap("iv_mine_lable_add");
        assertTrue(phone.top() instanceof AddLabelViewActivity);
    }
}
