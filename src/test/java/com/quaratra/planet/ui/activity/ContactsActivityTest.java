/*
 * Drives the contacts screen through a simulated phone against the backend rule. Each test signs
 * users in and builds follow relations through the app's own HTTP calls. It then opens
 * ContactsActivity on a pager page and reads the rows of whichever page is in front, checking the
 * server's state as well. open must run before list, rows and toEnd, since those look up views on
 * the top activity; as switches which user the following follow calls act for.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/** A user's contacts, as their page opens them: whom they follow and who follows them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    /**
     * As an instance-field rule, JUnit builds a new Backend for every test method.
     */
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /** The user of that id signs in again. */
    private void as(String userId) {
        UserUtils.getInstance().saveUid(userId);
        // The accid is read from the server's record of that user, so the user must already have
        // signed in through backend.
        UserUtils.getInstance().saveAccid(backend.server.state().user(userId).accid);
    }

    /** The signed-in user follows that user. */
    private void follow(String userId) {
        Backend.Answer followed = new Backend.Answer();
        HttpUtils.setConcernType(userId, followed);
        // await waits for the reply; checking 200 here makes a failed follow stop the test at its
        // cause rather than at a later row count.
        assertEquals(200, (int) followed.await().code);
    }

    /**
     * page picks the pager tab: the tests use 0 for the users followed and 1 for the followers.
     */
    private void open(String userId, int page) {
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), ContactsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("userId", userId).putExtra("currentPage", page));
        // settle lets the start and its replies finish before anything is read from the screen.
        phone.settle();
        assertTrue(phone.top() instanceof ContactsActivity);
    }

    /** The list of the page in front. */
    private RecyclerView list() {
        ViewPager pager = (ViewPager) phone.find("viewPager", false).get(0);
        // Every pager page has its own contactList, so each one is walked up to its page, the
        // pager's direct child. The page whose left edge equals the pager's scroll offset is in
        // front: with a 1080-pixel pager on page 1, scrollX is 1080, and so is that page's left.
        for (View v : phone.find("contactList", false)) {
            View page = v;
            while (page.getParent() != pager) page = (View) page.getParent();
            if (page.getLeft() == pager.getScrollX()) return (RecyclerView) v;
        }
        throw new AssertionError("no list in front");
    }

    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        // Only laid-out children are read, so the result covers the rows on screen, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The user swipes up to the end of the list, and once more. */
    private void toEnd() {
        RecyclerView list = list();
        // The bound of 30 drags ends the loop if the list never reports its end; the drag after it
        // pulls once at the end, where the next page is asked for.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) phone.drag(list, list.getHeight() - 10, 10);
        phone.drag(list, list.getHeight() - 10, 10);
    }

    @Test
    public void followingPagesAndTogglesFollow() {
        List<String> others = new ArrayList<>();
        // Twelve users, two more than the first page of 10, so paging is exercised; %02d pads i to
        // two digits.
        for (int i = 0; i < 12; i++) others.add(backend.signIn("139123401" + String.format("%02d", i)));
        // me signs in last, so the follows below are made as me.
        String me = backend.signIn("13912340001");
        for (String other : others) follow(other);

        open(me, 0);
        assertEquals(10, list().getAdapter().getItemCount());
        // The user followed last (i = 11) comes first, so the list is newest first.
        assertEquals("星球用户0111", rows(R.id.userNickName).get(0));
        toEnd();
        assertEquals(12, list().getAdapter().getItemCount());

        // Row 0 must be laid out again, because rows reads only attached children.
        list().scrollToPosition(0);
        phone.settle();
        assertEquals("已关注", rows(R.id.gzBut).get(0));
        phone.tap("gzLayout");
        assertEquals("关注", rows(R.id.gzBut).get(0));
        // Tapping the first row's button unfollows others.get(11), and the server agrees.
        assertFalse(backend.server.state().follows(me, others.get(11)));
    }

    @Test
    public void followersShowWhoFollowsBackAndOpenAUser() {
        String b = backend.signIn("13912340002");
        String me = backend.signIn("13912340001");
        follow(b);
        as(b);
        follow(me);
        String c = backend.signIn("13912340003");
        follow(me);
        as(me);

        open(me, 1);
        assertEquals(List.of("星球用户0003", "星球用户0002"), rows(R.id.userNickName));
        // c is not followed back and b is, so the two rows differ.
        assertEquals(List.of("关注", "已关注"), rows(R.id.gzBut));
        phone.tap("testLayout");
        assertTrue(phone.top() instanceof OtherInfoActivity);
        assertEquals(c, phone.top().getIntent().getStringExtra("friendUserId"));
    }

    @Test
    public void theEmptyPageLeadsToThePlanet() {
        String me = backend.signIn("13912340001");
        List<Object> posted = new ArrayList<>();
        // a main screen clears an old signal (null) when it starts
        LiveDataBus.get().with("goXy").observeForever(value -> { if (value != null) posted.add(value); });
        // A new observer is handed the bus's current value at once, so the list is emptied to
        // count only what the tap posts.
        posted.clear();

        open(me, 0);
        assertEquals(1, phone.find("你还没有关注任何人。\n关注他们查看更多精彩故事", true).size());
        phone.tap("goFxLhBut");
        assertFalse(phone.top() instanceof ContactsActivity);
        // Exactly one true is posted on "goXy" by the tap.
        assertEquals(List.of(true), posted);
    }
}
