/*
 * Drives the settings, profile, add-friend and feedback screens on Robolectric with native
 * graphics and the web engine shadow, with each user prepared through the backend. Each test
 * starts screens by intent from the launched main screen, taps views by id through Phone, and
 * checks toasts, opened screens and what the backend stored. Logging out is followed through to
 * the login screen, with the local login, chat account and push binding cleared, and then a second
 * user logs in on the same device.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.quaratra.planet.Backend;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.webview.CommonWebViewActivity;
import com.quaratra.planet.utils.DonwloadSaveImg;
import com.quaratra.planet.utils.UserUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import stubs.device.Phone;
import stubs.device.WebEngine;
import stubs.server.State;

/** Settings and the account screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    @Rule
    public final Backend backend = new Backend();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Phone phone = new Phone(System.out);

    private String text(String id) {
        // Takes the first view with that id, and fails with an index error if none is shown.
        return ((TextView) phone.find(id, false).get(0)).getText().toString();
    }

    private String lastToast() {
        // Returns the most recent toast, and fails if none has been shown yet.
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** The signed-in user's main screen, then the screen its caller opens. */
    private <T extends Activity> T open(Class<T> screen) {
        // launch must succeed first, so that the new screen has the main screen beneath it, as it
        // does when its callers open it.
        assertTrue(phone.launch());
        phone.top().startActivity(new Intent(phone.top(), screen));
        phone.settle();
        return screen.cast(phone.top());
    }

    private File photo(int color) throws Exception {
        // Draws an 800x600 image of one solid colour and writes it as PNG into the per-test
        // folder. The colour is part of the file name, so two photos of different colours in one
        // test get different files.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile("photo" + color + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void settingsShowTheUserOpenEachEntryAndLogOut() {
        String userId = backend.signIn("13912345678");
        // Binds the push account and logs into chat first, so that the logout below has both to
        // undo.
        XGPushManager.upsertAccounts(null, List.of(new XGPushManager.AccountInfo(0, userId)), null);
        NimUIKit.loginSuccess(UserUtils.getInstance().getAccid());
        open(SettingActivity.class);
        assertEquals("星球用户5678", text("tv_user_nick"));
        // The phone number is shown masked, with the first four digits, four stars and the last
        // three digits: 13912345678 gives 1391****678.
        assertEquals("1391****678", text("tv_user_phone"));

        phone.tap("mine_setting_my");
        assertTrue(phone.top() instanceof MyInfoActivity);
        phone.back();
        phone.tap("mine_setting_change_password");
        assertTrue(phone.top() instanceof AddFriendActivity);
        phone.back();
        phone.tap("mine_setting_yj");
        assertTrue(phone.top() instanceof PutFeedbackActivity);
        phone.back();
        phone.tap("mine_setting_about");
        assertTrue(phone.top() instanceof CommonWebViewActivity);
        assertEquals("关于我们", text("toolbar_title"));
        phone.back();
        phone.tap("mine_setting_xy");
        assertEquals("用户协议", text("toolbar_title"));
        phone.back();

        phone.tap("mine_setting_kef");
        assertEquals("拨打400-000-1234热线，联系官方客服", text("tv_dialog_content"));
        // Confirming the dialog hands the hotline number to another app as a tel: URI.
        phone.tap("tv_dialog_confirm");
        assertEquals("tel:400-000-1234", phone.otherApps().get(0).getDataString());
        phone.tap("rl_clear_cache");
        assertEquals("缓存已清理完毕", lastToast());

        phone.tap("exit_app");
        assertEquals("您确定要退出应用吗？", text("tv_title_1"));
        // tv_title_3 confirms the logout. The asserts that follow check that the login screen is
        // on top and that the local session, main screen, chat account and push binding are all
        // cleared.
        phone.tap("tv_title_3");
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(UserUtils.getInstance().isLogin());
        assertTrue(phone.last(MainActivity.class).isFinishing());
        assertTrue(NimUIKit.getAccount() == null || NimUIKit.getAccount().isEmpty());
        assertFalse(XGPushManager.boundAccounts().contains(userId));
    }

    @Test
    public void afterLoggingOutAnotherUserLogsInOnTheSamePhone() {
        backend.signIn("13912345672");
        // The second account exists on the backend but is never signed in locally, so only the
        // login screen can bring it in.
        String other = backend.register("13912345673").get("userId").getAsString();
        assertTrue(phone.launch());
        phone.tap("main_tv_classify"); // the feed pages are up, and hear the logout's refresh
        phone.tap("main_tv_mine");
        phone.tap("tv_mine_top_setting");
        phone.tap("exit_app");
        phone.tap("tv_title_3");
        // Gives the logout time to reach the login screen before the check.
        phone.waitFor(3000);
        assertTrue(phone.top() instanceof LoginActivity);

        phone.type("et_account", "13912345673");
        phone.tap("tv_send_code");
        // The login code is read from the backend's record of the SMS just sent.
        phone.type("et_pwd", backend.server.lastSms("13912345673"));
        phone.tap("btn_register");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(other, UserUtils.getInstance().getUid());
        phone.tap("main_tv_mine");
        // The default nickname ends with the last four digits of the phone number: 13912345673
        // gives a name ending in 5673.
        assertEquals("星球用户5673", text("tv_my_info_nicknames"));
    }

    @Test
    public void profileChangesAvatarNicknameAndAdultBirthday() throws Exception {
        String userId = backend.signIn("13912345679");
        open(MyInfoActivity.class);
        assertEquals("1391****679", text("tv_myifo_tel"));

        phone.tap("rl_user_info");
        phone.pick(photo(Color.RED));
        assertEquals("信息修改成功", lastToast());
        // user is fetched once and checked again after the later edits, which shows it follows the
        // backend's current record.
        State.User user = backend.server.state().user(userId);
        assertTrue(user.userHeadimg.startsWith(backend.server.origin() + "/files/"));

        phone.tap("mine_setting_help");
        phone.type("et_doc_input", "银河旅人");
        phone.tap("tv_doc_force");
        assertEquals("银河旅人", user.userNickname);
        assertEquals("银河旅人", text("tv_nick_name"));

        phone.tap("mine_setting_introduce");
        // Confirming the picker's initial day is refused as under 18 and leaves the birthday
        // empty.
        phone.tap("tv_date_confirm");
        assertEquals("亲您的年龄未满18岁哦", lastToast());
        assertEquals("", user.userBirthday);
        phone.tap("mine_setting_introduce");
        // the user turns the wheels to the day
        ((DatePicker) phone.find("dp_date", false).get(0)).updateDate(1990, 4, 1);
        phone.tap("tv_date_confirm");
        assertEquals("1990-05-01", user.userBirthday);
        assertEquals("1990-05-01", text("tv_introduce"));
        assertEquals("金牛座", text("tv_introduce_"));
    }

    @Test
    public void addFriendShowsSavesSharesAndScansTheInvitationCode() {
        backend.signIn("13912345670");
        open(AddFriendActivity.class);
        assertEquals("星球用户5670", text("tv_title"));

        // On this screen the exit_app id is the save button, and the saved file must not be empty.
        phone.tap("exit_app");
        assertEquals("保存成功", lastToast());
        File saved = new File(DonwloadSaveImg.getFile());
        assertTrue(saved.length() > 0);

        phone.tap("iv_wechat");
        assertEquals("分享失败", lastToast());

        phone.tap("title_ll_qr_iv");
        assertTrue(phone.top() instanceof QRCodeActivity);
        // Scanning the saved invitation image leads to the invitation web page.
        phone.pick(saved);
        assertTrue(phone.top() instanceof CommonWebViewActivity);
        assertEquals("邀请你加入星球", text("toolbar_title"));
    }

    @Test
    public void addFriendSavesAndSharesNothingWhenItsProfileFailedToLoad() {
        backend.signIn("13912345672");
        assertTrue(phone.launch());
        // Going offline after launch makes the add-friend screen's profile request fail. Save and
        // share must then do nothing and leave the screen open.
        backend.offline(true);
        phone.top().startActivity(new Intent(phone.top(), AddFriendActivity.class));
        phone.settle();
        phone.tap("exit_app");
        phone.tap("iv_wechat");
        assertTrue(phone.top() instanceof AddFriendActivity && !phone.top().isFinishing());
    }

    @Test
    public void feedbackNeedsATypeAndTextAndIsStoredWithItsPicture() throws Exception {
        String userId = backend.signIn("13912345671");
        open(PutFeedbackActivity.class);
        phone.tap("tv_commit");
        assertEquals("请选择问题类型", lastToast());
        phone.tap("体验建议", true, 1);
        phone.tap("体验建议", true, 1); // a second tap clears the choice
        phone.tap("tv_commit");
        assertEquals("请选择问题类型", lastToast());
        phone.tap("体验建议", true, 1);
        phone.tap("tv_commit");
        // With a type chosen, the empty description is the next check to fail.
        assertEquals("请输入意见内容", lastToast());

        phone.type("judge_show_content", "希望增加夜间模式");
        phone.type("et_input_content", "13912345671");
        phone.tap("judge_show_offer1"); // the picker opens once the permissions are allowed
        phone.pick(photo(Color.BLUE));
        phone.tap("tv_commit");
        assertEquals("提交成功", lastToast());
        // A successful submit closes the feedback screen.
        assertFalse(phone.top() instanceof PutFeedbackActivity);

        State.Feedback stored = backend.server.state().feedback().get(0);
        assertEquals(userId, stored.userId);
        // The type tapped is stored as id "2".
        assertEquals("2", stored.feedbackTypeId);
        assertEquals("希望增加夜间模式", stored.desc);
        assertEquals(1, stored.images.size());

        // a later feedback without a picture carries none of the earlier one's
        phone.top().startActivity(new Intent(phone.top(), PutFeedbackActivity.class));
        phone.settle();
        phone.tap("体验建议", true, 1);
        phone.type("judge_show_content", "夜间模式很好用");
        phone.type("et_input_content", "13912345671");
        phone.tap("tv_commit");
        assertEquals(0, backend.server.state().feedback().get(1).images.size());
    }
}
