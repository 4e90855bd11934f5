/*
 * Part of the NetEase IM SDK plain stand-in (see com.netease.nimlib.sdk.NIMClient): a command the
 * other side sends ("typing..."); none arrives here.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** The command, as the sender wrote it (JSON by the app's convention). */
    public String getContent() {
        return content;
    }
}
