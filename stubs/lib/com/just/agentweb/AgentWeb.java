/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView,
 * since no registry serves AgentWeb). AgentWeb.with(fragment) starts a builder; createAgentWeb()
 * puts a frame into the given parent holding the WebView, the main-frame error view (when one is
 * shown) and a thin progress indicator along the top; ready() applies the settings and installs
 * the clients; go(url) loads the page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AgentWeb {
    private static final String TAG = "AgentWeb";

    /** STRICT_CHECK adds only JavaScript objects that expose @JavascriptInterface methods. */
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final Builder builder;
    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    private AgentWeb(Builder b) {
        builder = b;
        Activity activity = b.activity;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicatorHeightDp > 0) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(b.indicatorColor != -1 ? b.indicatorColor : accentColor(activity)));
            bar.setVisibility(View.GONE);
            int height = Math.round(b.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            b.chromeClient.indicator = bar;
        }
        b.chromeClient.interceptor = b.permissionInterceptor;
        b.uiController.bind(activity, frame, b.errorLayout, b.errorClickId);
        b.parent.addView(frame, b.index, b.layoutParams);
    }

    private static int accentColor(Activity activity) {
        TypedValue value = new TypedValue();
        return activity.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) ? value.data : 0xFF3F51B5;
    }

    /** Applies the settings and installs the page-event client chain and the chrome client. */
    public AgentWeb ready() {
        if (builder.settings != null) {
            builder.settings.toSetting(webView);
            if (builder.settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) builder.settings).bindAgentWebSupport(this);
        }
        DefaultWebClient client = new DefaultWebClient(builder.activity, builder.uiController, builder.openOtherPageWays, builder.interceptUnknownUrl);
        MiddlewareWebClientBase last = client;
        for (MiddlewareWebClientBase middleware : builder.middlewares) {
            last.next = middleware;
            last = middleware;
        }
        last.next = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(builder.chromeClient);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is no earlier page. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public class JsInterfaceHolder {
        /** The object becomes window.name in the page's JavaScript. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (builder.securityType == SecurityType.STRICT_CHECK && !exposesMethods(object)) {
                Log.w(TAG, name + " has no @JavascriptInterface method; not added");
                return this;
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean exposesMethods(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
            }
            return false;
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private IAgentWebSettings settings = new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        private WebViewClient webViewClient;
        private WebChromeClient chromeClient = new WebChromeClient();
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private AgentWebUIControllerImplBase uiController = new AgentWebUIControllerImplBase();
        private int errorLayout = -1;
        private int errorClickId = -1;
        private final List<MiddlewareWebClientBase> middlewares = new ArrayList<>();
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The frame goes into parent at index (-1 = last) with these layout params. */
        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress bar of that colour (-1 = the theme's accent) and height in dp along the top. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            if (client != null) chromeClient = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            if (controller != null) uiController = controller;
            return this;
        }

        /** The layout shown when the main frame fails; tapping clickViewId (-1 = all of it) reloads. */
        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /** Adds a middleware; they run in the order added, before the app's WebViewClient. */
        public Builder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) middlewares.add(middleware);
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Links no app can open are swallowed instead of being loaded into the page. */
        public Builder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            if (parent == null) throw new IllegalStateException("setAgentWebParent first");
            return new AgentWeb(this);
        }
    }
}
