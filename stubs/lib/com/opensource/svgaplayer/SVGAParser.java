/*
 * Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served by any registry).
 * The animation renderer is one these machines cannot have, so it parses nothing: it reads what
 * it is given, an address (through the app's shared HTTP client, so it honours planet.server) or
 * an asset, and answers on the main thread: complete when there were bytes, an error otherwise.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SVGAParser {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(URL url, ParseCompletion callback) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response read = response) {
                    answer(read.isSuccessful() && read.body().bytes().length > 0, callback);
                }
            }
        });
    }

    /** An animation shipped in the app's assets. */
    public void parse(String assetName, ParseCompletion callback) {
        boolean read;
        try (InputStream in = context.getAssets().open(assetName)) {
            read = in.read() >= 0;
        } catch (IOException e) {
            read = false;
        }
        answer(read, callback);
    }

    private void answer(boolean read, ParseCompletion callback) {
        main.post(() -> {
            if (read) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }
}
