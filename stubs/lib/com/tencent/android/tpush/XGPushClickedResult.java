/* Part of the TPNS plain stand-in (see XGPushManager): a notification clicked or cleared. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final int actionType;

    public XGPushClickedResult(int actionType) {
        this.actionType = actionType;
    }

    /** One of the NotificationAction types. */
    public int getActionType() {
        return actionType;
    }
}
