/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView):
 * asked before a page's permission request goes ahead; true means the app takes it (refused).
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
