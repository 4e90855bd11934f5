package com.quaratra.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.utils.UserUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/** The backend stand-in for one test, with the app's client pointed at it, and waiting as the device does. */
public final class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system choose a free port; origin() carries the one it chose.
        server = BackendServer.start(0);
        // Set before any request, so the app's client sends every call to this server.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.origin());
    }

    @Override
    protected void after() {
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** The phone loses its network (on: the client points at a closed local port), or gets it back. */
    public void offline(boolean on) {
        // Nothing listens on port 1 of the loopback, so requests are refused at once instead of
        // waiting for a timeout.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, on ? "http://127.0.0.1:1" : server.origin());
    }

    /** Runs the main looper until done holds, or fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        // The deadline is fixed once, ten seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            // Callbacks posted to the main looper run only when it is idled here.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                // Leaves time for the client's background threads to answer before the next check.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What an HttpBeanCallback got: the code, message and whole body. */
    public static class Answer extends HttpBeanCallback<Object> {
        public Integer code;
        public String msg;
        public JsonObject body;

        @Override
        public void onSuccess(int status, String msg, String data) {
            this.code = status;
            this.msg = msg;
            // The body must be a JSON object; any other body throws here.
            this.body = JsonParser.parseString(data).getAsJsonObject();
        }

        @Override
        public void onError() {
            // A network failure fails the test at once instead of leaving code null until the
            // deadline.
            throw new AssertionError("network error");
        }

        public Answer await() {
            // code is set only in onSuccess, so this waits for any answer, accepted or refused.
            Backend.await(() -> code != null);
            return this;
        }
    }

    /** Makes an account for the phone; returns the session the backend issued. */
    public JsonObject register(String phone) {
        Answer registered = new Answer();
        // Only the phone is given; every other field is sent as null.
        HttpUtils.doAsyncRegister(phone, null, null, null, null, null, null, null, null, registered);
        assertEquals(200, (int) registered.await().code);
        return registered.body.getAsJsonObject("data");
    }

    /**
     * A user who signed up and accepted the privacy terms on an earlier launch: the session is
     * kept as the app keeps it after login. Returns the userId.
     */
    public String signIn(String phone) {
        JsonObject session = register(phone);
        UserUtils.getInstance().saveIsFirstProtocol(false);
        UserUtils.getInstance().saveUid(session.get("userId").getAsString());
        UserUtils.getInstance().saveAccid(session.get("accid").getAsString());
        UserUtils.getInstance().saveToken(session.get("accidToken").getAsString());
        return session.get("userId").getAsString();
    }
}
