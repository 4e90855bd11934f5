package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaratra.planet.Backend;
import com.quaratra.planet.R;
import com.quaratra.planet.base.http.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.device.Phone;
import stubs.server.State;

/** The gift wall, mine and another user's: the ranking of givers, the gifts received and sent. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftListActivityTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /** A user who bought 300 star coins (a paid order); returns the userId. */
    private String member(String phoneNumber) {
        // Signing in here means the member made last stays signed in, so each test makes its
        // viewer last.
        String userId = backend.signIn(phoneNumber);
        Backend.Answer order = new Backend.Answer();
        HttpUtils.orderPay("2", "0", null, order);
        assertEquals(200, (int) order.await().code);
        backend.server.state().markPaid(order.body.getAsJsonObject("data").get("orderId").getAsString());
        return userId;
    }

    private void give(String giverId, String receiverId, String giftId) {
        // A null from giveGift fails the test here rather than later on screen.
        assertNotNull(backend.server.state().giveGift(giverId, receiverId, giftId));
    }

    /**
     * The signed-in user opens a gift wall as the own page (tag "0", own id) or another user's
     * page (tag "1", that user's id) does, with the flag the page's header carried.
     */
    private void openWall(String tag, String userId) {
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), MyGiftListActivity.class)
                .putExtra("tag", tag).putExtra("isViewUserGift", "1").putExtra("userId", userId));
        phone.settle();
        assertTrue(phone.top() instanceof MyGiftListActivity);
    }

    /** Whether the view is on the page the pager has in front (the page it shows, or is turning to). */
    private boolean inFront(View v) {
        // The pager keeps neighbouring pages built, so an id turns up once per live page. The walk
        // climbs to the pager's direct child, so v must lie inside the pager.
        ViewPager pager = (ViewPager) phone.find("viewPager", false).get(0);
        while (v.getParent() != pager) v = (View) v.getParent();
        // Pages lie side by side, page n starting at n × width: on a 1080-wide pager, page 1
        // starts at 1080.
        return v.getLeft() == pager.getCurrentItem() * pager.getWidth();
    }

    /** The list of the page in front. */
    private RecyclerView list() {
        for (View v : phone.find("contactList", false)) {
            if (inFront(v)) return (RecyclerView) v;
        }
        throw new AssertionError("no list in front");
    }

    /** The texts of that id in the rows of the page in front, top first. */
    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            // Rows that aren't laid out give null and are skipped, so the result holds only rows
            // on screen.
            if (row != null) texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Whether the page in front shows the placeholder of a wall without gifts. */
    private boolean showsEmpty() {
        for (View v : phone.find("还没有礼物哦~", true)) {
            if (inFront(v)) return true;
        }
        return false;
    }

    /** The user swipes up until the list shows its end, and once more. */
    private void toEnd() {
        RecyclerView list = list();
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) phone.drag(list, list.getHeight() - 10, 10);
        // A drag at the end asks for the next page again, even when the list can no longer scroll.
        phone.drag(list, list.getHeight() - 10, 10);
    }

    /** As toEnd, while the phone has no network; the page asked for does not come. */
    private void offlineToEnd() {
        backend.offline(true);
        // This page request fails, and the next toEnd has to ask for the same page again.
        toEnd();
        backend.offline(false);
    }

    /** The user swipes down to the top of the list, then pulls it down once more. */
    private void pullDown() {
        RecyclerView list = list();
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) phone.drag(list, 10, list.getHeight() - 10);
        phone.drag((View) list.getParent(), 10, list.getHeight() - 10);
    }

    @Test
    public void myRankingPutsWhoSpentMostOnMeFirst() {
        // Nicknames end in the phone number's last four digits, so b shows as 星球用户0002.
        String b = member("13912340002");
        String c = member("13912340003");
        String d = member("13912340004");
        String me = member("13912340001");
        give(b, me, "4");
        give(c, me, "5");
        give(b, me, "1");
        give(d, me, "3");
        give(me, b, "6");

        openWall("0", me);
        assertEquals("我的礼物墙", ((TextView) phone.find("title_tv", false).get(0)).getText().toString());
        assertEquals(1, phone.find("我收到的", true).size());
        assertEquals(1, phone.find("我送出的", true).size());
        // Rows are ranked by total value given to me: c's castle at 99, b's 30 + 1 = 31 merged
        // into one row, then d's 10. My own gift to b is not in it.
        assertEquals(List.of("星球用户0003赠送城堡价值99星币", "星球用户0002赠送小星球、玫瑰价值31星币",
                "星球用户0004赠送爱心价值10星币"), rows(R.id.item_dynamic_one_orgin));
        List<State.GiftSent> sent = backend.server.state().giftsSent();
        // Row 1 is b's. Its time is that of b's latest gift, the rose, which is third in giftsSent
        // (index 2).
        assertEquals(sent.get(2).insertTime, rows(R.id.tv_content).get(1));
    }

    @Test
    public void giftsIReceivedShowAsAGridTenAPageAndRefresh() {
        String b = member("13912340002");
        String c = member("13912340003");
        String me = member("13912340001");
        // 12 roses at 1 coin each: more than one page of 10.
        for (int i = 0; i < 12; i++) give(b, me, "1");

        openWall("0", me);
        phone.tap("我收到的", true, 1);
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("星球用户0002", rows(R.id.item_dynamic_one_sex).get(0));
        offlineToEnd();
        // After the failed request this brings the same second page: 10 + 2 = 12.
        toEnd();
        assertEquals(12, list().getAdapter().getItemCount());
        toEnd();
        assertEquals(12, list().getAdapter().getItemCount());

        give(c, me, "6");
        pullDown();
        // The pull starts over at page one, newest first, so c's gift leads.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("星球用户0003", rows(R.id.item_dynamic_one_sex).get(0));
        // 12 roses × 1 = 12, plus 199 for gift "6", makes 211.
        assertEquals(211, backend.server.state().user(me).giftStarCoinMoney.intValue());
    }

    @Test
    public void giftsISentListWhoGotThemAndRefresh() {
        String b = member("13912340002");
        String c = member("13912340003");
        String me = member("13912340001");
        give(me, b, "2");

        openWall("0", me);
        phone.tap("我送出的", true, 1);
        assertEquals(List.of("星球用户0002"), rows(R.id.item_dynamic_one_orgin));
        assertEquals(List.of("赠送棒棒糖价值5星币"), rows(R.id.tv_content));

        give(me, c, "3");
        pullDown();
        assertEquals(List.of("星球用户0003", "星球用户0002"), rows(R.id.item_dynamic_one_orgin));
        assertEquals(List.of("赠送爱心价值10星币", "赠送棒棒糖价值5星币"), rows(R.id.tv_content));
        // 300 bought − 5 − 10 = 285.
        assertEquals(285, backend.server.state().user(me).starCoinMoney.intValue());

        // after short first pages, a full one brings paging back
        for (int i = 0; i < 11; i++) give(me, c, "1");
        pullDown();
        toEnd();
        // 2 + 11 = 13 gifts: a full first page of 10, then 3 more.
        assertEquals(13, list().getAdapter().getItemCount());
    }

    @Test
    public void aWallWithoutGiftsShowsThePlaceholderOnEachTab() {
        String me = member("13912340001");

        openWall("0", me);
        assertTrue(showsEmpty());
        phone.tap("我收到的", true, 1);
        assertTrue(showsEmpty());
        phone.tap("我送出的", true, 1);
        assertTrue(showsEmpty());
    }

    @Test
    public void anotherUsersWallPagesItsRankingAndShowsWhatTheyGotAndGave() {
        List<String> givers = new ArrayList<>();
        // This gives numbers 13912340100 to 13912340110, none of them b's or mine.
        for (int i = 0; i < 11; i++) givers.add(member("139123401" + String.format("%02d", i)));
        String b = member("13912340002");
        String me = member("13912340001");
        for (String giver : givers) give(giver, b, "1");
        give(me, b, "4");
        give(b, me, "2");

        openWall("1", b);
        assertEquals("Ta的礼物墙", ((TextView) phone.find("title_tv", false).get(0)).getText().toString());
        // 12 givers (11 roses and my 小星球), so the first page shows 10.
        assertEquals(10, list().getAdapter().getItemCount());
        // My 30 coins rank above the 1-coin roses.
        assertEquals("星球用户0001赠送小星球价值30星币", rows(R.id.item_dynamic_one_orgin).get(0));
        offlineToEnd();
        toEnd();
        assertEquals(12, list().getAdapter().getItemCount());

        phone.tap("ta收到的", true, 1);
        // b's 12 received gifts, page one, newest first, so my gift leads.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("星球用户0001", rows(R.id.item_dynamic_one_sex).get(0));
        phone.tap("ta送出的", true, 1);
        assertEquals(List.of("星球用户0001"), rows(R.id.item_dynamic_one_orgin));
        assertEquals(List.of("赠送棒棒糖价值5星币"), rows(R.id.tv_content));
    }
}
