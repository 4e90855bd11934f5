/*
 * Runs HttpUtils request methods against a local backend that the Backend rule starts for each
 * test, and waits on each callback by idling the main looper. The tests cover the version check,
 * refusal of a wrong SMS code, and sign-up. In sign-up, an unknown phone gets code 201 at login,
 * registers, then logs in with 200 and reads its profile. Codes come from the server's record of
 * the last SMS it sent.
 */
package com.quaratra.planet.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quaratra.planet.Backend;
import com.quaratra.planet.Backend.Answer;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observer;

/** The protocol as the app speaks it: HttpUtils against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    @Rule
    public final Backend backend = new Backend();

    private Answer login(String phone, String code) {
        Answer answer = new Answer();
        HttpUtils.doAsyncLogin(phone, code, null, null, answer);
        return answer.await();
    }

    /**
     * Asks the backend to send a code, then reads back the code the server recorded for that
     * phone.
     */
    private String sendCode(String phone) {
        Answer sent = new Answer();
        HttpUtils.getSendMS(phone, sent);
        assertEquals(200, (int) sent.await().code);
        return backend.server.lastSms(phone);
    }

    @Test
    public void versionCheckOffersTheInstalledVersion() throws Exception {
        Answer answer = new Answer();
        HttpUtils.getVersionInfo(answer);
        JsonObject data = answer.await().body.getAsJsonObject("data");
        String installed = MyApplication.getContext().getPackageManager()
                .getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
        assertEquals(200, (int) answer.code);
        assertEquals(installed, data.get("appVersion").getAsString());
        assertTrue(Long.parseLong(data.get("appLen").getAsString()) > 0);
    }

    @Test
    public void wrongCodeIsRefusedWithItsMessage() {
        String code = sendCode("13800000001");
        // Picks a six-digit code that always differs from the real one: if the sent code is
        // 000000, it uses 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Answer answer = login("13800000001", wrong);
        // Both 200 and 201 count as accepted, since 201 is the unknown-phone answer in the sign-up
        // test, so neither may appear here.
        assertTrue(answer.code != 200 && answer.code != 201);
        assertEquals("验证码错误", answer.msg);
    }

    @Test
    public void unknownPhoneSignsUpThenLogsInAndReadsItsProfile() {
        String code = sendCode("13800000002");
        assertEquals(201, (int) login("13800000002", code).code);

        Answer registered = new Answer();
        HttpUtils.doAsyncRegister("13800000002", "2000-01-01", null, null, "小星", null, null, "f", null, registered);
        assertEquals(200, (int) registered.await().code);

        Answer loggedIn = login("13800000002", code);
        assertEquals(200, (int) loggedIn.code);
        JsonObject session = loggedIn.body.getAsJsonObject("data");
        String userId = session.get("userId").getAsString();
        assertFalse(session.get("accid").getAsString().isEmpty());
        assertFalse(session.get("accidToken").getAsString().isEmpty());
        // The "f" sent at registration is stored by the backend as "2".
        assertEquals("2", backend.server.state().user(userId).userSex);

        // The profile request below takes no id argument, and saving the id here is the only user
        // setup before it.
        UserUtils.getInstance().saveUid(userId);
        // A one-element array lets the anonymous observer pass its result out to the await
        // condition below.
        MineEntity[] profile = new MineEntity[1];
        HttpUtils.doAsyncGetMyInfos(new Observer<BaseEntity<MineEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(BaseEntity<MineEntity> entity) {
                profile[0] = entity.getData();
            }
        });
        Backend.await(() -> profile[0] != null);
        assertEquals("13800000002", profile[0].userPhone);
        assertEquals("小星", profile[0].userNickname);
    }
}
