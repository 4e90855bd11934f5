/*
 * Follows a person from the launcher: the privacy consent dialog and the terms page, the version
 * check with a download that succeeds or fails, login by SMS code with its input checks, recovery
 * from a timed-out code request, the sign-up steps, and skipping login when already signed in.
 * WebEngine is installed as a Robolectric shadow for the terms page. text turns a resource id into
 * its entry name because phone.find looks views up by name. launchAndAccept takes a test to the
 * screen after consent, and UserUtils keeps whether consent has been given.
 */
package com.quaratra.planet.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.quaratra.planet.Backend;
import com.quaratra.planet.MainActivity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.webview.CommonWebViewActivity;
import com.quaratra.planet.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import stubs.device.Phone;
import stubs.device.WebEngine;
import stubs.server.State;

/** What a person meets from the launcher: consent, the version check, login, sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public class StartTest {
    @Rule
    public final Backend backend = new Backend();
    private final Phone phone = new Phone(System.out);

    /**
     * Resolves the numeric id to its entry name against the top activity's resources, then reads
     * the first match.
     */
    private String text(int id) {
        return ((TextView) phone.find(phone.top().getResources().getResourceEntryName(id), false).get(0)).getText().toString();
    }

    private String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }

    /** From the launcher to the login screen, accepting the privacy terms. */
    private void launchAndAccept() {
        assertTrue(phone.launch());
        phone.tap("tv_prompt_force");
    }

    @Test
    public void firstLaunchAsksForConsentAndShowsTheTerms() {
        assertTrue(phone.launch());
        assertEquals("温馨提示", text(R.id.tv_prompt_title));
        phone.tap("《用户协议》", true, 1);
        assertTrue(phone.top() instanceof CommonWebViewActivity);
        assertEquals("用户协议", text(R.id.toolbar_title));
        phone.back();
        // Quitting leaves no activity, and the first-show flag stays set, so the dialog appears
        // again at the next launch.
        phone.tap("tv_prompt_quit");
        assertNull("quitting ends the app", phone.top());
        assertTrue(UserUtils.getInstance().getIsFirstShowProtocol());

        launchAndAccept();
        // Once consent is accepted the flag is cleared and the login screen opens.
        assertTrue(phone.top() instanceof LoginActivity);
        assertFalse(UserUtils.getInstance().getIsFirstShowProtocol());
    }

    @Test
    public void newerVersionIsDownloadedFromTheServerAndOfferedToTheInstaller() throws Exception {
        // The newer version is published before launch, so the check made on launch finds it; the
        // dialog shows it with a leading v.
        backend.server.releaseVersion("1.1.0");
        launchAndAccept();
        assertEquals("v1.1.0", text(R.id.tv_update_version));
        phone.tap("tv_update_force");
        phone.tap("确认", true, 1);

        UpdateActivity update = phone.last(UpdateActivity.class);
        // A finished download sets the bar to 100 and shows the install prompt.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.update_pb)).getProgress());
        assertEquals("下载完成,请点击安装", ((TextView) update.findViewById(R.id.tv_progress_percent)).getText().toString());
        // The APK is saved under the app's external downLoad folder and must match, byte for byte,
        // the resource the stub server serves.
        File apk = new File(update.getExternalFilesDir("downLoad"), "planet-1.0.0.apk");
        byte[] served = getClass().getResourceAsStream("/stubs/server/files/planet-1.0.0.apk").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // Installing is handed to another app as a VIEW intent carrying the APK MIME type and the
        // file's URI.
        Intent install = phone.otherApps().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("planet-1.0.0.apk"));
    }

    @Test
    public void failedUpdateDownloadOffersRetryAndCancel() {
        backend.server.releaseVersion("1.1.0");
        launchAndAccept();
        phone.tap("tv_update_force");
        // Stopping the server after the dialog but before confirming makes the download fail; the
        // update screen stays, and cancelling goes back to login.
        backend.server.stop(); // the network is gone
        phone.tap("确认", true, 1);
        assertTrue(phone.top() instanceof UpdateActivity);
        phone.tap("ll_update_cancel");
        assertTrue(phone.top() instanceof LoginActivity);
    }

    @Test
    public void loginWithTheSmsCodeOpensTheMainScreen() {
        String accid = backend.register("13800000031").get("accid").getAsString();
        launchAndAccept();
        phone.tap("btn_register");
        // An empty number is checked first, then a 10-digit number is refused as invalid, and
        // WeChat login is refused without the client.
        assertEquals("请输入您的手机号", lastToast());
        phone.type("et_account", "1380000003");
        phone.tap("tv_send_code");
        assertEquals("请输入正确的手机号码", lastToast());
        phone.tap("iv_wechat_login");
        assertEquals("您还未安装微信客户端", lastToast());

        phone.type("et_account", "13800000031");
        phone.tap("tv_send_code");
        assertEquals("验证码已发送", lastToast());
        String code = backend.server.lastSms("13800000031");
        // Picks a code that cannot match: if the sent code is 000000 it types 111111, otherwise
        // 000000.
        phone.type("et_pwd", code.equals("000000") ? "111111" : "000000");
        phone.tap("btn_register");
        assertEquals("验证码错误", lastToast());
        assertTrue(phone.top() instanceof LoginActivity);

        phone.type("et_pwd", code);
        phone.tap("btn_register");
        assertTrue(phone.top() instanceof MainActivity);
        assertTrue(UserUtils.getInstance().isLogin());
        // Logging in also signs in to the messaging account whose accid came from registration.
        assertEquals(accid, NimUIKit.getAccount());
    }

    @Test
    public void codeRequestTimingOutAfterTheCountdownStartedCanBeSentAgain() throws Exception {
        launchAndAccept();
        phone.type("et_account", "13800000035");
        // Port 0 takes any free port; the socket accepts the connection but never replies, so the
        // code request times out. try-with-resources closes it right after the tap.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request, never answers
            System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            phone.tap("tv_send_code");
        }
        assertEquals("网络故障,请稍后再试", lastToast());
        backend.offline(false);
        // With the backend back, the same button works again even though a countdown had started,
        // and tap reports that it went through.
        assertTrue(phone.tap("tv_send_code"));
        assertEquals("验证码已发送", lastToast());
    }

    @Test
    public void unknownPhoneSignsUpThroughTheStepsAndOpensTheMainScreen() {
        launchAndAccept();
        phone.type("et_account", "13800000032");
        phone.tap("tv_send_code");
        phone.type("et_pwd", backend.server.lastSms("13800000032"));
        phone.tap("btn_register");
        // A number with no account goes to the sign-up steps instead of the main screen.
        assertTrue(phone.top() instanceof TypeOptionsActivity);

        phone.tap("buttom_next");
        // Next with no sex chosen is refused.
        assertEquals("请选择您的性别", lastToast());
        phone.tap("buttom_girl");
        phone.tap("buttom_next");
        phone.tap("buttom_boy"); // the birthday step's next button
        // Three questionnaire choices are stored as three ids, each followed by a comma.
        phone.tap("宅在家里追剧", true, 1);
        phone.tap("志趣相投", true, 1);
        phone.tap("认识新朋友", true, 1);

        assertTrue(phone.top() instanceof MainActivity);
        State.User user = backend.server.state().userByPhone("13800000032");
        assertEquals("2", user.userSex);
        // The birthday step was passed without choosing a date, and 2000-01-01 is stored.
        assertEquals("2000-01-01", user.userBirthday);
        assertEquals("11,24,31,", user.questionnaireAnswerIds);
        assertEquals(user.userId, UserUtils.getInstance().getUid());
    }

    @Test
    public void signedInUserSkipsLoginAndLoginScreenExitsOnBackTwice() {
        // A user already signed in goes straight to the main screen.
        backend.signIn("13800000033");
        assertTrue(phone.launch());
        assertTrue(phone.top() instanceof MainActivity);

        // After logging out, the main screen is closed so the next launch starts again and shows
        // login; the first back only warns with a toast, the second leaves no activity.
        UserUtils.getInstance().logOut();
        phone.top().finish();
        phone.settle();
        assertTrue(phone.launch());
        assertTrue(phone.top() instanceof LoginActivity);
        phone.back();
        assertEquals("再按一次退出应用!", lastToast());
        assertTrue(phone.top() instanceof LoginActivity);
        phone.back();
        assertNull(phone.top());
    }
}
