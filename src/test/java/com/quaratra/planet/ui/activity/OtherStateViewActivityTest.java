/*
 * Drives a post's detail page on Robolectric, with native graphics, against the Backend rule's
 * server. Each test creates users with nicknames, has one publish a post and others comment or
 * reply through the app's own HttpUtils calls, then signs in the viewer and opens the page.
 * Because signIn switches the session, each post or comment belongs to the user created just
 * before it. The list helpers scroll one position at a time, so every row is laid out before it is
 * read. Checks go to both the screen and the server State.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.utils.AESUtils;
import com.quaratra.praise.utils.RSAUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.Phone;
import stubs.server.State;

/** A post's page: the post, its likes and follow, its comments and replies, sharing, reports, deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherStateViewActivityTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Holds the picture files and removes them after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Phone phone = new Phone(System.out);

    /** A user with a nickname, signed in on the phone; returns the userId. */
    private String user(String phoneNumber, String nickname) {
        String userId = backend.signIn(phoneNumber);
        // The nickname is set directly on the server record, so the page reads it from there.
        backend.server.state().user(userId).userNickname = nickname;
        return userId;
    }

    /** The signed-in user publishes a post with that many pictures, as the publishing screen sends it; returns its id. */
    private String publish(String text, int pictures) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The author is whoever is signed in on the phone at the time.
        params.put("userId", UserUtils.getInstance().getUid());
        params.put("blogText", text);
        // The data is the URLBuilder-formatted params, AES-encrypted, and the key is sent
        // RSA-encrypted.
        PostFormBuilder post = OkHttpUtils.post().url("https://www.host.example/app/blog/saveBlog")
                .addParams("data", AESUtils.encryptData("AES_KEY_16_BYTES", URLBuilder.format(params)))
                .addParams("key", RSAUtils.encryptByPublicKey("AES_KEY_16_BYTES"));
        for (int i = 0; i < pictures; i++) {
            File picture = folder.newFile();
            // Each picture is a small four-byte file; the tests depend on how many there are, not
            // on what they hold.
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            // Each file goes under the same part name, files, named p0.png, p1.png and so on.
            post.addFile("files", "p" + i + ".png", picture);
        }
        Backend.Answer saved = new Backend.Answer();
        post.build().execute(saved);
        assertEquals(200, (int) saved.await().code);
        List<State.Blog> blogs = backend.server.state().blogs();
        // The new post is the last entry in blogs(), and its id is returned.
        return blogs.get(blogs.size() - 1).blogId;
    }

    /** The signed-in user comments on the post, or replies to a comment; returns the new comment's id. */
    private String comment(String blogId, String commentId, String text) {
        Backend.Answer sent = new Backend.Answer();
        // A null commentId makes a top-level comment; a commentId makes a reply, which the tests
        // check through parentId.
        HttpUtils.saveReleaseComment(blogId, commentId, text, sent);
        assertEquals(200, (int) sent.await().code);
        List<State.Comment> comments = backend.server.state().comments();
        // commentId is numeric on the server; it is returned as a string so it can be passed back
        // as a commentId or compared with report ids.
        return String.valueOf(comments.get(comments.size() - 1).commentId);
    }

    /** Opens the post's page as the app's lists do. */
    private OtherStateViewActivity open(String blogId) {
        assertTrue(phone.launch());
        // Opened from whatever activity launch left on top.
        IntentUtils.IntentToOtherStateInfoView(phone.top(), blogId);
        phone.settle();
        assertTrue(phone.top() instanceof OtherStateViewActivity);
        // Returned so tests can later check that this same page is still showing.
        return (OtherStateViewActivity) phone.top();
    }

    private String text(String id) {
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) phone.find("myRecyclerView", false).get(0);
    }

    /** The comment texts in the list, top first (replies as the rows show them). */
    private List<String> comments() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView lays out only rows near the visible area, so each position is scrolled
            // to and settled; otherwise findViewByPosition returns null.
            list.scrollToPosition(i);
            phone.settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            // Rows without a tv_content view add nothing, so only rows that show comment text are
            // counted.
            TextView content = row == null ? null : row.findViewById(com.quaratra.planet.R.id.tv_content);
            if (content != null) texts.add(content.getText().toString().trim());
        }
        // Scrolls back to the top so the next lookup starts from a known place.
        list.scrollToPosition(0);
        phone.settle();
        return texts;
    }

    /** The row of the list whose text starts with these words. */
    private View row(String words) {
        return row(com.quaratra.planet.R.id.tv_content, words);
    }

    /** The first row of the list with a view of that id (whose text starts with words, if given), scrolled into sight. */
    private View row(int id, String words) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            phone.settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            View found = row == null ? null : row.findViewById(id);
            // With words null, any row holding the view matches; otherwise the view must be a
            // TextView whose trimmed text starts with words.
            if (found != null && (words == null || ((TextView) found).getText().toString().trim().startsWith(words))) return row;
        }
        // Reaching the end without a match fails the test.
        throw new AssertionError("no row " + words);
    }

    private void tapIn(View row, int id) {
        // Clicks the child view itself, not the row.
        row.findViewById(id).performClick();
        phone.settle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getText().toString();
    }

    private String lastToast() {
        // Throws if no toast has been shown.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** Types into the comment box and sends. */
    private void send(String text) {
        phone.type("et_input_message", text);
        phone.tap("tv_comment_send");
    }

    @Test
    public void anotherUsersPostWithPicturesLikeFollowAndCommentPages() throws Exception {
        user("13912340091", "晚霞");
        String blogId = publish("今天的晚霞很好看", 2);
        user("13912340092", "路人");
        // 12 comments, two more than the first page is expected to show.
        for (int i = 1; i <= 12; i++) comment(blogId, null, "第" + i + "条");
        String me = user("13912340093", "我");

        OtherStateViewActivity page = open(blogId);
        assertEquals("晚霞", text("item_current_planet_name"));
        assertEquals("今天的晚霞很好看", text("item_dynamic_text_content"));
        // The post's comment count shows all 12.
        assertEquals("12", text("item_dynamic_content_evaluate_num"));
        ViewGroup pictures = (ViewGroup) phone.find("item_dynamic_content_gridview", false).get(0);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second picture opens a new screen on top.
        pictures.getChildAt(1).performClick();
        phone.settle();
        assertNotSame(page, phone.top()); // the big-picture viewer
        phone.top().finish();
        phone.settle();

        phone.tap("item_dynamic_content_praise");
        assertEquals("1", text("item_dynamic_content_praise_num"));
        assertTrue(backend.server.state().likesBlog(me, blogId));
        // A tap on the count also takes the like back.
        phone.tap("item_dynamic_content_praise_num");
        assertEquals("0", text("item_dynamic_content_praise_num"));
        assertFalse(backend.server.state().likesBlog(me, blogId));

        phone.tap("tv_focus_on");
        assertEquals("已关注", text("tv_focus_on"));
        phone.top().finish();
        phone.settle();
        // Reopening loads the follow state again from the server, so 已关注 shows that the follow was
        // saved.
        open(blogId);
        assertEquals("已关注", text("tv_focus_on"));

        // The first page holds 10 comments, newest first.
        assertEquals(10, comments().size());
        assertEquals("第12条", comments().get(0));
        RecyclerView list = list();
        // Drags until the list cannot scroll down, at most 30 times; the extra drag asks for the
        // next page.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) phone.drag(list, list.getHeight() - 10, 10);
        phone.drag(list, list.getHeight() - 10, 10);
        List<String> all = comments();
        assertEquals(12, all.size());
        // All 12 are now shown, with the oldest last.
        assertEquals("第1条", all.get(11));
        // Back to the top the same way.
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) phone.drag(list, 10, list.getHeight() - 10);
        // The pull goes to the list's parent; afterwards only the first page of 10 is shown again.
        phone.drag((View) list.getParent(), 10, list.getHeight() - 10);
        assertEquals(10, comments().size());
        assertEquals("第12条", comments().get(0));
    }

    @Test
    public void writeReplyLikeMoreRepliesCopyReportAndDeleteComments() throws Exception {
        user("13912340081", "作者");
        String blogId = publish("一条动态", 0);
        // 小C writes the top comment, and 小D then replies to it three times.
        user("13912340082", "小C");
        String first = comment(blogId, null, "沙发");
        user("13912340083", "小D");
        for (int i = 1; i <= 3; i++) comment(blogId, first, "回复" + i);
        String me = user("13912340084", "我");

        open(blogId);
        phone.tap("rl_comment");
        // rl_comment opens the input; send types the text and taps send.
        send("真好看");
        assertEquals("评论成功", lastToast());
        assertEquals("真好看", comments().get(0));
        // Index 4 comes after 沙发 and its three replies, in the order they were created.
        State.Comment mine = backend.server.state().comments().get(4);
        assertEquals(me, mine.userId);

        // Tapping inside a comment's rl_group makes the next send a reply to that comment.
        tapIn(row("沙发"), com.quaratra.planet.R.id.rl_group);
        send("同意");
        assertEquals("回复成功", lastToast());
        // The reply is stored sixth, with 沙发 as its parent.
        assertEquals(Integer.valueOf(first), backend.server.state().comments().get(5).parentId);

        View sofa = row("沙发");
        // The like shows on the row's count and is stored on the server for the viewer.
        tapIn(sofa, com.quaratra.planet.R.id.ll_like);
        assertEquals("1", ((TextView) row("沙发").findViewById(com.quaratra.planet.R.id.tv_like_counts)).getText().toString());
        assertTrue(backend.server.state().likesComment(me, Integer.parseInt(first)));

        // 沙发 now has four replies, three from 小D and one from the viewer; two rows start with 回复
        // before the ll_group tap and four after it.
        assertEquals(2, countReplies(comments()));
        tapIn(row(com.quaratra.planet.R.id.ll_group, null), com.quaratra.planet.R.id.ll_group);
        assertEquals(4, countReplies(comments()));

        row("沙发").performLongClick();
        phone.settle();
        assertTrue(phone.find("tv_title_1", false).isEmpty()); // no delete for someone else's comment
        // tv_title_2 copies the comment text to the clipboard.
        phone.tap("tv_title_2");
        assertEquals("沙发", clipboard());
        row("沙发").performLongClick();
        phone.settle();
        // tv_title_3 reports the comment: type "1", with the comment's id.
        phone.tap("tv_title_3");
        State.Report report = backend.server.state().reports().get(0);
        assertEquals("1", report.toType);
        assertEquals(first, report.toId);

        // The viewer's own comment does offer tv_title_1, which deletes it.
        row("真好看").performLongClick();
        phone.settle();
        phone.tap("tv_title_1");
        assertFalse(comments().contains("真好看"));
        // Six comments less the deleted one leaves five on the server.
        assertEquals(5, backend.server.state().comments().size());
    }

    private static int countReplies(List<String> rows) {
        int n = 0;
        for (String row : rows) if (row.startsWith("回复")) n++;
        return n;
    }

    @Test
    public void shareCopyLinkChatAndReportAnotherUsersPost() throws Exception {
        String author = user("13912340071", "作者");
        String blogId = publish("分享我", 1);
        user("13912340072", "我");

        open(blogId);
        // title_rl_next opens the share menu.
        phone.tap("title_rl_next");
        phone.tap("微信", true, 1);
        assertEquals("分享失败", lastToast()); // no WeChat on this phone
        phone.tap("title_rl_next");
        phone.tap("复制链接", true, 1);
        // The copied link ends with the post's id as its blogId parameter.
        assertTrue(clipboard().endsWith("blogId=" + blogId));

        phone.tap("title_rl_next");
        phone.tap("举报", true, 1);
        State.Report report = backend.server.state().reports().get(0);
        // Reporting a post sends type "2" with the blogId.
        assertEquals("2", report.toType);
        assertEquals(blogId, report.toId);
        assertEquals("关注", text("tv_focus_on")); // reporting follows no one

        phone.tap("item_dynamic_content_share_num");
        // 私信 in the post's share menu opens the chat with the author's IM account and finishes the
        // post page.
        phone.tap("私信", true, 1);
        assertEquals("P2PActivity", phone.top().getClass().getSimpleName());
        assertEquals(backend.server.state().user(author).accid, phone.top().getIntent().getStringExtra("account"));
        assertTrue(phone.last(OtherStateViewActivity.class).isFinishing());
    }

    @Test
    public void aDeletedPostsMoreAndFollowDoNothing() throws Exception {
        user("13912340051", "作者");
        String blogId = publish("已删", 0);
        Backend.Answer deleted = new Backend.Answer();
        // The post is deleted before the viewer opens it.
        HttpUtils.delBlog(blogId, deleted);
        assertEquals(200, (int) deleted.await().code);
        user("13912340052", "我");

        OtherStateViewActivity page = open(blogId);
        phone.tap("title_rl_next");
        phone.tap("tv_focus_on");
        // Neither tap opened a window, left the page or finished it.
        assertTrue(phone.windows().size() == 1 && phone.top() == page && !page.isFinishing());
    }

    @Test
    public void deleteOwnPost() throws Exception {
        user("13912340061", "我");
        String blogId = publish("删掉我", 0);

        open(blogId);
        phone.tap("title_rl_next");
        // The author's own menu has no 私信 entry.
        assertTrue(phone.find("私信", true).isEmpty());
        phone.tap("删除", true, 1);
        assertEquals("删除成功", lastToast());
        // 删除 leaves no posts on the server and finishes the page.
        assertTrue(backend.server.state().blogs().isEmpty());
        assertTrue(phone.last(OtherStateViewActivity.class).isFinishing());
    }
}
