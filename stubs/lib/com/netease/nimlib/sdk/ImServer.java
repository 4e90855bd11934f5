/*
 * Part of the NetEase IM SDK plain stand-in (see NIMClient): the link to the IM service, whose
 * part the backend stand-in plays. Requests go through the app's HTTP client, so they follow
 * planet.server like the app's own; they are sent one at a time, in the order they were made,
 * and each answer comes on the main looper.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public final class ImServer {
    /** The IM service's address; the app's client sends it to planet.server when that is set. */
    private static final String ORIGIN = "https://im.planet.example/nim/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Queue<Runnable> waiting = new ArrayDeque<>();
    private static boolean sending;

    private ImServer() {
    }

    /**
     * Posts the fields (name, value, name, value...) to the service's path; the callback gets the
     * answer's data, or the service's code when it refused.
     */
    public static synchronized void post(String path, RequestCallback<JsonElement> callback, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        Request request = new Request.Builder().url(ORIGIN + path).post(form.build()).build();
        waiting.add(() -> OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(() -> callback.onException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    JsonObject reply = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    int code = reply.get("code").getAsInt();
                    answer(() -> {
                        if (code == 200) callback.onSuccess(reply.get("data"));
                        else callback.onFailed(code);
                    });
                } catch (IOException | RuntimeException e) {
                    answer(() -> callback.onException(e));
                }
            }
        }));
        if (!sending) next();
    }

    /** Hands the answer to the main looper and sends the next request. */
    private static synchronized void answer(Runnable handOver) {
        MAIN.post(handOver);
        next();
    }

    private static void next() {
        Runnable send = waiting.poll();
        sending = send != null;
        if (send != null) send.run();
    }
}
