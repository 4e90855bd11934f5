/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView):
 * the base of the app's chrome clients. AgentWeb installs the app's client on the WebView as it
 * is; this base class moves the progress indicator (so subclasses call super) and hands a page's
 * permission requests to the PermissionInterceptor.
 */
package com.just.agentweb;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;
    PermissionInterceptor interceptor;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** A page asks for camera or microphone: refused when the interceptor takes it, else granted. */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String url = request.getOrigin() == null ? null : request.getOrigin().toString();
        if (interceptor != null && interceptor.intercept(url, request.getResources(), "onPermissionRequest")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }
}
