/*
 * Part of the AgentWeb stand-in (see AgentWeb): what made the page's WebView, which it hands out.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
