/*
 * Robolectric tests of the home tab that the main screen opens on. Each test seeds users on the
 * in-process backend, launches the app through Phone, then taps views by id name or visible text
 * and checks what the planet shows or which activity intent was started. The user helper writes a
 * star domain id straight into the server state, so the tests can place users without going
 * through the app. Users are added after launch in several tests, to check that a reload or
 * refresh picks them up.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratra.planet.Backend;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.ui.activity.AddLabelViewActivity;
import com.quaratra.planet.ui.activity.ChoosePlanetActivity;
import com.quaratra.planet.ui.activity.ChooseWechatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.device.Phone;

/** The planet home, from the main screen: the star domain's users, other domains, matching. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragTest {
    /**
     * A JUnit rule field. JUnit builds a new instance of the test class for each test method, so
     * every test gets its own Backend.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Phone prints what it does to standard output.
     */
    private final Phone phone = new Phone(System.out);

    /** Another user, in that star domain (null: none chosen, which counts as the first). */
    private String user(String phone, String starDomainId) {
        // Registering only creates the account. The star domain id is then set directly on the
        // server-side user, which skips the app. With null, the registration default stays, and
        // the home counts that as the first domain.
        String userId = backend.register(phone).get("userId").getAsString();
        if (starDomainId != null) backend.server.state().user(userId).starDomainId = starDomainId;
        return userId;
    }

    /** How many users the planet shows. */
    private int stars() {
        // The planet view's child count is the number of users on screen. The test relies on one
        // child per user shown.
        return ((ViewGroup) phone.find("soulPlanetView", false).get(0)).getChildCount();
    }

    private String text(String id) {
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    private Intent lastAsked() {
        List<Intent> started = phone.started();
        // Takes the newest started intent. It fails with an index error if nothing has been
        // started yet.
        return started.get(started.size() - 1);
    }

    private void chooseStarDomain(String name) {
        phone.tap("tv_to_choose_other_planet");
        assertTrue(phone.top() instanceof ChoosePlanetActivity);
        // Taps the first view whose visible text is the domain name. Picking a domain has to close
        // the chooser and return to MainActivity.
        phone.tap(name, true, 1);
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void homeShowsTheStarDomainsUsersAndTappingOneAsksForTheirPage() {
        // Users registered with null and with "1" both end up in the signed-in user's default
        // domain. The user with "2" does not, which gives the two stars and the count of 2 in the
        // header.
        backend.signIn("13912341001");
        user("13912341002", null);
        String second = user("13912341003", "1");
        user("13912341004", "2");
        assertTrue(phone.launch());
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(((Checkable) phone.find("main_tv_homepage", false).get(0)).isChecked());
        assertEquals(2, stars());
        assertEquals("元气星域 · 2位星友", text("tv_home_index_num"));

        // Taps the second planet_view. It must belong to the second user registered in the domain,
        // so the stars follow registration order.
        phone.tap("planet_view", false, 2);
        Intent page = lastAsked();
        assertEquals("com.quaratra.planet.ui.activity.OtherInfoActivity", page.getComponent().getClassName());
        assertEquals(second, page.getStringExtra("friendUserId"));
    }

    @Test
    public void choosingAnotherStarDomainReloadsTheHomeAndOtherRefreshesKeepIt() {
        String me = backend.signIn("13912341011");
        // Moves the signed-in user to domain "3". The home then shows only the single other user
        // placed there.
        backend.server.state().user(me).starDomainId = "3";
        user("13912341012", "3");
        user("13912341013", "2");
        user("13912341014", "2");
        assertTrue(phone.launch());
        assertEquals(1, stars());
        // 文艺星域 has no animation of its own: the app's shipped one plays
        assertNotNull(((ImageView) phone.find("svga_img", false).get(0)).getDrawable());

        // After this choice the two users with id "2" are shown. This ties the domain name to that
        // id for the steps below.
        chooseStarDomain("治愈星域");
        assertEquals(2, stars());
        assertEquals("治愈星域 · 2位星友", text("tv_home_index_num"));

        // another screen (a post deleted, labels saved...) asks the tabs to refresh
        user("13912341015", "2");
        EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
        phone.settle();
        // A third user with id "2" shows up after the refresh event. So the refresh reloads the
        // chosen domain instead of going back to the user's own one.
        assertEquals(3, stars());
    }

    @Test
    public void matchingOpensTheChatWithAUserOfTheStarDomain() {
        backend.signIn("13912341021");
        user("13912341022", "4");
        assertTrue(phone.launch());
        chooseStarDomain("治愈星域");
        // The match partner is registered only after the domain has been chosen. Matching
        // therefore reads the server at tap time, not data loaded at launch.
        String matched = user("13912341023", "2");

        phone.tap("iv_left_img");
        Intent chat = lastAsked();
        assertEquals("com.quaratra.planet.ui.activity.P2PActivity", chat.getComponent().getClassName());
        // The chat intent carries both the partner's accid and their user id. Both are read back
        // from the server state.
        assertEquals(backend.server.state().user(matched).accid, chat.getStringExtra("account"));
        assertEquals(matched, chat.getStringExtra("friendUserId"));
    }

    @Test
    public void matchingWithNobodyThereSaysSo() {
        backend.signIn("13912341031");
        user("13912341032", "2");
        assertTrue(phone.launch());
        // The only other user is in domain "2", which the default home does not search, so the
        // match finds nobody.
        phone.tap("iv_left_img");
        assertTrue(phone.top() instanceof ChooseWechatActivity);
        assertEquals("暂时没有匹配到星友，换个星域试试吧", phone.toasts().get(phone.toasts().size() - 1));
        assertEquals("暂时没有匹配到星友，换个星域试试吧", text("tv_match_state"));
        assertEquals(View.VISIBLE, phone.find("tv_match_again", false).get(0).getVisibility());
    }

    @Test
    public void labelImageOpensAddLabels() {
        backend.signIn("13912341041");
        assertTrue(phone.launch());
        phone.tap("iv_right_top_img");
        assertTrue(phone.top() instanceof AddLabelViewActivity);
    }

    @Test
    public void refreshImageReloadsTheHome() {
        backend.signIn("13912341051");
        user("13912341052", null);
        assertTrue(phone.launch());
        assertEquals(1, stars());
        user("13912341053", null);
        // The second user was added after launch. The star count only goes from 1 to 2 because
        // this tap reloads the home.
        phone.tap("iv_right_bottom_img");
        assertEquals(2, stars());
    }
}
