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

import okhttp3.Dispatcher;
import stubs.server.BackendServer;

/** The backend stand-in for one test, with the app's client pointed at it, and waiting as the device does. */
public final class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.origin());
    }

    @Override
    protected void after() {
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until done holds, or fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's requests have come back and what they started has run. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                && !stubs.device.WebEngine.busy());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
            this.body = JsonParser.parseString(data).getAsJsonObject();
        }

        @Override
        public void onError() {
            throw new AssertionError("network error");
        }

        public Answer await() {
            Backend.await(() -> code != null);
            return this;
        }
    }

    /** Signs a new user up and keeps the session as the app does after login; returns the userId. */
    public String signIn(String phone) {
        Answer registered = new Answer();
        HttpUtils.doAsyncRegister(phone, null, null, null, null, null, null, null, null, registered);
        assertEquals(200, (int) registered.await().code);
        String userId = registered.body.getAsJsonObject("data").get("userId").getAsString();
        UserUtils.getInstance().saveUid(userId);
        return userId;
    }
}
