/*
 * AgentWeb UI controller that keeps the base behaviour for messages and item prompts, and adds
 * only a log line for each message shown.
 */
package com.quaratra.planet.ui.fragment.basewebViewFragment;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {

    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is not declared here, so it comes from the base class.
        Log.i(TAG, "message:" + message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items, callback);
    }
}
