/*
 * Part of the device stand-in: the phone's web engine. Robolectric's WebView loads nothing, and a
 * renderer is not rebuilt here; this shadow plays the engine plainly. loadUrl fetches the page
 * with okhttp3 on a background thread (sent to the origin in the system property "planet.server"
 * when it is set, keeping path and query, like the app's own HTTP client) and then, on the main
 * looper, reports it to the WebView's clients as a device would: onPageStarted; for a failure or
 * an HTTP error the main-frame error (onReceivedHttpError too for the latter); on success the
 * page's <title> becomes getTitle() and the chrome client gets onReceivedTitle; progress 100 and
 * onPageFinished last. Every page (an error page too) becomes a history entry, so canGoBack and
 * goBack work; goBack loads the earlier page again, reload the current one. getUrl() stays the URL
 * the app loaded. No scripts run. Enable with @Config(shadows = WebEngine.class); busy() says whether a load is
 * still pending.
 */
package stubs.device;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final AtomicInteger pending = new AtomicInteger();
    private static final OkHttpClient client = new OkHttpClient();

    @RealObject private WebView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The title of each URL shown so far. */
    private final Map<String, String> titles = new HashMap<>();
    /** Only the latest load is shown; an earlier one still in flight is dropped. */
    private int loads;

    /** True while any page load is fetching or waiting for the main looper. */
    public static boolean busy() {
        return pending.get() > 0;
    }

    @Resetter
    public static void resetEngine() {
        pending.set(0);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        fetch(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        fetch(getUrl(), null);
    }

    @Implementation
    @Override
    protected String getTitle() {
        String title = titles.get(getUrl());
        return title != null ? title : super.getTitle();
    }

    @Implementation
    @Override
    protected void goBack() {
        if (!canGoBack()) return;
        super.goBack();
        fetch(getUrl(), null);
    }

    private void fetch(String url, Map<String, String> headers) {
        // javascript: URLs are dropped with no callbacks, as this stub runs no scripts, while
        // Android's WebView evaluates them in the page.
        if (url == null || url.startsWith("javascript:")) return;
        int load = ++loads;
        pending.incrementAndGet();
        HttpUrl target = HttpUrl.parse(url);
        // HttpUrl parses only http and https, so about:blank, data: and file: URLs end as an
        // unsupported-scheme error, where Android's WebView loads them.
        if (target == null) {
            main.post(() -> show(load, url, 0, null, null, new Failure(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME")));
            return;
        }
        String server = System.getProperty(OkHttpUtils.SERVER_PROPERTY);
        // Unlike a WebView, the request goes to the planet.server origin when it is set, keeping
        // path and query.
        if (server != null && !server.isEmpty()) {
            HttpUrl origin = HttpUrl.get(server);
            target = target.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
        }
        Request.Builder request = new Request.Builder().url(target);
        if (headers != null) headers.forEach(request::header);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int code = e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP
                        : e instanceof SocketTimeoutException ? WebViewClient.ERROR_TIMEOUT : WebViewClient.ERROR_CONNECT;
                main.post(() -> show(load, url, 0, null, null, new Failure(code, String.valueOf(e))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String html = r.body() == null ? "" : r.body().string();
                    int status = r.code();
                    String reason = r.message().isEmpty() ? "HTTP " + status : r.message();
                    main.post(() -> show(load, url, status, reason, html,
                            status >= 400 ? new Failure(WebViewClient.ERROR_UNKNOWN, "HTTP " + status + " " + reason) : null));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /** On the main looper: the page reaches the WebView's clients. */
    private void show(int load, String url, int status, String reason, String html, Failure failure) {
        try {
            if (load != loads) return;
            String title = failure == null ? titleOf(html) : null;
            if (title != null) titles.put(url, title);
            else titles.remove(url);
            WebHistoryItem current = copyBackForwardList().getCurrentItem();
            if (current == null || !url.equals(current.getUrl())) pushEntryToHistory(url);
            WebViewClient client = getWebViewClient();
            WebChromeClient chrome = getWebChromeClient();
            if (client != null) client.onPageStarted(view, url, null);
            if (failure != null && client != null) {
                MainFrame request = new MainFrame(url);
                if (status >= 400) {
                    client.onReceivedHttpError(view, request, new WebResourceResponse("text/html", "utf-8", status, reason,
                            Collections.emptyMap(), new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))));
                }
                // HTTP statuses of 400 and up reach onReceivedError here as well, while Android's
                // WebView reports them only through onReceivedHttpError.
                client.onReceivedError(view, request, failure);
            }
            if (chrome != null) {
                chrome.onProgressChanged(view, 100);
                if (failure == null) chrome.onReceivedTitle(view, getTitle());
            }
            if (client != null) client.onPageFinished(view, url);
        } finally {
            pending.decrementAndGet();
        }
    }

    private static String titleOf(String html) {
        Matcher m = TITLE.matcher(html);
        if (!m.find()) return null;
        String title = m.group(1).replaceAll("\\s+", " ").trim()
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return title.isEmpty() ? null : title;
    }

    private static class MainFrame implements WebResourceRequest {
        private final Uri url;

        MainFrame(String url) {
            this.url = Uri.parse(url);
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    private static class Failure extends WebResourceError {
        private final int code;
        private final String description;

        Failure(int code, String description) {
            this.code = code;
            this.description = description;
        }

        @Override public int getErrorCode() { return code; }
        @Override public CharSequence getDescription() { return description; }
    }
}
