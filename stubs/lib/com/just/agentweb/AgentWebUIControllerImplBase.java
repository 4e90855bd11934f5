/*
 * Part of the AgentWeb stand-in (a small working replacement over a real android.webkit.WebView):
 * what AgentWeb shows the user: messages as toasts, choices and the "open another app?" question
 * as dialogs, and the main-frame error view, laid over the WebView when the page fails and taken
 * away when a load succeeds. Tapping it (or its reload view) reloads the page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

public class AgentWebUIControllerImplBase {
    protected final String TAG = getClass().getSimpleName();
    private Activity activity;
    private FrameLayout webParent;
    private int errorLayout;
    private int errorClickId;
    private View errorView;

    void bind(Activity activity, FrameLayout webParent, int errorLayout, int errorClickId) {
        this.activity = activity;
        this.webParent = webParent;
        this.errorLayout = errorLayout;
        this.errorClickId = errorClickId;
    }

    public void onShowMessage(String message, String from) {
        if (activity != null && message != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** A list of items; the chosen index comes back as the message's what. */
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> callback.handleMessage(Message.obtain(null, which)))
                .show();
    }

    /** Asks before a link leaves the app; what is 1 when the user agrees. */
    public void onOpenPagePrompt(WebView view, String url, Handler.Callback callback) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您是否要离开当前页面，打开其他应用？")
                .setNegativeButton("取消", (dialog, which) -> callback.handleMessage(Message.obtain(null, 0)))
                .setPositiveButton("离开", (dialog, which) -> callback.handleMessage(Message.obtain(null, 1)))
                .show();
    }

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorView == null) {
            if (webParent == null || errorLayout == 0 || errorLayout == -1) return;
            errorView = LayoutInflater.from(activity).inflate(errorLayout, webParent, false);
            View reload = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            if (reload != null) reload.setOnClickListener(v -> view.reload());
            errorView.setClickable(true);
            // above the WebView, below the progress indicator
            webParent.addView(errorView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void onShowMainFrame() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }
}
