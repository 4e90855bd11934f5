/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView):
 * the one client AgentWeb installs on the WebView. Each callback runs the middleware chain first
 * and then the app's WebViewClient (the chain's last link). When none of them stops a navigation,
 * a link the WebView cannot show itself (tel:, intent:, another app's scheme) goes to the app that
 * handles it, as OpenOtherPageWays says, or is swallowed when no app does and unknown URLs are
 * intercepted. It also tells the UI controller when the main frame fails and when a load succeeds.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public class DefaultWebClient extends MiddlewareWebClientBase {
    /** How a link for another app is opened. */
    public enum OpenOtherPageWays { DIRECT, ASK, DISALLOW }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "data", "javascript", "blob");
    private final Activity activity;
    private final AgentWebUIControllerImplBase controller;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownUrl;
    private boolean mainFrameFailed;

    DefaultWebClient(Activity activity, AgentWebUIControllerImplBase controller, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        this.activity = activity;
        this.controller = controller;
        this.ways = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request) || openOther(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url) || openOther(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameFailed = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameFailed = true;
            controller.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameFailed) controller.onShowMainFrame();
        super.onPageFinished(view, url);
    }

    /** True when the URL was handled here (opened elsewhere, asked about or swallowed). */
    private boolean openOther(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) return false;
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            return interceptUnknownUrl;
        }
        if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            if (interceptUnknownUrl) controller.onShowMessage("没有可以打开该链接的应用", "shouldOverrideUrlLoading");
            return interceptUnknownUrl;
        }
        if (ways == OpenOtherPageWays.ASK) {
            controller.onOpenPagePrompt(view, url, msg -> {
                if (msg.what == 1) start(intent);
                return true;
            });
        } else if (ways != OpenOtherPageWays.DISALLOW) {
            start(intent);
        }
        return true;
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            controller.onShowMessage("没有可以打开该链接的应用", "startActivity");
        }
    }
}
