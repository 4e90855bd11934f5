/*
 * Receives push SDK broadcast callbacks and turns some of them into log lines, with no other
 * effect. Registration and unregistration results are logged as success or failure by error code.
 * Notification clicks and dismissals are told apart by action type, and shown notifications log
 * their content. The remaining result callbacks and pass-through text messages do nothing, and no
 * state is kept between callbacks.
 */
package com.quaratra.planet.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 腾讯信鸽广播接收 实现注册，反注册和点击通知的结果回调
 */
public class PushBaseReceiver extends XGPushBaseReceiver {
    /**
     * Tag used by the register, unregister and click logs; the shown-notification log uses its own
     * tag instead.
     */
    private static String LogTag = "PushBaseReceiver";

    @Override
    //注册结果
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null context or result drops the callback without logging anything.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Error code 0 means success and logs the token; any other code logs the result object's
        // string form followed by the code, e.g. errorCode 2 gives the failure text ending in 2.
        if (errorCode == 0) { text = "注册成功，token："+message.getToken(); } 
        else { text = message + "注册失败，错误码："+errorCode; }        
        // Logged at error level in both cases, while the unregister result below uses debug level.
        Log.e(LogTag, text);
    }

    //反注册结果
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Zero is success; on failure the raw code is appended directly after the failure text.
        if (errorCode == 0) { text = "反注册成功"; } 
        else { text = "反注册失败" + errorCode; }
        Log.d(LogTag, text);
    }

    /**
     * Tag, account, attribute and tag-query results below are accepted and ignored.
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {

    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String message,
                                  String topic) {

    }

    /**
     * 通知被打开的结果
     * @param context 上下文
     * @param message 通知结果
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The action type is compared with the SDK's clicked and delete values; any other type
        // leaves text empty, so only the prefix is logged.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        Log.d(LogTag, "广播接收到通知:" + text);
    }

    @Override
    //通知被展示的结果
    public void onNotificationShowedResult(Context context, XGPushShowedResult showedResult) {
        // Concatenating with an empty string makes a null content log as "null".
        Log.e("onNotificationShowed", showedResult.getContent() + "");
    }

    /**
     * Pass-through messages are received but not acted on.
     */
    @Override
    //透传消息
    public void onTextMessage(Context context, XGPushTextMessage message) {


    }
}
