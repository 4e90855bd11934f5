/*
 * Each method builds an explicit intent for one activity, puts its arguments under fixed extra
 * keys and starts it at once from the given context. Each adds NEW_TASK when that context is not
 * an Activity.
 */
package com.quaratra.planet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quaratra.planet.base.webview.CommonWebViewActivity;
import com.quaratra.planet.ui.activity.LoginActivity;
import com.quaratra.planet.ui.activity.OtherInfoActivity;
import com.quaratra.planet.ui.activity.OtherStateViewActivity;

/** The app's ways into its screens. */
public class IntentUtils {
    /**
     * Opens a web page. The last flag gives the page the JavaScript bridge ("android"), which the
     * paying pages call.
     */
    public static void IntentToCommonWebView(Context context, boolean isShowFinish, boolean isShowCancel,
                                             int bgType, boolean isJsInteraction, String url) {
        // The target can only read these values under exactly these key strings, so a renamed key
        // silently arrives as the default. bgType is passed through unchanged.
        Intent intent = new Intent(context, CommonWebViewActivity.class)
                .putExtra("ISSHOWFINISH", isShowFinish)
                .putExtra("ISSHOWCONCEL", isShowCancel)
                .putExtra("BGTYPE", bgType)
                .putExtra("ISJSINTERACTION", isJsInteraction)
                .putExtra("URL", url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity context keeps the new screen on
        // its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void IntentToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a user's page. */
    public static void IntentToOtherInfoView(Context context, String userId) {
        // The user id travels under friendUserId, and a null id is passed on unchecked.
        Intent intent = new Intent(context, OtherInfoActivity.class).putExtra("friendUserId", userId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a post's page. */
    public static void IntentToOtherStateInfoView(Context context, String blogId) {
        // The post id travels under blogId.
        Intent intent = new Intent(context, OtherStateViewActivity.class).putExtra("blogId", blogId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
