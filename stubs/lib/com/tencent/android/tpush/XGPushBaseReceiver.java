/*
 * Part of the TPNS plain stand-in (see XGPushManager): the base of the app's push receiver. The
 * manifest registers the subclass for ACTION_PUSH_MESSAGE and ACTION_FEEDBACK; this stand-in only
 * ever sends the feedback of a registration (no push is delivered).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    /** A pass-through message or notification (never sent here). */
    public static final String ACTION_PUSH_MESSAGE =
            "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    /** The result of registering, tagging, binding accounts, clicking a notification. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    static final String EXTRA_TYPE = "feedback_type";
    static final int TYPE_REGISTER = 1;

    static void sendFeedback(Context context, int type) {
        context.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, type));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a registration result, always with error code 0, reaches the subclass; TPNS's
        // receiver also dispatches other feedback and messages.
        if (ACTION_FEEDBACK.equals(intent.getAction())
                && intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_REGISTER) {
            onRegisterResult(context, 0, new XGPushRegisterResult(XGPushManager.TOKEN));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode,
                                          XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode,
                                                 String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data,
                                           String operateName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
