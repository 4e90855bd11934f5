/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView,
 * since no registry serves AgentWeb): the base of the app's page-event clients.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
