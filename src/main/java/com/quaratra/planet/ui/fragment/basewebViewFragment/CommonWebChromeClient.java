/*
 * Logs each page-loading progress update and the web view it came from, after the AgentWeb base
 * client has handled it.
 */
package com.quaratra.planet.ui.fragment.basewebViewFragment;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("CommonWebChromeClient", "onProgressChanged:" + newProgress + "  view:" + view);
    }
}
