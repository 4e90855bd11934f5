/*
 * Tests the main screen's feed tab, whose two pages list this star domain's posts and the whole
 * universe's, and the messages reached from it. Posts are seeded by sending the same encrypted
 * saveBlog request the publishing screen sends, and nicknames and star domains are set directly in
 * the server state. shown reads the author names of the rows laid out on a page, held reads the
 * adapter's count, and waitFor gives the feed's loads time to finish. Likes by another user are
 * made by saving that user's uid, calling HttpUtils, then saving the owner's uid back.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.ui.activity.MsgListActivity;
import com.quaratra.planet.ui.activity.OtherInfoActivity;
import com.quaratra.planet.ui.activity.OtherStateViewActivity;
import com.quaratra.planet.ui.activity.PubStatusActivity;
import com.quaratra.planet.ui.activity.OpenVipViewActivity;
import com.quaratra.planet.ui.activity.SzAndKwActivity;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.Phone;
import stubs.server.State;

/** The feed tab and the messages, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConverHomeFragTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /** A user who publishes a post as the publishing screen sends it, in that star domain; returns the userId. */
    private String author(String phoneNumber, String nickname, String starDomainId, String text) {
        String userId = backend.signIn(phoneNumber);
        // Nickname and domain are set on the server before the post, so the feed shows them.
        backend.server.state().user(userId).userNickname = nickname;
        backend.server.state().user(userId).starDomainId = starDomainId;
        post(userId, text);
        return userId;
    }

    /** A post by userId, sent as the publishing screen sends it. */
    private void post(String userId, String text) {
        // The parameters are formatted by URLBuilder and AES-encrypted as data; the AES key itself
        // is RSA-encrypted and sent as key.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("blogText", text);
        Backend.Answer saved = new Backend.Answer();
        try {
            OkHttpUtils.post().url("https://www.host.example/app/blog/saveBlog")
                    .addParams("data", AESUtils.encryptData("AES_KEY_16_BYTES", URLBuilder.format(params)))
                    .addParams("key", RSAUtils.encryptByPublicKey("AES_KEY_16_BYTES")).build().execute(saved);
        } catch (Exception e) {
            // Checked exceptions from encrypting or sending become an AssertionError, so the test
            // fails with the cause.
            throw new AssertionError(e);
        }
        // Waits for the reply; 200 means the post was stored before the test goes on.
        assertEquals(200, (int) saved.await().code);
    }

    /** The author names of the feed page's rows (0 this star domain, 1 the universe), top first. */
    private List<String> shown(int page) {
        // page picks the nth myRecyclerView found, 0 for this domain and 1 for the universe; only
        // laid-out rows are read.
        RecyclerView list = (RecyclerView) phone.find("myRecyclerView", false).get(page);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_current_planet_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void feedShowsThisStarDomainsPostsAndTheUniverses() {
        author("13912351001", "甲", "1", "甲的动态");
        author("13912351002", "乙", "2", "乙的动态");
        String me = backend.signIn("13912351003");
        backend.server.state().user(me).starDomainId = "1";
        assertTrue(phone.launch());
        phone.tap("main_tv_classify");
        phone.waitFor(1500);
        assertEquals(List.of("甲"), shown(0));
        phone.tap("全宇宙", true, 1);
        phone.waitFor(1500);
        assertEquals(List.of("乙", "甲"), shown(1));
    }

    /** The rows the adapter of the feed page holds. */
    private int held(int page) {
        return ((RecyclerView) phone.find("myRecyclerView", false).get(page)).getAdapter().getItemCount();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText().toString();
    }

    /**
     * Another user of star domain 1 has eleven posts, and a signed-in user of that domain opens the
     * feed. Gives the author's id.
     */
    private String feedOfElevenPosts(String authorPhone, String myPhone) {
        String author = author(authorPhone, "甲", "1", "动态1");
        // Posts 2 to 11 follow post 1, giving eleven posts with the newest last in the server's
        // list.
        for (int i = 2; i <= 11; i++) post(author, "动态" + i);
        backend.server.state().user(backend.signIn(myPhone)).starDomainId = "1";
        assertTrue(phone.launch());
        phone.tap("main_tv_classify");
        phone.waitFor(1500);
        return author;
    }

    @Test
    public void feedPagesLikesOpensAndItsMoreMenuOnAnotherUsersPost() {
        String author = feedOfElevenPosts("13912351021", "13912351022");
        String me = UserUtils.getInstance().getUid();
        // The first page holds 10, and loading more adds the eleventh.
        assertEquals(10, held(0));
        ((SmartRefreshLayout) phone.find("mine_refresh_layout", false).get(0)).autoLoadMore();
        phone.waitFor(1500);
        assertEquals(11, held(0));

        // Index 10 is the newest post, which is the top row, so taps on the first matching control
        // act on it.
        String newest = backend.server.state().blogs().get(10).blogId;
        phone.tap("item_dynamic_content_praise");
        phone.waitFor(500);
        // The like is recorded with my id only.
        assertEquals(List.of(me), backend.server.state().blogLikers(newest));
        phone.tap("iv_myinfo_head_img");
        assertEquals(author, phone.last(OtherInfoActivity.class).getIntent().getStringExtra("friendUserId"));
        phone.back();
        phone.tap("cl_item_id");
        assertEquals(newest, phone.last(OtherStateViewActivity.class).getIntent().getStringExtra("blogId"));
        phone.back();

        phone.tap("item_dynamic_content_more");
        phone.tap("微信", true, 1);
        assertEquals("分享失败", phone.toasts().get(phone.toasts().size() - 1)); // no WeChat on this phone
        phone.tap("item_dynamic_content_more");
        phone.tap("复制链接", true, 1);
        phone.waitFor(1000);
        // The copied link ends with the post's id.
        assertTrue(clipboard().endsWith(newest));
        phone.tap("item_dynamic_content_more");
        phone.tap("举报", true, 1);
        phone.waitFor(1500);
        // The report is stored against the post's id.
        assertEquals(newest, backend.server.state().reports().get(0).toId);
        phone.tap("item_dynamic_content_more");
        phone.tap("私信", true, 1);
        // The private message opens the chat screen with the author's accid as account.
        assertEquals("P2PActivity", phone.top().getClass().getSimpleName());
        assertEquals(backend.server.state().user(author).accid, phone.top().getIntent().getStringExtra("account"));
    }

    private void loadMore(int page) {
        ((SmartRefreshLayout) phone.find("mine_refresh_layout", false).get(page)).autoLoadMore();
        phone.waitFor(1500);
    }

    @Test
    public void aLoadMoreOrALikeThatFailedOfflineIsNotTakenAsDone() {
        feedOfElevenPosts("13912351051", "13912351052");
        String me = UserUtils.getInstance().getUid();
        // Offline, loading more and liking both fail. Back online, loading more must still fetch
        // the eleventh row, and one tap must record the like and show 1, so neither failure was
        // counted as done.
        backend.offline(true);
        loadMore(0);
        phone.tap("item_dynamic_content_praise");
        backend.offline(false);
        loadMore(0);
        assertEquals(11, held(0));
        phone.tap("item_dynamic_content_praise");
        phone.waitFor(500);
        assertEquals(List.of(me), backend.server.state().blogLikers(backend.server.state().blogs().get(10).blogId));
        assertEquals("1", ((TextView) phone.find("item_dynamic_content_praise_num", false).get(0)).getText().toString());

        // The same check for the universe page.
        phone.tap("全宇宙", true, 1);
        phone.waitFor(1500);
        backend.offline(true);
        loadMore(1);
        backend.offline(false);
        loadMore(1);
        assertEquals(11, held(1));
    }

    @Test
    public void aPostPublishedFromTheMainScreenAppearsInTheFeedAndCanBeDeleted() {
        String me = backend.signIn("13912351031");
        backend.server.state().user(me).userNickname = "我";
        backend.server.state().user(me).starDomainId = "1";
        assertTrue(phone.launch());
        phone.tap("main_tv_classify");
        phone.waitFor(1500);
        // The feed is empty before anything is published.
        assertEquals(0, held(0));
        phone.tap("main_tv_cart");
        assertTrue(phone.top() instanceof PubStatusActivity);
        phone.type("judge_show_content", "第一条动态");
        phone.tap("tv_commit");
        // After the commit the main screen returns with the feed tab checked, the publish tab
        // unchecked, and the new post shown.
        phone.waitFor(2500);
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(List.of("我"), shown(0));
        assertTrue(((Checkable) phone.find("main_tv_classify", false).get(0)).isChecked());
        assertFalse(((Checkable) phone.find("main_tv_cart", false).get(0)).isChecked());

        phone.tap("item_dynamic_content_more");
        // Deleting from the more menu empties both the server and the feed.
        phone.tap("删除", true, 1);
        phone.waitFor(2500);
        assertTrue(backend.server.state().blogs().isEmpty());
        assertEquals(0, held(0));
    }

    @Test
    public void messagesPageAndARowOpensThePostItIsAbout() {
        String me = author("13912351041", "我", "1", "动态1");
        // Eleven posts by me; the other user likes each one, making eleven messages.
        for (int i = 2; i <= 11; i++) post(me, "动态" + i);
        String other = backend.signIn("13912351042");
        UserUtils.getInstance().saveUid(other);
        for (State.Blog blog : backend.server.state().blogs()) {
            Backend.Answer liked = new Backend.Answer();
            HttpUtils.setBlogFabulous(blog.blogId, liked);
            assertEquals(200, (int) liked.await().code);
        }
        UserUtils.getInstance().saveUid(me);
        assertTrue(phone.launch());
        phone.tap("main_tv_messages");
        RecyclerView list = (RecyclerView) phone.find("msg_list", false).get(0);
        // Messages load ten a page, and loading more brings 11.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) phone.find("msg_refresh_layout", false).get(0)).autoLoadMore();
        phone.waitFor(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        // The top row is about the newest post, index 10.
        phone.tap("rl_group");
        assertEquals(backend.server.state().blogs().get(10).blogId,
                phone.last(OtherStateViewActivity.class).getIntent().getStringExtra("blogId"));
    }

    @Test
    public void aLikeOfMyPostMakesAnUnreadMessageThatTheListShowsAndClears() {
        // author signs me in last, so the uid is switched to the other user for the like, then
        // back to me.
        String other = backend.signIn("13912351012");
        String me = author("13912351011", "我", "1", "我的动态");
        UserUtils.getInstance().saveUid(other);
        Backend.Answer liked = new Backend.Answer();
        HttpUtils.setBlogFabulous(backend.server.state().blogs().get(0).blogId, liked);
        assertEquals(200, (int) liked.await().code);
        UserUtils.getInstance().saveUid(me);

        assertTrue(phone.launch());
        assertTrue(phone.top() instanceof MainActivity);
        // The unread like shows the tip on the main screen and a count of 1 on the feed tab.
        assertEquals(View.VISIBLE, phone.find("record_tip", false).get(0).getVisibility());
        phone.tap("main_tv_classify");
        assertEquals("1", ((TextView) phone.find("frag_mine_tv_pay_num", false).get(0)).getText().toString());

        phone.tap("main_tv_messages");
        assertTrue(phone.top() instanceof MsgListActivity);
        assertEquals("赞了你的动态", ((TextView) phone.find("item_dynamic_one_sex", false).get(0)).getText().toString());
        // title_rl_next marks the message read.
        phone.tap("title_rl_next");
        assertTrue(backend.server.state().msgsOf(me).get(0).read);

        // Visitors open the VIP screen and likes open the likes list; clearing and confirming
        // empties my messages.
        phone.tap("tv_msg_visitors");
        assertTrue(phone.top() instanceof OpenVipViewActivity);
        phone.back();
        phone.tap("tv_msg_likes");
        assertTrue(phone.top() instanceof SzAndKwActivity);
        phone.back();
        phone.tap("tv_msg_clear");
        phone.tap("确定", true, 1);
        assertTrue(backend.server.state().msgsOf(me).isEmpty());
    }
}
