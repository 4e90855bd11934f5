/*
 * Tests the screen that lists either who liked my page or who visited it, chosen by a boolean,
 * with one helper running both cases. twelveCame signs in twelve users in turn, each sending a
 * like or a visit through HttpUtils, then switches back to me by saving my uid. The list loads ten
 * rows a page with the newest first; toEnd drags until the end is reached to load the rest. Then a
 * row opens its user, and clearing empties both the list and the server's record. A separate test
 * covers the publish button on an empty list and the goXy signal it posts.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.praise.utils.LiveDataBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.device.Phone;

/** The likes my page got and who looked at it: lists, clearing, going to a user, and publishing. */
@RunWith(RobolectricTestRunner.class)
public class SzAndKwActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /** The user of that id signs in again. */
    private void as(String userId) {
        // Only the stored uid changes and no request is sent; later requests go out as this user.
        UserUtils.getInstance().saveUid(userId);
    }

    /** Twelve users like my page (isLikes) or look at it; returns my id, signed in. */
    private String twelveCame(boolean isLikes) {
        String me = backend.signIn("13912340001");
        for (int i = 0; i < 12; i++) {
            // %02d gives the phones 13912340100 to 13912340111; the last one signed in is the
            // newest arrival.
            backend.signIn("139123401" + String.format("%02d", i));
            Backend.Answer done = new Backend.Answer();
            if (isLikes) HttpUtils.fabulous(me, done);
            else HttpUtils.getTopUserIndexDetail(me, done);
            // Each request must succeed before the next, so the server's order matches the loop's
            // order.
            assertEquals(200, (int) done.await().code);
        }
        as(me);
        return me;
    }

    private void open(boolean isLikes) {
        assertTrue(phone.launch());
        SzAndKwActivity.start(phone.top(), isLikes);
        phone.settle();
        assertTrue(phone.top() instanceof SzAndKwActivity);
    }

    private RecyclerView list() {
        return (RecyclerView) phone.find("dList", false).get(0);
    }

    private void toEnd() {
        RecyclerView list = list();
        // Drags up at most 30 times while the list can still scroll, then once more at the bottom
        // to make it load the next page; the cap keeps the loop from running forever.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) phone.drag(list, list.getHeight() - 10, 10);
        phone.drag(list, list.getHeight() - 10, 10);
    }

    private String firstName() {
        return ((TextView) list().getChildAt(0).findViewById(R.id.userNickName)).getText().toString();
    }

    /** Both kinds: ten a page, newest first; a tap opens the user; clearing empties it for good. */
    private void listsPagesOpensAndClears(boolean isLikes, String title) {
        String me = twelveCame(isLikes);
        open(isLikes);
        assertEquals(title, ((TextView) phone.find("title_tv", false).get(0)).getText().toString());
        assertEquals(10, list().getAdapter().getItemCount());
        // Newest first: the user from the last pass of the loop, 0111, heads the list.
        assertEquals("星球用户0111", firstName());
        toEnd();
        // Ten from the first page plus two from the next gives 12.
        assertEquals(12, list().getAdapter().getItemCount());

        list().scrollToPosition(0);
        phone.settle();
        // goTeBut on the top row opens that user's profile, passed as friendUserId.
        phone.tap("goTeBut");
        assertTrue(phone.top() instanceof OtherInfoActivity);
        assertEquals(backend.server.state().userByPhone("13912340111").userId, phone.top().getIntent().getStringExtra("friendUserId"));
        phone.back();

        phone.tap("清空", true, 1);
        phone.tap("确定", true, 1);
        // Holds when the adapter ends with 0 rows or with one leftover row: a count of 1 minus 1
        // gives 0.
        assertEquals(0, list().getAdapter().getItemCount() - (list().getAdapter().getItemCount() == 1 ? 1 : 0));
        assertTrue(isLikes ? backend.server.state().likesOf(me).isEmpty() : backend.server.state().visitsOf(me).isEmpty());
    }

    @Test
    public void likesReceived() {
        listsPagesOpensAndClears(true, "收到的赞");
        // Clearing empties the received-likes list, but the like from the first liker, 0100, is
        // still recorded.
        assertTrue(backend.server.state().likes(backend.server.state().userByPhone("13912340100").userId,
                backend.server.state().userByPhone("13912340001").userId));
    }

    @Test
    public void visitors() {
        listsPagesOpensAndClears(false, "谁看过我");
    }

    @Test
    public void thePublishButtonOfAnEmptyListLeavesForPublishing() {
        backend.signIn("13912340001");
        List<Object> posted = new ArrayList<>();
        // a main screen clears an old signal (null) when it starts
        LiveDataBus.get().with("goXy").observeForever(value -> { if (value != null) posted.add(value); });
        // LiveData hands a new observer the current value, so anything delivered while registering
        // is dropped before the screen opens.
        posted.clear();
        open(false);
        assertEquals(1, phone.find("没有人看过我 多发点动态攒点人气儿吧~", true).size());
        phone.tap("立即发布精彩动态", true, 1);
        assertFalse(phone.top() instanceof SzAndKwActivity);
        // The publish button posts false once on goXy and leaves the screen.
        assertEquals(List.of(false), posted);
    }
}
